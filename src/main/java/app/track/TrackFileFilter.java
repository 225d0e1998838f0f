/*
 * Filters a track directory listing, rejecting .meta sidecar files and, while RecordingService
 * reports a recording, the file whose unescaped name equals sessionStart.
 */
package app.track;

import app.map2.FileHelper;
import app.recording.RecordingService;

import java.io.File;
import java.io.FileFilter;

public final class TrackFileFilter implements FileFilter {

    public final TrackRepository owner;

    public TrackFileFilter(TrackRepository owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {

        if (file.getName().endsWith(".meta")) return false;

        // hide the file that is currently being recorded
        String sessionFileName = RecordingService.recording.get() ? RecordingService.sessionStart : "";
        // getClass() throws if fileIo is unset, so the repository must be wired before listing.
        owner.fileIo.getClass();
        return !sessionFileName.equals(FileHelper.unescapeFileName(file));
    }
}
