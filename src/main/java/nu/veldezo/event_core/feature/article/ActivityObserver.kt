package nu.veldezo.event_core.feature.article

import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.EventParams

/**
 * Reports that the article sheet was viewed, with the article's title, once the title is known.
 */
class ActivityObserver(private val fragment: ArticleBottomSheetFragment) : Observer<String> {
    /**
     * Every new title sends another article_view event. Repeated values are not filtered here.
     */
    override fun onChanged(value: String) {
        val viewModel = fragment.viewModel
        viewModel.analytics.tracker.track(
            AnalyticsEvent("article_view", EventParams.UpdateParams(viewModel.articleId, value))
        )
    }
}
