/*
 * Runs Room work on a suitable thread from coroutines, and opens a date dialog that allows nothing
 * later than today. When the current thread is already inside a transaction on an open database,
 * execute and executeWithSignal call the callable directly. Otherwise execute moves to the
 * transaction executor with withContext, and executeWithSignal runs it on the query executor in a
 * launched job tied to a CancellationSignal. showDatePicker and showDatePickerAt build a themed
 * DatePickerDialog from a LocalDate or a java.util.Date. They cap it at the current moment, show
 * it and then click one touchable view of its picker.
 */
package app.drabenor

import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.CancellationSignal
import android.view.ContextThemeWrapper
import androidx.room.RoomDatabase
import app.ui.feedback.FeedbackCancelListener
import app.ui.feedback.FeedbackDismissListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.lechampion.R

/**
 * Room's inTransaction is per thread, so a callable already inside a transaction runs on the
 * caller's thread. Otherwise withContext suspends until the executor has run it, then returns its
 * value or rethrows its exception.
 */
suspend fun <T> execute(db: RoomDatabase, param: Callable<T>) = if(db.isOpen && db.inTransaction()) {
    param.call()
} else {
    val contextElement = coroutineContext[ContextElement]
    withContext(db.transactionExecutor.asCoroutineDispatcher()){
        param.call()
    }
}

suspend fun <T> executeWithSignal(db: RoomDatabase, cancellationSignal: CancellationSignal, param: Callable<T>): T {
    if(db.isOpen && db.inTransaction()) {
        return param.call()
    } else {
        val contextElement = coroutineContext[ContextElement]
        val dispatcher = db.queryExecutor.asCoroutineDispatcher()

        // The caller suspends until the launched job resumes it with the callable's result or with
        // the exception it threw. Cancelling the caller cancels the signal, which lets a query
        // that observes it stop, and also cancels the job.
        return suspendCancellableCoroutine {
            val job: Job = GlobalScope.launch(dispatcher) {
                try {
                    it.resume(param.call())
                } catch (e: Throwable) {
                    it.resumeWithException(e)
                }
            }

            it.invokeOnCancellation {
                cancellationSignal.cancel()
                job.cancel()
            }
        }

    }
}

fun showDatePicker(context: Context, callback: DatePickerDialog.OnDateSetListener, date: LocalDate? = null, styleId: Int = R.style.Veldezo_DatePicker) {
    val todayInMillis = ZonedDateTime.now().toInstant().toEpochMilli()

    // With no date given, the dialog opens on 1 January 1985.
    val initDate = date ?: LocalDate.of(1985, 1, 1)

    if (Build.MANUFACTURER.equals("samsung", true)) {
        // DatePickerDialog takes zero-based months, hence monthValue - 1. For example, a date in
        // March (3) opens on month index 2.
        val datePicker = DatePickerDialog(
            ContextThemeWrapper(context, styleId),
            callback,
            initDate.year,
            initDate.monthValue - 1,
            initDate.dayOfMonth
        )
        // Dates after the moment of the call cannot be picked.
        datePicker.datePicker.maxDate = todayInMillis
        datePicker.setOnCancelListener(FeedbackCancelListener(null))
        datePicker.show()

        // Clicks one of the picker's touchable views right after showing; the index depends on the API level
        val el = datePicker.datePicker
        (if(Build.VERSION.SDK_INT <= 23) el.touchables[1] else el.touchables[0])?.performClick()
    } else {
        val datePicker = DatePickerDialog(
            ContextThemeWrapper(context, styleId),
            callback,
            initDate.year,
            initDate.monthValue - 1,
            initDate.dayOfMonth
        )
        datePicker.datePicker.maxDate = todayInMillis
        datePicker.setOnCancelListener(FeedbackCancelListener(null))
        datePicker.show()

        val el = datePicker.datePicker
        (if(Build.VERSION.SDK_INT <= 23) el.touchables[1] else el.touchables[0])?.performClick()
    }
}

fun showDatePickerAt(context: Context, callback: DatePickerDialog.OnDateSetListener, date: java.util.Date, dismiss: () -> Unit) {
    val cal = java.util.Calendar.getInstance()
    // The same calendar first captures the current time as the upper limit and is then reused for
    // the requested date.
    cal.time = java.util.Date()

    val todayInMillis = cal.time.time
    cal.time = date

    if (Build.MANUFACTURER.equals("samsung", true)) {
        // Calendar.MONTH is already zero-based, so it is passed on unchanged, unlike the LocalDate
        // path above.
        val datePicker = DatePickerDialog(
            ContextThemeWrapper(context, R.style.Veldezo_DatePicker),
            callback,
            cal[java.util.Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        datePicker.datePicker.maxDate = todayInMillis
        // Cancelling the dialog is handled by a FeedbackDismissListener built from the dismiss
        // callback.
        datePicker.setOnCancelListener(FeedbackDismissListener(dismiss, 0))
        datePicker.show()

        // Clicks one of the picker's touchable views right after showing; the index depends on the API level
        val el = datePicker.datePicker
        (if(Build.VERSION.SDK_INT <= 23) el.touchables[1] else el.touchables[0])?.performClick()
    } else {
        val datePicker = DatePickerDialog(
            ContextThemeWrapper(context, R.style.Veldezo_DatePicker),
            callback,
            cal[java.util.Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        datePicker.datePicker.maxDate = todayInMillis
        datePicker.setOnCancelListener(FeedbackDismissListener(dismiss, 0))
        datePicker.show()

        val el = datePicker.datePicker
        (if(Build.VERSION.SDK_INT <= 23) el.touchables[1] else el.touchables[0])?.performClick()
    }
}
