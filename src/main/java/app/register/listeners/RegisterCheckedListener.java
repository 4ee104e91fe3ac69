/*
 * Forwards checked-state changes from a compound button. Type 0 sets the newsletter flag on a
 * MaterialRegisterFragment's view model. Type 1 saves age_permission in that view model's saved
 * state. Any other type hands the button and its new state to a two-argument function.
 */
package app.register.listeners;

import android.widget.CompoundButton;

import functions.Function2;
import nu.veldezo.event_core.components.SwitchItem;
import nu.veldezo.sportid.register.MaterialRegisterFragment;

public final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    /**
     * The target must be a MaterialRegisterFragment for types 0 and 1 and a Function2 for any
     * other type, or the cast throws ClassCastException when the button changes.
     */
    public RegisterCheckedListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                MaterialRegisterFragment materialRegisterFragment = (MaterialRegisterFragment) this.target;
                MaterialRegisterFragment.Companion companion = MaterialRegisterFragment.Companion;
                materialRegisterFragment.getViewModel().setNewsletterChecked(isChecked);
                break;
            case 1:
                MaterialRegisterFragment materialRegisterFragment2 = (MaterialRegisterFragment) this.target;
                MaterialRegisterFragment.Companion companion2 = MaterialRegisterFragment.Companion;
                // The value goes into saved state under age_permission rather than through a
                // setter.
                materialRegisterFragment2.getViewModel().getSavedStateHandle().set("age_permission", isChecked);
                break;
            default:
                Function2 function2 = (Function2) this.target;
                int defaultInt = SwitchItem.DEFAULT_INT;
                // The boolean is boxed because the function takes object arguments.
                function2.invoke(compoundButton, Boolean.valueOf(isChecked));
                break;
        }
    }
}
