package app

import android.os.Bundle
import c1.w_2
import nu.veldezo.lechampion.R

data class ActionGlobalArticleBottomSheetFragment(
    val articleId: Long
) : w_2 {
    /**
     * Destination id used by navigation; the bundle key must match the argument name there.
     */
    override fun b(): Int = R.id.action_global_articleBottomSheetFragment

    override fun a(): Bundle {
        val result = Bundle()
        // The "articleId" key must match the destination's argument name.
        result.putLong("articleId", this.articleId)
        return result
    }
}
