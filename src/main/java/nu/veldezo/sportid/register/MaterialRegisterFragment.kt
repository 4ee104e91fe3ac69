/*
 * Runs a registration form whose state lives in a shared AuthViewModel. Inputs are prefilled from
 * the view model, and each edit, toggle, menu pick or date choice is pushed back to it. Error and
 * loading LiveData are observed to update the views. An optional color from the arguments tints
 * the controls. An argument flag chooses between terms text with clickable privacy and terms links
 * and a plain string. A picked date goes from onDateSet into the dateOfBirth LiveData, whose
 * observer then validates it.
 */
package nu.veldezo.sportid.register

import app.analytics2.FirebaseAnalyticsService
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import app.auth3.AuthViewModel
import app.auth3.IdSelection
import app.di.KoinContextAccessor
import app.extensions.addTextChangedWatcher
import app.extensions.createStyledText
import app.extensions.formatDate
import app.extensions.viewBinding
import app.register.listeners.PrivacyPolicySpan
import app.register.listeners.TermsSpan
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.databinding.FragmentMaterialRegisterBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import spans.SpanFormatter
import java.util.Calendar

class MaterialRegisterFragment :
    Fragment(R.layout.fragment_material_register),
    DatePickerDialog.OnDateSetListener,
    KoinComponent {

    /**
     * The lambda given to viewBinding clears termsText's text and movement method, so the link
     * spans built in onViewCreated, which hold this fragment, are not left on the view.
     */
    val binding by viewBinding(FragmentMaterialRegisterBinding::bind) {
        termsText.apply {
            text = ""
            movementMethod = null
        }
    }

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so form values outlive
     * this fragment's view and are restored from it in onViewCreated.
     */
    val viewModel: AuthViewModel by sharedViewModel()

    /**
     * Lazy, so requireArguments runs only on first use, after newInstance has set the arguments. A
     * missing argument falls back to a default IdSelection.
     */
    private val customization: IdSelection by lazy {
        requireArguments().getParcelable("extra_customization") ?: IdSelection()
    }

    val configService: FirebaseAnalyticsService by inject()

    /**
     * Defaults to false, which selects the plain terms string.
     */
    private val usesPoeEditor by lazy {
        requireArguments().getBoolean("extra_uses_poe_editor", false)
    }

    companion object {
        /**
         * Null extras become Bundle.EMPTY, so requireArguments in the lazy properties never finds
         * the arguments missing.
         */
        fun newInstance(extras: Bundle?) = MaterialRegisterFragment().apply { arguments = extras ?: Bundle.EMPTY }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // selectedIndex is used as a color int here. When it is null, every view keeps its layout
        // colors.
        customization.selectedIndex?.let { color ->
            val colorStateList = ColorStateList.valueOf(color)
            back.imageTintList = colorStateList
            title.setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(dateOfBirthInput, ColorStateList.valueOf(color))
            TextViewCompat.setCompoundDrawableTintList(passwordInput, ColorStateList.valueOf(color))
            newsletterCheck.backgroundTintList = colorStateList
            termsCheck.backgroundTintList = colorStateList
            termsText.setLinkTextColor(color)
            ageCheck.backgroundTintList = colorStateList
            registerButton.backgroundTintList = colorStateList
            registerButtonProgress.indeterminateTintList = colorStateList
        }

        back.setOnClickListener {
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        firstNameInput.apply {
            // The saved value is set before the watcher is added, so the prefill does not trigger
            // validation.
            setText(viewModel.firstName)
            addTextChangedWatcher { viewModel.validateFirstName(it) }
        }
        lastNameInput.apply {
            setText(viewModel.lastName)
            addTextChangedWatcher { viewModel.validateLastName(it) }
        }
        emailInput.apply {
            setText(viewModel.email)
            addTextChangedWatcher { viewModel.validateEmail(it) }
        }
        passwordInput.apply {
            setText(viewModel.password)
            addTextChangedWatcher { viewModel.validatePassword(it) }
        }

        // The saved state is set before the listener is attached, so restoring it is not sent back
        // to the view model.
        newsletterCheck.isChecked = viewModel.isNewsletterChecked
        newsletterCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNewsletterChecked(isChecked)
        }

        termsCheck.isChecked = viewModel.isTermsChecked
        termsCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTermsChecked(isChecked)
        }

        ageCheck.isChecked = viewModel.isAgePermitted
        ageCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAgePermitted(isChecked)
        }

        registerButton.setOnClickListener {
            viewModel.register()
        }

        // Each item's id is its index in viewModel.countries. For example, the third country gets
        // id 2. The click handler looks that index up again, so the list must keep its order while
        // the menu exists.
        val countryPopupMenu = PopupMenu(requireContext(), nationality).apply {
            viewModel.countries.forEachIndexed { index, country ->
                menu.add(0, index, index, createStyledText(requireContext(), country.name))
            }

            setOnMenuItemClickListener { menuItem ->
                viewModel.setCountry(viewModel.countries[menuItem.itemId])
                // Returning true marks the click as handled.
                return@setOnMenuItemClickListener true
            }
        }

        // The dialog opens on today's date. This fragment is its listener, so the chosen date
        // arrives in onDateSet.
        dateOfBirthInput.setOnClickListener {
            val calendar = Calendar.getInstance()

            DatePickerDialog(
                this@MaterialRegisterFragment.requireContext(),
                this@MaterialRegisterFragment,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // The menu is built once per view creation and reshown on each click.
        nationalityInput.setOnClickListener { countryPopupMenu.show() }

        password.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        passwordInput.transformationMethod = PasswordTransformationMethod()

        // Without LinkMovementMethod the clickable spans in termsText would not respond to taps.
        termsText.movementMethod = LinkMovementMethod.getInstance()
        if (usesPoeEditor) {
            val privacyPolicy = getString(R.string.register_privacy_policy_text)
            val privacyPolicyLink = getString(R.string.privacy_policy_url)

            // Each span covers the whole appended string. SpanFormatter then places both spanned
            // strings into the formatted resource's placeholders.
            val privacyText = SpannableStringBuilder()
                .append(privacyPolicy, PrivacyPolicySpan(this@MaterialRegisterFragment, privacyPolicyLink), Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val termsAndConditions = getString(R.string.register_terms_and_conditions_text)
            val termsAndConditionsUrl = getString(R.string.terms_conditions_url)

            val termsAndConditionsText = SpannableStringBuilder()
                .append(termsAndConditions, TermsSpan(this@MaterialRegisterFragment, termsAndConditionsUrl), Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            termsText.text = SpanFormatter.format(
                getText(R.string.register_privacy_terms_formatted),
                privacyText,
                termsAndConditionsText
            )
        } else {
            termsText.text = getText(R.string.register_privacy_terms)
        }

        // While loading, the progress indicator is visible and the button ignores clicks, so
        // register cannot be started again mid-request.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            registerButtonProgress.isGone = !isLoading
            registerButton.isClickable = !isLoading
        }
        // Each error LiveData holds a string resource id. Null clears the error shown on the
        // field.
        viewModel.firstNameError.observe(viewLifecycleOwner) { firstNameInput.error = it?.let(::getString) }
        viewModel.lastNameError.observe(viewLifecycleOwner) { lastNameInput.error = it?.let(::getString) }
        // Every dateOfBirth value is validated here, including the one posted by onDateSet.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { dateOfBirth ->
            viewModel.validateDateOfBirth(dateOfBirth)
        }
        viewModel.dateOfBirthError.observe(viewLifecycleOwner) { dateOfBirth.error = it?.let(::getString) }

        viewModel.emailError.observe(viewLifecycleOwner) { emailInput.error = it?.let(::getString) }
        viewModel.passwordError.observe(viewLifecycleOwner) { passwordInput.error = it?.let(::getString) }
        viewModel.nationalityError.observe(viewLifecycleOwner) { nationality.error = it?.let(::getString) }
        viewModel.ageError.observe(viewLifecycleOwner) { ageCheck.error = it?.let(::getString) }
    }

    /**
     * DatePicker months are zero-based, as Calendar.set expects, so they pass through unchanged.
     * Only the date fields are set, and the time of day stays at now.
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        val dateOfBirth = Calendar.getInstance().apply {
            set(year, month, day)
        }

        // postValue delivers the formatted date on the main thread later. The dateOfBirth observer
        // in onViewCreated then validates it.
        viewModel.dateOfBirth.postValue(dateOfBirth.time.formatDate())
        binding.dateOfBirth.clearFocus()
    }

    // Dependencies are resolved from the module's own Koin instance instead of the global one
    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()
}
