package nu.veldezo.sportid.successmodal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.auth3.IdSelection
import app.settings2.SettingsClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.sportid.databinding.ActivitySuccessModalBinding

/**
 * A confirmation screen (e.g. after a password reset mail was sent): an optional icon, a title and
 * a description from string resources; with close_automatically it closes itself after a moment.
 */
class SuccessModalActivity : AppCompatActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySuccessModalBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Exactly two values are used as enter and exit animations; any other count leaves the
        // default transition.
        intent.getParcelableExtra<IdSelection>("extra_customization")?.selectedValues
            ?.takeIf { it.size == 2 }
            ?.let { overridePendingTransition(it[0], it[1]) }

        // A missing or non-Int extra gives null, so the icon is hidden and the title and
        // description keep their layout text.
        val icon = intent.getSerializableExtra("icon") as? Int
        binding.icon.isVisible = icon != null
        icon?.let { binding.icon.setImageResource(it) }
        (intent.getSerializableExtra("title") as? Int)?.let { binding.title.setText(it) }
        (intent.getSerializableExtra("description") as? Int)?.let { binding.description.setText(it) }

        binding.close.setOnClickListener(SettingsClickListener(this, DEFAULT_VALUE))

        if (intent.getBooleanExtra("close_automatically", false)) {
            // lifecycleScope cancels this when the activity is destroyed, so finish is not called
            // on a destroyed activity.
            lifecycleScope.launch {
                delay(CLOSE_DELAY_MS)
                finish()
            }
        }
    }

    companion object {
        /** The close button's kind in SettingsClickListener (its default: finish). */
        const val DEFAULT_VALUE = 16

        /**
         * 3000 ms, or three seconds.
         */
        private const val CLOSE_DELAY_MS = 3000L
    }
}
