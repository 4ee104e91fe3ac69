package app.repository

import app.data.dao.ArticleDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.ArticleService

class ArticleRepository(
    private val articleService: ArticleService,
    val articleDao: ArticleDao
) {
    /**
     * The result is stored only after the service call returns, so a call that throws leaves the
     * stored article unchanged.
     */
    suspend fun retrieveArticle(id: Long) = apiCall {
        articleService.getArticle(
            id,
            ThemeColors.eventId()
        ).also {
            articleDao.insert(it)
        }
    }
}
