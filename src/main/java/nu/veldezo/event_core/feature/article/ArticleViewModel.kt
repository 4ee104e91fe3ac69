/*
 * Holds the article chosen by the navigation arguments, exposing it as an observed stream plus a
 * title-only description. Creating the view model starts a load that the observed stream then
 * reflects.
 */
package nu.veldezo.event_core.feature.article

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.repository.ArticleRepository
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ArticleViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val articleRepository: ArticleRepository,
    val analytics: Analytics
) : BaseViewModel() {
    /**
     * Throws if the saved state has no articleId argument.
     */
    val articleId = ArticleFragmentArgs.fromSavedStateHandle(handle).articleId

    val article = articleRepository.observeArticle(articleId)
    /**
     * A null article, such as one not yet loaded, gives an empty title.
     */
    val description = article.map { it?.title ?: "" }

    init {
        // The load runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { articleRepository.loadArticle(articleId) }
    }
}
