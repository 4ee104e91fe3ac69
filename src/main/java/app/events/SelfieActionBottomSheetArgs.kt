/*
 * Holds the two navigation arguments for the selfie action sheet and rebuilds them from a Bundle.
 * Equality and hashing cover both fields.
 */
package app.events

import android.os.Bundle
import androidx.navigation.NavArgs

class SelfieActionBottomSheetArgs(
  val imageUrl: String,
  @JvmField
  val selfieId: Long
) : NavArgs {
  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || this::class != other::class) {
      return false
    }
    var other = other as SelfieActionBottomSheetArgs
    if (imageUrl != other.imageUrl) {
      return false
    }
    if (selfieId != other.selfieId) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = imageUrl.hashCode()
    // Combines both fields with the usual multiplier of 31, so equal objects hash equally.
    result = 31 * result + selfieId.hashCode()
    return result
  }

  override fun toString(): String {
    return "SelfieActionBottomSheetFragmentArgs(imageUrl=${imageUrl}, selfieId=${selfieId})"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelfieActionBottomSheetArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(SelfieActionBottomSheetArgs::class.java.classLoader)
      var imageUrl : String?
      if (bundle.containsKey("imageUrl")) {
        imageUrl = bundle.getString("imageUrl")
        if (imageUrl == null) {
          throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
      }
      var selfieId : Long
      // Presence is checked first because getLong returns 0 for a missing key, which would look
      // the same as a real id of 0.
      if (bundle.containsKey("selfieId")) {
        selfieId = bundle.getLong("selfieId")
      } else {
        throw IllegalArgumentException("Required argument \"selfieId\" is missing and does not have an android:defaultValue")
      }
      return SelfieActionBottomSheetArgs(imageUrl, selfieId)
    }
  }
}
