package app.layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.i_2;
import androidx.constraintlayout.core.widgets.analyzer.o_2;

import java.util.ArrayList;

public class ConstraintGroup extends ConstraintWidget implements Solvable {
    /**
     * Starts with room for 4 children; only the first childCount entries are valid.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    /**
     * Every child is first added to the group, then each is traversed along the axis, so the
     * traversal sees a group with all members already in it.
     */
    public final void applyToChildren(ArrayList<o_2> groups, int axis, o_2 group) {
        for (int i = 0; i < this.childCount; i++) {
            group.a(this.children[i]);
        }
        for (int i = 0; i < this.childCount; i++) {
            i_2.a(this.children[i], axis, groups, group);
        }
    }

    @Override
    public void solve() {
    }
}
