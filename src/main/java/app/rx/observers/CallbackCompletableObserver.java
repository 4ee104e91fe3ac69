package app.rx.observers;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The reference holds the upstream disposable. Terminal signals swap in DISPOSED, so later
 * disposal is a no-op.
 */
public final class CallbackCompletableObserver extends AtomicReference<ec.b_2>
    implements cc.b_2, ec.b_2 {

  @Override
  public final void onError(Throwable e) {
    // Marks the observer as finished before the wrapped error is handed on.
    lazySet(DisposableHelper.DISPOSED);
    sc.a_2.b(new OnErrorNotImplementedException(e));
  }

  @Override
  public final void dispose() {
    DisposableHelper.dispose(this);
  }

  @Override
  public final void onComplete() {
    lazySet(DisposableHelper.DISPOSED);
  }

  @Override
  public final void onSubscribe(ec.b_2 d) {
    // setOnce keeps only the first disposable, so a second subscription is refused.
    DisposableHelper.setOnce(this, d);
  }
}
