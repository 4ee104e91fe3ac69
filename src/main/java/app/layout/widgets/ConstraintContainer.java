/*
 * Widget that keeps a list of child widgets and passes work down to them: reset empties the list
 * before the base reset, solver variables are reset on the container and then on each child with
 * one cache, and solveChildren recurses into nested containers.
 */
package app.layout.widgets;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

import androidx.constraintlayout.solver.Cache;

public class ConstraintContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache cache) {
        super.resetSolverVariables(cache);
        // The size is read once, so the list must not change while the loop runs.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).resetSolverVariables(cache);
        }
    }

    public void solveChildren() {
        ArrayList<ConstraintWidget> widgets = this.children;
        if (widgets != null) {
            int size = widgets.size();
            for (int i = 0; i < size; i++) {
                ConstraintWidget constraintWidget = this.children.get(i);
                if (constraintWidget instanceof ConstraintContainer) {
                    ((ConstraintContainer) constraintWidget).solveChildren();
                }
            }
        }
    }
}
