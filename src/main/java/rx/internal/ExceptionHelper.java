/*
 * Collects errors in an AtomicReference. addThrowable merges each new error with earlier ones into
 * a CompositeException. terminate swaps in the TERMINATED marker and returns what was collected,
 * after which addThrowable refuses further errors and returns false.
 */
package rx.internal;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    public static final TerminatedException TERMINATED = new TerminatedException();

    /**
     * Shared sentinel whose fillInStackTrace returns itself without capturing a stack, so the
     * single static instance carries no trace.
     */
    public static final class TerminatedException extends Throwable {
        public TerminatedException() {
            super("No further exceptions");
        }

        @Override
        public final Throwable fillInStackTrace() {
            return this;
        }
    }

    public static <T> boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable th) {
        Throwable current;
        Throwable update;
        do {
            current = atomicReference.get();
            if (current == TERMINATED) {
                return false;
            }
            if (current == null) {
                update = th;
            } else {
                update = new CompositeException(current, th);
            }
        } while (!atomicReference.compareAndSet(current, update));
        return true;
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> atomicReference) {
        Throwable th = atomicReference.get();
        TerminatedException terminatedException = TERMINATED;
        // Repeated calls return TERMINATED itself, not the errors collected before the first call.
        if (th != terminatedException) {
            return atomicReference.getAndSet(terminatedException);
        }
        return th;
    }

    public static <E extends Throwable> Exception wrapOrThrow(Throwable th) throws E {
        if (th instanceof Exception) {
            return (Exception) th;
        }
        // A non-Exception throwable is rethrown through an unchecked cast to E, so an Error
        // escapes even though the method's declared result is an Exception.
        throw (E) th;
    }

    public static RuntimeException wrapRuntime(Throwable th) {
        if (th instanceof Error) {
            throw ((Error) th);
        } else if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        } else {
            return new RuntimeException(th);
        }
    }
}
