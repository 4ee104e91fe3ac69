// Stand-in for androidx.viewbinding:viewbinding (the view binding runtime of the Android Gradle plugin),
// which no registry here serves: the interface that every generated and hand-written binding implements.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views; getRoot() is the layout's outermost view. */
public interface ViewBinding {
    View getRoot();
}
