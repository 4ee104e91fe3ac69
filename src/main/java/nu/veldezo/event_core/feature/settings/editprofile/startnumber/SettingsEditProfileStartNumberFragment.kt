/*
 * Builds the settings screen for editing a profile's start number. It wires the back, connect and
 * disconnect buttons and the start-number input to shared listener classes. It subscribes shared
 * observer classes to the activity-wide profile and to this screen's start-number view model. Each
 * listener and observer receives this fragment plus an index, and all wiring happens in
 * onViewCreated, once the view exists.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.extensions.NoOpBindingCallback
import app.extensions.addTextChangedWatcher
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.settings2.SettingsClickListener
import app.startnumber.StartNumberButtonObserver
import app.startnumber.StartNumberClickListener
import app.startnumber.StartNumberProfileObserver
import app.startnumber.StartNumberStateObserver
import app.startnumber.StartNumberTextWatcher
import app.event2.ThemeColors
import app.time2.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileStartNumberBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class SettingsEditProfileStartNumberFragment :
    Hilt_SettingsEditProfileStartNumberFragment(R.layout.fragment_settings_edit_profile_start_number) {

    val binding by viewBinding(FragmentSettingsEditProfileStartNumberBinding::bind, NoOpBindingCallback)
    /**
     * Set only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shakeAnimation: Animation

    /**
     * Scoped to this fragment, so its state is kept apart from mainViewModel below, which is
     * scoped to the activity and shared with other fragments of that activity.
     */
    val profileStartNumberViewModel: ProfileStartNumberViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    private val keyboardHandle = KeyboardUtils.attach(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loaded here rather than at construction because requireContext throws when the fragment
        // is not attached.
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        // The shared listeners and observers pick their action by the index passed in
        binding.back.setOnClickListener(StartNumberClickListener(this, 0))
        (binding.startNumberLayout.startNumberInput as AppCompatEditText).addTextChangedWatcher(
            StartNumberTextWatcher(this)
        )
        // Unlike the back and disconnect buttons, connect uses SettingsClickListener, with index
        // 2.
        binding.connectButton.setOnClickListener(
            SettingsClickListener(this, 2)
        )

        // Inside apply, this is the button, so the listener gets the fragment through the
        // qualified this@ label.
        binding.disconnectButton.apply {
            setTextColor(ThemeColors.textColor())
            setOnClickListener(StartNumberClickListener(this@SettingsEditProfileStartNumberFragment, 1))
        }

        binding.loader.indeterminateTintList = ThemeColors.progressTintList()

        // Every subscription uses viewLifecycleOwner, so it ends when the view is destroyed and is
        // added afresh when the view is recreated, without piling up duplicates.
        mainViewModel.profileLiveData.observe(
            viewLifecycleOwner,
            StartNumberProfileObserver(this)
        )
        // Indexes repeat across classes: StartNumberStateObserver takes 0, 1 and 2 for loading,
        // startNumber and state, while StartNumberButtonObserver takes 0, 1 and 2 for
        // submitRequested, canSubmit and consent.
        profileStartNumberViewModel.loading.observe(
            viewLifecycleOwner,
            StartNumberStateObserver(this, 0)
        )
        // Registered through observeSafely rather than observe, unlike the other subscriptions.
        profileStartNumberViewModel.submitRequested.observeSafely(
            viewLifecycleOwner,
            StartNumberButtonObserver(this, 0)
        )
        profileStartNumberViewModel.startNumber.observe(
            viewLifecycleOwner,
            StartNumberStateObserver(this, 1)
        )
        profileStartNumberViewModel.canSubmit.observe(
            viewLifecycleOwner,
            StartNumberButtonObserver(this, 1)
        )
        profileStartNumberViewModel.state.observe(
            viewLifecycleOwner,
            StartNumberStateObserver(this, 2)
        )
        profileStartNumberViewModel.consent.observe(
            viewLifecycleOwner,
            StartNumberButtonObserver(this, 2)
        )
    }

}
