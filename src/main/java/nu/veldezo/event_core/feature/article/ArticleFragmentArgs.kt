package nu.veldezo.event_core.feature.article

import androidx.lifecycle.SavedStateHandle

/**
 * The article sheet's navigation argument: the article to show (-1 when none is given).
 */
data class ArticleFragmentArgs(val articleId: Long = -1L) {
    companion object {
        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): ArticleFragmentArgs {
            // A missing key gives the -1 default, but a key that is present with a null value
            // throws.
            if (!handle.contains("articleId")) return ArticleFragmentArgs()
            val articleId = handle.get<Long>("articleId")
                ?: throw IllegalArgumentException("Argument \"articleId\" of type long does not support null values")
            return ArticleFragmentArgs(articleId)
        }
    }
}
