/*
 * A compact chip that shows a sport's icon and name tinted in the sport's colour; its three
 * children are inflated and looked up in init. Assigning sport, or calling setSport, paints the
 * chip. Setting collapsed, or calling setCollapsed, hides the name and the spacer, leaving only
 * the icon.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.MergedBinding
import graphics.withAlpha
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.lechampion.R
import app.extensions.dpToPx

class SportChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding: MergedBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.sport_chip, this)
        // A missing child view fails the same way a generated view binding does
        val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.sportChipIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sportChipIcon))
        val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.sportChipName) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sportChipName))
        val space = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.sportChipSpaceIconStart) as Space?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sportChipSpaceIconStart))
        binding = MergedBinding(this, icon, name, space, 10)

        // An id is generated only when none came from XML, so an id assigned in a layout is kept.
        if (id == View.NO_ID) {
            id = View.generateViewId()
        }
        // A 26dp minimum in each direction keeps a collapsed, icon-only chip at least that large.
        setMinHeight(26.dpToPx())
        setMinWidth(26.dpToPx())
        setBackgroundResource(R.drawable.bg_event_type)
    }

    /**
     * Hides the label and spacer with GONE so the chip shrinks to the icon. It does not update the
     * collapsed property.
     */
    fun setCollapsed(collapsed: Boolean) {
        (binding.labelView as TextView).isVisible = !collapsed
        (binding.extraView as Space).isVisible = !collapsed
    }

    /** The shown sport; setting it paints the chip in the sport's colour. */
    var sport: Sport? = null
        /**
         * JvmName avoids a JVM signature clash with setSport(Sport). Assigning null stores it but
         * leaves the previous colour and icon on screen.
         */
        @JvmName("sportValue") set(value) {
            field = value
            if (value != null) setSport(value)
        }

    var collapsed: Boolean = false
        /**
         * Renamed for the same reason as sport, because setCollapsed(Boolean) also exists.
         */
        @JvmName("collapsedValue") set(value) {
            field = value
            setCollapsed(value)
        }

    fun setSport(sport: Sport) {
        val color = sport.getColor(context)
        // The background gets the sport colour at alpha 30, while the icon and the label below use
        // the full colour.
        backgroundTintList = ColorStateList.valueOf(color.withAlpha(30))
        (binding.primaryView as ImageView).setImageResource(sport.iconRes)
        (binding.primaryView as ImageView).imageTintList = ColorStateList.valueOf(color)

        (binding.labelView as TextView).setText(sport.nameRes)
        (binding.labelView as TextView).setTextColor(color)
    }

}
