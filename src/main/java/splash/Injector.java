/*
 * Single-method interface declaring inject, which takes no arguments and returns nothing.
 */
package splash;

public interface Injector {
    void inject();
}
