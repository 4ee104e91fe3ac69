package password

import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment

/** Forwards each change of the current-password field to the view model. */
class MaterialCurrentPasswordWatcher(private val fragment: MaterialChangePasswordFragment) : (String) -> Unit {
    /**
     * This is called on every text change, so the view model sees each intermediate value, the
     * empty string included.
     */
    override fun invoke(text: String) = fragment.viewModel.setCurrentPassword(text)
}

/** Forwards each change of the new-password field to the view model. */
class MaterialNewPasswordWatcher(private val fragment: MaterialChangePasswordFragment) : (String) -> Unit {
    /**
     * Every keystroke is forwarded the same way; nothing is checked here.
     */
    override fun invoke(text: String) = fragment.viewModel.setNewPassword(text)
}

/** Forwards each change of the current-password field to the view model. */
class SportunityCurrentPasswordWatcher(private val fragment: VeldezoChangePasswordFragment) : (String) -> Unit {
    /**
     * Same forwarding for the other change-password screen, one call per text change.
     */
    override fun invoke(text: String) = fragment.viewModel.setCurrentPassword(text)
}

/** Forwards each change of the new-password field to the view model. */
class SportunityNewPasswordWatcher(private val fragment: VeldezoChangePasswordFragment) : (String) -> Unit {
    /**
     * Same forwarding for the other screen's new-password field.
     */
    override fun invoke(text: String) = fragment.viewModel.setNewPassword(text)
}
