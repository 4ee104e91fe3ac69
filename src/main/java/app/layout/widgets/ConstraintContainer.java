package app.layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import solver.VariableCache;

public class ConstraintContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void G() {
        this.children.clear();
        super.G();
    }

    @Override
    public final void J(VariableCache cache) {
        super.J(cache);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).J(cache);
        }
    }

    /**
     * Recurses only into children that are containers themselves; leaf widgets are skipped.
     */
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
