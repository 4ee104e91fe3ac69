/*
 * Runs an array of Completable sources one after another. It subscribes to the next source only
 * when the previous one completes, and completes the downstream after the last. ConcatSubscriber
 * observes every source, and its atomic counter acts as a work-in-progress guard, so a completion
 * that arrives during a subscribe causes another loop turn instead of recursion. One
 * SequentialDisposable holds the current source's disposable. An error from any source is passed
 * straight on and ends the sequence.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableConcatArray extends Completable {
    public final CompletableSource[] sources;

    public CompletableConcatArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        CompletableConcatArray.ConcatSubscriber set = new CompletableConcatArray.ConcatSubscriber(observer, this.sources);
        observer.onSubscribe(set.sd);
        set.drain();
    }

    public static final class ConcatSubscriber extends AtomicInteger implements CompletableObserver {
        public int index;
        public final CompletableObserver downstream;
        public final CompletableSource[] sources;
        public final SequentialDisposable sd;

        public ConcatSubscriber(CompletableObserver observer, CompletableSource[] sources) {
            this.downstream = observer;
            this.sources = sources;
            this.sd = new SequentialDisposable();
        }

        public final void drain() {
            if (!this.sd.isDisposed()) {
                // Only the caller that moves the counter up from 0 enters the loop. A completion
                // signalled synchronously inside subscribe just bumps the counter, which makes the
                // loop run again and keeps the stack depth flat.
                if (this.getAndIncrement() == 0) {
                    CompletableSource[] a = this.sources;

                    do {
                        if (this.sd.isDisposed()) {
                            return;
                        }

                        int idx = this.index;
                        this.index = idx + 1;
                        // Reaching the array length means every source has completed. With an
                        // empty array this completes at once.
                        if (idx == a.length) {
                            this.downstream.onComplete();
                            return;
                        }

                        a[idx].subscribe(this);
                    } while (this.decrementAndGet() != 0);
                }

            }
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Swapping in each new source's disposable lets the downstream's handle cancel
            // whichever source is running.
            DisposableHelper.replace(this.sd, d);
        }

        @Override
        public final void onComplete() {
            this.drain();
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }
}
