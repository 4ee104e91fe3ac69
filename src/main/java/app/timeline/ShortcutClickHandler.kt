/*
 * Maps a clicked position to its adapter item and forwards it to onShortcutClick.
 */
package app.timeline

internal class ShortcutClickHandler(private val adapter: ShortcutAdapter) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        adapter.onShortcutClick(adapter.getItem(position))
    }
}
