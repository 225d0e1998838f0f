/*
 * Wraps decoded messages numbered 186, the number MessageDispatcher maps to this class. The static
 * TYPE descriptor is built once at class initialization and declares the message_index,
 * message_count and text fields.
 */
package message;

import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.Profile;

public final class VideoDescriptionMesg extends Mesg {

    public static final Mesg TYPE;
    static {
        TYPE = new Mesg("video_description", 186) {};
        TYPE.addField(new Field("message_index", 254, 132, 1, 0, "", false, Profile.Type.MESSAGE_INDEX) {});
        TYPE.addField(new Field("message_count", 0, 132, 1, 0, "", false, Profile.Type.UINT16) {});
        TYPE.addField(new Field("text", 1, 7, 1, 0, "", false, Profile.Type.STRING) {});
    }

    public VideoDescriptionMesg(final Mesg mesg) {
        super(mesg);
    }

}
