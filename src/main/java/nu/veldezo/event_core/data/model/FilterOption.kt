package nu.veldezo.event_core.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Define additional filters
 *
 * @param key The filter's key
 * @param title Title of the filter
 * @param placeholder Placeholder for a input view
 * @param input_type The method through which the user can apply a filter
 * @param options Options for certain filters, like the text_picker
 * @param min_value Min value of the filter
 * @param max_value Max value of the filter
 * @param button_title Title of a button
 * @param screen Screen variation to show for this filter
 * @param order Order of the filters
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FilterOption(
    @JvmField
    val key: String,
    val title: String? = null,
    val placeholder: String? = null,
    val inputType: FilterType,
    val options: List<TextOption>? = null,
    val minValue: Double? = null,
    val maxValue: Double? = null,
    val buttonTitle: String? = null,
    val screen: FilterScreenType? = null,
    val order: Int,
) : Parcelable {
    /** The ranking filter screen's form of an option: a label, a type and its values. */
    constructor(
        key: String,
        label: String?,
        placeholder: String? = null,
        type: FilterType,
        values: List<TextOption>? = null,
        minValue: Double? = null,
        maxValue: Double? = null,
        order: Int,
    ) : this(key, label, placeholder, type, values, minValue, maxValue, null, null, order)
}
