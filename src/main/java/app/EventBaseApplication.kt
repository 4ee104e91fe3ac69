/*
 * Sets up process-wide services at app start: a TLS provider update on Android 7.0, the Koin
 * container, the preferences and Moshi instances shared with token storage and error mapping,
 * Bugsnag and Timber reporting, a background TrueTime sync, theme colors, the Coil image loader,
 * three notification channels, a device identifier and the night mode. onCreate reads moshi,
 * configBridge and bugsnagOkHttpPlugin, so a subclass must assign all three before this onCreate
 * reaches them. Later steps rely on earlier ones, such as the selected event id from configBridge
 * and the preferences files given to AuthTokenStore and AppPreferences.
 */
package app

import app.event2.ThemeColors
import android.app.Application
import android.os.Build
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.auth2.AuthTokenStore
import app.auth3.SportId
import app.config.AppInfo
import app.di.KoinApplicationHolder
import app.di.KoinInitLambda
import app.logging.CrashReportingTree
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
import app.flow.Flows
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.google.android.gms.security.ProviderInstaller
import com.instacart.library.truetime.TrueTime
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import coil.Coil
import kotlinx.coroutines.Dispatchers
import org.koin.core.KoinApplication
import timber.log.Timber
import sportdata.EventDataSource
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.net.ssl.SSLContext

/**
 * Base application class used for initializing libraries and holding global instances
 */
abstract class EventBaseApplication : Application() {

    /**
     * Given to network.NetworkErrorMapper during onCreate; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moshi: Moshi

    /**
     * Read for AppInfo, retry, ThemeColors and the selected event id, so it must be set before
     * onCreate runs.
     */
    lateinit var configBridge: EventDataSource

    /**
     * Added to the Bugsnag configuration; plugins are only taken into account if they are added
     * before Bugsnag.start.
     */
    lateinit var bugsnagOkHttpPlugin: BugsnagOkHttpPlugin

