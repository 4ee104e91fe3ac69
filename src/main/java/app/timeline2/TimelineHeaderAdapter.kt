/*
 * Shows timeline header components as RecyclerView rows, picking one of three row kinds by the
 * item's subtype: a countdown counter, a styled button, or a statistics row built from cells
 * inflated at bind time. onCreateViewHolder builds a holder and its binding for each view type,
 * and onBindViewHolder fills it; for button rows, the position decides whether the footer and
 * caption show. Countdown jobs are launched through each counter holder's scheduler and kept in a
 * shared list. A job is cancelled when its holder is rebound or recycled, and all jobs are
 * cancelled when the adapter is detached. Button clicks hand the item at the index reported by the
 * holder to the caller's callback.
 */
package app.timeline2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dpToPx
import app.header.ButtonHeaderViewHolder
import app.header.CountdownTick
import app.header.CounterHeaderViewHolder
import app.header.StatisticsHeaderViewHolder
import app.ui.loading.LoadingViewHolder
import app.time2.DateFormatter
import app.header.HeaderBinding
import app.ui.binding.CounterHeaderBinding
import nu.veldezo.event_core.databinding.ItemStatisticsBinding
import java.time.format.FormatStyle
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.data.model.HeaderButtonColor
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.lechampion.R
import kotlinx.coroutines.Job

