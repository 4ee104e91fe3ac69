/*
 * Shows the app's version name, build code and the current year in a bottom sheet dialog that
 * opens fully expanded. The injected configBridge is read in onViewCreated to fill the text views,
 * and onCreateDialog sets up the sheet behavior.
 */
package nu.veldezo.event_core.feature.about

import android.os.Bundle
import android.app.Dialog
import android.view.View
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import java.time.Year
import javax.inject.Inject
import app.ui.binding.FragmentAboutBottomSheetBinding
import nu.veldezo.lechampion.R
import sportdata.EventDataSource

@AndroidEntryPoint
class AboutBottomSheetFragment : Hilt_AboutBottomSheetFragment(R.layout.fragment_about_bottom_sheet) {
    private val binding by viewBinding(FragmentAboutBottomSheetBinding::bind, NoOpBindingCallback)

    @Inject
    lateinit var configBridge: EventDataSource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps layout-change animations inside the container from also animating its parent
        // views, which would fight the sheet's own sizing.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        // Both values come from configBridge each time the view is created and are inserted into
        // format strings.
        binding.version.text = getString(R.string.about_version, configBridge.getVersionName())
        binding.build.text = getString(R.string.about_build, configBridge.getVersionCode())
        // The year follows the device clock and default time zone, so it changes only when the
        // view is rebuilt.
        binding.copyright.text = getString(R.string.about_copyright, Year.now().value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Skipping the collapsed state means that dragging the sheet down hides it instead of
            // leaving it half-open.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
}
