package nu.veldezo.event_core.feature.email_validation

import app.viewmodel.ShortcutListViewModel2

/**
 * Adds nothing to ShortcutListViewModel2; event and isLoading come from it.
 */
class EmailValidationViewModel : ShortcutListViewModel2()
