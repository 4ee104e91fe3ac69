/*
 * Holds one category row and builds its nested sponsor grid once per view holder, so the adapter
 * and layout manager are reused across binds.
 */
package app.sponsor

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.lechampion.R

class SponsorCategoryViewHolder(
    val binding: ItemSponsorCategoryBinding,
    onClick: (Sponsor) -> Unit,
) : RecyclerView.ViewHolder(binding.`root`) {

    /**
     * Starts with two columns, and the category adapter resets the span count on each bind.
     */
    val layoutManager = GridLayoutManager(
        binding.`root`.context,
        2,
        RecyclerView.VERTICAL,
        false,
    )

    val adapter = SponsorAdapter(onClick)

    init {
        val spacing = binding.`root`.`resources`.`getDimensionPixelSize`(R.dimen.`spacing_general_small`)

        with(binding.recycler) {
            this.`addItemDecoration`(GridSpacingDecoration(this@SponsorCategoryViewHolder, spacing))
            this.layoutManager = this@SponsorCategoryViewHolder.layoutManager
            this.adapter = this@SponsorCategoryViewHolder.adapter
        }
    }
}
