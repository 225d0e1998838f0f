/*
 * parse hands the stream to the FIT SDK decoder with a MessageDispatcher as listener and returns
 * that dispatcher's messages; the stream is not closed here.
 */
package app.tasks;

import com.garmin.fit.Decode;

import java.io.InputStream;

import message.MessageDispatcher;
import message.MessageStore;

/**
 * Decodes a FIT file and files each of its messages in a new MessageStore. A stream that is not a
 * FIT file, or is cut short, throws the SDK's FitRuntimeException.
 */
public final class MessageParser {

    public static MessageStore parse(InputStream stream) {
        MessageDispatcher dispatcher = new MessageDispatcher();
        new Decode().read(stream, dispatcher);
        return dispatcher.messages;
    }
}
