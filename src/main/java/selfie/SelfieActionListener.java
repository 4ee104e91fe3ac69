/*
 * Callback contract with one no-argument method, run on a selfie action.
 */
package selfie;

public interface SelfieActionListener {
    void onAction();
}
