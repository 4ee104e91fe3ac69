/*
 * Subscribes to a Completable with no callbacks: completion is only recorded, and errors go to
 * RxJavaPlugins. The class is its own disposable holder, and state DISPOSED marks both a finished
 * and a cancelled subscription.
 */
package app.rx.observers;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver extends AtomicReference<Disposable>
    implements CompletableObserver, Disposable {

  @Override
  public final void onError(Throwable e) {
    // Marks itself disposed before reporting, so isDisposed is already true when the error handler
    // runs.
    lazySet(DisposableHelper.DISPOSED);
    // The wrapper tells the global handler that no error callback was given.
    RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
  }

  @Override
  public final void dispose() {
    DisposableHelper.dispose(this);
  }

  @Override
  public final boolean isDisposed() {
    return get() == DisposableHelper.DISPOSED;
  }

  @Override
  public final void onComplete() {
    lazySet(DisposableHelper.DISPOSED);
  }

  @Override
  public final void onSubscribe(Disposable d) {
    // If a disposable is already held, the newly passed one is disposed instead of replacing it.
    DisposableHelper.setOnce(this, d);
  }
}
