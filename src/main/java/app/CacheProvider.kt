package app

import android.os.StatFs
import bk.y_2
import rd.o0_2

class CacheProvider(private val application: EventBaseApplication) : () -> a2.e_2 {

    /**
     * Creates an [a2.e_2] in the cache directory, sized to [DISK_CACHE_SIZE_FRACTION] of the disk
     * and kept between [DISK_CACHE_SIZE_MIN] and [DISK_CACHE_SIZE_MAX].
     */
    override fun invoke(): a2.e_2 {
        val fileSystem = bk.k_2.a
        val dispatcher = o0_2.b

        val cacheDir = application.cacheDir
        val cacheDirNice = fd.a_2.S(cacheDir)
        val cache = y_2.a_2.b(cacheDirNice)

        // Kept as the result when StatFs throws, for instance when the directory doesn't exist
        // yet.
        var size = DISK_CACHE_SIZE_MIN
        try {
            val stats = StatFs(cache.h().absolutePath)
            // Example: 10,000,000 blocks of 4096 bytes at 0.02 gives about 819MB, which is clamped
            // down to 250MB.
            size = (stats.blockCountLong * DISK_CACHE_SIZE_FRACTION * stats.blockSizeLong).toLong()
                .coerceIn(DISK_CACHE_SIZE_MIN, DISK_CACHE_SIZE_MAX)
        } catch (e: Exception) {
            // Falls back to the minimum size
        }

        return a2.e_2(size, cache, fileSystem, dispatcher)
    }

    companion object {
        const val DISK_CACHE_SIZE_FRACTION = 0.02
        const val DISK_CACHE_SIZE_MAX = 250L * 1024 * 1024 // 250MB
        const val DISK_CACHE_SIZE_MIN = 10L * 1024 * 1024 // 10MB
    }
}
