/*
 * Each row is built in code as a vertical container holding the continent name, plus one inflated
 * country row per country while the continent is open. A tap on the name passes the bound item to
 * the caller. DiffUtil matches rows by continent and compares whole items, so a change to isOpen
 * or to the countries rebinds that row.
 */
package app.country

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.CountryBinding

/**
 * The continents of the country list; an open continent lists its countries with their number of
 * events. A tap on a continent goes to [onContinentClick].
 */
class CountryAdapter(
    private val onContinentClick: (ContinentItem) -> Unit,
) : ListAdapter<ContinentItem, CountryAdapter.ContinentHolder>(DIFF) {

    class ContinentHolder(val container: LinearLayout, val name: TextView) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinentHolder {
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(parent.context)
        return ContinentHolder(container, name)
    }

    override fun onBindViewHolder(holder: ContinentHolder, position: Int) {
        val item = getItem(position)
        // Holders are recycled, so the views of an earlier bind are removed first; otherwise name
        // and country rows would pile up on each bind.
        holder.container.removeAllViews()
        holder.name.setText(item.continent.nameRes)
        holder.name.setOnClickListener { onContinentClick(item) }
        holder.container.addView(holder.name)

        // A closed continent shows only its name.
        if (!item.isOpen) return
        val inflater = LayoutInflater.from(holder.container.context)
        item.countries.forEach { countryCount ->
            val row = CountryBinding.inflate(inflater, holder.container, false)
            row.name.text = countryCount.country.displayName()
            row.eventsAmount.text = countryCount.count.toString()
            row.flag.setImageResource(countryCount.country.flagRes)
            holder.container.addView(row.root)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContinentItem>() {
            override fun areItemsTheSame(oldItem: ContinentItem, newItem: ContinentItem) = oldItem.continent == newItem.continent

            override fun areContentsTheSame(oldItem: ContinentItem, newItem: ContinentItem) = oldItem == newItem
        }
    }
}
