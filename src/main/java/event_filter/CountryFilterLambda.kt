/*
 * Given the current query, shows the plain icon while it is empty and the clear icon once it has
 * text.
 */
package event_filter

import androidx.core.view.isVisible
import kotlin.jvm.internal.Lambda

class CountryFilterLambda(val viewHolder: CountryViewHolder) : Lambda<Unit>(1),
        (String) -> Unit {

    override fun invoke(query: String) {
        viewHolder.binding.iconImageView.isVisible = query.isEmpty()
        viewHolder.binding.clearIconImageView.isVisible = query.isNotEmpty()
    }
}
