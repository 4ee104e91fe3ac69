package nu.veldezo.event_core.feature.email_validation

import base.BaseViewModel

/**
 * Adds nothing to ShortcutListViewModel2; event and isLoading come from it.
 */
class EmailValidationViewModel : BaseViewModel()
