/*
 * A dialog that lets the user pick a half-hour time slot from a NumberPicker and passes the chosen
 * label to the parent fragment or activity through Callback. getInstance stores hour, day and the
 * date flag in the arguments bundle, and onAttach resolves the callback receiver. onViewCreated
 * builds the slot list and wires the buttons. The picker's value is used as an index into that
 * list when OK is pressed. If no date was selected or no slots remain, error text replaces the
 * picker.
 */
package ru.bralator.service.ui.fragments.misc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import io.sentry.Sentry
import java.util.ArrayList
import java.util.Calendar
import ru.bralator.service.R

class TimePickerFragment : AppCompatDialogFragment() {

    private var list : Array<String>? = null
    /**
     * Read lazily from the arguments set by getInstance; day is compared with today's day of the
     * month.
     */
    private val day by lazy { arguments!!.getInt(ARG_DATE) }
    private val hour by lazy { arguments!!.getInt(ARG_HOUR) }
    private var isDateSelected: Boolean
        get() = arguments!!.getBoolean(ARG_IS_DATE_SELECTED)
        set(value) {
            arguments!!.putBoolean(ARG_IS_DATE_SELECTED, value)
        }
    /**
     * Starts at 0, which matches the picker's minValue, so pressing OK without scrolling returns
     * the first slot.
     */
    private var valueId = 0
    private var valueString = ""

    companion object {
        private const val ARG_HOUR = "ARG_HOUR"
        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_IS_DATE_SELECTED = "ARG_IS_DATE_SELECTED"

        fun getInstance(hour: Int, day: Int, isDateSelected: Boolean) : TimePickerFragment {
            return TimePickerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_HOUR, hour)
                    putInt(ARG_DATE, day)
                    putBoolean(ARG_IS_DATE_SELECTED, isDateSelected)
                }
            }
        }
    }

    private var callback: Callback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.number_picker_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListValues(hour, day)
        view.findViewById<NumberPicker>(R.id.numberPicker).setOnValueChangedListener { picker, oldVal, newVal ->
            valueId = newVal
        }
        view.findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.okButton).setOnClickListener {
            // In the error state list stays null, so OK only dismisses.
            list?.let {
                if (it.isNotEmpty()){
                    valueString = it[valueId]
                    callback?.getTime(valueString)
                }
            }

            dismiss()
        }
    }

    private fun addListValues(hour: Int, day: Int) {
        val calendar = Calendar.getInstance()

        if (isDateSelected){
            val list = ArrayList<String>()
            // Slots start after the given hour for today (or no day), otherwise at 08:00
            var hourInner = when {
                calendar.get(Calendar.DAY_OF_MONTH) == day -> hour + 1
                day == 0 -> hour + 1
                else -> 8
            }

            // Early hours are raised to 08:00; for example, hour = 5 today gives 6, which is
            // raised to 8, so the list runs 08:00 … 20:00.
            if (hourInner in 0..7) hourInner = 8
            // Starting hours of 19 or later produce no slots; for example, hour = 18 today gives
            // 19, an empty list, and the time error message. With hour = 14, the list is 15:00,
            // 15:30 … 19:30, 20:00.
            if (hourInner < 19){
                for(i in hourInner..20) {
                    // Hours 8 and 9 get a leading zero so every label is HH:mm; hour 20 adds only
                    // 20:00, which closes the range.
                    if (i in 8..9) {
                        list.add("0$i:00")
                        list.add("0$i:30")
                    }else if (i in 10..19){
                        list.add("$i:00")
                        list.add("$i:30")
                    }else if (i == 20){
                        list.add("$i:00")
                    }
                }
            }
            // An empty list leaves the field null, and the check below treats null the same as
            // empty.
            if (list.isNotEmpty()) this.list = list.toTypedArray()


            if (this.list != null && this.list?.isNotEmpty()!!){
                view?.findViewById<NumberPicker>(R.id.numberPicker)!!.wrapSelectorWheel = true
                view?.findViewById<NumberPicker>(R.id.numberPicker)?.minValue = 0
                view?.findViewById<NumberPicker>(R.id.numberPicker)?.maxValue = this.list!!.size - 1
                view?.findViewById<NumberPicker>(R.id.numberPicker)?.displayedValues = this.list
            }else{
                showError(resources.getString(R.string.service_entry_message_time_faild))
            }
        }else{
            showError(resources.getString(R.string.service_error_message_choose_date))
        }

    }

    /**
     * Leaves only the error text and the OK button visible.
     */
    private fun showError(errorStr: String) {
        view?.findViewById<NumberPicker>(R.id.numberPicker)!!.visibility = View.GONE
        view?.findViewById<TextView>(R.id.error)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.cancelButton)!!.visibility = View.GONE
        view?.findViewById<TextView>(R.id.error)!!.text = errorStr
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent fragment takes priority over the hosting activity as the receiver;
            // whichever is used must implement Callback, or attaching fails after the error is
            // reported to Sentry.
            callback = (if (parentFragment != null) parentFragment else activity) as Callback
        } catch (e: ClassCastException) {
            Sentry.captureException(e)
            throw ClassCastException("Parent fragment or activity must implement TimePickerFragment.Callback")
        }

    }

    interface Callback {

        fun getTime(timeString: String)
    }

}
