package appcontext

import android.content.Context
import app.telemetry.ImageFiles

/**
 * The application context for code that has no context of its own; the application sets it at
 * start (as ImageFiles.context).
 */
object ContextHolder {
    /**
     * Read on every access, so it always follows ImageFiles.context.
     */
    val context: Context
        get() = ImageFiles.context
}