class TimelineHeaderAdapter(
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val onItemClick: (TimelineHeaderComponent) -> Unit,
) : ListAdapter<TimelineHeaderComponent, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Each countdown job launched in onBindViewHolder is appended here, and entries are removed
     * only in onDetachedFromRecyclerView; cancelling a job on rebind or recycle leaves its entry
     * in place.
     */
    private val activeJobs = mutableListOf<Job>()

    /**
     * The when covers all three subtypes without an else, and the constant it returns selects the
     * branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is TimelineHeaderComponent.Counter -> VIEW_TYPE_COUNTER
        is TimelineHeaderComponent.Button -> VIEW_TYPE_BUTTON
        is TimelineHeaderComponent.Statistics -> VIEW_TYPE_STATISTICS
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the button branch uses these flags. For three buttons with coloured backgrounds,
        // position 0 hides its footer and caption, position 1 shows the footer only, and position
        // 2 shows both.
        val isStart = position == 0
        val isEnd = position == currentList.lastIndex

        when (holder) {
            is CounterHeaderViewHolder -> {
                // This cast is safe only because getItemViewType maps Counter items to the counter
                // view type.
                val headerItem = item as TimelineHeaderComponent.Counter
                holder.binding.also { binding ->
                    holder.countdownJob?.cancel(null)
                    binding.title.setText(headerItem.title)
                    binding.eventDate.setText(DateFormatter.format(headerItem.dateTime, FormatStyle.MEDIUM))
                    // The job is stored on the holder, so the next bind and onViewRecycled can
                    // cancel it, and also in activeJobs, so detaching the adapter cancels it too.
                    holder.countdownJob = holder.countdownScheduler.launchWhenStarted(
                        CountdownTick(headerItem.dateTime, holder)
                    ).also {
                        activeJobs.add(it)
                    }
                }
            }

            is ButtonHeaderViewHolder -> {
                val itemHeader = item as TimelineHeaderComponent.Button
                holder.binding.apply {
                    // The footer is shown only on rows that have a visible background and are not
                    // first in the list.
                    footerView.isVisible = itemHeader.backgroundColor != HeaderButtonColor.TRANSPARENT && !isStart

                    // The trailing slot holds the EventButton that onCreateViewHolder passed as
                    // the second binding argument.
                    with(trailingView as EventButton) {
                        text = itemHeader.buttonTitle

                        setTextColor(
                            HeaderButtonColor.resolveThemeColor(
                                this@apply.asLinearLayout().context,
                                itemHeader.textColor
                            )
                        )

                        setIcon(itemHeader.icon?.imageRes)

                        setIconTint(
                            HeaderButtonColor.resolveThemeColor(
                                this@apply.asLinearLayout().context,
                                itemHeader.iconColor
                            )
                        )

                        // Transparent removes the background entirely. Any other colour sets the
                        // rounded drawable and tints it. Both paths run on every bind because a
                        // reused holder may still carry the previous item's background.
                        if (itemHeader.backgroundColor == HeaderButtonColor.TRANSPARENT) {
                            background = null
                        } else {
                            setBackgroundResource(R.drawable.item_button_round)
                            backgroundTintList = ColorStateList.valueOf(
                                HeaderButtonColor.resolveColor(itemHeader.backgroundColor)
                            )
                        }
                    }

                    // The caption shows only on the last row, and only when that row has a visible
                    // background.
                    textView.isGone =
                        itemHeader.backgroundColor == HeaderButtonColor.TRANSPARENT || !isEnd
                }
            }

            is StatisticsHeaderViewHolder -> {
                val itemHeader = item as TimelineHeaderComponent.Statistics

                holder.binding.apply {
                    this.textView.apply {
                        // A null title hides the view instead of leaving an empty line.
                        isVisible = itemHeader.title != null
                        text = itemHeader.title
                    }

                    val context = this.asConstraintLayout().context
                    // In the statistics binding, footerView holds the Flow and trailingView the
                    // value container, matching the argument order used in onCreateViewHolder.
                    val flow = this.footerView as Flow
                    val container = this.trailingView as ConstraintLayout

                    // Remove any previously added views
                    flow.referencedIds.forEach { id ->
                        container.removeView(container.findViewById(id))
                    }

                    // Holds the ids of cells and dividers in display order, because the Flow lays
                    // its views out in the order of its references.
                    val ids = mutableListOf<Int>()

                    itemHeader.values.forEachIndexed { index, item ->
                        val inflatedView = LayoutInflater.from(context)
                            .inflate(R.layout.item_statistics, container, false)

                        val binding = ItemStatisticsBinding.bind(inflatedView)

                        binding.apply {
                            value.text = item.value.toString()
                            subtitle.text = item.subtitle
                            // Each cell needs its own generated id so the Flow can reference it
                            // and the next bind can find and remove it.
                            root.id = View.generateViewId()

                            ids.add(root.id)

                            container.addView(root)
                        }

                        // No divider after the last item or after every third item
                        if (index != itemHeader.values.lastIndex && (index + 1) % 3 != 0) {
                            // Add a divider between items
                            val divider = View(context).apply {
                                // Dividers get generated ids as well, so the removal loop at the
                                // top of the next bind can reach them through the Flow's
                                // references.
                                id = View.generateViewId()
                                layoutParams =
                                    ConstraintLayout.LayoutParams(container.layoutParams).apply {
                                        // The divider is one dp wide. MATCH_CONSTRAINT makes its
                                        // height follow the top and bottom constraints set just
                                        // below.
                                        width = 1.dpToPx()
                                        height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                                    }
                                setBackgroundResource(R.drawable.divider_vertical)
                            }

                            // The set is cloned from the container's current constraints, so
                            // applying it keeps the constraints already on the existing children.
                            ConstraintSet().apply {
                                clone(container)
                                connect(divider.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                                connect(divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                                applyTo(container)
                            }

                            // The divider's id comes right after its cell's id. With five values,
                            // dividers follow cells 0, 1 and 3; there is none after cell 2 (the
                            // third) or cell 4 (the last).
                            ids.add(divider.id)

                            container.addView(divider)
                        }
                    }

                    // Add the new views to the ids in the flow
                    flow.setReferencedIds(ids.toIntArray())

                    // The layout request is posted so it runs after this bind, and the Flow is
                    // then measured with its new references.
                    flow.post {
                        holder.binding.footerView.requestLayout()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_COUNTER -> {
                val binding = CounterHeaderBinding.inflate(layoutInflater, parent, false)
                // The counter holder receives the adapter's coroutine scope, which it uses to run
                // its countdown.
                CounterHeaderViewHolder(binding, lifecycleOwner)
            }

            VIEW_TYPE_BUTTON -> {
                val view = layoutInflater.inflate(R.layout.item_header_button, parent, false)
                // findRequiredView throws right away if the layout lacks a view, so a changed
                // layout fails here rather than at bind time.
                val button = view.findRequiredView<EventButton>(R.id.button)
                val spaceBottom = view.findRequiredView<Space>(R.id.spaceBottom)
                val spaceTop = view.findRequiredView<Space>(R.id.spaceTop)
                // Argument order matters: the button fills the trailing slot, the top space the
                // footer slot, and the bottom space the text slot that the bind code reads.
                val binding = HeaderBinding<View>(view as LinearLayout, button, spaceTop, spaceBottom)
                ButtonHeaderViewHolder(binding) {
                    onItemClick.invoke(getItem(it))
                }
            }

            VIEW_TYPE_STATISTICS -> {
                val view = layoutInflater.inflate(R.layout.item_header_statistics, parent, false)
                val title = view.findRequiredView<TextView>(R.id.title)
                val valueContainer = view.findRequiredView<ConstraintLayout>(R.id.valueContainer)
                val valueFlow = view.findRequiredView<Flow>(R.id.valueFlow)
                // Here the container fills the trailing slot, the Flow the footer slot, and the
                // title the text slot, which is how the statistics bind branch casts them.
                val binding = HeaderBinding(view as ConstraintLayout, valueContainer, valueFlow, title)
                StatisticsHeaderViewHolder(binding)
            }

            else -> LoadingViewHolder.factory.createViewHolder(parent)
        }
    }

    /**
     * Cancels every recorded job, including ones already cancelled, then empties the list so later
     * binds start fresh.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        activeJobs.forEach {
            it.cancel(null)
        }
        activeJobs.clear()
    }

    /**
     * Only counter holders own a job, so other holders need no cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is CounterHeaderViewHolder -> holder.countdownJob?.cancel(null)
            else -> Unit
        }
    }

    // Looks up a child view of an inflated layout and fails when it is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private class DiffCallback : DiffUtil.ItemCallback<TimelineHeaderComponent>() {

        // Items match by subtype alone, so two lists with the same subtype in the same slot are
        // diffed as one row that changed its content.
        override fun areItemsTheSame(
            oldItem: TimelineHeaderComponent,
            newItem: TimelineHeaderComponent
        ) = oldItem::class == newItem::class

        // Relies on the item's equals to decide whether a row needs rebinding.
        override fun areContentsTheSame(
            oldItem: TimelineHeaderComponent,
            newItem: TimelineHeaderComponent
        ) = oldItem == newItem

    }

    companion object {
        /**
         * The three values only need to differ from each other; any other view type falls through
         * to the loading holder in onCreateViewHolder.
         */
        private const val VIEW_TYPE_COUNTER = 957830652
        private const val VIEW_TYPE_BUTTON = -1377687758
        private const val VIEW_TYPE_STATISTICS = -94588637

        /**
         * One callback instance is shared by every adapter instance because it holds no state.
         */
        private val diffCallback = DiffCallback()
    }

}
