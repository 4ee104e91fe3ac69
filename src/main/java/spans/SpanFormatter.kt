package spans

import android.text.SpannableStringBuilder

/**
 * String.format for styled text: replaces the %1$s, %2$s, ... (or plain %s) placeholders of the
 * format with the arguments, keeping the spans of both.
 */
object SpanFormatter {
    private val PLACEHOLDER = Regex("%(\\d+\\$)?s")

    @JvmStatic
    fun format(format: CharSequence, vararg args: CharSequence): SpannableStringBuilder {
        val out = SpannableStringBuilder(format)
        var next = 0
        // Replaced from the end, so the offsets of the placeholders still to come stay valid.
        val matches = PLACEHOLDER.findAll(format).toList()
        // An explicit %2$s gives index 1, and a plain %s takes the next index in turn. So "%s and
        // %s" uses arguments 0 and 1.
        val indices = matches.map { m -> m.groupValues[1].dropLast(1).toIntOrNull()?.minus(1) ?: next++ }
        for (i in matches.indices.reversed()) {
            // A placeholder without a matching argument stays in the text unchanged.
            val arg = args.getOrNull(indices[i]) ?: continue
            out.replace(matches[i].range.first, matches[i].range.last + 1, arg)
        }
        return out
    }
}
