/*
 * Turns a mixed list of headers, notifications and string marker rows into RecyclerView rows.
 * getItemViewType maps each item's runtime type to a view type, and onCreateViewHolder builds the
 * matching holder and wires clicks back through getItem(position). onBindViewHolder then casts the
 * item to the type that holder expects and fills its views. DiffUtil compares notifications by id
 * and all other items by class, so submitted list updates reuse rows where they can. The
 * constructor callbacks are how rows reach the caller: notification taps, and next-page requests
 * from the loading and load-next rows.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.eventdetail.ImageViewBinder
import app.images.ImageLoaders
import app.images.ImageRequestEnqueuer
import app.notifications.viewholder.ArticleViewHolder
import app.notifications.viewholder.GeneralViewHolder
import app.notifications.viewholder.LoadNextViewHolder
import app.notifications.viewholder.NotificationHeaderViewHolder
import app.notifications.viewholder.OfficialResultsViewHolder
import app.notifications.viewholder.ParticipantFinishedViewHolder
import app.notifications.viewholder.ParticipantPassedViewHolder
import app.notifications.viewholder.ParticipantStartedViewHolder
import app.event2.ThemeColors
import app.time2.DateFormatter
import app.ui.binding.ListItemBinding
import app.ui.binding.NotificationGeneralBinding
import app.ui.binding.NotificationParticipantBinding
import app.ui.binding.TextPairBinding
import app.ui.loading.LoadingViewHolder
import coil.request.ImageRequest
import coil.dispose
import nu.veldezo.event_core.data.model.Participant
import java.time.ZonedDateTime
import java.util.Objects
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.feature.notifications.NotificationHeader
import nu.veldezo.lechampion.R

/**
 * Items are typed as Any, so every item kind must be handled in both getItemViewType and
 * onBindViewHolder; item and holder kinds must stay paired or the casts in onBindViewHolder throw
 * ClassCastException.
 */
