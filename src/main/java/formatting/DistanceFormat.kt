package formatting

import android.content.Context
import util.DistanceFormatter

/**
 * A distance in meters as text in the user's unit, with its symbol; short gives one decimal,
 * otherwise two.
 */
fun Double.format(context: Context, short: Boolean): String =
    DistanceFormatter.format(this, context, true, if (short) 1 else 2)
