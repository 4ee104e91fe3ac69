/*
 * Navigation directions that pass an article id to the global article bottom-sheet action, in a
 * Bundle under the key "articleId".
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionGlobalArticleBottomSheetFragment(
    val articleId: Long
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_articleBottomSheetFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("articleId", this.articleId)
        return result
    }
}
