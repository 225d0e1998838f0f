/*
 * Wraps decoded messages numbered 169 for MessageDispatcher. Its static TYPE descriptor is built
 * once at class initialization and names timestamp (s), timestamp_ms (ms) and frame_number.
 */
package message;

import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.Profile;

public final class VideoFrameMesg extends Mesg {

    public static final Mesg TYPE;
    static {
        TYPE = new Mesg("video_frame", 169) {};
        TYPE.addField(new Field("timestamp", 253, 134, 1, 0, "s", false, Profile.Type.DATE_TIME) {});
        TYPE.addField(new Field("timestamp_ms", 0, 132, 1, 0, "ms", false, Profile.Type.UINT16) {});
        TYPE.addField(new Field("frame_number", 1, 134, 1, 0, "", false, Profile.Type.UINT32) {});
    }

    public VideoFrameMesg(final Mesg mesg) {
        super(mesg);
    }
}