class NotificationsAdapter(
    private val onNotificationClick: (Notification) -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onLoadNextPage: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        // Fixed view type values, shared by getItemViewType and onCreateViewHolder
        private const val VIEW_TYPE_HEADER = 1
        /**
         * Not matched in onCreateViewHolder, so it falls into the else branch there and becomes a
         * LoadingViewHolder.
         */
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_LOAD_NEXT = 3
        /**
         * These values only need to be distinct from one another and from -1, which
         * getItemViewType returns for unknown items.
         */
        private const val VIEW_TYPE_GENERAL = -80148248
        private const val VIEW_TYPE_OFFICIAL_RESULTS = 1677025954
        private const val VIEW_TYPE_PARTICIPANT_STARTED = -1451494539
        private const val VIEW_TYPE_PARTICIPANT_PASSED = -1535193348
        private const val VIEW_TYPE_PARTICIPANT_FINISHED = 257846270
        private const val VIEW_TYPE_ARTICLE = -732377866

        /**
         * The ListAdapter uses this to decide which rows are kept, moved or changed when a new
         * list is submitted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {

            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    // Two strings are never the same item, so DiffUtil treats a marker row as
                    // removed and reinserted on each update; the new row is bound again, and a
                    // loading row then calls onLoadNextPage again.
                    oldItem is String && newItem is String -> false
                    // Notifications match by id, so a changed notification updates its row in
                    // place. Any other pair matches whenever the classes are equal: two
                    // NotificationHeader items count as the same row and then differ only through
                    // areContentsTheSame.
                    oldItem is Notification && newItem is Notification -> oldItem.id == newItem.id
                    else -> oldItem::class == newItem::class
                }
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Uses equals, so a row is rebound only when equality says the item changed; for a
                // type without its own equals this is reference identity.
                return oldItem == newItem
            }
        }
    }

    /**
     * Example: the string "load_next" gives VIEW_TYPE_LOADING, any other string gives
     * VIEW_TYPE_LOAD_NEXT, and an item of an unlisted type gives -1, which onCreateViewHolder
     * turns into a loading row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is String -> when (item) {
                "load_next" -> VIEW_TYPE_LOADING
                else -> VIEW_TYPE_LOAD_NEXT
            }

            is NotificationHeader -> VIEW_TYPE_HEADER
            is Notification.General -> VIEW_TYPE_GENERAL
            is Notification.OfficialResults -> VIEW_TYPE_OFFICIAL_RESULTS
            is Notification.ParticipantStarted -> VIEW_TYPE_PARTICIPANT_STARTED
            is Notification.ParticipantPassed -> VIEW_TYPE_PARTICIPANT_PASSED
            is Notification.ParticipantFinished -> VIEW_TYPE_PARTICIPANT_FINISHED
            is Notification.Article -> VIEW_TYPE_ARTICLE
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Dispatches on the holder rather than the item, then casts the item; they match only
        // while getItemViewType and onCreateViewHolder stay in step.
        when (holder) {

            is NotificationHeaderViewHolder -> {
                item as NotificationHeader
                holder.u.secondText.run {
                    setText(item.textRes)
                }
            }

            is ArticleViewHolder -> {
                item as Notification.Article

                with(holder.u) {
                    with(iconImage) {
                        // Cancels any image request still running for this recycled view and
                        // clears its old picture, so a previous row's image cannot show up here.
                        dispose()
                        setImageDrawable(null)

                        // Falls back to the theme's default URL; the icon is hidden only when both
                        // are null.
                        val imageUrl = item.imageUrl ?: ThemeColors.defaultImageUrl()

                        imageUrl?.let {
                            val imageLoader = ImageLoaders.forView(this, "image")
                            val builder = ImageRequest.Builder(context).data(it)
                            ImageRequestEnqueuer.enqueue(builder, this, imageLoader)
                        }

                        // Set here so that the spacer line below reads this row's value, not the
                        // recycled one.
                        visibility = if (imageUrl != null) View.VISIBLE else View.GONE
                    }

                    // The spacer is shown exactly when the icon is.
                    spacer.visibility = if (iconImage.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                    titleText.text = item.title
                    messageText.text = item.message
                    timeText.text = DateFormatter.formatTime(
                        item.createdAt2,
                        root.context
                    )

                    // A null readAt means unread, which shows the indicator.
                    indicatorImage.visibility = if (item.readAt == null) View.VISIBLE else View.GONE
                }
            }

            is GeneralViewHolder -> {
                // Same image, spacer and unread steps as the article branch; only the timestamp
                // field differs.
                item as Notification.General

                with(holder.u) {
                    with(iconImage) {
                        dispose()
                        setImageDrawable(null)

                        val imageUrl = item.imageUrl ?: ThemeColors.defaultImageUrl()

                        imageUrl?.let {
                            val imageLoader = ImageLoaders.forView(this, "image")
                            val builder = ImageRequest.Builder(context).data(it)
                            ImageRequestEnqueuer.enqueue(builder, this, imageLoader)
                        }

                        visibility = if (imageUrl != null) View.VISIBLE else View.GONE
                    }

                    spacer.visibility = if (iconImage.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                    titleText.text = item.title
                    messageText.text = item.message
                    timeText.text = DateFormatter.formatTime(
                        item.createdAt3,
                        root.context
                    )

                    indicatorImage.visibility = if (item.readAt == null) View.VISIBLE else View.GONE
                }
            }

            is OfficialResultsViewHolder -> {
                item as Notification.OfficialResults

                with(holder.u) {
                    with(iconImage) {
                        dispose()
                        setImageDrawable(null)

                        val imageUrl = item.imageUrl ?: ThemeColors.defaultImageUrl()

                        imageUrl?.let {
                            val imageLoader = ImageLoaders.forView(this, "image")
                            val builder = ImageRequest.Builder(context).data(it)
                            ImageRequestEnqueuer.enqueue(builder, this, imageLoader)
                        }

                        visibility = if (imageUrl != null) View.VISIBLE else View.GONE
                    }

                    spacer.visibility = if (iconImage.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                    // Unlike the other layouts, messageText receives the formatted date and
                    // timeText receives the message.
                    messageText.text = DateFormatter.formatDate(item.createdAt4)
                    timeText.text = item.message

                    indicatorImage.visibility = if (item.readAt == null) View.VISIBLE else View.GONE
                }
            }

            is ParticipantStartedViewHolder -> {
                item as Notification.ParticipantStarted

                // The three participant branches differ only in which timestamp field they pass.
                bindParticipant(
                    holder.u,
                    item.participant,
                    title = item.title,
                    createdAt = item.createdAt7,
                    readAt = item.readAt,
                )
            }

            is ParticipantPassedViewHolder -> {
                item as Notification.ParticipantPassed

                bindParticipant(
                    holder.u,
                    item.participant,
                    title = item.title,
                    createdAt = item.createdAt6,
                    readAt = item.readAt,
                )
            }

            is ParticipantFinishedViewHolder -> {
                item as Notification.ParticipantFinished

                bindParticipant(
                    holder.u,
                    item.participant,
                    title = item.title,
                    createdAt = item.createdAt5,
                    readAt = item.readAt,
                )
            }

            is LoadingViewHolder -> {
                // Each bind of the loading row requests another page, so this fires whenever that
                // row is bound, including when it is recycled and shown again.
                onLoadNextPage()
            }
        }
    }

    /**
     * Shared by all participant rows: avatar or initials, title, time and unread indicator.
     */
    private fun bindParticipant(
        u: NotificationParticipantBinding,
        participant: Participant,
        title: String?,
        createdAt: ZonedDateTime?,
        readAt: ZonedDateTime?,
    ) = with(u) {
        with(avatarImage) {
            // Clears any pending avatar load and old picture before this row's avatar is
            // requested.
            dispose()
            setImageDrawable(null)

            participant.profile?.avatarUrl?.let {
                val imageLoader = ImageLoaders.forView(this, "image")
                val builder = ImageRequest.Builder(context).data(it)
                ImageRequestEnqueuer.enqueue(builder, this, imageLoader)
            }
        }

        initialsText.text = participant.initials()
        // Initials show only when there is no avatar URL, whether or not a queued avatar load
        // later succeeds.
        initialsText.visibility = if (participant.profile?.avatarUrl == null) View.VISIBLE else View.GONE

        titleText.text = title

        timeText.text = DateFormatter.formatTime(
            createdAt,
            root.context
        )

        indicatorImage.visibility = if (readAt == null) View.VISIBLE else View.GONE
    }

    // Binds the official results layout, failing on the first required view that is missing
    private fun bindOfficialResults(view: View): NotificationGeneralBinding {
        // missingId is moved forward before each lookup, so a failed lookup names that view. The
        // lookup order is button, guideline70, image, indicator, space, time, title.
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button)
        if (button != null) {
            missingId = R.id.guideline70
            // The guideline is only checked for presence; it is not passed to the binding.
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline70) != null) {
                missingId = R.id.image
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                if (image != null) {
                    missingId = R.id.indicator
                    val indicator = ViewBindings.findChildViewById<ImageView>(view, R.id.indicator)
                    if (indicator != null) {
                        missingId = R.id.space
                        val space = ViewBindings.findChildViewById<Space>(view, R.id.space)
                        if (space != null) {
                            missingId = R.id.time
                            val time = ViewBindings.findChildViewById<TextView>(view, R.id.time)
                            if (time != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                if (title != null) {
                                    // The root cast to CardView throws ClassCastException if the
                                    // layout's root is another view type.
                                    return NotificationGeneralBinding(
                                        view as CardView,
                                        button,
                                        image,
                                        indicator,
                                        space,
                                        time,
                                        title,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:id/name form of the missing id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Each notification holder gets a lambda that looks the item up by position at click time, so
     * it reads from the list current at the click.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // General rows get no click lambda here.
            VIEW_TYPE_GENERAL -> GeneralViewHolder(
                NotificationGeneralBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
            )

            VIEW_TYPE_PARTICIPANT_STARTED -> ParticipantStartedViewHolder(
                NotificationParticipantBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
            ) { position ->
                onNotificationClick(getItem(position) as Notification.ParticipantStarted)
            }

            VIEW_TYPE_PARTICIPANT_PASSED -> ParticipantPassedViewHolder(
                NotificationParticipantBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
            ) { position ->
                onNotificationClick(getItem(position) as Notification.ParticipantPassed)
            }

            VIEW_TYPE_PARTICIPANT_FINISHED -> ParticipantFinishedViewHolder(
                NotificationParticipantBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
            ) { position ->
                onNotificationClick(getItem(position) as Notification.ParticipantFinished)
            }

            VIEW_TYPE_ARTICLE -> ArticleViewHolder(
                NotificationGeneralBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
            ) { position ->
                onNotificationClick(getItem(position) as Notification.Article)
            }

            // Official results inflate their own layout and bind it with bindOfficialResults
            // instead of an inflate helper.
            VIEW_TYPE_OFFICIAL_RESULTS -> OfficialResultsViewHolder(
                bindOfficialResults(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_notification_official_results, parent, false)
                ),
            ) { position ->
                onNotificationClick(getItem(position) as Notification.OfficialResults)
            }

            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_notification_header, parent, false)
                // Throws NullPointerException labelled rootView if inflation returned null.
                Objects.requireNonNull(view, "rootView")
                // The layout's root must be a TextView. The same view is passed for both text
                // fields of the pair binding.
                val textView = view as TextView
                NotificationHeaderViewHolder(
                    TextPairBinding(textView, textView, 0)
                )
            }

            // Tapping this row asks for the next page, unlike the loading row, which asks when it
            // is bound.
            VIEW_TYPE_LOAD_NEXT -> LoadNextViewHolder(
                ListItemBinding.inflateEmptyItem(LayoutInflater.from(parent.context), parent)
            ) { onLoadNextPage() }

            else -> LoadingViewHolder.factory.createViewHolder(parent)
        }
}
