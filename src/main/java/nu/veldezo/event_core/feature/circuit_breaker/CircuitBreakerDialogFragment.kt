/*
 * Shows a dialog that cannot be cancelled, tinted with ThemeColors. It shows the seconds passed
 * since the view model's startTime and the text from timeLeft. The view model's result picks the
 * outcome: true fires refreshFlags on the MainViewModel it shares with the activity, and false
 * finishes the activity.
 */
package nu.veldezo.event_core.feature.circuit_breaker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.liveData
import app.extensions.viewBinding
import app.extensions.fireTrue
import dagger.hilt.android.AndroidEntryPoint
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import nu.veldezo.event_core.databinding.FragmentCircuitBreakerDialogBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

/**
 * Hilt generates the Hilt_ base class, and the host activity must also be a Hilt entry point.
 */
@AndroidEntryPoint
class CircuitBreakerDialogFragment : Hilt_CircuitBreakerDialogFragment(R.layout.fragment_circuit_breaker_dialog) {

    val binding by viewBinding(FragmentCircuitBreakerDialogBinding::bind)

    /**
     * This view model is scoped to the fragment and survives configuration changes, so startTime
     * and the elapsed count carry over when the view is recreated.
     */
    private val viewModel by viewModels<CircuitBreakerDialogViewModel>()
    /**
     * This view model is shared with the host activity, so refreshFlags reaches the activity and
     * its other fragments.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, including after configuration changes.
        viewModel.countdownSource.sendViewEvent()

        // Back presses and outside taps can't close the dialog, so only the result can lead out of
        // it.
        isCancelable = false

        with(binding.progress) {
            indeterminateTintList = ThemeColors.tintList()
        }
        with(binding.iconBackground) {
            backgroundTintList = ThemeColors.tintList()
        }
        with(binding.icon) {
            imageTintList = ThemeColors.tintList()
        }

        with(binding.closeAppButton) {
            // Setting false makes the result observer finish the activity.
            setOnClickListener { viewModel.result.value = false }
        }

        // Seconds passed since the dialog was opened, refreshed every second
        val startTime = viewModel.startTime
        // The liveData builder runs this endless loop only while it has active observers, so it
        // stops along with the view's lifecycle.
        liveData {
            while (true) {
                emit(Duration.between(startTime, LocalDateTime.now()).seconds)
                delay(1000)
            }
        }.observe(viewLifecycleOwner) { seconds ->
            binding.countdown.text = seconds.toString()
        }
        viewModel.timeLeft.observe(viewLifecycleOwner) { binding.message.text = it }
        viewModel.result.observe(viewLifecycleOwner) { restart ->
            if (restart)
                mainViewModel.refreshFlags.fireTrue()
            else
                requireActivity().finish()
        }
    }
}
