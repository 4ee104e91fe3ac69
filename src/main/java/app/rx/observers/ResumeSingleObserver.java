package app.rx.observers;

import cc.q_2;
import ec.b_2;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Feeds a fallback Single into a shared parent reference, so disposing the parent also cancels it.
 */
public final class ResumeSingleObserver<T> implements q_2<T> {
	public final AtomicReference<b_2> parent;
	public final q_2<? super T> downstream;

	public ResumeSingleObserver(AtomicReference<b_2> parent, q_2<? super T> downstream) {
		this.parent = parent;
		this.downstream = downstream;
	}

	@Override
	public final void onSubscribe(b_2 d) {
		// replace swaps in the new disposable without disposing the one it replaces.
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
