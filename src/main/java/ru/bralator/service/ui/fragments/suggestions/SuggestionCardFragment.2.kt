/*
 * Shows one suggestion's details and lets the user order the service, build a route in Google
 * Maps, share it or go back. The suggestion id arrives in the fragment arguments and is handed to
 * the presenter in onCreate. onViewCreated wires the buttons and then asks the presenter for the
 * details, so the id is set before that request. The presenter answers through showLoading,
 * hideLoading, showData and the navigation callbacks. Loading is shown as a non-cancelable child
 * dialog that is found again by its tag.
 */
package ru.bralator.service.ui.fragments.suggestions

private const val SUGGESTION_ID_BUNDLE = "suggestion_id_bundle"

/**
 * The two pairs differ only in their first count. Each route button passes its pair unchanged to
 * presenter.goToBuildRoute.
 */
private const val COUNT_STEPS_FROM_HOME = 5
private const val COUNT_STEPS_FROM_OUT = 4
private const val COUNT_STEPS_TO_TARGET_FROM_OUT = 3
private const val COUNT_STEPS_TO_TARGET_FROM_HOME = 3

private const val LOADING_FRAGMENT_TAG = "SUGGESTION_CARD_LOADING_FRAGMENT_TAG"

class SuggestionCardFragment : BaseToolbarFragment(), SuggestionCardView {

    @InjectPresenter
    lateinit var presenter: SuggestionCardPresenter

    @ProvidePresenter
    fun providePresenter(): SuggestionCardPresenter {
        val component = Injector
            .getAppComponent()!!.plusSuggestionCardScreenComponent()
        return component
            .suggestionCardPresenter
            .apply { setComponent(component) }
    }

    companion object {
        /**
         * Builds the same argument bundle as Factory.newInstance, under the same key, for callers
         * that create the fragment themselves.
         */
        fun args(orderId: String): Bundle {
            val arguments = Bundle()
            arguments.putString(SUGGESTION_ID_BUNDLE, orderId)
            return arguments
        }
    }

    /**
     * Lets navigation code create the fragment on demand. The tag is the class name, so every card
     * shares one tag whatever its id.
     */
    class Factory(private val suggestionId: String) : FragmentFactory {
        override fun getTag(): String {
            return SuggestionCardFragment::class.java.name
        }

        override fun newInstance(): BaseFragment {
            return SuggestionCardFragment().apply {
                arguments = Bundle().apply {
                    putString(SUGGESTION_ID_BUNDLE, suggestionId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the presenter never receives an id. If the key is missing, null is
        // passed on.
        arguments?.let {
            presenter.setSuggestionId(it.getString(SUGGESTION_ID_BUNDLE))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_suggestion_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().toolbar.title = getString(R.string.suggestion_details_title)

        view.orderToServiceBtn.setOnClickListener {
            presenter.goToMakeOrderScreen()
        }
        view.buildRouteToHomeBtn.setOnClickListener {
            presenter.goToBuildRoute(
                COUNT_STEPS_FROM_HOME,
                COUNT_STEPS_TO_TARGET_FROM_HOME
            )
        }
        view.buildRouteOutHomeBtn.setOnClickListener {
            presenter.goToBuildRoute(
                COUNT_STEPS_FROM_OUT,
                COUNT_STEPS_TO_TARGET_FROM_OUT
            )
        }
        view.backBtn.setOnClickListener { activity?.onBackPressed() }
        view.sharingBtn.setOnClickListener { presenter.onSharingSuggestion() }

        // Requested last, so the views and listeners exist before any data or loading state
        // arrives.
        presenter.requestSuggestionDetails()
    }

    /**
     * Any loading dialog still attached is dismissed before a new one is shown, so repeated calls
     * don't stack dialogs. The new one is shown only while the child manager has not saved state;
     * after that the call just removes the old dialog.
     */
    override fun showLoading() {
        (childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as DialogFragment?)
            ?.dismissAllowingStateLoss()
        if (childFragmentManager.isStateSaved.not()) {
            LoadingFragment().showAllowingStateLoss(childFragmentManager, LOADING_FRAGMENT_TAG)
        }
    }

    override fun hideLoading() {
        (this.childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as DialogFragment?)
            ?.dismissAllowingStateLoss()
    }

    override fun showData(data: SuggestionFull) {
        requireView().titleTxt.text = data.title
        requireView().descriptionTxt.text = data.description
        // Picasso shows the small placeholder while the image loads and the big one if the link
        // fails to load.
        Picasso.get()
            .load(data.imageLink)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder_big)
            .into(requireView().imageImg)
    }

    override fun goToMakeOrderScreen() {
        // The factory lookup may return null, and then nothing opens. The screen is pushed only
        // when the host is MainActivity.
        val fragment =
            FragmentFactoryManager
                .fragmentFactory<MakeOrderFragment, Nothing?>(
                    MAKE_ORDER,
                    null
                )
        fragment?.let {
            fragment as MakeOrderFragment
            (activity as? MainActivity)?.addFragmentOnTop(fragment)
        }
    }

    /**
     * Only the coordinates are turned into strings; the step counts go on as they are.
     */
    override fun goToBuildRoute(stepFrom: Int, stepsTo: Int, location: Location) {
        GoogleMapsUtil.buildRoute(
            requireContext(),
            location.latitude.toString(),
            location.longitude.toString(),
            stepFrom,
            stepsTo
        )
    }

    class LoadingFragment : DialogFragment() {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Back presses and outside taps can't close the dialog. Only hideLoading or the next
            // showLoading removes it.
            isCancelable = false
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_loading, container, false)
        }
    }
}
