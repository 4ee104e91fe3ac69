package util

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import features.FeatureManager
import java.io.ByteArrayOutputStream
import java.util.Locale
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.global.Feature

/**
 * Distances as the screens show them, in the unit the user chose, and the small view and bitmap
 * helpers the screens share.
 */
object DistanceFormatter {
    /**
     * A distance in metres in the given unit with the given number of decimals, e.g. 42195.0 gives
     * "42.2 km", or "26.2 mi" in miles; without showUnit only the number.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDistance(
        meters: Double,
        context: Context,
        showUnit: Boolean,
        decimals: Int = 1,
        unit: UnitDistance = AppPreferences.unitDistance,
    ): String {
        // The first configured locale picks the decimal separator, so a German locale gives
        // "42,2".
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        // decimals builds the pattern: 1 gives "%.1f". For example, 42195.0 metres / 1000 =
        // 42.195, shown as "42.2".
        val number = String.format(locale, "%.${decimals}f", meters / unit.length)
        return if (showUnit) "$number ${unit.symbol}" else number
    }

    /**
     * Same as formatDistance, with the same defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun format(
        meters: Double,
        context: Context,
        showUnit: Boolean,
        decimals: Int = 1,
        unit: UnitDistance = AppPreferences.unitDistance,
    ): String = formatDistance(meters, context, showUnit, decimals, unit)

    /** Whether the user lets the app post on this notification channel. */
    @JvmStatic
    fun isChannelEnabled(manager: NotificationManager, channelId: String): Boolean {
        // When notifications are off app-wide, no channel counts as enabled.
        if (!manager.areNotificationsEnabled()) return false
        // Before Android O there are no channels, so the app-wide switch alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        // A channel that does not exist counts as disabled.
        val channel = manager.getNotificationChannel(channelId) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** The same, asked through NotificationManagerCompat. */
    @JvmStatic
    fun isChannelEnabled(manager: androidx.core.app.NotificationManagerCompat, channelId: String): Boolean {
        // The same checks in the same order as the NotificationManager version.
        if (!manager.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channel = manager.getNotificationChannel(channelId) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** A click on the holder's item calls the listener with the holder's adapter position. */
    @JvmStatic
    fun bindItemClick(holder: RecyclerView.ViewHolder, listener: Function1<*, *>) {
        // The cast is unchecked: the listener must take an Int, or the call fails only when the
        // item is clicked.
        @Suppress("UNCHECKED_CAST")
        val onClick = listener as (Int) -> Any?
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // Clicks while the holder has no position, such as during removal, are dropped.
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }

    /**
     * This and the aliases below do exactly what bindItemClick does.
     */
    @JvmStatic
    fun setItemClickListener(holder: RecyclerView.ViewHolder, listener: Function1<*, *>) = bindItemClick(holder, listener)

    @JvmStatic
    fun bindClickListener(holder: RecyclerView.ViewHolder, listener: Function1<*, *>) = bindItemClick(holder, listener)

    @JvmStatic
    fun setOnItemClick(holder: RecyclerView.ViewHolder, listener: Function1<*, *>) = bindItemClick(holder, listener)

    @JvmStatic
    fun bindListener(holder: RecyclerView.ViewHolder, listener: Function1<*, *>) = bindItemClick(holder, listener)

    /** Runs block on the view when every feature is enabled (or, with enabled false, when none is). */
    @JvmStatic
    fun <T : View> applyForFeature(view: T, features: Array<Feature>, enabled: Boolean, block: T.() -> Unit) {
        // With enabled false the block runs when at least one feature is off, not only when all
        // are. An empty array counts as all enabled.
        if (features.all { FeatureManager.isEnabled(it) } == enabled) view.block()
    }

    /** Shows the view only when its features are enabled as asked, and then runs block on it. */
    @JvmStatic
    fun <T : View> bindFeatureVisibility(view: T, features: Array<Feature>, enabled: Boolean, block: T.() -> Unit) {
        view.isVisible = features.all { FeatureManager.isEnabled(it) } == enabled
        // The block runs only when the view was made visible just above.
        if (view.isVisible) view.block()
    }

    /** The bitmap as JPEG bytes, for uploads. */
    @JvmStatic
    fun toByteArray(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().use {
            // This uses quality 90 of 100. JPEG has no alpha, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }

    /** The bitmap cut to a circle, transparent outside it. */
    @JvmStatic
    fun toRoundedBitmap(bitmap: Bitmap): Bitmap {
        // The circle fits the shorter side, and the shader starts at the bitmap's top-left. So a
        // 200x100 bitmap gives a 100x100 circle of its left part.
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The centre and radius are both half the side, so the circle touches all four edges.
        Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return output
    }

    /** The overlay thumbnails are shown as circles. */
    @JvmStatic
    fun getTransformation(context: Context): Transformation = CircleCropTransformation()
}
