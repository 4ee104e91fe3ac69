/*
 * Passes checked-state changes on a register form to the fragment's view model. Type 0 updates the
 * newsletter flag through a setter; any other type stores age_permission in saved state, where it
 * is kept across process recreation.
 */
package app.register.listeners;

import android.widget.CompoundButton;

import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/**
 * Checked-change listener for the Veldezo register form; type 0 sets the newsletter flag,
 * others the age permission.
 */
public final class VeldezoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final VeldezoRegisterFragment fragment;

    /**
     * There is no type check: any value other than 0 takes the age-permission branch.
     */
    public VeldezoCheckedListener(VeldezoRegisterFragment veldezoRegisterFragment, int type) {
        this.type = type;
        this.fragment = veldezoRegisterFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                VeldezoRegisterFragment veldezoRegisterFragment = this.fragment;
                VeldezoRegisterFragment.Companion companion = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment.getViewModel().setNewsletterChecked(isChecked);
                break;
            default:
                VeldezoRegisterFragment veldezoRegisterFragment2 = this.fragment;
                VeldezoRegisterFragment.Companion companion2 = VeldezoRegisterFragment.Companion;
                // Same age_permission key as the type 1 branch of RegisterCheckedListener.
                veldezoRegisterFragment2.getViewModel().getSavedStateHandle().set("age_permission", isChecked);
                break;
        }
    }
}
