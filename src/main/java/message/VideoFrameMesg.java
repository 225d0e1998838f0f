package message;

/**
 * Typed view of message 169. Its time is held in separate fields, timestamp in seconds and
 * timestamp_ms in milliseconds.
 */
public final class VideoFrameMesg extends Mesg {

    public static final Mesg TYPE;
    static {
        TYPE = new Mesg("video_frame", 169);
        TYPE.addField(new Field("timestamp", 253, 134, 1, 0, "s", false, ProfileType.DATE_TIME));
        TYPE.addField(new Field("timestamp_ms", 0, 132, 1, 0, "ms", false, ProfileType.UINT16));
        TYPE.addField(new Field("frame_number", 1, 134, 1, 0, "", false, ProfileType.UINT32));
    }

    public VideoFrameMesg(final Mesg mesg) {
        super(mesg);
    }
}
