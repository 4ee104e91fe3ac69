/*
 * Turns a clicked position into the ranking at that index of the adapter's current list.
 */
package app.ranking

class RankingItemClickHandler(
    private val adapter: RankingAdapter,
) : (Int) -> Unit {

    override fun invoke(position: Int) = adapter.onItemClick(adapter.currentList[position].ranking)
}
