/*
 * Declares a single callback method with no arguments and no return value, for implementers to
 * override.
 */
package app.settings.pincode;

public interface PinCodeCallback{

public void onPinCodeResult();
}
