/*
 * Reads the optional boolean flag bound through a Hilt entry point on the application and decides
 * whether the fragment context fix is on. At most one binding is allowed, and with no binding the
 * fix stays enabled.
 */
package app.flags;

import android.content.Context;

import java.util.Set;

import dagger.hilt.android.EntryPointAccessors;

public final class FragmentContextFix {

    public interface FragmentContextFlag {
        Set<Boolean> getValues();
    }

    public static boolean isEnabled(Context context) {
        Set<Boolean> setAsSet = EntryPointAccessors.fromApplication(context, FragmentContextFlag.class).getValues();
        boolean singleBinding = true;
        if (setAsSet.size() > 1) {
            singleBinding = false;
        }
        // The values are a set, so two bindings of the same value collapse to one and pass; only a
        // true and a false bound together fail here.
        dagger.hilt.internal.Preconditions.checkState(singleBinding, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // Enabled unless the flag was bound to a value
        if (setAsSet.isEmpty()) {
            return true;
        }
        return setAsSet.iterator().next().booleanValue();
    }
}
