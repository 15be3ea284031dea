/*
 * Shows a date picker dialog configured entirely through the fragment's arguments Bundle, and
 * reports the chosen date to the parent fragment as epoch milliseconds. The factories write the
 * title, initial date, bounds and display flags under the ARG_ keys. The private properties read
 * and write those same keys, so the settings survive fragment re-creation. onCreateDialog builds
 * the dialog from them, and onAttach requires the parent fragment to implement Callback. onDateSet
 * merges the picked year, month and day into the shared calendar before calling back.
 */
package ru.bralator.service.ui.fragments.misc

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.appcompat.app.AppCompatDialogFragment

import com.ibotta.android.support.pickerdialogs.SupportedDatePickerDialog

import io.sentry.Sentry

import java.util.Calendar
import java.util.Date

import ru.bralator.service.R

class DatePickerFragment : AppCompatDialogFragment(),
		SupportedDatePickerDialog.OnDateSetListener
{
	companion object
	{
		// Factories and property accessors must use the same keys; a mismatch makes a getter
		// silently fall back to 0 or its default.
		private const val ARG_TITLE = "ARG_TITLE"
		private const val ARG_SELECTED_DATE = "ARG_SELECTED_DATE"
		private const val ARG_MIN_DATE = "ARG_MIN_DATE"
		private const val ARG_MAX_DATE = "ARG_MAX_DATE"
		private const val ARG_VISIBLE_DAY = "ARG_VISIBLE_DAY"
		private const val ARG_VISIBLE_MONTH = "ARG_VISIBLE_MONTH"
		private const val ARG_SPINNER_MODE = "ARG_SPINNER_MODE"

		// Resolved by name at runtime in hideView; if a platform picker has no such child, the
		// lookup finds nothing and that column stays visible.
		private const val VIEW_IDENTIFIER_DAY = "android:id/day"
		private const val VIEW_IDENTIFIER_MONTH = "android:id/month"

		// Simple
		fun getInstance (title: String, initDate: Long?, minDate: Long) : DatePickerFragment
		{
			// Stores no max date or display flags, so maxDate reads 0 (no upper bound is applied),
			// the default dialog style is used, and day and month stay visible.
			val df = DatePickerFragment ()
			val args = Bundle ()
			// Init date. If init date is not set, min date is selected
			args.putLong(ARG_SELECTED_DATE, initDate ?: minDate)
			args.putString (ARG_TITLE, title)
			args.putLong (ARG_MIN_DATE, minDate)
			df.arguments = args
			return df
		}

		// Расширенное
		fun getInstance (title: String, initDate: Long?, minDate: Long, maxDate: Long, spinnerMode: Boolean, visibleDay: Boolean) : DatePickerFragment
		{
			// visibleMonth is not stored here, so its getter falls back to true.
			val df = DatePickerFragment ()
			val args = Bundle ()
			// Init date. If init date is not set, max date is selected
			args.putLong(ARG_SELECTED_DATE, initDate ?: maxDate)
			args.putString (ARG_TITLE, title)
			args.putLong (ARG_MIN_DATE, minDate)
			args.putLong (ARG_MAX_DATE, maxDate)
			args.putBoolean(ARG_SPINNER_MODE, spinnerMode)
			args.putBoolean(ARG_VISIBLE_DAY, visibleDay)
			df.arguments = args
			return df
		}

		// Расширенное
		fun getInstance (title: String, initDate: Long?, minDate: Long, maxDate: Long, spinnerMode: Boolean, visibleMonth: Boolean, visibleDay: Boolean) : DatePickerFragment
		{
			// For example, visibleMonth = false and visibleDay = false leave only the year column
			// visible.
			val df = DatePickerFragment ()
			val args = Bundle ()
			// Init date. If init date is not set, max date is selected
			args.putLong(ARG_SELECTED_DATE, initDate ?: maxDate)
			args.putLong (ARG_MIN_DATE, minDate)
			args.putString (ARG_TITLE, title)
			args.putLong (ARG_MAX_DATE, maxDate)
			args.putBoolean(ARG_SPINNER_MODE, spinnerMode)
			args.putBoolean(ARG_VISIBLE_MONTH, visibleMonth)
			args.putBoolean(ARG_VISIBLE_DAY, visibleDay)
			df.arguments = args
			return df
		}
	}

	// Set in onAttach and cleared in onDetach, so a date set while detached is dropped instead of
	// reaching a stale parent.
	private var callback : Callback? = null
	// onDateSet replaces only year, month and day, so the reported millis keep the time of day
	// that selectedDate had when the dialog was built.
	private val calendar = Calendar.getInstance ()

	// Every property goes straight to the arguments Bundle, so each throws if the fragment was not
	// created by a getInstance factory.
	private var title : String?
		get() = arguments!!.getString (ARG_TITLE)
		set (value)
		{
			arguments!!.putString(ARG_TITLE, value)
		}

	private var selectedDate : Long
		get() = arguments!!.getLong (ARG_SELECTED_DATE)
		set (value)
		{
			arguments!!.putLong(ARG_SELECTED_DATE, value)
		}

	private var minDate : Long
		get() = arguments!!.getLong (ARG_MIN_DATE)
		set (value)
		{
			arguments!!.putLong(ARG_MIN_DATE, value)
		}

	private var maxDate : Long
		get() = arguments!!.getLong (ARG_MAX_DATE)
		set (value)
		{
			arguments!!.putLong(ARG_MAX_DATE, value)
		}

	// Absent keys default to spinnerMode false, visibleDay true and visibleMonth true.
	private var spinnerMode : Boolean
		get() = arguments!!.getBoolean (ARG_SPINNER_MODE, false)
		set (value)
		{
			arguments!!.putBoolean(ARG_SPINNER_MODE, value)
		}

	private var visibleDay : Boolean
		get() = arguments!!.getBoolean (ARG_VISIBLE_DAY, true)
		set (value)
		{
			arguments!!.putBoolean(ARG_VISIBLE_DAY, value)
		}

	private var visibleMonth : Boolean
		get() = arguments!!.getBoolean (ARG_VISIBLE_MONTH, true)
		set (value)
		{
			arguments!!.putBoolean(ARG_VISIBLE_MONTH, value)
		}

	interface Callback
	{
		// tag is this fragment's own tag, which lets one parent tell several pickers apart.
		fun onDateSelected (pickerDate: Long, tag: String?)
	}

	override fun onCreateDialog (savedInstanceState: Bundle?) : Dialog
	{
		// Splits the stored millis into year, 0-based month and day, which is the form the dialog
		// constructor takes.
		calendar.time = Date(selectedDate)
		val dialog = if (spinnerMode)
			SupportedDatePickerDialog(
					context!!,
					R.style.SpinnerDatePickerDialogTheme,
					this,
					calendar[Calendar.YEAR],
					calendar[Calendar.MONTH],
					calendar[Calendar.DAY_OF_MONTH])
		else SupportedDatePickerDialog(
				context!!,
				this,
				calendar[Calendar.YEAR],
				calendar[Calendar.MONTH],
				calendar[Calendar.DAY_OF_MONTH]
		)

		dialog.datePicker.minDate = minDate
		// 0 means no maximum was given, as with the simple factory, so the upper bound is left
		// unset.
		if (maxDate != 0L)
		{
			dialog.datePicker.maxDate = maxDate
		}

		if (!visibleDay)
		{
			hideView (dialog.datePicker, VIEW_IDENTIFIER_DAY)
		}

		if (!visibleMonth)
		{
			hideView (dialog.datePicker, VIEW_IDENTIFIER_MONTH)
		}

		// The dialog is its own click listener for both buttons; only the labels are replaced with
		// the app's strings.
		dialog.setButton (DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog)
		dialog.setButton (DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog)
		dialog.setTitle(title)

		return dialog
	}

	// GONE rather than INVISIBLE, so the hidden column takes no space; a missing identifier leaves
	// the picker unchanged.
	private fun hideView (datePicker: DatePicker, viewIdentifier: String )
	{
		val view : View? = datePicker.findViewById(
				Resources.getSystem().getIdentifier(viewIdentifier, null , null))

		view?.visibility = View.GONE
	}

	override fun onAttach (context: Context)
	{
		super.onAttach(context)
		try
		{
			// Only the parent fragment is accepted, not the host activity; a mismatch is reported
			// to Sentry and rethrown with a readable message.
			callback = parentFragment as Callback
		}
		catch (e: ClassCastException)
		{
			Sentry.captureException(e)
			throw ClassCastException(parentFragment.toString() + " must implement DatePickerFragment.Callback")
		}
	}

	override fun onDetach ()
	{
		super.onDetach()
		callback = null
	}

	override fun onDateSet (view: DatePicker, year: Int, month: Int, dayOfMonth: Int)
	{
		// month arrives 0-based, which matches Calendar.MONTH, so it needs no conversion.
		calendar[Calendar.YEAR] = year
		calendar[Calendar.MONTH] = month
		calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

		callback?.onDateSelected(calendar.time.time, tag)
	}
}
