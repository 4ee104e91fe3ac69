/*
 * Chooses the random source by platform level: below Android N it returns SecureRandomSource,
 * otherwise ThreadLocalRandomSource, which is also the choice when the level is unknown.
 */
package app.platform

import android.os.Build
import app.random.ThreadLocalRandomSource
import compat.AddSuppressedStrategy
import random.AbstractRandomSource
import random.SecureRandomSource

open class ApiLevelDispatcherFactory : AddSuppressedStrategy() {

    final override fun createRandomSource(): AbstractRandomSource = when {
        ApiLevel.sdkInt != null && ApiLevel.sdkInt < Build.VERSION_CODES.N -> SecureRandomSource()
        else -> ThreadLocalRandomSource()
    }

    object ApiLevel {
        // Read reflectively so that this also works off Android, where it stays null.
        @JvmField
        val sdkInt: Int? = runCatching {
            // A thrown exception, a non-Int value or a level of zero or less each leave sdkInt
            // null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
