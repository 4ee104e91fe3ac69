/*
 * Wraps a Completable source so that side-effect callbacks run at points in its lifecycle: on
 * subscribe, on error, on complete, after termination and on dispose. DoOnLifecycleObserver sits
 * between the source and the downstream and calls the callbacks in a fixed order around each
 * signal. It turns callback failures into errors sent downstream, or passes them to the global
 * RxJavaPlugins handler. The constructor takes only the error consumer and the completion action,
 * and sets the other hooks to no-op functions.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableDoOnLifecycle extends Completable {
    public final CompletableSource source;
    public final Consumer<? super Disposable> onSubscribeConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Action onTerminateAction;
    public final Action onAfterTerminateAction;
    public final Action onDisposeAction;

    public CompletableDoOnLifecycle(CompletableSource source, Consumer<? super Throwable> onError, Action onComplete) {
        this.source = source;
        this.onSubscribeConsumer = Functions.emptyConsumer();
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onTerminateAction = Functions.EMPTY_ACTION;
        // Chained assignment, so onAfterTerminate and onDispose both get the same empty action.
        this.onAfterTerminateAction = this.onTerminateAction;
        this.onDisposeAction = this.onAfterTerminateAction;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new CompletableDoOnLifecycle.DoOnLifecycleObserver(observer));
    }

    public final class DoOnLifecycleObserver implements CompletableObserver, Disposable {
        public Disposable upstream;
        public final CompletableObserver downstream;

        public DoOnLifecycleObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            try {
                CompletableDoOnLifecycle.this.onSubscribeConsumer.accept(d);
            } catch (Throwable t) {
                // If the subscribe hook throws, the upstream is disposed and marked DISPOSED so
                // later signals are ignored. The downstream then receives the error through an
                // empty disposable.
                Exceptions.throwIfFatal(t);
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(t, this.downstream);
                return;
            }

            // validate refuses a second subscription while upstream is already set, and disposes
            // the newcomer.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // After a failed subscribe hook has marked the upstream DISPOSED, a late error goes
            // only to the global handler, never downstream.
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    CompletableDoOnLifecycle.this.onErrorConsumer.accept(e);
                    CompletableDoOnLifecycle.this.onTerminateAction.run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    // A failing callback is combined with the original error, so the downstream
                    // sees both in one CompositeException.
                    e = new CompositeException(e, t);
                }

                this.downstream.onError(e);

                // After-terminate runs once the downstream has been signalled. Its failure can no
                // longer reach the downstream, so it goes to the global handler.
                try {
                    CompletableDoOnLifecycle.this.onAfterTerminateAction.run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    RxJavaPlugins.onError(t);
                }

            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    CompletableDoOnLifecycle.this.onCompleteAction.run();
                    CompletableDoOnLifecycle.this.onTerminateAction.run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    // A throwing completion hook turns completion into an error. The early return
                    // then skips the after-terminate action.
                    this.downstream.onError(t);
                    return;
                }

                this.downstream.onComplete();

                try {
                    CompletableDoOnLifecycle.this.onAfterTerminateAction.run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    RxJavaPlugins.onError(t);
                }

            }
        }

        @Override
        public final void dispose() {
            try {
                // The dispose hook runs before the upstream is disposed, and a failure in it does
                // not stop that disposal.
                CompletableDoOnLifecycle.this.onDisposeAction.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }

            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
