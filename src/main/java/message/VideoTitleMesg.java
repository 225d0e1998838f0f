/*
 * Wraps messages numbered 185. Its TYPE declares the same three fields as VideoDescriptionMesg
 * (message_index, message_count and text) and differs only in message name and number.
 */
package message;

import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.Profile;

public final class VideoTitleMesg extends Mesg {

    public static final Mesg TYPE;
    static {
        TYPE = new Mesg("video_title", 185) {};
        TYPE.addField(new Field("message_index", 254, 132, 1, 0, "", false, Profile.Type.MESSAGE_INDEX) {});
        TYPE.addField(new Field("message_count", 0, 132, 1, 0, "", false, Profile.Type.UINT16) {});
        TYPE.addField(new Field("text", 1, 7, 1, 0, "", false, Profile.Type.STRING) {});
    }

    public VideoTitleMesg(final Mesg mesg) {
        super(mesg);
    }

}
