package ru.bralator.service.ui.fragments.verification

private const val VERIFICATION_PRODUCT_CODE_BUNDLE = "verification_product_code"

private const val VERIFICATION_INSPECTION_ID_BUNDLE = "verification_inspection_id"

/**
 * These request codes must differ, because getIntentData picks the parsing branch by code.
 */
private const val VERIFICATION_IMAGE_FROM_GALLERY = 326

private const val VERIFICATION_IMAGE_FROM_CAMERA = 325

private const val LOADING_FRAGMENT_TAG = "FAKE_REPORT_LOADING_FRAGMENT_TAG"

class VerificationFakeReportFragment : BaseToolbarFragment(), VerificationFakeReportView {

    class Factory(
        private val productCode: String,
        private val inspectionId: String) : FragmentFactory {

        override fun getTag(): String {
            return VerificationFakeReportFragment::class.java.name
        }

        override fun newInstance(): BaseFragment {
            return VerificationFakeReportFragment().apply {
                arguments = Bundle().apply {
                    putString(VERIFICATION_PRODUCT_CODE_BUNDLE, productCode)
                    putString(VERIFICATION_INSPECTION_ID_BUNDLE, inspectionId)
                }
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: VerificationFakeReportPresenter

    @ProvidePresenter
    fun providePresenter(): VerificationFakeReportPresenter {
        val component = Injector
            .getAppComponent()!!.plusVerificationFakeReportScreenComponent()
        return component
            .verificationFakeReportPresenter
            .apply { setComponent(component) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verification_fake_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        image.setOnClickListener { showSelectPhotoDialog() }
        makePhotoButton.setOnClickListener { presenter.getPhotoFromCamera() }
        sendPhotoButton.setOnClickListener { presenter.onSendPhoto() }
        addressHintImg.setOnClickListener { presenter.onShowHint(getString(R.string.registration_field_address_hint)) }
        shopHintImg.setOnClickListener { presenter.onShowHint(getString(R.string.registration_field_shop_hint)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated wires the buttons, so the presenter holds both
        // ids before any click. Missing arguments pass null.
        presenter.setInspectionId(arguments?.getString(VERIFICATION_INSPECTION_ID_BUNDLE))
        presenter.setProductCode(arguments?.getString(VERIFICATION_PRODUCT_CODE_BUNDLE))
    }

    override fun showImage(photoPath: String) {
        Picasso.get()
            .load(Uri.fromFile(File(photoPath)))
            .into(requireView().image)
    }

    override fun showHint(message: String) {
        requireContext().showDialog(getString(R.string.hint_dialog_title), message)
    }

    /**
     * Item order is significant: position 0 maps to camera and 1 to gallery in the when below.
     */
    private fun showSelectPhotoDialog() {
        AlertDialog.Builder(context)
            .setItems(arrayOf("Камера", "Галерея")) { _, position ->
                when (position) {
                    0 -> {
                        presenter.getPhotoFromCamera()
                    }
                    1 -> {
                        openImages()
                    }
                }
            }
            .show()
    }

    private fun openImages() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, VERIFICATION_IMAGE_FROM_GALLERY)
    }

    override fun getIntentData(requestCode: Int, data: Intent?): String {
        return when (requestCode) {
            // The camera result is read from the "data" extra as a Bitmap. It is saved under a
            // name made from the current time in milliseconds plus ".png".
            VERIFICATION_IMAGE_FROM_CAMERA -> {
                (data?.extras?.get("data") as Bitmap)
                    .saveToFile(Calendar.getInstance().timeInMillis.toString() + ".png")
            }
            VERIFICATION_IMAGE_FROM_GALLERY -> {
                // A gallery pick returns a Uri that is converted to a path. If there is no data,
                // the result is an empty string.
                data?.data?.getPath(requireContext()).orEmpty()
            }
            else -> ""
        }
    }

    /**
     * This reuses the gallery request code, so getIntentData handles its result as a path pick.
     */
    override fun chooseNoName(imageType: String) {
        startActivityForResult(Intent(Intent.ACTION_PICK).apply {
            type = imageType
        }, VERIFICATION_IMAGE_FROM_GALLERY)
    }

    override fun showLoading() {
        // Both the dismiss and the new dialog are skipped once state is saved, so no loading
        // dialog appears then.
        if (childFragmentManager.isStateSaved.not()) {
            val dialogFragment =
                childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as DialogFragment?
            dialogFragment?.dismiss()
            LoadingFragment().show(childFragmentManager, LOADING_FRAGMENT_TAG)
        }
    }

    override fun hideLoading() {
        val dialogFragment =
            childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as DialogFragment?
        dialogFragment?.dismiss()
    }

    override fun requestPhotoImage(imageType: String) {
        // The result arrives under the camera request code.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), VERIFICATION_IMAGE_FROM_CAMERA)
    }

    override fun clearFeedsToInput() {
        photoView.setLabelText("")
    }

    override fun showError(error: String) {
        requireContext().showDialog(getString(R.string.warning_title), error)
    }

    override fun setDefaultTitle() {
        toolbarTitle.text = getString(R.string.authenticity_title)
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.authenticity_title)
    }

    class LoadingFragment : DialogFragment() {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            dialog!!.setCancelable(false)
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
