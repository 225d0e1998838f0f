/*
 * Runs each task immediately on the calling thread.
 */
package app.executor

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(runnable: Runnable) = runnable.run()
}
