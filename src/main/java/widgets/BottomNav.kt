package widgets

import app.flow.Flows
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Tints the items: [checkedColor] for the selected one, [uncheckedColor] for the others. */
fun BottomNavigationView.bottomNav(checkedColor: Int, uncheckedColor: Int) = Flows.applyTint(this, checkedColor, uncheckedColor)
