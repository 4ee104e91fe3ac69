/*
 * Tests the profile tab and the edit profile screens end to end. The real activity is started from
 * the splash screen against the StandIns servers, after signing in and seeding preferences or
 * server state as each case needs. Actions go through views, dialogs found through ShadowDialog,
 * or NavController actions. Results are then read back from the server itself, with app.call or a
 * raw HttpURLConnection, rather than only from the UI. Preferences are committed before
 * AppStart.fromSplash, because the app reads the selected event and the newsletter flag on start.
 */
package nu.veldezo.event_core.feature.profile

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import app.auth2.AuthTokenStore
import helpers.AppStart
import helpers.profileChild
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper
import helpers.shown as shownOf
import helpers.onTop
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment
import android.app.DatePickerDialog
import android.content.DialogInterface
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.lechampion.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Rule
import helpers.StandIns
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import java.io.ByteArrayOutputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** The profile tab, signed out and signed in, its setup, start number and QR sheets and the edit profile screens and avatar. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Fresh servers and accounts for each test, so a sign-in or a profile change never leaks
     * between tests.
     */
    @get:Rule val app = StandIns()

    /** The profile as the event API keeps it for [token] ([path] below /v1). */
    private fun storedProfile(token: String, path: String = "profile"): JSONObject {
        // The path is joined after "/v1/", so "events/101/profile" asks for
        // /v1/events/101/profile.
        return app.call("GET", "/v1/" + path, token)
    }

    /** Opens an edit profile screen through [action] from the edit profile list. */
    private inline fun <reified T : Fragment> MainActivity.editScreen(action: Int): T {
        // The actions passed in belong to the edit profile list, so that destination is entered
        // first; NavController refuses an action unknown from the current destination.
        navController.navigate(R.id.editProfile)
        navController.navigate(action)
        // The reified type makes the is check a real class check, and the cast after the wait
        // cannot fail.
        AppStart.waitFor { shown() is T }
        return shown() as T
    }

    private fun MainActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * False for any other profile child or before its view exists, so it can be polled while the
     * tab is still loading.
     */
    private fun MainActivity.profileText(name: String) =
        (profileChild() as? GlobalProfileFragment)?.takeIf { it.view != null }?.binding?.footerText?.text?.contains(name) == true

    /** Starts the app on the profile tab, once it shows [name] signed in. */
    private fun profileSignedInAs(name: String): MainActivity {
        // The profile tab is chosen through the bottom navigation, as a user would do.
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.profileText(name) }
        return main
    }

    @Test
    fun signedOutProfileIsAnonymous() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.profileChild() != null }
        // isShown also requires every ancestor to be visible, so the anonymous layout must really
        // be on screen.
        assertTrue(main.profileChild()!!.requireView().findViewById<android.view.View>(R.id.create_account_button)!!.isShown)
    }

    @Test
    fun signedInUserEditsTheNameAndSeesItOnTheProfile() {
        app.signIn("Anna")
        val main = profileSignedInAs("Anna")
        assertTrue(main.profileText("Anna"))

        main.navController.navigate(R.id.action_profile_to_editProfile)
        main.navController.navigate(R.id.action_settingsEditProfileFragment_to_settingsEditProfileNameFragment)
        // The name is typed only after the loaded profile has filled the field, so the edit comes
        // after the load.
        AppStart.waitFor { (main.shown() as? SettingsEditProfileNameFragment)?.binding?.firstName?.editText?.text?.isNotEmpty() == true }
        val name = main.shown() as SettingsEditProfileNameFragment
        name.binding.firstName.editText.setText("Anouk")
        name.binding.saveButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        // Pops back to the profile without removing it (inclusive false), so it shows the name
        // saved just now.
        main.navController.popBackStack(R.id.profile, false)
        AppStart.waitFor { main.profileText("Anouk") }
        assertTrue(main.profileText("Anouk"))
    }

    @Test
    fun logoutShowsTheProfileSignedOut() {
        app.signIn("Anna")
        val main = profileSignedInAs("Anna")
        (main.profileChild() as GlobalProfileFragment).binding.logoutButton.performClick()
        AppStart.waitFor { main.profileChild() is AnonymousProfileFragment }
        assertTrue(main.profileChild() is AnonymousProfileFragment)
        // The stored token must be gone, not only the signed-in view.
        assertEquals(null, AuthTokenStore.loadTokenStrict())
    }

    @Test
    fun eventProfileWithoutARoleStartsTheSetup() {
        // Event 101 selected with no event profile yet is the case that sends the profile tab into
        // the setup.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        app.signIn("Anna")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.profileSetupFragment }
        assertEquals(R.id.profileSetupFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun theSetupWalksThroughItsStepsAndSavesTheRoleAndStartNumber() {
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        // The token is kept so the saved event profile can be fetched directly afterwards.
        val token = app.signIn("Anna")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.shown() is ProfileSetupFragment }
        val setup = main.shown() as ProfileSetupFragment
        // Picks the first child that is resumed and has a view, taken here as the setup's current
        // step.
        fun page() = setup.childFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null }
        // Each step is waited for before its button is tapped, because the pages change only after
        // the previous step completes.
        AppStart.waitFor { page() is ProfileSetupImageFragment }
        (page() as ProfileSetupImageFragment).binding.skipChangeButton.performClick()
        AppStart.waitFor { page() is ProfileSetupNotificationsFragment }
        (page() as ProfileSetupNotificationsFragment).binding.nextButton.performClick()
        AppStart.waitFor { page() is ProfileSetupRoleFragment }
        (page() as ProfileSetupRoleFragment).binding.run {
            // The participant role is chosen here, so the start number step follows.
            toggleContainer.participantToggle.performClick()
            nextButton.performClick()
        }
        AppStart.waitFor { page() is ProfileSetupStartNumberFragment }
        (page() as ProfileSetupStartNumberFragment).run {
            startNumberInput.setText("102")
            binding.connectButton.performClick()
        }
        AppStart.waitFor { page() is ProfileSetupGpsFragment }
        (page() as ProfileSetupGpsFragment).binding.skipButton.performClick()
        // The setup ends by returning to the profile destination.
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.profile }
        assertEquals(R.id.profile, main.navController.currentDestination?.id)
        // The event profile as the event API keeps it
        val connection = URL(app.servers.url() + "/v1/events/101/profile").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        val saved = JSONObject(connection.inputStream.bufferedReader().readText())
        // On failure the whole saved JSON is shown as the message.
        assertEquals(saved.toString(), "participant", saved.getJSONObject("event_settings").getString("role"))
        // The start number is kept as the string "102", not as a number.
        assertEquals("102", saved.getJSONObject("participant").getString("start_number"))
    }

    @Test
    fun theStartNumberSheetLinksTheParticipant() {
        // The event's newsletter question was answered before
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).putString(AppPreferences.Keys.PREF_NEWSLETTER_ASKED, "101").commit()
        // A participant role with no start number makes the profile offer the connect action.
        app.call("POST", "/v1/events/101/profile", app.signIn("Anna"), """{"role":"participant"}""")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        val profile = { main.profileChild() as? EventProfileFragment }
        // The label's text is compared with the string resource that invites the user to connect a
        // start number.
        AppStart.waitFor { profile()?.binding?.actionLabel?.text == main.getString(R.string.profile_connect_your_start_number) }
        // A size above zero means the row was laid out, not only bound.
        assertTrue(profile()!!.binding.actionLayout.run { width > 0 && height > 0 })
        profile()!!.binding.actionLayout.performClick()
        AppStart.waitFor { main.shownOf<ProfileStartNumberBottomSheetFragment>()?.view != null }
        val sheet = main.shownOf<ProfileStartNumberBottomSheetFragment>()!!
        (sheet.binding.startNumberLayout.startNumberInput as EditText).setText("103")
        sheet.binding.connectButton.performClick()
        AppStart.waitFor { sheet.binding.title.text.contains("Chris") }
        assertTrue(sheet.binding.title.text.contains("Chris"))
        assertTrue(sheet.binding.disconnectButton.isShown)
        // Disconnecting asks first; yes unlinks the number
        sheet.binding.disconnectButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_text_view)!!.performClick()
        // The connect button returning is the sign that the unlink has come back.
        AppStart.waitFor { sheet.binding.connectButton.isShown }
        assertFalse(sheet.binding.disconnectButton.isShown)
        // The connected text went to the sheet's title, not into the connect button
        assertEquals(main.getString(R.string.profile_setup_start_number_connect), sheet.binding.connectButton.binding.title.text.toString())
    }

    @Test
    fun aFailedNewsletterSignUpKeepsTheQuestionOpen() {
        // No newsletter answer is stored, so the sheet opens over the profile.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        app.call("POST", "/v1/events/101/profile", app.signIn("Anna"), """{"role":"participant"}""")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        val sheet = main.onTop<NewsletterBottomSheetFragment>()
        AppStart.waitFor { sheet.view != null }
        // Server calls answer 503 from here on, so the sign-up fails.
        app.servers.fail(503)
        sheet.requireView().findViewById<View>(R.id.sign_up_button)!!.performClick()
        // Loading ends after the failed call, which is when the sheet would have closed.
        AppStart.waitFor { sheet.viewModel.isLoading.value == false }
        // The sheet closes only when the answer is saved
        ShadowLooper.idleMainLooper()
        assertTrue(sheet.isAdded && sheet.dialog!!.isShowing)
        // Tried again once the server answers, the sign-up closes the sheet
        app.servers.fail(0)
        sheet.requireView().findViewById<View>(R.id.sign_up_button)!!.performClick()
        // Removal of the fragment means the sheet really closed.
        AppStart.waitFor { !sheet.isAdded }
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aChosenGenderIsSavedToTheProfile() {
        app.signIn("Anna")
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.editProfile)
        main.navController.navigate(R.id.action_settingsEditProfileFragment_to_settingsEditProfileGenderFragment)
        AppStart.waitFor { main.shown() is SettingsEditProfileGenderFragment }
        val gender = main.shown() as SettingsEditProfileGenderFragment
        // Tapping the field opens a list dialog of genders.
        gender.binding.gender.editText.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals(main.getString(R.string.general_gender_female), gender.binding.gender.editText.text.toString())
        gender.binding.saveButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        // The edit profile list shows the saved gender
        val shown = { arrayListOf<View>().also { main.shown()?.view?.findViewsWithText(it, "Female", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        // The list is rebuilt after navigating back, so the check is polled.
        AppStart.waitFor(shown)
        assertTrue(shown())
    }

    @Test
    fun anEmptyNameIsRefused() {
        app.signIn("Anna")
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.editProfile)
        main.navController.navigate(R.id.action_settingsEditProfileFragment_to_settingsEditProfileNameFragment)
        AppStart.waitFor { (main.shown() as? SettingsEditProfileNameFragment)?.binding?.firstName?.editText?.text?.isNotEmpty() == true }
        val name = main.shown() as SettingsEditProfileNameFragment
        name.binding.firstName.editText.setText("")
        // The button turns disabled as the text changes, so the wait is needed before the
        // assertion.
        AppStart.waitFor { !name.binding.saveButton.isEnabled }
        assertFalse(name.binding.saveButton.isEnabled)
    }

    @Test
    fun profileQrShowsACode() {
        app.signIn("Anna")
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        AppStart.waitFor { main.profileChild() is GlobalProfileFragment }
        // The QR sheet is opened by the profile's action, so the profile child must be shown
        // first.
        main.navController.navigate(R.id.action_profile_to_profileQrBottomSheetFragment)
        // The sheet is looked up among the fragments next to the shown one.
        val sheet = { main.shown()!!.parentFragmentManager.fragments.filterIsInstance<ProfileQrBottomSheetFragment>().firstOrNull() }
        // The code is drawn once the bitmap exists, so the wait is on the view model's value.
        AppStart.waitFor { sheet()?.profileQrViewModel?.qrBitmap?.value != null }
        assertNotNull(sheet()!!.binding.qrCode.drawable)
    }

    @Test
    fun aDateOfBirthPickedInTheCalendarIsSavedAndTheNextEditScreenStaysOpen() {
        val token = app.signIn("Anna")
        // The stored profile has a nationality too, which the date's save leaves alone
        app.call("POST", "/v1/profile", token, """{"country":"NL"}""")
        // Touched, as on a phone: the field gives its focus back without the root refocusing it
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val main = profileSignedInAs("Anna")
        val screen = main.editScreen<SettingsEditProfileDateOfBirthFragment>(R.id.action_settingsEditProfileFragment_to_settingsEditProfileDateOfBirthFragment)
        screen.requireView().findViewById<VeldezoInput>(R.id.date_of_birth)!!.editText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months start at 0, so 2 is March: 1990, 2, 7 is stored as 1990-03-07.
            updateDate(1990, 2, 7)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val save = screen.requireView().findViewById<View>(R.id.save_button)!!
        // Save only becomes possible after a date has been picked.
        AppStart.waitFor { save.isEnabled }
        save.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        // The date is stored as midnight UTC of the picked day.
        assertEquals("1990-03-07T00:00:00Z", storedProfile(token).getString("date_of_birth"))
        main.navController.navigate(R.id.action_settingsEditProfileFragment_to_settingsEditProfileEmailFragment)
        AppStart.waitFor { main.shown() is SettingsEditProfileEmailFragment }
        val email = main.shown() as SettingsEditProfileEmailFragment
        // The email screen is waited on until loaded, then the destination is checked so the
        // screen must still be the email editor.
        AppStart.waitFor { email.binding.email.editText.text.isNotEmpty() && email.viewModel.loading.value != true }
        assertEquals(R.id.settingsEditProfileEmailFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun anInvalidEmailIsRefusedAndAValidOneSaved() {
        val token = app.signIn("Anna")
        val main = AppStart.fromSplash()
        val screen = main.editScreen<SettingsEditProfileEmailFragment>(R.id.action_settingsEditProfileFragment_to_settingsEditProfileEmailFragment)
        AppStart.waitFor { screen.binding.email.editText.text.isNotEmpty() }
        // Without a dot after the domain part this address is refused on save, with no server
        // call.
        screen.binding.email.editText.setText("anouk@example")
        screen.binding.saveButton.performClick()
        // The error is set synchronously by the click, so it is read without waiting.
        assertEquals(main.getString(R.string.register_email_error_invalid), screen.binding.email.error.toString())
        screen.binding.email.editText.setText("anouk@example.com")
        screen.binding.saveButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        // The server keeps the new address, not only the field.
        assertEquals("anouk@example.com", storedProfile(token).getString("email"))
    }

    @Test
    fun aShortPasswordIsRefusedAndANewOneSignsIn() {
        app.signIn("Anna")
        val main = AppStart.fromSplash()
        val screen = main.editScreen<SettingsEditProfilePasswordFragment>(R.id.action_settingsEditProfileFragment_to_settingsEditProfilePasswordFragment)
        screen.binding.currentPassword.editText.setText("secret123")
        // Three characters fall under the six-character minimum, so the error appears while
        // typing.
        screen.binding.newPassword.editText.setText("new")
        assertEquals(main.getString(R.string.change_password_new_error_min_6_chars), screen.binding.newPassword.error.toString())
        // The button stays disabled while the new password is too short.
        assertFalse(screen.binding.saveButton.isEnabled)
        screen.binding.newPassword.editText.setText("newsecret1")
        screen.binding.saveButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        // The account API takes the new password at sign-in
        val connection = URL(app.servers.url() + "/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // The email sent here and the new password together must be accepted.
        connection.outputStream.use { it.write("""{"email":"runner@example.com","password":"newsecret1"}""".toByteArray()) }
        // 200 means the login with the new password succeeded.
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun aRoleToggledInTheEventIsSaved() {
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        val token = app.signIn("Anna")
        val main = AppStart.fromSplash()
        val screen = main.editScreen<SettingsEditProfileRoleFragment>(R.id.action_settingsEditProfileFragment_to_settingsEditProfileRoleFragment)
        // Switching to volunteer replaces the role stored for event 101.
        screen.binding.toggleContainer.volunteerToggle.performClick()
        screen.binding.saveButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        // Read from the event's profile endpoint, since the role belongs to the event and not to
        // the account.
        assertEquals("volunteer", storedProfile(token, "events/101/profile").getJSONObject("event_settings").getString("role"))
    }

    /** The gallery answers with a picture, the crop screen crops it square, and the event API keeps the upload as the avatar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedImageIsCroppedAndBecomesTheAvatar() {
        // The token is kept to read the stored avatar URL from the server afterwards.
        val token = app.signIn("Anna")
        val main = profileSignedInAs("Anna")
        main.navController.navigate(R.id.action_profile_to_editProfile)
        // The edit profile list's first row is the avatar; it offers the camera and the gallery
        val avatarRow = { main.shown()?.view?.findViewById<RecyclerView>(R.id.recycler)?.getChildAt(0) }
        AppStart.waitFor { avatarRow() != null }
        avatarRow()!!.performClick()
        // The dialog's second button is the gallery choice; it starts a content pick for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_2_button)!!.performClick()
        // Takes the intent the activity started for a result, so its answer can be sent back to
        // it.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The gallery's picture: a red landscape PNG
        val picture = Uri.parse("content://media/external/images/media/7")
        // A 60 × 40 picture is wider than it is high, so a square avatar can only come from the
        // crop.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The content URI is made to resolve to these PNG bytes when the app opens it.
        shadowOf(main.contentResolver).registerInputStreamSupplier(picture) { png.inputStream() }
        // Answers the pick with the picture's URI, as the gallery would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        // The cropper asks the GPU (EGL, absent here) for its largest texture: a phone's answer
        ReflectionHelpers.setStaticField(Class.forName("com.canhub.cropper.BitmapUtils"), "mMaxTextureSize", 4096)
        val cropRequest = shadowOf(main).nextStartedActivityForResult
        // setup runs create, start and resume, so the crop screen loads the picture like a real
        // activity.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().get()
        // Cropping is only possible once the image is loaded into the view, which sets its
        // whole-image rectangle.
        AppStart.waitFor { crop.findViewById<CropImageView>(com.canhub.cropper.R.id.cropImageView)!!.wholeImageRect != null }
        shadowOf(crop).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop)
        AppStart.waitFor { crop.isFinishing }
        // Sends the crop screen's result back to the profile activity that asked for it.
        shadowOf(main).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // The upload happens after the crop, so the profile is polled until it holds an avatar
        // URL.
        AppStart.waitFor { !storedProfile(token).isNull("avatar_url") }
        val stored = URL(storedProfile(token).getString("avatar_url")).readBytes()
        val avatar = BitmapFactory.decodeByteArray(stored, 0, stored.size)
        // Equal width and height shows the picture was cropped square.
        assertEquals(avatar.width, avatar.height)
        // A red channel above 200 at the centre shows the uploaded image is the red picture, with
        // room left for compression.
        assertTrue(Color.red(avatar.getPixel(avatar.width / 2, avatar.height / 2)) > 200)
    }
}
