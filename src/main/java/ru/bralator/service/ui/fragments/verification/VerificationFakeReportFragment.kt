/*
 * Builds the fake report from a product photo, a bill photo, the shop, the purchase address and a
 * comment, and sends it through the presenter as multipart data. A photo comes either from the
 * camera, written to a file the presenter names by an id, or from the gallery. onActivityResult
 * turns the result into a path and hands it to the presenter as the bill or product image,
 * according to isBillPhoto. User data, organizations and coordinates arrive from the presenter and
 * are cached in fields until sendFakeReport reads them. isBillPhoto and the camera file id are
 * kept in the saved state, so they survive recreation.
 */
package ru.bralator.service.ui.fragments.verification

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.Picasso

import java.io.File

import kotlinx.android.synthetic.main.fragment_verification_fake_report.*
import kotlinx.android.synthetic.main.fragment_verification_fake_report.view.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.verification.Organization
import ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter
import ru.bralator.service.presentation.views.verification.VerificationFakeReportView
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.FileManagerUtils
import ru.bralator.service.utils.ImageFilePath

private const val VERIFICATION_PRODUCT_CODE_BUNDLE = "verification_product_code"

private const val VERIFICATION_INSPECTION_ID_BUNDLE = "verification_inspection_id"

/**
 * Distinct request codes let onActivityResult and getIntentData tell a camera result from a
 * gallery result.
 */
private const val VERIFICATION_IMAGE_FROM_GALLERY = 326

private const val VERIFICATION_IMAGE_FROM_CAMERA = 325

private const val LOADING_FRAGMENT_TAG = "FAKE_REPORT_LOADING_FRAGMENT_TAG"

/**
 * Keys for the state restored in onCreate and written in onSaveInstanceState.
 */
private const val IS_BILL_PHOTO_STATE = "fake_report_is_bill_photo"

private const val PHOTO_FROM_CAMERA_ID_STATE = "fake_report_photo_from_camera_id"

class VerificationFakeReportFragment : BaseToolbarFragment(), VerificationFakeReportView {

