package app.auth3

/**
 * The account screens' view model, as the login, register and reset actions name it.
 */
typealias SportIdViewModel = AuthViewModel
