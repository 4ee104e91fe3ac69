package app.rx;

import cc.d_2;

import ec.b_2;

import rc.c_2;

/**
 * Source that is started explicitly through {@link #blockingGet()}.
 *
 * @param <T> the value type
 */
public abstract class BlockingValueSource<T> extends d_2<T> {

    public BlockingValueSource() {
    }

    public abstract void subscribeActual(gc.c_2<? super b_2> observer);

    /**
     * Starts the source and returns the handle passed to the observer.
     */
    public final b_2 blockingGet() {
        // A fresh observer per call, so each call starts the source anew and returns only its own
        // handle.
        c_2 observer = new c_2();
        subscribeActual(observer);
        // Whatever subscribeActual stored in the observer; if it stored nothing, the field's
        // current value is returned as is.
        return observer.n;
    }
}
