/*
 * Widget holding a fixed-capacity array of children and adding them, plus their dependents, to a
 * solver widget group for one axis.
 */
package app.layout.widgets;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.analyzer.Grouping;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;

public class ConstraintGroup extends ConstraintWidget implements Solvable {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void applyToChildren(ArrayList<WidgetGroup> groups, int axis, WidgetGroup group) {
        // All children enter the group before any dependent search starts, and only slots below
        // childCount are read.
        for (int i = 0; i < this.childCount; i++) {
            group.add(this.children[i]);
        }
        for (int i = 0; i < this.childCount; i++) {
            Grouping.findDependents(this.children[i], axis, groups, group);
        }
    }

    @Override
    public void solve() {
    }
}
