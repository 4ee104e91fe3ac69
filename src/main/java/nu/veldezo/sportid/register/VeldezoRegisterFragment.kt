/*
 * Runs a registration form backed by a shared AuthViewModel. When the view is created, it fills
 * fields and checkboxes from the view model, attaches listeners that send edits back, and applies
 * an optional tint from the IdSelection argument. The binding is built by BindingFactory and reset
 * by BindingCleaner. View model LiveData is observed with the view lifecycle, and the date picker
 * result returns through onDateSet. Arguments are read lazily, so they must be set before first
 * access, as newInstance does.
 */
package nu.veldezo.sportid.register

import app.analytics2.FirebaseAnalyticsService
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.auth3.AuthViewModel
import app.auth3.IdSelection
import app.di.KoinContextAccessor
import app.extensions.addTextChangedWatcher
import app.extensions.createStyledText
import app.extensions.formatDate
import app.extensions.viewBinding
import java.util.Calendar
import app.register.listeners.CountryMenuListener
import app.register.listeners.VeldezoCheckedListener
import app.register.listeners.VeldezoClickListener
import app.register.listeners.VeldezoErrorObserver
import app.register.listeners.VeldezoFirstNameLambda
import app.register.listeners.VeldezoLastNameLambda
import app.register.listeners.VeldezoPrivacyPolicySpan
import app.register.listeners.VeldezoStateObserver
import app.register.listeners.VeldezoSubmitFieldLambda
import app.register.listeners.VeldezoTermsSpan
import app.register.listeners.VeldezoValidateFieldLambda
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.VeldezoInput
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import spans.SpanFormatter
import app.time2.SwitchClickListener

