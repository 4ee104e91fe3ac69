package compat

open class AddSuppressedStrategy : cd.a_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        // A null SDK level means not running on Android, where addSuppressed is assumed available;
        // on Android it needs level 19 or higher.
        if (BuildVersion.sdkInt == null || BuildVersion.sdkInt >= 19) cause.addSuppressed(exception)
        else super.a(cause, exception)
    }

    /**
     * Android SDK level read by reflection; null when it can't be read or isn't positive.
     */
    object BuildVersion {
        @JvmField
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            // A non-Int field value becomes null through the safe cast rather than throwing.
            buildClass.getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }.let { if (it != null && it > 0) it else null }
    }
}
