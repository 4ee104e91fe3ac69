package app

import app.event2.ThemeColors
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.auth2.AuthTokenStore
import app.auth3.SportId
import app.config.AppInfo
import app.di.KoinApplicationHolder
import app.di.KoinInitLambda
import app.logging.CrashReportingTree
import app.network.MoshiHolder
import app.prefs.AppPreferences
import app.telemetry.ImageFiles
import androidx.core.content.edit
import app.extensions.putPreference
import app.sportid.network.NetworkErrorMapper
import com.squareup.moshi.Moshi
import helpers.DeepLinkSharer
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.lechampion.R
import o2.g1_2
import o2.v_2
import rd.o0_2
import sportdata.EventDataSource
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.net.ssl.SSLContext

/**
 * Base application class used for initializing libraries and holding global instances
 */
abstract class EventBaseApplication : Application() {

    lateinit var moshi: Moshi

    lateinit var configBridge: EventDataSource

    lateinit var bugsnagOkHttpPlugin: r2.b_2

    override fun onCreate() {
        super.onCreate()

        // This block runs only on exactly API level 24, not on later levels.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {

            try {
                // Check whether TLS 1.2 is available on the device
                SSLContext.getInstance("TLSv1.2")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // TLS 1.2 is unavailable on the device.
            }

            try {
                // Failures from Play Services are only printed, so startup continues without it.
                s5.a_2.a(this)
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
        }

        // Koin must be set up before anything below resolves dependencies through the holder.
        val koinInit = KoinInitLambda(
            context = this,
            appInfo = AppInfo(configBridge)
        )
        val koinApplication = ik.d_2()
        koinInit.invoke(koinApplication)
        KoinApplicationHolder.koinApplication = koinApplication

        // Initialize SportId backup preferences
        AuthTokenStore.defaultPreferences =
            getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
        // Both stores must be assigned before hasToken and the unique identifier lookup near the
        // end of this method.
        AuthTokenStore.shouldBackupPreferences = getSharedPreferences("should_backup", MODE_PRIVATE)

        // Share the SportId Moshi instance
        AuthTokenStore.moshi = SportId.moshi
        NetworkErrorMapper.moshi = SportId.moshi

        // configBridge is lateinit, so a subclass must assign it before calling super.onCreate or
        // this throws.
        configBridge.retry()

        // Initialize bugsnag
        val manifestConfigLoader = g1_2()
        val bugsnagConfig = try {
            val applicationInfo =
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
            manifestConfigLoader.b(applicationInfo.metaData)
        } catch (e: Exception) {
            // Startup fails hard here; a missing or unreadable manifest config stops the app.
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }
        bugsnagConfig.w(
            setOf(
                "nu.veldezo.eventapp",
                "nu.veldezo.event_core",
                "nu.veldezo.shared",
                "nu.veldezo.sportid",
                "nu.veldezo.location"
            )
        )
        val bugsnagConfigImpl = bugsnagConfig.o as v_2
        bugsnagConfigImpl.l.b = false
        bugsnagConfigImpl.y.add(bugsnagOkHttpPlugin)
        bugsnagConfig.x("production")
        // Only the first start call creates the client; a second one only logs a warning.
        synchronized(o2.l_2.a) {
            if (o2.l_2.b == null) {
                o2.l_2.b = o2.n_2(this, bugsnagConfig)
            } else {
                o2.l_2.a().n.h("Multiple Bugsnag.start calls detected. Ignoring.")
            }
        }

        // Plant the crash reporting tree
        val crashReportingTree: xk.a_2.b_2 = CrashReportingTree()
        // Planting the tree into itself would make every log call recurse.
        require(crashReportingTree !== xk.a_2.a) { "Cannot plant Timber into itself." }
        synchronized(xk.a_2.b) {
            xk.a_2.b.add(crashReportingTree)
            // The array copy is rebuilt under the lock so readers can iterate without locking.
            xk.a_2.c = xk.a_2.b.toTypedArray()
        }

        // Init TrueTime to use synchronized time
        a8.f_2.b().launch(o0_2.b) {
            try {
                val trueTime = x9.e_2.b
                synchronized(trueTime) {
                    x9.e_2.c.a = x9.c_2(this@EventBaseApplication)
                }
                synchronized(trueTime) {
                    trueTime.a = "time.google.com"
                }
                synchronized(trueTime) {
                    x9.e_2.h = 31428
                }
                trueTime.a()
            } catch (e: Exception) {
                xk.a_2.a.a("TRUE_TIME: Something went wrong when trying to initialize TrueTime")
            }
        }

        ImageFiles.appContext = this
        MoshiHolder.moshi = moshi

        ti.b_2.configure(ti.a_2(true, 30000L, 2))

        ThemeColors.configure(
            application = this,
            configBridge.getSelectedEventId()
        )

        // To store event specific settings
        AppPreferences.defaultPreferences = getSharedPreferences("event", MODE_PRIVATE)

        // May be null; the deep link id then falls back to the fixed default below.
        val selectedEventId = configBridge.getSelectedEventId()

        // Make sure we use a valid value
        DeepLinkSharer.applicationId = selectedEventId?.toString() ?: "tracx"

        val imageLoaderFactory = ImageLoaderFactory(this)
        synchronized(y1.a_2::class.java) {
            y1.a_2.c = imageLoaderFactory
            // Clearing the cached loader makes the next request build one from the new factory.
            y1.a_2.b = null
        }

        /**
         * Channel for general notifications.
         */
        val generalChannelName = getString(R.string.notification_channel_name_general)
        val generalChannelDescription = getString(R.string.notification_channel_description_general)
        // All three channels use importance 3.
        val generalChannel = y.n_2("general", 3)
        generalChannel.b = generalChannelName
        generalChannel.d = generalChannelDescription

        /**
         * Channel for live tracking notifications.
         */
        val liveTrackingChannelName =
            getString(R.string.notification_channel_name_live_tracking)
        val liveTrackingChannelDescription =
            getString(R.string.notification_channel_description_live_tracking)
        val liveTrackingChannel = y.n_2("live_tracking", 3)
        liveTrackingChannel.b = liveTrackingChannelName
        liveTrackingChannel.d = liveTrackingChannelDescription

        /**
         * Channel for gps tracking notifications.
         */
        val gpsTrackingChannelName =
            getString(R.string.notification_channel_name_gps_tracking)
        val gpsTrackingChannelDescription =
            getString(R.string.notification_channel_description_gps_tracking)

        val gpsTrackingChannel = y.n_2("gps_tracking", 3)
        gpsTrackingChannel.b = gpsTrackingChannelName
        gpsTrackingChannel.d = gpsTrackingChannelDescription

        /**
         * Request the channels be created.
         */
        y
            .v_2(this)
            .b(
                listOf(
                    generalChannel,
                    liveTrackingChannel,
                    gpsTrackingChannel
                )
            )

        // Generate a UUID when no token is stored
        if (!AuthTokenStore.hasToken()) {
            // An identifier already present is kept, so it stays stable across launches.
            if (AuthTokenStore.shouldBackupPreferences.getString("unique_identifier", null) == null) {
                val uniqueId = UUID.randomUUID().toString()
                AuthTokenStore.shouldBackupPreferences.edit {
                    putPreference("unique_identifier" to uniqueId)
                }
            }

            xk.a_2.a.a("UUID: %s", AuthTokenStore.shouldBackupPreferences.getString("unique_identifier", null))
        }

        /**
         * Set the app's appearances settings for all devices
         */
        val darkModeSetting = AppPreferences.defaultPreferences.getInt("dark_mode_setting", -1)
        // first throws NoSuchElementException if the stored value matches no AppAppearance
        // setting, so -1 must map to one of them.
        f.f_2.u(AppAppearance.values().first { it.setting == darkModeSetting }.setting)
    }
}
