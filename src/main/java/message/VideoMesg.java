/*
 * Wraps messages numbered 184 for MessageDispatcher. Its static TYPE, filled once when the class
 * initializes, declares url and hosting_provider as strings and duration in ms.
 */
package message;

import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.Profile;

public final class VideoMesg extends Mesg {

    public static final Mesg TYPE;
    static {
        TYPE = new Mesg("video", 184) {};
        TYPE.addField(new Field("url", 0, 7, 1, 0, "", false, Profile.Type.STRING) {});
        TYPE.addField(new Field("hosting_provider", 1, 7, 1, 0, "", false, Profile.Type.STRING) {});
        TYPE.addField(new Field("duration", 2, 134, 1, 0, "ms", false, Profile.Type.UINT32) {});
    }

    public VideoMesg(final Mesg mesg) {
        super(mesg);
    }

}
