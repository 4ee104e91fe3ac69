/*
 * Observer for the setup container fragment. Kind 0 gets a profile and builds a new pager adapter
 * for it. It stores that adapter as the fragment's presenter, sizes the page indicator from its
 * item count and sets it on the view pager. Any other kind ignores the value, tells the main view
 * model that setup is finished and pops the back stack.
 */
package app.profilesetup;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;


import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;

public final class ProfileSetupObserver implements Observer<Object> {
    public final int kind;
    public final ProfileSetupFragment fragment;

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0:
                {
                    Profile profile = (Profile) it;
                    ViewPager2 viewPager = fragment.getBinding().viewPager;
                    ProfileSetupPagerAdapter adapter = new ProfileSetupPagerAdapter(fragment, profile);
                    // Each profile value replaces the presenter and adapter, so the pages are
                    // rebuilt from the latest profile.
                    fragment.presenter = adapter;
                    // The indicator count comes from the same adapter instance set on the pager,
                    // so the two match.
                    fragment.getBinding().pagerIndicator.setCount(adapter.getItemCount());
                    viewPager.setAdapter(adapter);
                    return;
                }
            default:
                {
                    // The main view model is told first, then navigation leaves the setup screen.
                    fragment.getMainViewModel().onProfileSetupFinished();
                    fragment.getNavigator().popBackStack();
                    return;
                }
        }
    }

    public ProfileSetupObserver(ProfileSetupFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
