/*
 * Binds two SwitchItem views along with a variant supplied by the caller. The first SwitchItem
 * itself serves as the root, so it is the view attached to a parent, while the second is reached
 * only through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.SwitchItem;

public final class SwitchPairBinding implements ViewBinding {
    public final SwitchItem firstSwitch;

    public final SwitchItem secondSwitch;

    // Which layout this binding was created from.
    public final int variant;

    public final SwitchItem getFirstSwitch() {
        switch (this.variant) {
            case 0:
                return this.firstSwitch;
            default:
                return this.firstSwitch;
        }
    }

    /**
     * Returns the first switch for every variant via getFirstSwitch; secondSwitch is never the
     * root.
     */
    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getFirstSwitch();
            default:
                return getFirstSwitch();
        }
    }

    public SwitchPairBinding(SwitchItem firstSwitch, SwitchItem secondSwitch, int variant) {
      this.variant = variant;
      this.firstSwitch = firstSwitch;
      this.secondSwitch = secondSwitch;
    }
}
