package app.extensions

import android.content.Context
import androidx.annotation.AttrRes

/** [Context.resolveThemeAttribute] with the context as an argument. */
fun resolveThemeAttribute(context: Context, @AttrRes attr: Int): Int = context.resolveThemeAttribute(attr)
