/*
 * Settings screen fragment that shows the update, tip, feedback, privacy policy, library and
 * version entries and reacts to taps on them. onCreate builds the view model factory and reads the
 * tracker and configuration from the application component before calling super.onCreate.
 * onViewCreated wires the toolbar and click listeners, then dispatches Load. The loaded state
 * comes back through afterViewStateChanged into bindState, which stores tipUrl and
 * privacyPolicyUrl and sets the visibility that the handlers depend on. The update tap goes to a
 * shared view model kept in the activity's store.
 */
package no.tv2.android.tv2no.feature.settings.ui

import app.analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import no.tv2.android.tv2no.app.TV2Application
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import base.SharedEvent
import base.SharedViewModel
import databinding.FragmentSettingsBinding
import extensions.openUrl
import extensions.showSnackbar
import factories.SwitchingFactory
import no.tv2.android.tv2no.feature_settings.R
import providers.AppUpdateProvider
import providers.AppVersionProvider
import providers.FeedbackRepositoryProvider
import providers.RemoteConfigProvider
import settings.FeedbackClickAction
import settings.PrivacyPolicyClickAction
import settings.SettingsNavigationClickListener
import settings.SettingsState
import settings.SettingsUseCaseFactory
import settings.feedback.SettingsAction
import settings.feedback.SettingsViewModel
import settings.SettingsViewModelFactory
import settings.UsedLibrariesClickAction
import settings.feedbackNotSent
import settings.isUpdateAvailable
import settings.tipUrl
import settings.version
import viewmodel.ViewModelFactory
import viewutils.clearOnClickedListener
import viewutils.setOnClickedListener
import viewutils.styleAsLink
import java.io.File
import java.util.Collections
import java.util.Objects

class SettingsFragment : BaseFragment<SettingsViewModel, FragmentSettingsBinding, SettingsState>() {

    override var toolbarId: Int = R.id.toolbar
    /**
     * Holds an empty string until a loaded state is bound, and the tip handler opens whatever is
     * stored here.
     */
    var tipUrl: String = ""
    var privacyPolicyUrl: String = ""

    override val screenType: AnalyticsTracker.ScreenName = AnalyticsTracker.ScreenName.SETTINGS

    /**
     * The factory lambda is called when the model is first accessed, so viewModelFactory must
     * already be set by onCreate.
     */
    private val sharedViewModel: SharedViewModel by createViewModelLazy(
        SharedViewModel::class,
        SettingsFragmentViewModelStore(this),
    ) { viewModelFactory }

    override fun onDestroyView() {
        // Clears the click listeners on these four widgets, whose handlers capture this fragment,
        // before the view is torn down.
        with(binding) {
            layout3.fieldUpdate.getWidget().clearOnClickedListener()
            layout3.fieldFeedback.getWidget().clearOnClickedListener()
            layout3.fieldTip.getWidget().clearOnClickedListener()
            layout3.fieldNavigateToPushSettings.getWidget().clearOnClickedListener()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setHomeAsUpIndicator(no.tv2.android.tv2no.R.drawable.ic_back)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
                // The toolbar's navigation listener is only attached if the support action bar
                // exists.
                binding.toolbar.setNavigationOnClickListener(SettingsNavigationClickListener(this@SettingsFragment))
            }
        }

        binding.layout3.fieldFeedback.getWidget().setOnClickedListener(FeedbackClickAction(this))

        with(binding.layout3.txtPrivacyPolicy) {
            styleAsLink()
            // The content description and the tooltip both use the push notification section
            // description string.
            contentDescription =
                this@SettingsFragment.getString(no.tv2.android.tv2no.R.string.settings_push_notification_section_description)
            TooltipCompat.setTooltipText(
                this,
                context.getString(no.tv2.android.tv2no.R.string.settings_push_notification_section_description),
            )
            setOnClickedListener(PrivacyPolicyClickAction(this, this@SettingsFragment))
        }

        with(binding.layout3.txtUsedLibraries) {
            styleAsLink()
            setOnClickedListener(UsedLibrariesClickAction(this, this@SettingsFragment))
        }

        binding.layout3.fieldUpdate.getWidget().setOnClickedListener {
            // The event goes to the model in the activity's store, so it is handled outside this
            // screen.
            sharedViewModel.onEvent(SharedEvent.UpdateApp)
            analyticsTracker.trackEvent(AnalyticsTracker.EventName.UPDATE_APP_BUTTON_CLICKED)
        }

        binding.layout3.fieldTip.getWidget().setOnClickedListener {
            activity?.openUrl(tipUrl, false)
            analyticsTracker.trackEvent(AnalyticsTracker.EventName.GIVE_TIP_CLICKED)
        }

        // This listener is set on the field itself, not on its widget as the other fields are, and
        // is not cleared in onDestroyView.
        binding.layout3.fieldNavigateToPushSettings.setOnClickedListener {
            navigate(no.tv2.android.tv2no.R.id.action_settingsFragment_to_pushSettingsFragment)
        }

