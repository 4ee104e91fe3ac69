/*
 * Shows a bottom sheet for linking, viewing or unlinking a start number on the user's profile.
 * Text typed into the input goes through a watcher to ProfileStartNumberViewModel. The fragment
 * then reacts to five LiveData streams from it: buttonState, startNumberData, submitState,
 * screenState and consent. These switch view visibility, button states, the loader and a red error
 * outline. The activity-scoped MainViewModel supplies the avatar and, for connection errors, the
 * error kind behind the spoken message. The navigation argument initialValue decides whether edits
 * are tracked, whether a failed number shakes the field and whether the outline is redrawn.
 */
package nu.veldezo.event_core.feature.profile.start_number

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.addTextChangedWatcher
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.KeyboardUtils
import nu.veldezo.event_core.databinding.FragmentProfileStartNumberBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.profile.startnumber.ProfileStartNumberArgs
import app.event2.ThemeColors
import kotlin.reflect.KProperty
import app.clicks.ClickHandler

@AndroidEntryPoint
class ProfileStartNumberBottomSheetFragment :
    Hilt_ProfileStartNumberBottomSheetFragment(R.layout.fragment_profile_start_number_bottom_sheet) {

    val binding by viewBinding(FragmentProfileStartNumberBottomSheetBinding::bind)
    /**
     * Navigation arguments, despite the name. Only initialValue is read.
     */
    val pageViewModel: ProfileStartNumberArgs by navArgs()
    /**
     * Loaded in onViewCreated before any observer is registered, because the ERROR branch of
     * screenState starts this animation.
     */
    lateinit var shakeAnimation: Animation
    val startNumberViewModel: ProfileStartNumberViewModel by viewModels()
    /**
     * Returns the same instance as startNumberViewModel. It adds no second ViewModel.
     */
    val viewModel: ProfileStartNumberViewModel get() = startNumberViewModel
    val mainViewModel: MainViewModel by activityViewModels()
    private val router by KeyboardUtils.lazyRouter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startNumberViewModel.analytics.track()
        // Turns off parent-hierarchy animation so these layout transitions animate only inside
        // their own containers and do not move the enclosing views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.content.layoutTransition.setAnimateParentHierarchy(false)
        binding.startNumberLayout.statusIcon.layoutTransition.setAnimateParentHierarchy(false)

        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        binding.loader.indeterminateTintList = ThemeColors.progressTint()

        // Runs on every edit. The analytics check comes before onTextChanged, so it compares the
        // new text with the value the view model held before this edit.
        binding.startNumberLayout.startNumberInput.addTextChangedWatcher {
            val startNumber = it.toNumericString()
            // Tracks a change only when the sheet opened without an initial value and the text
            // differs. For example, with initialValue null, startNumber.value "1" and new text
            // "12", the change is tracked. With initialValue "42", no edit is ever tracked.
            if (pageViewModel.initialValue.isNullOrEmpty() && startNumber != startNumberViewModel.startNumber.value) {
                startNumberViewModel.analytics.trackStartNumberInfoChanged(startNumber)
            }
            startNumberViewModel.onTextChanged(startNumber)
        }

        binding.connectButton.setOnClickListener {
            startNumberViewModel.analytics.trackConnectClick()
            startNumberViewModel.connect()
        }

        binding.disconnectButton.setTextColor(ThemeColors.buttonTextColor())
        binding.disconnectButton.setOnClickListener {
            startNumberViewModel.analytics.trackDisconnectClick()
            // Asks first; yes unlinks the start number
            ClickHandler(this, 19).onClick(it)
        }

        // Sets the starting visibility so the content shows and the loader hides until screenState
        // emits.
        binding.loader.isGone = true
        binding.content.isVisible = true

        // A null profile leaves whatever image was already shown.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            if (profile != null) {
                getGlideRequestWithFallback(profile.avatarUrl)
                    .into(binding.image)
            }
        }

        // HIDDEN leaves both buttons as they were. Any other state is applied to both buttons at
        // once.
        startNumberViewModel.buttonState.observeSafely(viewLifecycleOwner) {
            when (it) {
                ButtonViewState.LOADING -> {
                    binding.connectButton.buttonState = ButtonState.Loading()
                    binding.disconnectButton.buttonState = ButtonState.Loading()
                }
                ButtonViewState.DISABLED -> {
                    binding.connectButton.buttonState = ButtonState.Regular()
                    binding.disconnectButton.buttonState = ButtonState.Regular()
                }
                ButtonViewState.ENABLED -> {
                    binding.connectButton.buttonState = ButtonState.Success()
                    binding.disconnectButton.buttonState = ButtonState.Success()
                }
                ButtonViewState.HIDDEN -> {
                }
            }
        }

        // Any non-null data closes the keyboard. Every emission first resets the row background
        // and clears the status icons, so no earlier error outline or icon is carried into the new
        // state.
        startNumberViewModel.startNumberData.observe(viewLifecycleOwner) { startNumber ->
            if (startNumber != null) {
                router.hideKeyboard()
            }

            binding.startNumberLayout
                .root
                .background = ColorDrawable(ThemeColors.viewBackgroundColor())

            binding.startNumberLayout.statusIcon.removeAllViews()

            when (startNumber) {
                is StartNumberData.Consumed -> {
                    binding.initials.isVisible = true
                    binding.initials.text = StringUtils.initialsFromData(startNumber)
                    binding.image.isInvisible = true

                    binding.name.isGone = true
                    binding.title.isVisible = true
                    binding.title.text = StringUtils.connectedText(startNumber)
                    binding.disconnectButton.isVisible = true
                    binding.connectButton.isGone = true
                }
                is StartNumberData.Active -> {
                    binding.initials.isVisible = true
                    binding.initials.text = StringUtils.initialsFromData(startNumber)
                    binding.image.isInvisible = true

                    binding.name.isGone = true
                    binding.title.isVisible = true
                    binding.title.text = StringUtils.connectedText(startNumber)
                    binding.disconnectButton.isVisible = true
                    binding.connectButton.isGone = true
                }
                is StartNumberData.Empty, is StartNumberData.Unknown -> {
                    binding.initials.isGone = true
                    binding.name.isVisible = true
                    binding.title.isGone = true
                    binding.image.isGone = false
                    binding.disconnectButton.isGone = true
                    binding.connectButton.isVisible = true
                }
                is StartNumberData.Expired -> {
                    binding.initials.isGone = false
                    binding.initials.text = StringUtils.initialsFromData(startNumber)
                    binding.connectButton.isVisible = true
                    binding.disconnectButton.isGone = true
                    binding.name.isGone = true
                    binding.title.isVisible = true
                    binding.title.text = StringUtils.connectedText(startNumber)
                    binding.image.isGone = true
                }
            }
        }

        // Also sets both button states. Whichever of buttonState or submitState emits last decides
        // how the buttons look.
        startNumberViewModel.submitState.observe(viewLifecycleOwner) { canSubmit ->
            binding.startNumberLayout.startNumberInput.background = when (canSubmit) {
                // Only ENABLED gives a white input. Every other state keeps the theme background.
                ButtonViewState.ENABLED -> ColorDrawable(Color.WHITE)
                ButtonViewState.DISABLED, ButtonViewState.HIDDEN -> ColorDrawable(ThemeColors.viewBackgroundColor())
                ButtonViewState.LOADING -> ColorDrawable(ThemeColors.viewBackgroundColor())
            }

            // Hidden on every emission, whatever the state.
            binding.startNumberLayout.raceName.isInvisible = true

            if (canSubmit == ButtonViewState.ENABLED) {
                binding.connectButton.buttonState = ButtonState.Success()
                binding.disconnectButton.buttonState = ButtonState.Success()
            } else {
                binding.connectButton.buttonState = ButtonState.Regular()
                binding.disconnectButton.buttonState = ButtonState.Regular()
            }
        }

        startNumberViewModel.screenState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // SIDE_EFFECT shows the loader just as LOADING does. The keyboard is also closed
                // for SIDE_EFFECT after this when.
                ProfileStartNumberState.LOADING, ProfileStartNumberState.SIDE_EFFECT -> {
                    binding.content.isVisible = false
                    binding.loader.isVisible = true
                }
                ProfileStartNumberState.IDLE -> {
                    binding.loader.isGone = true
                    binding.content.isVisible = true
                }
                is ProfileStartNumberState.ERROR -> {
                    // An 18 dp rounded outline with a 2 dp stroke in the theme error colour and a
                    // transparent fill. It marks the input row as failed.
                    binding.startNumberLayout.root.background = MaterialShapeDrawable().apply {
                        shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(18.dp.toFloat())

                        strokeWidth = 2.dp.toFloat()
                        strokeColor = ColorStateList.valueOf(ThemeColors.error())
                        fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                    }

                    // Starts from a general message. The two checks below may replace it. The
                    // literal fallbacks apply only while context is null.
                    var errorDescription = context?.getString(R.string.ok_sad) ?: "ok_sad"

                    if (state.startNumberState is StartNumberState.SubmitError) {
                        val error = state.startNumberState.startNumberError

                        // A blank server message falls back to the generic technical-issue text.
                        errorDescription = when (error) {
                            is UnknownStartNumberError -> {
                                if (error.message.isNotBlank()) {
                                    error.message
                                } else {
                                    context?.getString(R.string.there_was_technical_issue) ?: "there_was_technical_issue"
                                }
                            }
                            EmptyStartNumberError -> context?.getString(R.string.the_field_is_invalid) ?: "there_was_technical_issue"
                        }
                    }

                    if (state.startNumberState == StartNumberState.ConnectionError) {
                        // Connection errors carry no detail in the state itself, so the kind is
                        // read from the activity-scoped MainViewModel at the moment this runs.
                        val error = mainViewModel.connectionError

                        errorDescription = when (error) {
                            UnknownStartNumberConnectionError -> context?.getString(R.string.there_was_technical_issue) ?: "there_was_technical_issue"
                            Unstable -> context?.getString(R.string.the_connection_is_unstable) ?: "the_connection_is_unstable"
                            SocketClosed -> context?.getString(R.string.socket_was_closed) ?: "socket_was_closed"
                            NoData -> context?.getString(R.string.no_data_from_server) ?: "no_data_from_server"
                        }
                    }

                    // Speaks the chosen message so screen-reader users hear why the submit failed.
                    view?.announceForAccessibility(errorDescription)

                    // Shakes only when the failed number differs from the one the sheet opened
                    // with. For example, initialValue "42" and plainValue "42" give no shake,
                    // while initialValue null and plainValue "7" do shake.
                    if (pageViewModel.initialValue != state.startNumberState.startNumber?.plainValue) {
                        with(binding.startNumberLayout.startNumberInput) {
                            startAnimation(shakeAnimation)

                            // Adds a listener that restores the plain background once the field is
                            // emptied. It is registered again each time this branch runs.
                            doOnTextChanged { text, _, _, _ ->
                                if (text.isNullOrEmpty()) {
                                    binding.startNumberLayout.root.background = ColorDrawable(ThemeColors.viewBackgroundColor())
                                }
                            }
                        }

                        // Applies the same outline when the sheet opened without an initial value.
                        if (pageViewModel.initialValue == null) {
                            binding.startNumberLayout.root.background = MaterialShapeDrawable().apply {
                                shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(18.dp.toFloat())

                                strokeWidth = 2.dp.toFloat()
                                strokeColor = ColorStateList.valueOf(ThemeColors.error())
                                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                            }
                        }
                    }
                }
                else -> {
                }
            }

            if (state == ProfileStartNumberState.SIDE_EFFECT) {
                router.hideKeyboard()
            }
        }

        // Builds a new ConnectStartNumberConsentObserver for each emission and passes it this
        // fragment and the view model.
        startNumberViewModel.consent.observe(viewLifecycleOwner) { consent ->
            ConnectStartNumberConsentObserver(this, startNumberViewModel).onChanged(consent)
        }
    }

    // Opens fully expanded and skips the collapsed state when dismissed
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        // The cast assumes the base dialog is a BottomSheetDialog. Any other dialog type throws
        // ClassCastException here.
        with(this as BottomSheetDialog) {
            // Without skipCollapsed, dragging the sheet down would first stop in a collapsed state
            // instead of dismissing.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        /** The fragment's delegated properties, as its Java listeners read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(
            ProfileStartNumberBottomSheetFragment::binding,
            ProfileStartNumberBottomSheetFragment::pageViewModel,
            ProfileStartNumberBottomSheetFragment::startNumberViewModel,
            ProfileStartNumberBottomSheetFragment::mainViewModel,
        )
    }
}
