package app.rx.observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Adapts an upstream of T to a downstream of R, reusing the upstream as a fused queue when it
 * offers one.
 */
public abstract class AbstractFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
	public final Observer<? super R> actual;
	public QueueDisposable<T> queue;
	public Disposable upstream;
	/**
	 * Set by the first terminal signal, so later onComplete and onError calls are no longer
	 * forwarded downstream.
	 */
	public boolean done;
	public int fusionMode;

	public AbstractFuseableObserver(Observer<? super R> actual) {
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
		// A second error cannot reach downstream, so it goes to RxJavaPlugins.onError instead of being dropped.
		if (done) {
			RxJavaPlugins.onError(e);
			return;
		}
		done = true;
		actual.onError(e);
	}

	@Override
	public final void onSubscribe(Disposable d) {
		// validate rejects a second subscription, keeping the first upstream.
		if (DisposableHelper.validate(upstream, d)) {
			upstream = d;
			// queue stays null unless the upstream is also a QueueDisposable, so clear and isEmpty need
			// that upstream.
			if (d instanceof QueueDisposable) queue = (QueueDisposable<T>) d;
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
