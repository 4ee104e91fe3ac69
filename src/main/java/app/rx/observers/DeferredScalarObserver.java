package app.rx.observers;

import io.reactivex.Observer;
import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public class DeferredScalarObserver<T> extends BasicIntQueueDisposable<T> {
	public final Observer<? super T> actual;
	public T value;

	public DeferredScalarObserver(Observer<? super T> actual) {
		this.actual = actual;
	}

	public final void complete(T value) {
		int state = get();
		// States 2, 4, 16 and 32 take no further value.
		if ((state & 0x36) != 0) return;
		Observer<? super T> observer = actual;
		// In state 8 the value is parked for poll, and onNext(null) only signals that it is ready.
		if (state == 8) {
			this.value = value;
			lazySet(16);
			observer.onNext(null);
		} else {
			lazySet(2);
			observer.onNext(value);
		}
		// If onNext moved the state to 4, onComplete is not sent.
		if (get() != 4) observer.onComplete();
	}

	public final void error(Throwable e) {
		// Same terminal-state mask as complete, so an error after a value or clear goes to
		// RxJavaPlugins.onError.
		if ((get() & 0x36) != 0) {
			RxJavaPlugins.onError(e);
			return;
		}
		lazySet(2);
		actual.onError(e);
	}

	@Override
	public final void clear() {
		lazySet(32);
		value = null;
	}

	/**
	 * Returns the parked value once, moving 16 to 32, so a second poll gives null.
	 */
	@Override
	public final T poll() {
		if (get() == 16) {
			T v = value;
			value = null;
			lazySet(32);
			return v;
		}
		return null;
	}

	@Override
	public final boolean isEmpty() {
		return get() != 16;
	}

	@Override
	public final int requestFusion(int mode) {
		if ((mode & 2) != 0) {
			lazySet(8);
			return 2;
		}
		return 0;
	}

	/**
	 * State 4 stops complete and error, and drops any parked value.
	 */
	@Override
	public void dispose() {
		set(4);
		value = null;
	}

	@Override
	public final boolean isDisposed() {
		return get() == 4;
	}
}
