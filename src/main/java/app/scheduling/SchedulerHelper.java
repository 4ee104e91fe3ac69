/*
 * Static RxJava helpers. One builds a scheduler from a callable and rejects a null result. The
 * other routes an error that cannot be delivered to the current thread's uncaught exception
 * handler.
 */
package app.scheduling;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.Objects;
import java.util.concurrent.Callable;

import rx.internal.ExceptionHelper;

public final class SchedulerHelper {
    public static Scheduler createScheduler(Callable<Scheduler> callable) {
        try {
            // Any throwable from the callable, including the NullPointerException from the null
            // check, is caught and passed to ExceptionHelper.wrapRuntime before being rethrown.
            Scheduler scheduler = callable.call();
            Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapRuntime(th);
        }
    }

    /**
     * Wraps errors that are not known bug types in an {@link UndeliverableException} and hands them
     * to the current thread's uncaught exception handler.
     */
    public static void reportError(Throwable th) {
        Throwable error;
        if (th == null) {
            // A null error is replaced by a descriptive NullPointerException, so the handler
            // always receives a non-null throwable.
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean known = (th instanceof OnErrorNotImplementedException) || (th instanceof MissingBackpressureException) || (th instanceof IllegalStateException) || (th instanceof NullPointerException) || (th instanceof IllegalArgumentException) || (th instanceof CompositeException);
            Throwable wrapped = th;
            // For example, an IOException is wrapped in an UndeliverableException, while an
            // IllegalStateException passes through unchanged.
            if (!known) {
                wrapped = new UndeliverableException(th);
            }
            error = wrapped;
        }
        th = error;
        // The stack trace is printed before the handler runs, so it is logged whatever the handler
        // does.
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // For a running thread this returns its own handler or, when none is set, its thread
        // group, so the call has a target.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
