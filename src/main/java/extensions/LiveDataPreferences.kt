package extensions

import android.content.SharedPreferences
import app.extensions.putPreference

/** Writes one key-value pair, typed by its value (as putPreference). */
fun SharedPreferences.Editor.put(pair: Pair<String, Any?>) = putPreference(pair)
