/*
 * Callback contract holding one no-argument, no-result method, onPinCodeAccepted.
 */
package app.pincode;

public interface PinCodeCallback {
    void onPinCodeAccepted();
}
