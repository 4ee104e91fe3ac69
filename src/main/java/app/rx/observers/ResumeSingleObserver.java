/*
 * Forwards a Single's success or error straight to downstream, while storing its subscription in a
 * shared parent reference so disposing through parent reaches whichever source is current.
 */
package app.rx.observers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ResumeSingleObserver<T> implements SingleObserver<T> {
	public final AtomicReference<Disposable> parent;
	public final SingleObserver<? super T> downstream;

	public ResumeSingleObserver(AtomicReference<Disposable> parent, SingleObserver<? super T> downstream) {
		this.parent = parent;
		this.downstream = downstream;
	}

	@Override
	public final void onSubscribe(Disposable d) {
		// replace swaps in d without disposing the previous value; if parent is already disposed,
		// d is disposed instead.
		DisposableHelper.replace(parent, d);
	}

	@Override
	public final void onSuccess(T value) {
		downstream.onSuccess(value);
	}

	@Override
	public final void onError(Throwable e) {
		downstream.onError(e);
	}
}
