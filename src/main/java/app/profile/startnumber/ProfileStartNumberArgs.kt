package app.profile.startnumber

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileStartNumberArgs(
    val startNumber: String? = null,
) : NavArgs {
    /** The start number the sheet was opened with. */
    val initialValue: String? get() = startNumber

    /** The arguments themselves, as the screens read them from their lazy holder. */
    val value: ProfileStartNumberArgs get() = this

    /**
     * Keeps the generated args class name in the string output, not this class's name.
     */
    override fun toString(): String =
        "ProfileStartNumberBottomSheetFragmentArgs(startNumber=$startNumber)"

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileStartNumberArgs {
            // Sets the class loader before reading so bundle values unparcel with this app's
            // classes.
            bundle.classLoader = ProfileStartNumberArgs::class.java.classLoader
            val __startNumber: String?
            if (bundle.containsKey("startNumber")) {
                __startNumber = bundle.getString("startNumber")
            } else {
                __startNumber = null
            }
            return ProfileStartNumberArgs(__startNumber)
        }
    }
}
