/*
 * Ties a posted task to its dispatcher, so that disposing removes that task's pending callbacks
 * from the dispatcher's handler.
 */
package app.disposables;

import rd.RemovableHandle;

public final class HandlerDisposable implements RemovableHandle {
    public final LooperDispatcher handler;
    public final Runnable task;

    public HandlerDisposable(LooperDispatcher dispatcher, Runnable runnable) {
        this.handler = dispatcher;
        this.task = runnable;
    }

    @Override
    public final void dispose() {
        this.handler.handler.removeCallbacks(this.task);
    }
}
