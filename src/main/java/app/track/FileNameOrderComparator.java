/*
 * Sorts files by the result of FileHelper.unescapeFileName, compared with String.compareTo, so
 * uppercase sorts before lowercase. manager is cast to TrackRepository and its fileIo must be
 * non-null, since getClass() is called on it.
 */
package app.track;

import app.map2.FileHelper;

import java.io.File;
import java.util.Comparator;

public final class FileNameOrderComparator implements Comparator {

    public final TrackManager manager;

    public FileNameOrderComparator(TrackManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {

        TrackRepository trackRepository = (TrackRepository) manager;
        trackRepository.fileIo.getClass();
        String name1 = FileHelper.unescapeFileName((File)obj1);
        trackRepository.fileIo.getClass();
        return name1.compareTo(FileHelper.unescapeFileName((File)obj2));
    }
}
