// Stand-in for the camera library's main-thread handler holder (the library is not served by any
// registry): one Handler on the main looper.
package concurrent

import android.os.Handler
import android.os.Looper

object MainHandler {
    val handler = Handler(Looper.getMainLooper())
}
