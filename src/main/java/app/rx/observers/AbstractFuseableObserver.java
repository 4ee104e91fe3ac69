package app.rx.observers;

import cc.n_2;
import ec.b_2;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Adapts an upstream of T to a downstream of R, reusing the upstream as a fused queue when it
 * offers one.
 */
public abstract class AbstractFuseableObserver<T, R> implements n_2<T>, ic.e_2<R> {
	public final n_2<? super R> actual;
	public ic.e_2<T> queue;
	public b_2 upstream;
	/**
	 * Set by the first terminal signal, so later onComplete and onError calls are no longer
	 * forwarded downstream.
	 */
	public boolean done;
	public int fusionMode;

	public AbstractFuseableObserver(n_2<? super R> actual) {
		this.actual = actual;
	}

	@Override
	public final void onComplete() {
		if (done) return;
		done = true;
		actual.onComplete();
	}

	@Override
	public final void onError(Throwable e) {
		// A second error cannot reach downstream, so it goes to sc.a_2.b instead of being dropped.
		if (done) {
			sc.a_2.b(e);
			return;
		}
		done = true;
		actual.onError(e);
	}

	@Override
	public final void onSubscribe(b_2 d) {
		// validate rejects a second subscription, keeping the first upstream.
		if (DisposableHelper.validate(upstream, d)) {
			upstream = d;
			// queue stays null unless the upstream is also an ic.e_2, so clear and isEmpty need
			// that upstream.
			if (d instanceof ic.e_2) queue = (ic.e_2<T>) d;
			actual.onSubscribe(this);
		}
	}

	@Override
	public final void clear() {
		queue.clear();
	}

	@Override
	public final void dispose() {
		upstream.dispose();
	}

	@Override
	public final boolean isEmpty() {
		return queue.isEmpty();
	}

	/**
	 * Values only come through the upstream, so offering from downstream is rejected.
	 */
	@Override
	public final boolean offer(R value) {
		throw new UnsupportedOperationException("Should not be called!");
	}
}
