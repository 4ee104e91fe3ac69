/*
 * Fetches an article for the ThemeColors.eventId() event, stores it in ArticleDao, and exposes the
 * stored copy as LiveData that observers read.
 */
package app.repository

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Article
import app.data.dao.ArticleDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.ArticleService

class ArticleRepository(
    private val articleService: ArticleService,
    val articleDao: ArticleDao
) {
    suspend fun retrieveArticle(id: Long) = apiCall {
        articleService.getArticle(
            id,
            ThemeColors.eventId()
        ).also {
            // Runs only after getArticle returns, so a fetch that throws stores nothing.
            articleDao.insert(it)
        }
    }

    /** The stored article; null until it has been loaded. */
    fun observeArticle(id: Long): LiveData<Article?> = articleDao.getArticleById(id)

    suspend fun loadArticle(id: Long) = retrieveArticle(id)
}