    /**
     * Both ids are stored in the arguments and read back only when the report is sent.
     */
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
            .appComponent!!.plusVerificationFakeReportScreenComponent()
        return component
            .getVerificationFakeReportPresenter()
            .apply { setComponent(component) }
    }

    /**
     * Filled by the presenter's update callbacks, and each stays null or empty until its callback
     * runs. The report then sends empty strings or leaves out the coordinates.
     */
    private var user: User? = null
    private var organizations: List<Organization> = emptyList()
    private var organization: Organization? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Which photo the next camera or gallery result is for; the id names the camera's file.
     */
    private var isBillPhoto = false
    private var photoFromCameraId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            isBillPhoto = it.getBoolean(IS_BILL_PHOTO_STATE)
            // The containsKey check keeps the id null when none was saved; getLong alone would
            // give 0.
            if (it.containsKey(PHOTO_FROM_CAMERA_ID_STATE)) photoFromCameraId = it.getLong(PHOTO_FROM_CAMERA_ID_STATE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_BILL_PHOTO_STATE, isBillPhoto)
        // Written only when set, which matches the containsKey check in onCreate.
        photoFromCameraId?.let { outState.putLong(PHOTO_FROM_CAMERA_ID_STATE, it) }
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
        setDefaultTitle()
        // Each photo target sets isBillPhoto before opening a source, because the result callback
        // reads it to decide where the path goes. The make-photo button skips the chooser and
        // always means the product photo.
        image.setOnClickListener { isBillPhoto = false; showSelectPhotoDialog() }
        billImage.setOnClickListener { isBillPhoto = true; showSelectPhotoDialog() }
        makePhotoButton.setOnClickListener { isBillPhoto = false; presenter.takeFile(VERIFICATION_IMAGE_FROM_CAMERA) }
        sendPhotoButton.setOnClickListener { sendFakeReport() }
        addressHintImg.setOnClickListener { showHint(getString(R.string.registration_field_address_hint)) }
        shopHintImg.setOnClickListener { showHint(getString(R.string.registration_field_shop_hint)) }
        shopText.setOnClickListener { selectOrganization() }
    }

    override fun setProductImage(imagePath: String) {
        Picasso.get()
            .load(Uri.fromFile(File(imagePath)))
            .into(requireView().image)
    }

    private fun showHint(message: String) {
        requireContext().showDialog(getString(R.string.hint_dialog_title), message)
    }

    /**
     * Item 0 asks the presenter for a camera file and item 1 opens the gallery; any other position
     * does nothing.
     */
    private fun showSelectPhotoDialog() {
        AlertDialog.Builder(context)
            .setItems(arrayOf("Камера", "Галерея")) { _, position ->
                when (position) {
                    0 -> {
                        presenter.takeFile(VERIFICATION_IMAGE_FROM_CAMERA)
                    }
                    1 -> {
                        openImages()
                    }
                }
            }
            .show()
    }

    /**
     * ACTION_PICK with an image type lets the user choose any image. The result comes back under
     * the gallery request code.
     */
    private fun openImages() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, VERIFICATION_IMAGE_FROM_GALLERY)
    }

    /**
     * Returns an empty string when the gallery gives no uri, when its path resolves to null, or
     * when the request code is neither of the two. onActivityResult treats an empty string as
     * nothing to do.
     */
    private fun getIntentData(requestCode: Int, data: Intent?): String {
        return when (requestCode) {
            // The camera writes the photo into the file the presenter made for photoFromCameraId.
            VERIFICATION_IMAGE_FROM_CAMERA -> {
                FileManagerUtils(requireContext()).createFileToLoadImage(photoFromCameraId!!).absolutePath
            }
            VERIFICATION_IMAGE_FROM_GALLERY -> {
                data?.data?.let { ImageFilePath.getPath(requireContext(), it) }.orEmpty()
            }
            else -> ""
        }
    }

    /**
     * Showing is skipped once state is saved, because show commits a fragment transaction. An old
     * dialog is dismissed first so dialogs don't stack.
     */
    override fun showRequestLoading() {
        if (childFragmentManager.isStateSaved.not()) {
            val dialogFragment =
                childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as DialogFragment?
            dialogFragment?.dismiss()
            LoadingFragment().show(childFragmentManager, LOADING_FRAGMENT_TAG)
        }
    }

    /**
     * Called by showSuccess and showFailure to close the dialog opened by showRequestLoading.
     */
    private fun hideLoading() {
        val dialogFragment =
            childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as DialogFragment?
        dialogFragment?.dismiss()
    }

    private fun showError(error: String) {
        requireContext().showDialog(getString(R.string.warning_title), error)
    }

    /**
     * The camera writes to a file:// address, which API 24+ refuses unless StrictMode lets it
     * through, as on the feedback screen.
     */
    override fun takeFile(intent: Intent, tag: Int, path: Long?) {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // When given, path is the id of the camera file and is kept for getIntentData. A null
        // leaves the previous id in place.
        if (path != null) photoFromCameraId = path
        startActivityForResult(intent, tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave both photos as they were.
        if (resultCode != Activity.RESULT_OK) return
        val path = getIntentData(requestCode, data)
        if (path.isEmpty()) return
        if (isBillPhoto) presenter.setBillImage(path) else presenter.setProductImage(path)
    }

    override fun setBillImage(imagePath: String) {
        Picasso.get()
            .load(Uri.fromFile(File(imagePath)))
            .into(requireView().billImage)
    }

    /**
     * Only cached here; sendFakeReport reads this and the next two callbacks' values when the user
     * sends.
     */
    override fun updateUserData(user: User) {
        this.user = user
    }

    override fun updateOrganizationsData(organizationList: List<Organization>) {
        organizations = organizationList
    }

    override fun updateCoordinates(lat: Double, longitude: Double) {
        latitude = lat
        this.longitude = longitude
    }

    /**
     * Screen loading swaps out the whole content, unlike the request dialog, which sits over it.
     */
    override fun startScreenLoading() {
        screenLoading.visibility = View.VISIBLE
        content.visibility = View.GONE
    }

    override fun completeScreenLoading() {
        screenLoading.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    override fun showSuccess(requestNumber: String) {
        hideLoading()
        requireContext().showDialog(
            getString(R.string.verification_fake_report_success),
            getString(R.string.verification_fake_report_request_number, requestNumber)
        )
    }

    /**
     * dismissDialog only closes the loading dialog; the presenter shows what follows itself.
     */
    override fun showFailure(cause: String?, dismissDialog: Boolean?) {
        hideLoading()
        // Only a true flag suppresses the message. Null or false shows the cause, or the generic
        // request error when the cause is null.
        if (dismissDialog != true) showError(cause ?: getString(R.string.error_request))
    }

    override fun showAuthorizationErrorDialog() {
        // Nothing is shown once the fragment is detached from its context.
        context ?: return
        showSignInDialog(this)
    }

    /**
     * The item index maps straight into organizations, because the names array is built from the
     * same list in the same order. With no organizations the dialog has no items and the selection
     * stays null.
     */
    private fun selectOrganization() {
        AlertDialog.Builder(requireContext())
            .setItems(organizations.map { it.name }.toTypedArray()) { _, which ->
                organization = organizations[which]
                shopText.text = organizations[which].name
            }
            .show()
    }

    /**
     * Both photos are required; the text fields go as they are, the user's contacts come from the
     * profile and the ids from the verdict that opened this screen.
     */
    private fun sendFakeReport() {
        val billImagePath = presenter.verificationFakeReportBillImage
        val productImagePath = presenter.verificationFakeReportProductImage
        if (billImagePath == null || productImagePath == null) {
            showError(getString(R.string.verification_fake_report_photos_required))
            return
        }
        val map = VerificationFakeReportUtil.createRequestMap(
            inspectionId = arguments?.getString(VERIFICATION_INSPECTION_ID_BUNDLE).orEmpty(),
            productCode = arguments?.getString(VERIFICATION_PRODUCT_CODE_BUNDLE).orEmpty(),
            nameSurname = "${user?.firstName.orEmpty()} ${user?.lastName.orEmpty()}".trim(),
            email = user?.email.orEmpty(),
            phoneNumber = user?.phone.orEmpty(),
            trade = organization?.id.orEmpty(),
            purchaseAddress = addressEditText.text.toString(),
            comment = commentEditText.text.toString(),
            latitude = latitude,
            longitude = longitude
        )
        // The two photos go under the form field names bill_image and product_image, alongside the
        // text parts.
        presenter.sendFakeReport(
            map,
            VerificationFakeReportUtil.createPartImage(billImagePath, "bill_image"),
            VerificationFakeReportUtil.createPartImage(productImagePath, "product_image")
        )
    }

    override fun setDefaultTitle() {
        toolbarTitle.text = getString(R.string.authenticity_title)
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.authenticity_title)
    }

    /**
     * Keeps the request dialog open against back presses and outside taps until hideLoading
     * dismisses it. The dialog already exists by onViewCreated, so setCancelable reaches it there.
     */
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

/**
 * Shared by hints, errors and the success message. The OK button has no listener, so it only
 * closes the dialog.
 */
private fun Context.showDialog(title: String, message: String) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show()
}
