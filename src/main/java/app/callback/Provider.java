/*
 * Generic interface whose single method, get, returns a value of type T.
 */
package app.callback;

public interface Provider<T> {
    T get();

}
