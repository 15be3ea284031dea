/*
 * Runs the feedback form. It collects contact details, a car model or garage car with its VIN, a
 * topic, a message and up to ten photos, checks them with an inner validator and hands a
 * FeedBackRequest to FeedBackPresenter. onViewCreated wires every click and text listener, applies
 * any car passed in through Factory and asks the presenter for topics; the presenter then answers
 * through the FeedBackView callbacks, which fill the fields and the lists kept here. A photo
 * travels from the camera or gallery to onActivityResult and then to presenter.attachFile and
 * uploadFile, and later upload or removal callbacks find its preview by a tag equal to the file
 * name. imagePaths blocks picking the same path twice, and attachedFilesIds holds the server ids
 * that become attachment links when the form is sent.
 */
package ru.bralator.service.ui.fragments.information

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.io.File
import java.util.Locale

import ru.bralator.service.Constants
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.information.FeedBackRequest
import ru.bralator.service.domain.models.information.FeedBackTopicModel
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.presenters.information.FeedBackPresenter
import ru.bralator.service.presentation.views.information.FeedBackView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.LoadingDialogFragment
import ru.bralator.service.ui.validation.BaseFormValidator
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.ImageFilePath

private const val LOG_TAG = "FeedBackFragment"

private const val MIN_ATTACHED_FILES_COUNT = 0

/**
 * Cap on uploaded ids. Reaching it hides the add-photo card in showFileUploaded, and dropping
 * below it shows the card again in removeAttachedFile.
 */
private const val MAX_ATTACHED_FILES_COUNT = 10

/**
 * These two codes serve both as startActivityForResult request codes and as requestPermissions
 * codes, so a permission result can resume the same source.
 */
private const val IMAGE_FROM_CAMERA = 325

private const val IMAGE_FROM_GALLERY = 326

private const val TOPIC_TYPE = "mobile"

/**
 * Used only for the remaining-characters counter, computed as this value minus the current length:
 * an empty message shows 1000 and 30 characters show 970.
 */
private const val MAX_COMMENT_LENGTH = 1000

private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

/**
 * Bundle key that keeps photoFromCameraPath across recreation, so a camera result arriving after
 * recreation still finds its file.
 */
private const val PHOTO_FROM_CAMERA_PATH_STATE = "feedback_photo_from_camera_path"

class FeedBackFragment : BaseFragment(), FeedBackView, LoadingDialogFragment.Callback {

    companion object {
        private const val PLATFORM = "Android"
    }

    @InjectPresenter
    lateinit var presenter: FeedBackPresenter
    /**
     * The !! throws if the app component has not been set up. The presenter receives the same
     * subcomponent that created it.
     */
    @ProvidePresenter
    fun providePresenter(): FeedBackPresenter {
        return Injector.appComponent!!.plusFeedBackComponent()
            .let {
                val presenter = it.getFeedBackPresenter()
                presenter.setComponent(it)
                return@let presenter
            }
    }

    /**
     * Set by updateSelectedType. The request built in initButtonSend looks the model up again by
     * its displayed name.
     */
    private var car: CarModel? = null
    /**
     * Kept sorted by name by updateCarModelsList. It feeds the model picker, and the displayed
     * name is mapped back through it to a CarModel when sending.
     */
    private var carModels: List<CarModel> = listOf()
    /**
     * Filled by setTopics. It feeds the topic picker and the name-to-id lookup when sending.
     */
    private var topicModels: List<FeedBackTopicModel> = listOf()

    /**
     * Server ids of finished uploads, each kept once. Each id becomes one attachment link at send
     * time, and the size of this list drives the ten-file cap.
     */
    private val attachedFilesIds = ArrayList<String>()
    /**
     * Rebuilt from attachedFilesIds on every send tap.
     */
    private val attachedFilesUrls = ArrayList<String>()
    /**
     * Local paths already handed to the presenter. onActivityResult refuses a path that is already
     * in this list.
     */
    private val imagePaths = ArrayList<String>()

    /**
     * Created in initButtonSend. Because onViewCreated calls that before initListeners, every text
     * watcher finds it initialised.
     */
    private lateinit var formValidator: FeedbackFormValidator

    //--- Private variables ---
    private var photoFromCameraPath: Long = 0L
    /**
     * When true, or when both VIN and model name are preset, setTopics selects the topics tagged
     * "mobile".
     */
    private var estimate = false
    private var selectedCarVin = ""
    private var selectedModelName = ""

