package app.layout.widgets;

/**
 * A widget that settles its own constraints once the layout has placed its children.
 */
public interface Solvable {
    /**
     * Call only after layout has placed the children, as the type's contract says.
     */
    void solve();
}
