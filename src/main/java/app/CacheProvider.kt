package app

import coil.disk.DiskCache
import kotlinx.coroutines.Dispatchers

class CacheProvider(private val application: EventBaseApplication) : () -> DiskCache {

    /**
     * Creates a [DiskCache] in the cache directory, sized to [DISK_CACHE_SIZE_FRACTION] of the disk
     * and kept between [DISK_CACHE_SIZE_MIN] and [DISK_CACHE_SIZE_MAX]; the disk is measured when
     * the cache is built (the minimum when it can't be).
     */
    override fun invoke(): DiskCache = DiskCache.Builder()
        .directory(application.cacheDir.resolve("image_cache"))
        .maxSizePercent(DISK_CACHE_SIZE_FRACTION)
        .minimumMaxSizeBytes(DISK_CACHE_SIZE_MIN)
        .maximumMaxSizeBytes(DISK_CACHE_SIZE_MAX)
        .cleanupDispatcher(Dispatchers.IO)
        .build()

    companion object {
        const val DISK_CACHE_SIZE_FRACTION = 0.02
        const val DISK_CACHE_SIZE_MAX = 250L * 1024 * 1024 // 250MB
        const val DISK_CACHE_SIZE_MIN = 10L * 1024 * 1024 // 10MB
    }
}
