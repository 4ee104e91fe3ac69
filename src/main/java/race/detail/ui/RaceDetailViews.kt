package race.detail.ui

import android.content.Context
import android.widget.ImageView
import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.Poi
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.binding.ChildBinding
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment

/** The race detail sheet's navigation. */
internal val RaceDetailBottomSheetFragment.componentHelper: NavController get() = findNavController()

// The views of a POI row (horizontal_poi_item), as PoiViewHolder.from puts them in the binding
internal val ChildBinding.distanceText: TextView get() = leadingView as TextView
/**
 * These casts rely on the POI row layout's view types; a different layout makes them throw
 * ClassCastException. The getter names do not say what the views show.
 */
internal val ChildBinding.kind: ImageView get() = titleView as ImageView
internal val ChildBinding.textView: TextView get() = trailingView as TextView

/**
 * The root is cast the same way, so the row's root must be a LinearLayout.
 */
internal fun ChildBinding.asLinearLayout(): LinearLayout = root as LinearLayout

/** The distance from [location] to the POI, as its row shows it. */
internal fun Poi.formatDistance(context: Context, location: LatLng): String = Poi.formatDistance(this, context, location)