    /**
     * The values are copied straight into fields of the new fragment rather than into an arguments
     * Bundle.
     */
    class Factory(
        private val estimation: Boolean = false,
        private val carVinNumber: String = "",
        private val modelName: String = ""
    ) : FragmentFactory {
        override fun getTag(): String {
            return FeedBackFragment::class.java.name
        }

        /**
         * Carries the estimation flag, VIN and model name over to the fragment that selectCar and
         * setTopics read.
         */
        override fun newInstance(): FeedBackFragment {
            val fragment = FeedBackFragment()
            fragment.estimate = estimation
            fragment.selectedCarVin = carVinNumber
            fragment.selectedModelName = modelName
            return fragment
        }
    }

    //---LIFECYCLE---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera photo id, so the result handler can rebuild the file name after
        // recreation.
        savedInstanceState?.let { photoFromCameraPath = it.getLong(PHOTO_FROM_CAMERA_PATH_STATE) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the id that onCreate restores.
        outState.putLong(PHOTO_FROM_CAMERA_PATH_STATE, photoFromCameraPath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_back, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initButtonSend creates formValidator before initListeners attaches
        // watchers that call it, and selectCar runs after the views are wired.
        initToolbar()
        initSelectCarModel()
        initSelectReason()
        initButtonSend()
        initPhotoSelector()

        initListeners()
        // Forwards a preset model and VIN to the presenter when both were given.
        selectCar()

        // The presenter's answer arrives through setTopics.
        presenter.getTopics()
    }

    //---LOADING---

    override fun showLoading() {
        // Loading hides the whole scroll view and shows the progress layout. hideLoading swaps
        // them back.
        val mainView = requireView().findViewById<NestedScrollView>(R.id.feedbackScroll)
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressLayout)

        mainView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val mainView = requireView().findViewById<NestedScrollView>(R.id.feedbackScroll)
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressLayout)

