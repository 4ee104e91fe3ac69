package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A handler function that is called as a Play Services task completes.
 *
 * A failed task resumes the [source] continuation with its exception, a cancelled
 * task cancels it, and otherwise it is resumed with the task's result.
 */
internal class TaskCompletionHandler<TResult>(
    private val source: CancellableContinuation<Any?>
) : OnCompleteListener<TResult> {

    /**
     * This method is called as the task completes.
     */
    override fun onComplete(task: Task<TResult>) {
        // The exception is checked first, so a failed task is never reported as cancelled or
        // resumed with a result.
        val exception = task.exception
        if (exception != null) {
            source.resumeWithException(exception)
        } else if (task.isCanceled) {
            // Cancelling with a null cause ends the continuation without an error of its own.
            source.cancel(null)
        } else {
            // Reached only for a task that neither failed nor was cancelled.
            source.resume(task.result)
        }
    }

}
