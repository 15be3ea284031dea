package ru.bralator.service.ui.fragments.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

import ru.bralator.service.R
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Comment step of the service entry. Diagnostics (the short flow, 3 steps) starts here and goes on
 * to the dealer and date step; the main flow (5 steps) comes here after the date and goes on to
 * the summary.
 */
class ServiceEntryCommentFragment : BaseFragment() {

    companion object {
        private const val ENUM_TYPE = "ENUM_TYPE"
        private const val USER_CAR_DATA = "USER_CAR_DATA"
        private const val DATA_FOR_REQUEST = "DATA_FOR_REQUEST"
        private const val REASON = "REASON"
        private const val STEP_SHORT = 3
        private const val STEP_SHORT_CURRENT = 1
        private const val STEP_LONG = 5
        private const val STEP_LONG_CURRENT = 4
    }

    private var typeEnum: String = ""
    private lateinit var userCars: GarageUserCars
    private lateinit var data: ServiceEntryRequestModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Factory always puts these; a fragment made another way fails here.
        typeEnum = arguments!!.getString(ENUM_TYPE)!!
        userCars = arguments!!.getParcelable(USER_CAR_DATA)!!
        data = arguments!!.getParcelable(DATA_FOR_REQUEST)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_entry_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let {
            it.setVisibleCustomView(true)
            if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
                it.setMaxProgress(STEP_SHORT)
                it.setProgressForStepLine(STEP_SHORT_CURRENT)
            } else {
                it.setMaxProgress(STEP_LONG)
                it.setProgressForStepLine(STEP_LONG_CURRENT)
            }
        }
        view.findViewById<TextView>(R.id.textViewServiceType).text = arguments!!.getString(REASON)
        view.findViewById<TextInputEditText>(R.id.editTextComment).setText(data.comment)
        view.findViewById<Button>(R.id.buttonNextComment).setOnClickListener { sendNextData(it) }
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
    }

    /**
     * The comment may stay empty. The request model carries it on to the next step.
     */
    private fun sendNextData(view: View) {
        hideKeyboard(view)
        data.comment = requireView().findViewById<TextInputEditText>(R.id.editTextComment).text?.toString().orEmpty()
        if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
            (activity as? MainActivity)?.addFragmentOnTopService(
                ServiceDateAndTimeFragment.Factory(typeEnum, userCars, data.range.toString(), data)
            )
        } else {
            (activity as? MainActivity)?.addFragmentOnTopService(
                ServiceEntrySubmitDataFragment.Factory(typeEnum, data)
            )
        }
    }

    /**
     * type selects the flow; reason is the service type shown on the screen, the one the request
     * already holds unless the caller names another. A recall opened from a push reaches this
     * step with its id; the request carries the recall through its type.
     */
    class Factory(
        private val type: String,
        private val data: ServiceEntryRequestModel,
        private val cars: GarageUserCars,
        private val reason: String = data.reason,
        recallIdFromPush: String = ""
    ) : FragmentFactory {

        override fun getTag(): String = ServiceEntryCommentFragment::class.java.name

        override fun newInstance(): ServiceEntryCommentFragment {
            return ServiceEntryCommentFragment().apply {
                arguments = Bundle().apply {
                    putString(ENUM_TYPE, type)
                    putParcelable(USER_CAR_DATA, cars)
                    putParcelable(DATA_FOR_REQUEST, this@Factory.data)
                    putString(REASON, reason)
                }
            }
        }
    }
}
