// Stand-in for the camera library's task wrapper (the library is not served by any registry): runs
// a Kotlin function as a Runnable.
package concurrent

class TaskRunnable(private val task: () -> Unit) : Runnable {
    override fun run() = task()
}