        // Load is dispatched only after every listener is in place, and its results arrive through
        // afterViewStateChanged.
        viewModel.dispatch(SettingsAction.Load)
    }

    /**
     * Loading states draw nothing here, and bindState ignores them as well.
     */
    override fun showLoading(show: Boolean) {}

    override fun afterViewStateChanged(viewState: SettingsState) = bindState(viewState)

    fun bindState(state: SettingsState) {
        // Loading or error states change nothing, so the earlier URLs and visibility remain.
        if (state.error == null && !state.isLoading) {
            with(binding) {
                layout3.fieldUpdate.isVisible = state.isUpdateAvailable
                if (state.isUpdateAvailable) {
                    // The shown event is tracked again every time a qualifying state with an
                    // update is bound.
                    analyticsTracker.trackEvent(AnalyticsTracker.EventName.UPDATE_APP_BUTTON_SHOWN)
                }
            }

            tipUrl = state.tipUrl

            with(binding) {
                // A URL that is empty or only whitespace hides the tip field.
                layout3.fieldTip.isVisible = tipUrl.isNotBlank()
            }

            // A blank URL makes the link unclickable.
            privacyPolicyUrl = state.privacyPolicyUrl

            with(binding) {
                layout3.txtPrivacyPolicy.isClickable = privacyPolicyUrl.isNotBlank()
            }

            with(binding) {
                layout3.txtVersion.text = resources.getString(no.tv2.android.tv2no.R.string.settings_version, state.version)
            }

            // The snackbar appears on each bound state that carries this flag, not just once.
            if (state.feedbackNotSent) {
                showSnackbar(no.tv2.android.tv2no.R.string.error_feedback_not_sent, isSuccess = false)
            }
        }
    }

    // Returns the view model kept in this fragment's store, creating and storing it when missing.
    override fun createViewModel(): SettingsViewModel {
        val factory = viewModelFactory
        val store = viewModelStore
        val canonicalName = SettingsViewModel::class.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This key matches the default key ViewModelProvider uses for a class, so the instance is
        // shared with any plain get by class on this store.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        val viewModel: ViewModel = ViewModelProvider(store, factory).get(key, SettingsViewModel::class.java)
        return viewModel as SettingsViewModel
    }

    override fun onUpPressed(): Boolean {
        // Returning true marks the up press as handled after popping the navigation stack.
        findNavController().navigateUp()
        return true
    }

    // Wires the screen's dependencies before the fragment is created.
    override fun onCreate(bundle: Bundle?) {
        val viewModelClass = SettingsViewModel::class.java
        // The fragment is attached during onCreate, so requireContext does not throw here.
        val component = TV2Application.component(requireContext())
        val appVersionProvider = AppVersionProvider(component)
        val remoteConfigProvider = RemoteConfigProvider(component)
        val feedbackRepositoryProvider = FeedbackRepositoryProvider(component)
        val appUpdateProvider = AppUpdateProvider(component)
        val settingsUseCaseFactory = SettingsUseCaseFactory(
            appVersionProvider,
            remoteConfigProvider,
            feedbackRepositoryProvider,
            appUpdateProvider,
        )
        val switchingFactory = SwitchingFactory(remoteConfigProvider, appUpdateProvider, 1)
        val settingsViewModelFactory = SettingsViewModelFactory(settingsUseCaseFactory, switchingFactory)
        // The map holds a single entry, which pairs SettingsViewModel with its factory.
        viewModelFactory = ViewModelFactory(Collections.singletonMap(viewModelClass, settingsViewModelFactory))
        val tracker = component.analyticsTracker()
        // If the component returns null, requireNonNull throws a NullPointerException with this
        // message.
        Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method")
        analyticsTracker = tracker
        val configuration = component.appConfiguration()
        Objects.requireNonNull(configuration, "Cannot return null from a non-@Nullable component method")
        appConfiguration = configuration
        // The base onCreate runs last, so the factory, tracker and configuration are already
        // assigned when it runs.
        super.onCreate(bundle)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * On first access, the raw licence HTML is copied into the external cache and exposed through
     * FileProvider under the authority packageName plus ".provider". Later accesses reuse the same
     * URI and do not rewrite the file. The first access needs an attached activity.
     */
    val thirdPartyLicensesUri: Uri by lazy {
        val file = File(requireActivity().externalCacheDir, "third_party_licenses.html")
        val buffer = resources
            .openRawResource(no.tv2.android.tv2no.R.raw.third_party_licenses)
            .use { input -> input.readBytes() }
        file.outputStream().use { output -> output.write(buffer) }
        FileProvider.getUriForFile(
            requireActivity(),
            "${requireActivity().packageName}.provider",
            file,
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding =
        FragmentSettingsBinding.bind(inflater.inflate(R.layout.fragment_settings, container, false))

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
