/*
 * Lists sponsor categories, each with an optional title, a nested grid of its sponsors and an
 * optional HTML description with clickable links. Each row's view holder owns the inner
 * SponsorAdapter and grid layout manager, so binding only resets the column count and submits the
 * category's items.
 */
package app.sponsor

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import eventui.LinkifyTransformationMethod
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.SponsorCategory

class SponsorCategoryAdapter(
    private val onClick: (Sponsor) -> Unit,
) :
    ListAdapter<SponsorCategory, SponsorCategoryViewHolder>(SponsorCategoryDiffCallback) {

    override fun `onBindViewHolder`(holder: SponsorCategoryViewHolder, position: Int) =
        with(holder.binding) {
            val category = `getItem`(position)

            // A category with one sponsor gets a single full-width column, and two or more
            // sponsors use two columns.
            holder.layoutManager.`setSpanCount`(if (category.`items`.size > 1) 2 else 1)

            title.isVisible = category.`title`.`isNullOrEmpty`().`not`()
            title.text = category.`title`

            holder.adapter.`submitList`(category.`items`)

            description.isVisible = category.`description`.`isNullOrEmpty`().`not`()
            // A null description leaves the old text on a recycled row, but the line above keeps
            // that text hidden.
            category.`description`?.let { description.`text` = it.`fromHtml`() }

            description.`transformationMethod` = LinkifyTransformationMethod()
            description.`movementMethod` = LinkMovementMethod.`getInstance`()
        }

    override fun `onCreateViewHolder`(
        parent: ViewGroup,
        viewType: Int,
    ): SponsorCategoryViewHolder {
        val binding = ItemSponsorCategoryBinding.`inflate`(LayoutInflater.from(parent.context), parent, false)
        // Sponsor taps from the nested adapter are passed straight to this adapter's callback.
        return SponsorCategoryViewHolder(binding) {
            onClick(it)
        }
    }

    private object SponsorCategoryDiffCallback : DiffUtil.ItemCallback<SponsorCategory>() {
        override fun `areItemsTheSame`(
            oldItem: SponsorCategory,
            newItem: SponsorCategory,
        ) = oldItem.`id` == newItem.`id`

        override fun `areContentsTheSame`(
            oldItem: SponsorCategory,
            newItem: SponsorCategory,
        ) = oldItem == newItem
    }
}
