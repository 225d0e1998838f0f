/*
 * Wraps another Runnable and forwards both run and toString to it, so the wrapper reports the
 * delegate's own description.
 */
package app.util2;

public final class DelegatingRunnable implements Runnable {
	public final Runnable delegate;

	public DelegatingRunnable(Runnable runnable) {
		this.delegate = runnable;
	}

	@Override
	public final void run() {
		this.delegate.run();
	}

	@Override
	public final String toString() {
		return this.delegate.toString();
	}
}
