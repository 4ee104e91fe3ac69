package app.clicks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the email validation screen: the address to validate.
 */
data class EmailValidationArgs(val email: String? = null) : NavArgs {

    /**
     * The key "email" must match fromBundle. A null email is stored as null.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailValidationArgs {
            // The class loader is set before reading, as Bundle needs it to unparcel custom
            // values. A missing key gives a null email.
            bundle.classLoader = EmailValidationArgs::class.java.classLoader
            return EmailValidationArgs(bundle.getString("email"))
        }
    }
}
