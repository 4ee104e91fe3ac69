/*
 * When a Completable errors, switches to a fallback source that nextFunction picks from the error,
 * and relays the fallback's result downstream. The main observer and the fallback observer both
 * put their upstream disposable into one SequentialDisposable, which the downstream receives at
 * subscribe time. Disposing it therefore cancels whichever source is current. Completion of the
 * main source passes straight through without calling the function.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class CompletableResumeNext extends Completable {
    public final CompletableSource source;
    public final Function<? super Throwable, ? extends CompletableSource> nextFunction;

    public CompletableResumeNext(CompletableSource source, Function<? super Throwable, ? extends CompletableSource> nextFunction) {
        this.source = source;
        this.nextFunction = nextFunction;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        SequentialDisposable sd = new SequentialDisposable();
        // The downstream gets the shared container before the source is subscribed, so it can
        // dispose even while the source is still starting.
        observer.onSubscribe(sd);
        this.source.subscribe(new CompletableResumeNext.ResumeNextObserver(observer, sd));
    }

    public final class ResumeNextObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final SequentialDisposable sd;

        public ResumeNextObserver(CompletableObserver observer, SequentialDisposable sd) {
            this.downstream = observer;
            this.sd = sd;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            DisposableHelper.set(this.sd, d);
        }

        @Override
        public final void onError(Throwable e) {
            CompletableSource c;
            try {
                c = CompletableResumeNext.this.nextFunction.apply(e);
            } catch (Throwable functionError) {
                Exceptions.throwIfFatal(functionError);
                // If the function throws, both errors are reported together, with the function's
                // error first.
                this.downstream.onError(new CompositeException(functionError, e));
                return;
            }

            // A null fallback is reported as a NullPointerException whose cause is the original
            // error.
            if (c == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                this.downstream.onError(npe);
                return;
            }

            c.subscribe(new CompletableResumeNext.ResumeNextObserver.ResumeNextInnerObserver());
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        public final class ResumeNextInnerObserver implements CompletableObserver {
            @Override
            public final void onSubscribe(Disposable d) {
                // set puts the fallback's disposable into the shared container and disposes the
                // main source's one.
                DisposableHelper.set(ResumeNextObserver.this.sd, d);
            }

            @Override
            public final void onError(Throwable e) {
                ResumeNextObserver.this.downstream.onError(e);
            }

            @Override
            public final void onComplete() {
                ResumeNextObserver.this.downstream.onComplete();
            }
        }
    }
}
