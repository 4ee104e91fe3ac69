/*
 * AtomicReference to a Throwable, usable with ExceptionHelper.addThrowable and terminate.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorHolder extends AtomicReference<Throwable> {
}
