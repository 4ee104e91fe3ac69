package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Article

/**
 * Articles opened from the timeline, kept for reading offline.
 */
interface ArticleDao {
    suspend fun insert(article: Article)

    /**
     * Emits null while no article with this id is stored.
     */
    fun getArticleById(id: Long): LiveData<Article?>
}
