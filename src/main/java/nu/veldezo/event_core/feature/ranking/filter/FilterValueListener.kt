/*
 * Writes a filter value change into the fragment view model's selections, replacing the map rather
 * than mutating it.
 */
package nu.veldezo.event_core.feature.ranking.filter

class FilterValueListener(private val fragment: RankingFilterFragment) : (String, String?) -> Unit {

    override fun invoke(key: String, filterValue: String?) {

        // A null value clears the selection for the key
        fun RankingFilterViewModel.updateSelections(key: String, value: String?) {
            // Copies the current map, or starts empty when there is no value yet. For example,
            // setting key a to 1 on an empty map gives {a=1}.
            selections.value = (selections.value?.toMutableMap() ?: mutableMapOf()).apply {
                if (value != null) {
                    this[key] = value
                } else {
                    remove(key)
                }
            }
        }

        fragment.viewModel.run {
            updateSelections(key, filterValue)
        }
    }
}