    override fun onCreate() {
        super.onCreate()

        // Runs only on API level 24 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {

            try {
                // Check whether TLS 1.2 is available on the device
                SSLContext.getInstance("TLSv1.2")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // TLS 1.2 is unavailable on the device.
            }

            // installIfNeeded updates the security provider through Google Play services. A
            // missing or repairable Play services install is only printed, and startup continues
            // either way.
            try {
                ProviderInstaller.installIfNeeded(this)
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
        }

        // AppInfo reads configBridge, so the container can only be built after that field is set.
        val koinInit = KoinInitLambda(
            context = this,
            appInfo = AppInfo(configBridge)
        )
        val koinApplication = KoinApplication.init()
        koinInit.invoke(koinApplication)
        // The application is created and configured here, then published through
        // KoinApplicationHolder for code that resolves dependencies later.
        KoinApplicationHolder.koinApplication = koinApplication

        // Initialize SportId backup preferences
        AuthTokenStore.defaultPreferences =
            getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
        AuthTokenStore.shouldBackupPreferences = getSharedPreferences("should_backup", MODE_PRIVATE)

        // Share the SportId Moshi instance
        AuthTokenStore.moshi = SportId.moshi
        // Both the token store and the SportId error mapper share the SportId Moshi instance.
        // network.NetworkErrorMapper, a different class, gets this application's own moshi further
        // down.
        NetworkErrorMapper.moshi = SportId.moshi

        configBridge.retry()

        // Initialize bugsnag
        // Startup fails hard here; a missing or unreadable manifest config stops the app.
        val bugsnagConfig = Configuration.load(this)
        // Bugsnag treats stack frames from these packages as project code when it groups and shows
        // errors.
        bugsnagConfig.projectPackages = (
            setOf(
                "nu.veldezo.eventapp",
                "nu.veldezo.event_core",
                "nu.veldezo.shared",
                "nu.veldezo.sportid",
                "nu.veldezo.location"
            )
        )
        bugsnagConfig.enabledErrorTypes.ndkCrashes = false
        bugsnagConfig.addPlugin(bugsnagOkHttpPlugin)
        bugsnagConfig.setReleaseStage("production")
        Bugsnag.start(this, bugsnagConfig)

        // Plant the crash reporting tree
        val crashReportingTree: Timber.Tree = CrashReportingTree()
        Timber.plant(crashReportingTree)

        // Init TrueTime to use synchronized time
        Flows.createDefaultScope().launch(Dispatchers.IO) {
            try {
                TrueTime.build()
                    .withSharedPreferencesCache(this@EventBaseApplication)
                    .withNtpHost("time.google.com")
                    .withConnectionTimeout(31428)
                    .initialize()
            } catch (e: Exception) {
                Timber.d("TRUE_TIME: Something went wrong when trying to initialize TrueTime")
            }
        }

        ImageFiles.context = this
        network.NetworkErrorMapper.moshi = moshi

        errors.ErrorClassifier.configure(errors.CircuitBreakerConfig(true, 30000L, 2))

        ThemeColors.configure(
            application = this,
            configBridge.selectedEventId
        )

        // To store event specific settings
        AppPreferences.defaultPreferences = getSharedPreferences("event", MODE_PRIVATE)

        // The value can be null; ThemeColors above also receives it unchecked.
        val selectedEventId = configBridge.selectedEventId

        // Make sure we use a valid value
        DeepLinkSharer.applicationId = selectedEventId?.toString() ?: "tracx"

        val imageLoaderFactory = ImageLoaderFactory(this)
        // The next request builds the image loader from this factory.
        Coil.setImageLoader(imageLoaderFactory)

        /**
         * Channel for general notifications.
         */
        val generalChannelName = getString(R.string.notification_channel_name_general)
        val generalChannelDescription = getString(R.string.notification_channel_description_general)
        // All three channels use the default importance.
        val generalChannel = NotificationChannelCompat.Builder("general", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(generalChannelName)
            .setDescription(generalChannelDescription)
            .build()

        /**
         * Channel for live tracking notifications.
         */
        val liveTrackingChannelName =
            getString(R.string.notification_channel_name_live_tracking)
        val liveTrackingChannelDescription =
            getString(R.string.notification_channel_description_live_tracking)
        // Notifications must post to these channel ids ("general", "live_tracking",
        // "gps_tracking"). Before Android 8.0, NotificationManagerCompat does not create channels.
        val liveTrackingChannel = NotificationChannelCompat.Builder("live_tracking", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(liveTrackingChannelName)
            .setDescription(liveTrackingChannelDescription)
            .build()

        /**
         * Channel for gps tracking notifications.
         */
        val gpsTrackingChannelName =
            getString(R.string.notification_channel_name_gps_tracking)
        val gpsTrackingChannelDescription =
            getString(R.string.notification_channel_description_gps_tracking)

        val gpsTrackingChannel = NotificationChannelCompat.Builder("gps_tracking", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(gpsTrackingChannelName)
            .setDescription(gpsTrackingChannelDescription)
            .build()

        /**
         * Request the channels be created.
         */
        NotificationManagerCompat
            .from(this)
            .createNotificationChannelsCompat(
                listOf(
                    generalChannel,
                    liveTrackingChannel,
                    gpsTrackingChannel
                )
            )

        // Generate a UUID when no token is stored
        if (!AuthTokenStore.hasToken()) {
            // The identifier is created only while no auth token exists and none has been stored
            // yet, so it stays the same across launches. It lives in the "should_backup" file, not
            // in the default preferences.
            if (AuthTokenStore.shouldBackupPreferences.getString("unique_identifier", null) == null) {
                val uniqueId = UUID.randomUUID().toString()
                // edit applies asynchronously, but SharedPreferences updates its in-memory copy
                // right away, so the log read below already sees the new id.
                AuthTokenStore.shouldBackupPreferences.edit {
                    putPreference("unique_identifier" to uniqueId)
                }
            }

            Timber.d("UUID: %s", AuthTokenStore.shouldBackupPreferences.getString("unique_identifier", null))
        }

        /**
         * Set the app's appearances settings for all devices
         */
        val darkModeSetting = AppPreferences.defaultPreferences.getInt("dark_mode_setting", -1)
        // The night mode comes from the stored "dark_mode_setting", or -1 when nothing is stored.
        // first throws NoSuchElementException if no AppAppearance has a setting equal to that
        // value.
        AppCompatDelegate.setDefaultNightMode(AppAppearance.values().first { it.setting == darkModeSetting }.setting)
    }
}
