package app.tasks

import java.util.concurrent.Executor

/**
 * Executor that runs a task in the calling thread.
 */
object DirectExecutor : Executor {
    /**
     * The task finishes before execute returns, and any exception it throws reaches the caller.
     */
    override fun execute(command: Runnable) {
        command.run()
    }

}
