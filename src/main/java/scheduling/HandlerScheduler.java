/*
 * An RxJava Scheduler that runs work on the thread that owns the given Android Handler. Direct
 * tasks and worker tasks are each wrapped in a HandlerRunnable, which catches errors and can
 * remove itself from the handler's queue. Workers also tag their messages with themselves, so one
 * dispose() call cancels all of a worker's pending tasks. Work reaches the handler with zero
 * delay.
 */
package scheduling;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Disposable scheduleDirect(Runnable run) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        HandlerRunnable handlerRunnable = new HandlerRunnable(handler, run);
        // toMillis(0) is 0, so the task runs as soon as the handler's looper reaches it, and the
        // returned HandlerRunnable lets the caller cancel it while it is still queued.
        handler.postDelayed(handlerRunnable, unit.toMillis(0L));
        return handlerRunnable;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;

        /**
         * volatile so that a dispose() on one thread is seen by schedule() on another, which the
         * re-check after sending relies on.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        /**
         * The passed delay and unit are ignored; work is always sent with zero delay.
         */
        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            TimeUnit delayUnit = TimeUnit.NANOSECONDS;
            if (run == null) throw new NullPointerException("run == null");
            if (delayUnit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            HandlerRunnable handlerRunnable = new HandlerRunnable(handler, run);

            // Obtaining the message with a Runnable makes the handler run handlerRunnable as the
            // message's callback, while obj stays free to carry the worker token.
            Message message = Message.obtain(handler, handlerRunnable);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            handler.sendMessageDelayed(message, delayUnit.toMillis(0L));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(handlerRunnable);
                return EmptyDisposable.INSTANCE;
            }

            return handlerRunnable;
        }

        @Override
        public final void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }

    public static final class HandlerRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // removeCallbacks drops this runnable only while it is still queued; once run() has
            // started, disposing does not stop it.
            handler.removeCallbacks(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                // The error goes to RxJavaPlugins instead of escaping out of the handler's message
                // dispatch.
                RxJavaPlugins.onError(t);
            }
        }
    }
}
