/*
 * Generic test that answers true or false for a single item.
 */
package app.functional;

public interface ItemPredicate<T> {
    boolean test(T t);
}