        mainView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    //---PRESENTER---
    override fun showUserData(user: User) {
        // Contact fields are always overwritten with the profile values.
        requireView().findViewById<TextInputEditText>(R.id.surnameEditText).setText(user.lastName)
        requireView().findViewById<TextInputEditText>(R.id.nameEditText).setText(user.firstName)
        requireView().findViewById<TextInputEditText>(R.id.phoneEditText).setText(user.phone)
        requireView().findViewById<TextInputEditText>(R.id.emailEditText).setText(user.email)
        // The city comes from the first garage car. With exactly one car its VIN and model go
        // straight into the form; with two or more the select-autos link is shown and wired to a
        // picker over the whole list. A null or empty list leaves the car fields as they were.
        if (!user.carList.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.cityEditText).setText(user.carList.first().dealerCity)
            if (user.carList.size == 1) {
                requireView().findViewById<TextInputEditText>(R.id.vinEditText).setText(user.carList.first().vinNumber)
                requireView().findViewById<TextView>(R.id.modelAutoName).text = user.carList.first().modelName
            } else {
                requireView().findViewById<TextView>(R.id.selectAutos).visibility = View.VISIBLE
                initSelectCar(user.carList)
            }
        }
    }

    /**
     * The argument has the form "<modelName> <vinNumber>" as built in selectModel. It is split at
     * the last space: the part before it becomes the model and the last word the VIN. For "A B C"
     * the model is "A B" and the VIN is "C". An empty string clears both fields and leaves the
     * model error as it was.
     */
    override fun updateSelectedCar(car: String) {
        var model = ""
        var vin = ""
        if (car.isNotEmpty()) {
            model = car.substringBeforeLast(" ")
            vin = car.substringAfterLast(" ")
            requireView().findViewById<TextView>(R.id.modelAutoError).visibility = View.INVISIBLE
        }
        requireView().findViewById<TextInputEditText>(R.id.vinEditText).setText(vin)
        requireView().findViewById<TextView>(R.id.modelAutoName).text = model
    }

    override fun updateCarModelsList(carModels: List<CarModel>) {
        // Sorting here makes the model picker alphabetical.
        this.carModels = carModels.sortedBy { it.name }
    }

    /**
     * Logs the choice, stores it, shows its name and clears the model error label.
     */
    override fun updateSelectedType(car: CarModel) {
        AnalyticsHelper.sendAnalyticsEventWithParams(
            "app_feedback_input_model", "model", car.name
        )
        this.car = car
        requireView().findViewById<TextView>(R.id.modelAutoName).text = car.name
        requireView().findViewById<TextView>(R.id.modelAutoError).visibility = View.INVISIBLE
    }

    override fun reasonSelected(reason: String) {

        AnalyticsHelper.sendAnalyticsEventWithParams(
            "app_feedback_input_topic", "topic", reason)

        // The car section is switched between buying and owning layouts before the topic label is
        // updated.
        updateUIForBuyingCar(reason)

        requireView().findViewById<TextView>(R.id.messageThemeName).text = reason
        requireView().findViewById<TextView>(R.id.messageThemeError).visibility = View.INVISIBLE

    }

    /**
     * Buying mode applies only when the trimmed topic equals the car-buying string exactly. It
     * changes the model label to a which-car-to-buy question and hides the VIN field, and it hides
     * the select-autos link when presenter.userHasSingleCar is false. Any other topic restores the
     * model label and the VIN field, and shows the link when userHasSingleCar is false.
     */
    private fun updateUIForBuyingCar(reason: String) {
        val newcarBuying: Boolean = (reason.trim() == getString(R.string.information_car_buying))
        if (newcarBuying) {
            requireView().findViewById<TextView>(R.id.modelAutoTint).text = getString(R.string.information_car_to_buy_question)
            requireView().findViewById<TextInputLayout>(R.id.vinLayout).visibility = View.GONE
            if (!presenter.userHasSingleCar)
                requireView().findViewById<TextView>(R.id.selectAutos).visibility = View.GONE
        } else {
            if (!presenter.userHasSingleCar)
                requireView().findViewById<TextView>(R.id.selectAutos).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.modelAutoTint).text = getString(R.string.model_auto)
            requireView().findViewById<TextInputLayout>(R.id.vinLayout).visibility = View.VISIBLE
        }
    }

    /**
     * The list is stored first, so the pickers and the send lookup use it even when no
     * auto-selection happens.
     */
    override fun setTopics(topicModels: List<FeedBackTopicModel>) {
        this.topicModels = topicModels

        // Auto-selection runs only when estimate is set or both the VIN and the model name were
        // preset. Topics with null or empty tags are skipped. Every topic carrying the "mobile"
        // tag is passed to presenter.selectReason in list order, once per matching tag.
        if (estimate or ((selectedCarVin.isNotEmpty()) and (selectedModelName.isNotEmpty()))) {
            for (item in topicModels) {
                item.tags?.let { tags ->
                    if (tags.isNotEmpty()) {
                        for (tag in tags) {
                            if (tag == "mobile") presenter.selectReason(item.name)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the server id once, so a repeated callback for the same id does not count twice.
     */
    override fun showFileUploaded(fileId: String, fileName: String) {
        if (!attachedFilesIds.contains(fileId)) attachedFilesIds.add(fileId)
        // At ten ids the add-photo card is hidden.
        if (attachedFilesIds.size >= MAX_ATTACHED_FILES_COUNT) requireView().findViewById<LinearLayout>(R.id.addPhotoCardView).visibility =
            View.GONE
        // The preview is found by the file-name tag set in setAttachedFile and is used without a
        // null check, so it must still be in the container. The tag holds the name only: /a/x.jpg
        // and /b/x.jpg both get the tag x.jpg.
        val view = requireView().findViewById<FlexboxLayout>(R.id.flexPhotoContainer).findViewWithTag<View>(File(fileName).name)
        // From now on the close button deletes by server id, and the spinner is hidden.
        view.findViewById<ImageView>(R.id.closeCheckPhoto).setOnClickListener {
            presenter.deleteAttachedFile(fileId, fileName)
        }
        view.findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
    }

    override fun setAttachedFile(fileName: String) {
        // Создаем новый view с загрузкой
        val inflater = LayoutInflater.from(requireContext())
        // Inflated with the container as parent so it gets the container's layout params, but not
        // attached yet.
        val view = inflater.inflate(R.layout.added_photo_layout, requireView().findViewById<ViewGroup>(R.id.flexPhotoContainer), false)
        // The tag is the bare file name. The upload, failure and removal callbacks all find the
        // preview by it.
        view.tag = File(fileName).name
        // Index 0 puts the newest photo first in the flex container.
        requireView().findViewById<FlexboxLayout>(R.id.flexPhotoContainer).addView(view, 0)

        // загружаем превью фотографии
        Picasso.get()
            .load("file:$fileName")
            .fit()
            .centerCrop()
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(view.findViewById<ImageView>(R.id.addedPhoto))
    }

    /**
     * Every imagePaths entry whose file name is fileName is removed. The add-photo card comes back
     * when fewer than 10 ids remain.
     */
    override fun removeAttachedFile(fileId: String, fileName: String) {
        requireView().findViewById<FlexboxLayout>(R.id.flexPhotoContainer).removeView(
            requireView().findViewById<FlexboxLayout>(R.id.flexPhotoContainer).findViewWithTag<View>(File(fileName).name)
        )

        imagePaths.removeAll { File(it).name == fileName }

        if (attachedFilesIds.contains(fileId)) attachedFilesIds.remove(fileId)
        if (attachedFilesIds.size < MAX_ATTACHED_FILES_COUNT) requireView().findViewById<LinearLayout>(R.id.addPhotoCardView).visibility =
            View.VISIBLE
        else requireView().findViewById<LinearLayout>(R.id.addPhotoCardView).visibility = View.GONE
    }

    /**
     * Shows the server's message, or a generic upload error when it is null, and removes the
     * preview whose tag matches the file name.
     */
    override fun showFileUploadFailed(fileName: String, errorMessage: String?) {
        Toast.makeText(
            requireContext(),
            errorMessage ?: getString(R.string.file_upload_error),
            Toast.LENGTH_SHORT
        ).show()
        requireView().findViewById<FlexboxLayout>(R.id.flexPhotoContainer).removeView(
            requireView().findViewById<FlexboxLayout>(R.id.flexPhotoContainer).findViewWithTag<View>(File(fileName).name)
        )
    }

    /**
     * tag becomes the request code that onActivityResult switches on.
     */
    override fun takeFile(intent: Intent, tag: Int, path: Long) {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // A path of 0 keeps the earlier camera id; any other value replaces it before the intent
        // starts.
        if (path != 0L) photoFromCameraPath = path
        startActivityForResult(intent, tag)
    }

    /**
     * Shows the form again. The lookup uses the same string as LOADING_FRAGMENT_TAG.
     */
    override fun showSendFeedbackRequestFailure(cause: String?, dismissDialog: Boolean?) {
        requireView().findViewById<NestedScrollView>(R.id.feedbackScroll).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.progressLayout).visibility = View.GONE
        val activity = activity as? MainActivity
        val dialog =
            activity?.supportFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG")
        // An open loading dialog reports the failure and cause, with dismissDialog passed through.
        // Without one, a generic failure message is shown instead.
        if (dialog is LoadingDialogFragment) {
            dialog.onLoadingFinished(false, cause, dismissDialog)
        } else {
            showMessage(getString(R.string.information_request_fail))
        }
    }

    /**
     * Logs success and reports it through the loading dialog if one is open, or through a message
     * otherwise. The screen is then closed through onBackPressed in both cases.
     */
    override fun showSendFeedbackRequestCompleted() {

        AnalyticsHelper.sendAnalyticsEventWithoutParams(
            "app_feedback_success_send_report")

        requireView().findViewById<LinearLayout>(R.id.progressLayout).visibility = View.GONE
        val activity = activity as? MainActivity
        val dialog =
            activity?.supportFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG")
        if (dialog !is LoadingDialogFragment) {
            showMessage(getString(R.string.information_request_success))
        } else {
            dialog.onLoadingFinished(true)
        }
        (activity as? MainActivity)?.onBackPressed()
    }

    /**
     * The loading dialog calls this when it closes. A successful load goes back; a failed one
     * leaves the form open.
     */
    override fun onLoadingDialogClosed(loadSucceeded: Boolean) {
        if (loadSucceeded) {
            (activity as? MainActivity)?.onBackPressed()
        }
    }

    //---ACTIVITY RESULT---

    override fun onActivityResult(tag: Int, resultCode: Int, data: Intent?) {

        // Cancelled or failed picks end here, so nothing is attached.
        if (resultCode != Activity.RESULT_OK) return

        val maxFileSize = Constants.MAX_UPLOAD_FILE_SIZE
        val filePath = when (tag) {
            IMAGE_FROM_CAMERA -> {//photo from camera

                // The camera file is <external storage>/<package name>/Photo_<id>.jpg, with id
                // photoFromCameraPath; for id 42 this is Photo_42.jpg. It must match the file the
                // capture intent wrote.
                val externalStorageDirectory: File = Environment.getExternalStorageDirectory()
                val path = File(externalStorageDirectory, requireContext().packageName)
                val imageFile = File(path, "Photo_$photoFromCameraPath.jpg")
                // Files over Constants.MAX_UPLOAD_FILE_SIZE get a size toast and yield null, which
                // ends the handler below.
                if (imageFile.length() > maxFileSize) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.file_size_overflow),
                        Toast.LENGTH_SHORT
                    ).show()
                    null
                } else imageFile.absolutePath
            }
            IMAGE_FROM_GALLERY -> {//file from gallery
                if (data != null) {
                    // Tries a direct path first, then falls back to the cloud-storage lookup. The
                    // "!!" throws if the intent has no URI; if both lookups return null an error
                    // is shown.
                    val file = ImageFilePath.getPath(requireContext(), data.data!!)
                        ?: ImageFilePath.getImagePathFromCloudStorage(
                            requireContext(),
                            data.data!!
                        )
                    if (file == null) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.file_upload_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        null
                    } else if (File(file).length() > maxFileSize) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.file_size_overflow),
                            Toast.LENGTH_SHORT
                        ).show()
                        null
                    } else file
                } else null
            }
            else -> null
        }
        // Stops on a null or empty path and on a path already in imagePaths, so the same file is
        // never handed to the presenter twice.
        if (filePath.isNullOrEmpty() || imagePaths.contains(filePath)) return
        AnalyticsHelper.sendAnalyticsEventWithoutParams(
            "app_feedback_success_add_photo")

        presenter.attachFile(filePath)
        presenter.uploadFile(filePath)
        // The path is stored only after both presenter calls, and from then on it counts for the
        // duplicate check above.
        imagePaths.add(filePath)
    }

    //---API23 PERMISSIONS HANDLING---

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Any denied permission shows a notice and stops. An empty grantResults passes this check.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) { // необходимо предоставить разрешение
            Toast.makeText(
                requireContext(),
                R.string.verification_fake_report_permissions_denied,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // requestCode is the IMAGE_FROM_* tag given to requestPermissions, so the presenter
        // resumes the source the user picked. The call is posted 100 ms later on the current
        // thread's Handler rather than run inside this callback.
        Handler().postDelayed({ presenter.takeFile(requestCode) }, 100)
    }

    //--- helpers METHODS ---

    private fun selectCar() {
        // Both values must be non-empty; the empty first argument is passed as is.
        if ((selectedCarVin.isNotEmpty()).and(selectedModelName.isNotEmpty()))
            presenter.onCarModelSelected("", selectedModelName, selectedCarVin)
    }

    /**
     * Each text field is revalidated after every edit through formValidator, which sets the error
     * on its TextInputLayout. Several fields also send an analytics event when they lose focus;
     * phone, email and message send it even when empty, while name, VIN and city send it only when
     * something was typed.
     */
    private fun initListeners() {
        //---phoneEditText TextWatchers---

        requireView().findViewById<TextInputEditText>(R.id.phoneEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                formValidator.validatePhone(s, requireView().findViewById<TextInputLayout>(R.id.phoneLayout))
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.phoneEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_feedback_input_phone")
        }

        //---surnameEditText TextWatchers---

        requireView().findViewById<TextInputEditText>(R.id.surnameEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                formValidator.validateNotEmpty(s, requireView().findViewById<TextInputLayout>(R.id.surnameLayout))
            }
        })

        //---nameEditText TextWatchers---

        requireView().findViewById<TextInputEditText>(R.id.nameEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                formValidator.validateNotEmpty(s, requireView().findViewById<TextInputLayout>(R.id.nameLayout))
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.nameEditText).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus)
                if ((v as EditText).text.toString().isNotEmpty())
                    AnalyticsHelper.sendAnalyticsEventWithoutParams(
                        "app_feedback_input_contact")
        }

        //---messageEditText TextWatchers---
        val edittext = requireView().findViewById<TextInputEditText>(R.id.messageEditText)
        // The counter is set once up front, since the watcher only updates it on edits. An empty
        // field shows 1000.
        requireView().findViewById<TextView>(R.id.tv_feedback_symbols_left).text = this.getString(
            R.string.service_entry_symbols_left,
            (MAX_COMMENT_LENGTH - edittext.length())
        )

        // While the message field has focus, its ancestors are told not to intercept touches, so a
        // drag scrolls the field's own text instead of the NestedScrollView. An ACTION_SCROLL
        // event hands interception back and is consumed. Returning false otherwise lets the field
        // handle the touch as usual.
        edittext.setOnTouchListener { v, event ->
            if (edittext.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }

        edittext.addTextChangedListener(object : TextWatcher {
            // The counter is recomputed on every change. After typing 30 characters it shows 970.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.tv_feedback_symbols_left).text = this@FeedBackFragment.getString(
                    R.string.service_entry_symbols_left,
                    (MAX_COMMENT_LENGTH - edittext.length())
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The message only has to be non-empty; its length is not checked here.
                formValidator.validateNotEmpty(s, requireView().findViewById<TextInputLayout>(R.id.messageLayout))
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.messageEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_feedback_input_comment")
        }

        //---emailEditText TextWatchers---

        requireView().findViewById<TextInputEditText>(R.id.emailEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                formValidator.validateEmail(s, requireView().findViewById<TextInputLayout>(R.id.emailLayout))
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.emailEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_feedback_input_email")
        }

        //---vinEditText TextWatchers---

        requireView().findViewById<TextInputEditText>(R.id.vinEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                formValidator.validateVin(s, requireView().findViewById<TextInputLayout>(R.id.vinLayout))
            }
        })

        // The entered VIN itself is sent as the event parameter.
        requireView().findViewById<TextInputEditText>(R.id.vinEditText).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus)
                if ((v as EditText).text.toString().isNotEmpty())
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_feedback_input_vin", "vin", v.text.toString()
                    )
        }

        //---cityEditText TextWatchers---

        requireView().findViewById<TextInputEditText>(R.id.cityEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                formValidator.validateNotEmpty(s, requireView().findViewById<TextInputLayout>(R.id.cityLayout))
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.cityEditText).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if ((v as EditText).text.toString().isNotEmpty())
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_feedback_input_city", "city", v.text.toString()
                    )
            }
        }

        //---checkBoxAdAgree listener---


        requireView().findViewById<CheckBox>(R.id.checkBoxAdAgree).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The agreement error is toggled live here, the same label that
                // validateCheckBoxPersonal sets on send.
                requireView().findViewById<TextView>(R.id.agreementError).visibility = View.GONE
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_feedback_confidential", "value", "yes")
            } else {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_feedback_confidential", "value", "no")
                requireView().findViewById<TextView>(R.id.agreementError).visibility = View.VISIBLE
            }
        }

        // The message field's hint appearance and default hint colour are set in code.
        val layout = requireView().findViewById<TextInputLayout>(R.id.messageLayout)
        layout.setHintTextAppearance(R.style.outlinedBoxTextAppearance)
        layout.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(layout.context, R.color.c_808890)))

    }

    /**
     * Opens the topic picker with topic names. The tapped name goes to reasonListener.
     */
    private fun selectReason(reasonListener: (String) -> Unit) {
        // This only shows a message. The dialog still opens, with no items when the list is empty.
        checkIsListEmpty(topicModels)
        val array = topicModels.map { it.name }.toTypedArray()
        dialogBuilder(array, reasonListener)
    }

    /**
     * The item positions follow the order of options: 0 is the camera and 1 is the gallery.
     */
    private fun showFileChooser() {
        val options = arrayOf<CharSequence>(getString(R.string.verification_fake_report_camera), getString(R.string.verification_fake_report_gallery))

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.verification_fake_report_select_source))
            .setNegativeButton(android.R.string.cancel, null)
            .setItems(options) { _, position ->
                when (position) {
                    // When permissions are missing the choice is not lost: it is resumed in
                    // onRequestPermissionsResult with the same tag.
                    0 -> if (mayRequestCameraAndExternalStorage(IMAGE_FROM_CAMERA)) presenter.takeFile(IMAGE_FROM_CAMERA)
                    1 -> if (mayRequestCameraAndExternalStorage(IMAGE_FROM_GALLERY)) presenter.takeFile(IMAGE_FROM_GALLERY)
                }
            }.create()
        builder.show()
    }

    /**
     * Before API 23 permissions are granted at install, so the result is true. From API 23 on,
     * CAMERA and WRITE_EXTERNAL_STORAGE must both be granted.
     */
    private fun mayRequestCameraAndExternalStorage(tag: Int): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true
        else if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            true
        else {
            // Both permissions are asked for whichever source was picked. false tells the caller
            // to wait for onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), tag)
            false
        }
    }

    /**
     * Tapping the topic row hides the keyboard and passes the chosen name to the presenter.
     */
    private fun initSelectReason() {
        requireView().findViewById<LinearLayout>(R.id.messageThemeLayout).setOnClickListener {
            selectReason { reason ->
                this.hideKeyboard(it)
                presenter.selectReason(reason)
            }
        }
    }

    /**
     * Logs the tap and opens the camera or gallery chooser.
     */
    private fun initPhotoSelector() {
        requireView().findViewById<CardView>(R.id.addPhotoLayout).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams(
                "app_feedback_click_add_photo"
            )
            showFileChooser()
        }
    }

    /**
     * The validator must exist before initListeners runs, which is why it is created here.
     */
    private fun initButtonSend() {
        formValidator = FeedbackFormValidator(requireContext())

        // On tap the form is checked with validateBuying when the topic label is the car-buying
        // topic, which skips the VIN, and with validate otherwise. A failed check scrolls to the
        // top and sends nothing.
        requireView().findViewById<Button>(R.id.sendButton).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams(
                "app_feedback_click_send_report"
            )

            //validate form
            val formValid =
                if (requireView().findViewById<TextView>(R.id.messageThemeName).text.trim() == getString(R.string.information_car_buying))
                    formValidator.validateBuying()
                else formValidator.validate()
            if (formValid.not()) {
                requireView().findViewById<NestedScrollView>(R.id.feedbackScroll).fullScroll(View.FOCUS_UP)
                return@setOnClickListener
            }

            //make attached file links
            attachedFilesUrls.clear()
            // The list is cleared first so repeated taps do not duplicate links. Each server id is
            // appended to a fixed base address, one link per id.
            for (fileId in attachedFilesIds) { attachedFilesUrls.add("https://static.example/$fileId") }

            //collect data
            val carModel = carModels.firstOrNull {
                it.name == requireView().findViewById<TextView>(R.id.modelAutoName).text
            }
            // Model and topic are recovered by comparing the displayed labels with the loaded
            // lists. With no match topicId falls back to 0 and topicName to empty, and the model
            // fields are built from carModel?.id and carModel?.name through toString.
            val topicModel = topicModels.firstOrNull {
                it.name == requireView().findViewById<TextView>(R.id.messageThemeName).text
            }

            //request model init
            val feedbackRequest = FeedBackRequest(
                advertising = requireView().findViewById<CheckBox>(R.id.checkBoxAdRec).isChecked,
                agreement = requireView().findViewById<CheckBox>(R.id.checkBoxAdAgree).isChecked,
                attachments = attachedFilesUrls,
                city = requireView().findViewById<TextInputEditText>(R.id.cityEditText).text.toString(),
                feedbackPayload = requireView().findViewById<TextInputEditText>(R.id.messageEditText).text.toString(),
                firstName = requireView().findViewById<TextInputEditText>(R.id.nameEditText).text.toString(),
                lastName = requireView().findViewById<TextInputEditText>(R.id.surnameEditText).text.toString(),
                modelId = carModel?.id.toString(),
                modelName = carModel?.name.toString(),
                phoneNumber = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString(),
                email = requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString(),
                topicId = topicModel?.id ?: 0,
                topicName = topicModel?.name ?: "",
                vinNumber = if (requireView().findViewById<TextView>(R.id.messageThemeName).text.trim() == getString(R.string.information_car_buying))
                    ""
                else requireView().findViewById<TextInputEditText>(R.id.vinEditText).text.toString(),
                deviceModel = getDeviceName(),
                osVersion = Build.VERSION.RELEASE,
                devicePlatform = PLATFORM ,
                appVersion = "5.5.1"
            )
            //request data from backend
            presenter.requestFeedback(feedbackRequest)

        }
    }

    /**
     * Returns the model alone when it already starts with the manufacturer, ignoring case, and
     * otherwise joins the two without a space. Manufacturer "Abc" with model "abc 5" gives "abc
     * 5"; "Abc" with "X5" gives "AbcX5".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            model
        } else {
            manufacturer + model
        }
    }

    /**
     * Tapping the model row hides the keyboard and sends the chosen CarModel to the presenter.
     */
    private fun initSelectCarModel() {
        requireView().findViewById<LinearLayout>(R.id.modelLayout).setOnClickListener {
            selectCarModel { car ->
                this.hideKeyboard(it)
                presenter.selectCarModel(car)
            }
        }
    }

    private fun selectCarModel(selectModelListener: (CarModel) -> Unit) {
        checkIsListEmpty(carModels)

        val array = this.carModels.map { it.name }.toTypedArray()

        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setItems(array) { _, index ->
            val car = this.carModels.firstOrNull { array[index] == it.name }
            if (car != null) selectModelListener(car)
        }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Only wired when the user has two or more garage cars; see showUserData.
     */
    private fun initSelectCar(cars: List<GarageUserCars>) {

        requireView().findViewById<TextView>(R.id.selectAutos).setOnClickListener { view ->

            this.hideKeyboard(view)

            // Focus moves to the link, away from any text field, before the picker opens.
            requireView().findViewById<TextView>(R.id.selectAutos).requestFocus()

            selectModel(cars) { carWithNumber ->
                presenter.onCarModelSelected(carWithNumber)
            }
        }
    }

    /**
     * The picker label is the model name and VIN joined by one space; model "X" with VIN "123"
     * gives "X 123". updateSelectedCar splits the same format at the last space.
     */
    private fun selectModel(list: List<GarageUserCars>, carModelSelectedListener: (String) -> Unit) {
        checkIsListEmpty(list)

        val array = list.map { "${it.modelName} ${it.vinNumber}" }.toTypedArray()
        dialogBuilder(array, carModelSelectedListener)
    }

    /**
     * Only logs and shows a message. Callers go on and open their dialog anyway.
     */
    private fun checkIsListEmpty(list: List<Any?>?) {
        if (list.isNullOrEmpty()) {
            Log.d("FeedBackFragment", "List is empty")
            showMessage(getString(R.string.information_model_list_error))
        }
    }

    /**
     * A plain item list with no buttons. The tapped label itself is passed to listener.
     */
    private fun dialogBuilder(list: Array<String>, listener: (String) -> Unit) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setItems(list) { _, index -> listener(list[index]) }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * The navigation icon hides the keyboard before going back.
     */
    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.information_feed_back)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            this.hideKeyboard(it)
            activity?.onBackPressed()
        }
    }

    /**
     * Declared inner so it can read the fragment's views and attachedFilesIds. Each check is
     * combined with Boolean.and, which is not short-circuit, so every check still runs and shows
     * its own error label after an earlier one has failed.
     */
    inner class FeedbackFormValidator(context: Context) : BaseFormValidator(context) {

        /**
         * Used for the car-buying topic. It runs the same checks as validate except the VIN, and
         * adds a check that the topic is car buying.
         */
        fun validateBuying(): Boolean {
            var validation = validateMessageTheme()
            validation = validation.and(validateFilesCount())
            validation = validation.and(validateCheckBoxPersonal())
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.cityEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.cityLayout)
                )
            )
            // This condition shows no error label of its own. It fails only when the topic label
            // is not the car-buying string.
            validation = validation.and(
                (requireView().findViewById<TextView>(R.id.messageThemeName).text.trim() == getString(R.string.information_car_buying))
            )
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.surnameEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.surnameLayout)
                )
            )
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.nameEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.nameLayout)
                )
            )
            validation = validation.and(
                validatePhone(
                    requireView().findViewById<TextInputEditText>(R.id.phoneEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.phoneLayout)
                )
            )
            validation = validation.and(
                validateEmail(
                    requireView().findViewById<TextInputEditText>(R.id.emailEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.emailLayout)
                )
            )
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.messageEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.messageLayout)
                )
            )
            return validation
        }

        /**
         * Used for every topic other than car buying. The VIN is validated here, unlike in
         * validateBuying.
         */
        override fun validate(): Boolean {
            var validation = validateMessageTheme()
            validation = validation.and(validateFilesCount())
            validation = validation.and(validateCheckBoxPersonal())
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.cityEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.cityLayout)
                )
            )
            // The VIN is checked by the same validateVin that the VIN field's watcher calls on
            // each edit.
            validation = validation.and(
                validateVin(
                    requireView().findViewById<TextInputEditText>(R.id.vinEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.vinLayout))
            )
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.surnameEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.surnameLayout)
                )
            )
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.nameEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.nameLayout)
                )
            )
            validation = validation.and(
                validatePhone(
                    requireView().findViewById<TextInputEditText>(R.id.phoneEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.phoneLayout)
                )
            )
            validation = validation.and(
                validateEmail(
                    requireView().findViewById<TextInputEditText>(R.id.emailEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.emailLayout)
                )
            )
            validation = validation.and(
                validateNotEmpty(
                    requireView().findViewById<TextInputEditText>(R.id.messageEditText).editableText,
                    requireView().findViewById<TextInputLayout>(R.id.messageLayout)
                )
            )
            return validation
        }

        /**
         * Checks both the topic label and the model label. Each sets its own error label, using
         * INVISIBLE rather than GONE so the layout keeps its space.
         */
        private fun validateMessageTheme(): Boolean {
            var valid = true
            if (requireView().findViewById<TextView>(R.id.messageThemeName).text.isNullOrEmpty()) {
                valid = false
                requireView().findViewById<TextView>(R.id.messageThemeError).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.messageThemeError).visibility =
                    View.INVISIBLE
            }
            // The model label counts even when it was filled from a garage car rather than from
            // the model picker.
            if (requireView().findViewById<TextView>(R.id.modelAutoName).text.isNullOrEmpty()) {
                valid = false
                requireView().findViewById<TextView>(R.id.modelAutoError).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.modelAutoError).visibility =
                    View.INVISIBLE
            }
            return valid
        }

        private fun validateFilesCount(): Boolean {
            val valid = attachedFilesIds.size >= 0
            if (valid) requireView().findViewById<TextView>(R.id.filesError).visibility =
                View.GONE
            else requireView().findViewById<TextView>(R.id.filesError).visibility =
                View.VISIBLE
            return valid
        }

        /**
         * GONE when the agreement box is ticked and VISIBLE when it is not, matching the checkbox
         * listener. The ticked state is the result.
         */
        private fun validateCheckBoxPersonal(): Boolean {
            requireView().findViewById<TextView>(R.id.agreementError).visibility =
                if (requireView().findViewById<CheckBox>(R.id.checkBoxAdAgree).isChecked) View.GONE else View.VISIBLE
            return requireView().findViewById<CheckBox>(R.id.checkBoxAdAgree).isChecked
        }
    }
}
