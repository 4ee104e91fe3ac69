/*
 * Passes a source Completable through but turns errors into completion when a predicate accepts
 * them. The constructor fixes the predicate to always return true, so every upstream error reaches
 * the downstream as onComplete. Subscription and normal completion pass through unchanged.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

public final class CompletableOnErrorComplete extends Completable {
    public final CompletableSource source;
    public final Predicate<? super Throwable> predicate;

    public CompletableOnErrorComplete(CompletableSource source) {
        this.source = source;
        this.predicate = Functions.alwaysTrue();
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new OnErrorCompleteObserver(observer));
    }

    public final class OnErrorCompleteObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public OnErrorCompleteObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public final void onError(Throwable e) {
            boolean b;
            try {
                b = CompletableOnErrorComplete.this.predicate.test(e);
            } catch (Throwable predicateError) {
                Exceptions.throwIfFatal(predicateError);
                // If the predicate itself throws, the downstream gets both errors in a
                // CompositeException instead of completing.
                this.downstream.onError(new CompositeException(e, predicateError));
                return;
            }

            // With the always-true predicate set in the constructor this branch is always taken.
            // The onError branch would matter only with a different predicate.
            if(b) {
                this.downstream.onComplete();
            } else {
                this.downstream.onError(e);
            }

        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }
    }
}
