package app.update;

import app.playcore.BaseSession;

/**
 * Adds nothing to BaseSession; it only gives providers a distinct type to cast to.
 */
public final class DefaultUpdateSession extends BaseSession {}
