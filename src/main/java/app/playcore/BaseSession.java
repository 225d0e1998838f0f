package app.playcore;

/**
 * The update session state.
 */
public class BaseSession {
}
