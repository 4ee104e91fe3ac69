/*
 * Keeps the sheet's QR bitmap as nullable LiveData, alongside injected Moshi and tracking events.
 */
package nu.veldezo.event_core.feature.profile.qr

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.click.TrackingEvents
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileQrViewModel @Inject constructor(
    val moshi: Moshi,
    val qrRepository: TrackingEvents
) : BaseViewModel() {

    // QR Code
    val qrBitmapData = MutableLiveData<Bitmap?>()
    /**
     * Same object as qrBitmapData, so a write through either name reaches the observers of both.
     */
    val qrBitmap: MutableLiveData<Bitmap?> = qrBitmapData

}
