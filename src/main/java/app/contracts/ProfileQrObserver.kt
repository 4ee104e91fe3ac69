/*
 * Fills the profile QR bottom sheet from each non-null profile. Avatar, initials, name, visibility
 * and description views are set first. The participant id and pincode are then turned into JSON,
 * Base64-encoded and drawn as a QR bitmap inside the view model's scope. That bitmap, or null when
 * encoding fails, is posted to qrBitmapData.
 */
package app.contracts

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import coil.load
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.lechampion.R

class ProfileQrObserver<T> (private val fragment: ProfileQrBottomSheetFragment) : Observer<T> {
    override fun onChanged(t: T) {
        if (t == null) return

        // Any non-null value is cast to Profile, so attaching this observer to other data throws
        // ClassCastException.
        val profile = t as Profile
        // Initials are hidden only when an avatar URL exists; this code never makes them visible
        // again.
        profile.avatarUrl?.let { avatarUrl ->
            fragment.binding.image.load(avatarUrl)
            fragment.binding.initials.visibility = View.GONE
        }

        fragment.binding.initials.text = profile.initials
        fragment.binding.fullName.text = profile.fullName

        if (profile.isPrivate) {
            fragment.binding.visibilityIcon.setImageResource(R.drawable.ic_eye_private_profile)
            fragment.binding.visibilityText.text = fragment.getString(R.string.profile_qr_private)
        } else {
            fragment.binding.visibilityIcon.setImageResource(R.drawable.ic_eye_public_profile)
            fragment.binding.visibilityText.text = fragment.getString(R.string.profile_qr_public)
        }

        // A null pincode selects the public description; otherwise the pincode is formatted into
        // the private one.
        if (profile.pincode == null) {
            fragment.binding.description.text =
                fragment.getString(R.string.profile_qr_public_description)
        } else {
            fragment.binding.description.text =
                fragment.getString(R.string.profile_qr_private_description, profile.pincode)
        }

        // Generate the QR code data here.
        fragment.profileQrViewModel.apply {
            // With no participant, the id falls back to -1 and is still encoded.
            val profileQr = ProfileQr(
                participantId = profile.participant?.id ?: -1L,
                pincode = profile.pincode
            )
            // NO_WRAP keeps the Base64 text on one line, so no line breaks enter the QR payload.
            val profileQrBase64 =
                Base64.encode(
                    moshi.adapter(ProfileQr::class.java).toJson(profileQr).toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                ).toString(Charsets.UTF_8)

            viewModelScope.launch {
                val qrCodeWriter = com.google.zxing.qrcode.QRCodeWriter()
                val hints = HashMap<EncodeHintType, Any>()
                // Level Q error correction with a one-module quiet zone.
                hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.Q
                hints[EncodeHintType.MARGIN] = 1
                val bitmap = try {
                    // Asking for width and height 0 lets the writer use its smallest size, giving
                    // one bitmap pixel per module.
                    val bitMatrix = qrCodeWriter.encode(profileQrBase64, BarcodeFormat.QR_CODE, 0, 0, hints)
                    val width = bitMatrix.width
                    val height = bitMatrix.height
                    val pixels = IntArray(width * height)
                    for (y in 0 until height) {
                        // Pixels are stored row by row; in a 29-wide matrix, point (3, 2) lands at
                        // index 2 * 29 + 3 = 61.
                        val offset = y * width
                        for (x in 0 until width) {
                            pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                        }
                    }
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                        setPixels(pixels, 0, width, 0, 0, width, height)
                    }
                } catch (e: WriterException) {
                    // On an encoding failure, the trace is printed and null is posted instead of a
                    // bitmap.
                    e.printStackTrace()
                    null
                }
                // postValue hands the result to the main thread.
                qrBitmapData.postValue(bitmap)
            }
        }
    }
}
