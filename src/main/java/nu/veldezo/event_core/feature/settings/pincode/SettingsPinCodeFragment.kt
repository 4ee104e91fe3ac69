/*
 * Runs the PIN entry screen. Characters typed into the binding's input field go into the view
 * model's input. That value's observer fills the dots, writes the value back into the field when
 * the two differ, and passes a code of PIN_LENGTH characters to onCodeEntered. The title, loader,
 * error and update states come from the view model, and the profile comes from the activity's
 * MainViewModel.
 */
package nu.veldezo.event_core.feature.settings.pincode

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.view.forEachIndexed
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import app.settings.pincode.PinCodeClickListener
import app.settings.pincode.PinCodeStateObserver
import app.settings.pincode.ProfileObserver
import app.time2.lazyNavController
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSettingsPinCodeBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

/**
 * Sets the PIN code that makes the account private: four digits, entered twice.
 */
@AndroidEntryPoint
class SettingsPinCodeFragment : Hilt_SettingsPinCodeFragment(R.layout.fragment_settings_pin_code) {

    val binding by viewBinding(FragmentSettingsPinCodeBinding::bind)
    val viewModel: SettingsPinCodeViewModel by viewModels()
    /**
     * This one is scoped to the activity, so it outlives this fragment and is shared with other
     * fragments of the same activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    val navController by lazyNavController()

    /** The shake of a refused second entry. */
    lateinit var animation: Animation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        // Both buttons use one listener class, and the second argument, 0 for back and 1 for
        // clear, is the only thing that tells them apart.
        binding.back.setOnClickListener(PinCodeClickListener(this, 0))
        binding.clearButton.setOnClickListener(PinCodeClickListener(this, 1))
        binding.pinInput.input.addTextChangedWatcher {
            // Writing only a changed value stops a loop: the input observer below writes back into
            // this field, which fires this watcher again.
            if (it != viewModel.input.value) viewModel.input.value = it
        }

        mainViewModel.profileLiveData.observe(viewLifecycleOwner, ProfileObserver(this))
        viewModel.statusCode.observe(viewLifecycleOwner) { binding.title.setText(it) }
        viewModel.input.observe(viewLifecycleOwner) { code ->
            // One filled dot per digit; a cleared code empties the field too.
            binding.pinInput.dots.forEachIndexed { index, dot ->
                (dot as? ImageView)?.setImageResource(if (index < code.length) R.drawable.pin_input_filled else R.drawable.pin_input_empty)
            }
            if (binding.pinInput.input.text.toString() != code) binding.pinInput.input.setText(code)
            // After typing 1, 2, 3 and 4, the value is "1234", of length 4, and is passed on;
            // shorter values only update the dots.
            if (code.length == PIN_LENGTH) viewModel.onCodeEntered(code)
        }
        // One state observer class serves three streams, and 0, 1 or 2 is what tells loader, error
        // and update apart.
        viewModel.showLoader.observe(viewLifecycleOwner, PinCodeStateObserver(this, 0))
        viewModel.errorFlag.observe(viewLifecycleOwner, PinCodeStateObserver(this, 1))
        viewModel.updated.observe(viewLifecycleOwner, PinCodeStateObserver(this, 2))
    }

    companion object {
        const val PIN_LENGTH = 4
    }
}
