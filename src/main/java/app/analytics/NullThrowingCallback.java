/*
 * Event callback whose handle method raises a NullPointerException for every event.
 */
package app.analytics;

import app.events.EventCallback;
import app.events.EventMessage;

public final class NullThrowingCallback implements EventCallback {

	@Override
	public void handle(EventMessage event) {
		throw null;
	}
}