class VeldezoRegisterFragment :
    Fragment(R.layout.fragment_veldezo_register),
    DatePickerDialog.OnDateSetListener,
    KoinComponent {

    /**
     * Built from the fragment's view by BindingFactory; BindingCleaner is passed as the cleanup
     * step that empties termsText and drops its link handling.
     */
    val binding by viewBinding(BindingFactory, BindingCleaner)

    /**
     * Koin's sharedViewModel scopes this to the host activity, so entered values outlive
     * recreation of this fragment.
     */
    val viewModel: AuthViewModel by sharedViewModel()

    /**
     * Lazy, so requireArguments runs on first use and throws if no bundle is set; a missing entry
     * falls back to IdSelection().
     */
    private val customization: IdSelection by lazy {
        requireArguments().getParcelable(EXTRA_CUSTOMIZATION) ?: IdSelection()
    }

    val service: FirebaseAnalyticsService by inject()

    /**
     * Defaults to false, which picks the single plain terms string instead of the span-built one.
     */
    private val usesPoeEditor: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_USES_POE_EDITOR, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Customization
        customization.selectedIndex?.let {
            // selectedIndex is used as a color int; when it is null, every view keeps its layout
            // tint.
            val color = ColorStateList.valueOf(it)
            binding.back.imageTintList = color
            binding.title.setTextColor(it)
            binding.dateOfBirth.setIconTint(it)
            binding.password.setIconTint(it)
            binding.newsletterCheck.backgroundTintList = color
            binding.termsCheck.backgroundTintList = color
            binding.termsText.setLinkTextColor(it)
            binding.ageCheck.backgroundTintList = color
            binding.registerButton.backgroundTintList = color
            binding.registerButtonProgress.indeterminateTintList = color

            // Only direct children of the root are searched; a VeldezoInput nested inside
            // another layout keeps its default error background.
            binding.root.children.filterIsInstance<VeldezoInput>().forEach { input ->
                input.setErrorBackgroundColor(it)
            }
        }
        binding.back.setOnClickListener(VeldezoClickListener(this, 0))

        // Fields
        binding.firstName.setText(viewModel.firstName)
        // Text is restored before the watcher is attached, so setting it does not fire the watcher
        // back into the view model.
        binding.firstName.editText.addTextChangedWatcher(VeldezoFirstNameLambda(this))
        binding.lastName.setText(viewModel.lastName)
        binding.lastName.editText.addTextChangedWatcher(VeldezoLastNameLambda(this))
        binding.email.setText(viewModel.email)
        binding.email.editText.addTextChangedWatcher(VeldezoSubmitFieldLambda(this))
        binding.password.setText(viewModel.password)
        binding.password.editText.addTextChangedWatcher(VeldezoValidateFieldLambda(this))

        // Newsletter checkbox
        binding.newsletterCheck.isChecked = viewModel.isNewsletterChecked
        // isChecked is restored before the listener is attached, so restoring state triggers no
        // callback.
        binding.newsletterCheck.setOnCheckedChangeListener(VeldezoCheckedListener(this, 0))

        // Terms & Conditions checkbox
        binding.termsCheck.isChecked = viewModel.isTermsChecked
        // Unlike the other two checkboxes, this one writes straight to the view model through a
        // lambda.
        binding.termsCheck.setOnCheckedChangeListener { _, isChecked -> viewModel.setTermsChecked(isChecked) }

        // Age requirement checkbox
        binding.ageCheck.isChecked = viewModel.isAgePermitted
        binding.ageCheck.setOnCheckedChangeListener(VeldezoCheckedListener(this, 1))

        binding.registerButton.setOnClickListener(VeldezoClickListener(this, 1))
        // The popup is anchored to the nationality field and filled once here, so later changes to
        // the countries list appear only after the view is recreated.
        val popupMenu = PopupMenu(
            requireContext(),
            binding.nationality
        )
        // Item id and order equal the position in viewModel.countries; for example, the third
        // country gets id 2.
        viewModel.countries.forEachIndexed { index, country ->
            popupMenu.menu.add(
                Menu.NONE,
                index,
                index,
                createStyledText(requireContext(), country.name)
            )
        }

        popupMenu.setOnMenuItemClickListener(CountryMenuListener(this, 1))
        binding.dateOfBirth.setOnClickListener(VeldezoClickListener(this, 2))

        binding.nationality.setOnClickListener(SwitchClickListener(this, popupMenu, 15))
        // Clickable spans in termsText receive taps only with LinkMovementMethod set.
        binding.termsText.movementMethod = LinkMovementMethod()

        // In this branch, the two link labels and the surrounding sentence come from separate
        // strings and are joined by SpanFormatter, each label carrying its own span and URL.
        if (usesPoeEditor) {
            // SPAN_INCLUSIVE_INCLUSIVE over the whole appended label makes every character of it
            // part of the link.
            val privacyPolicy = SpannableStringBuilder().append(
                getString(R.string.register_privacy_policy_text),
                VeldezoPrivacyPolicySpan(this, getString(R.string.privacy_policy_url)),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            val termsAndConditions = SpannableStringBuilder().append(
                getString(R.string.register_terms_and_conditions_text),
                VeldezoTermsSpan(this, getString(R.string.terms_conditions_url)),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // getText rather than getString keeps any styling in the format resource.
            binding.termsText.text = SpanFormatter.format(
                getText(R.string.register_privacy_terms_formatted),
                privacyPolicy,
                termsAndConditions
            )
        } else {
            binding.termsText.text = getText(R.string.register_privacy_terms)
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked when onViewCreated runs again.
        viewModel.firstNameError.observe(viewLifecycleOwner, VeldezoErrorObserver(this, 2))
        viewModel.nationality.observe(viewLifecycleOwner, VeldezoErrorObserver(this, 3))
        viewModel.lastNameError.observe(viewLifecycleOwner, VeldezoErrorObserver(this, 0))
        viewModel.dateOfBirth.observe(viewLifecycleOwner, VeldezoErrorObserver(this, 1))
        viewModel.emailError.observe(viewLifecycleOwner, VeldezoStateObserver(this, 1))
        viewModel.dateOfBirthError.observe(viewLifecycleOwner, VeldezoStateObserver(this, 2))
        viewModel.passwordError.observe(viewLifecycleOwner, VeldezoStateObserver(this, 3))
        viewModel.isLoading.observe(viewLifecycleOwner, VeldezoStateObserver(this, 0))
        viewModel.ageVerified.observe(viewLifecycleOwner, VeldezoStateObserver(this, 4))
    }

    /**
     * DatePickerDialog passes a zero-based month and Calendar.set expects the same. For example,
     * 2000, 0, 15 is 15 January 2000. Hour and minute keep the current time.
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)

        // Setting value fires the dateOfBirth observer registered in onViewCreated; LiveData
        // requires this on the main thread, where the dialog callback arrives.
        viewModel.dateOfBirth.value = calendar.time.formatDate()
        binding.dateOfBirth.clearFocus()
    }

    /**
     * KoinComponent lookups from this fragment use the container from KoinContextAccessor instead
     * of the default global one.
     */
    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()

    companion object {
        // A null bundle becomes Bundle.EMPTY, so requireArguments does not throw; customization
        // then falls back to IdSelection() and usesPoeEditor to false.
        fun newInstance(extras: Bundle?) = VeldezoRegisterFragment().apply { arguments = extras ?: Bundle.EMPTY }


        // Argument keys read by the lazy customization and usesPoeEditor properties.
        const val EXTRA_CUSTOMIZATION = "extra_customization"
        const val EXTRA_USES_POE_EDITOR = "extra_uses_poe_editor"
    }
}
