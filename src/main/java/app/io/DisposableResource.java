/*
 * Closeable whose close raises a NullPointerException, with an empty synchronized finalizer.
 */
package app.io;

import java.io.Closeable;

public class DisposableResource implements Closeable {

	@Override
	public void close() {
		throw null;
	}

	@Override
	public synchronized void finalize() {}

}
