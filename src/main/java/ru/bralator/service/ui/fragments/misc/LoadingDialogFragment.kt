/*
 * Shows a dialog that cannot be cancelled, with three states (in progress, success and failure),
 * and tells the parent fragment how it was closed. The factory stores three messages and starts
 * with only the progress state visible. The visibility flags live in the arguments Bundle, so
 * onViewCreated restores the state last shown when the view is rebuilt. The caller moves the
 * dialog out of progress with onLoadingFinished. The success or failure button then dismisses the
 * dialog and passes the outcome to Callback.onLoadingDialogClosed.
 */
package ru.bralator.service.ui.fragments.misc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import io.sentry.Sentry

import ru.bralator.service.R

class LoadingDialogFragment : AppCompatDialogFragment()
{
	companion object
	{
		private const val ARG_LOADING_MESSAGE = "ARG_LOADING_MESSAGE"
		private const val ARG_SUCCESS_MESSAGE = "ARG_SUCCESS_MESSAGE"
		private const val ARG_FAILED_MESSAGE = "ARG_FAILED_MESSAGE"
		private const val ARG_PROGRESS_VISIBILITY = "ARG_PROGRESS_VISIBILITY"
		private const val ARG_SUCCESS_VISIBILITY = "ARG_SUCCESS_VISIBILITY"
		private const val ARG_FAILURE_VISIBILITY = "ARG_FAILURE_VISIBILITY"

		fun getInstance (
				loadingMessage: String,
				successMessage: String,
				failedMessage: String
		) : LoadingDialogFragment
		{
			val df = LoadingDialogFragment()
			val args = Bundle()

			// Initial state is progress only; exactly one layout is visible until
			// onLoadingFinished runs.
			args.putBoolean (ARG_PROGRESS_VISIBILITY, true)
			args.putBoolean (ARG_SUCCESS_VISIBILITY, false)
			args.putBoolean (ARG_FAILURE_VISIBILITY, false)
			args.putString (ARG_LOADING_MESSAGE, loadingMessage)
			args.putString (ARG_SUCCESS_MESSAGE, successMessage)
			args.putString (ARG_FAILED_MESSAGE, failedMessage)

			df.arguments = args
			return df
		}
	}

	/**
	 * Read lazily once and cached; text passed to onLoadingFinished goes only to the views, not to
	 * these values.
	 */
	private val loadingMessage : String? by lazy { arguments!!.getString(ARG_LOADING_MESSAGE) }

	private val successMessage : String? by lazy { arguments!!.getString(ARG_SUCCESS_MESSAGE) }

	private val failedMessage : String? by lazy { arguments!!.getString(ARG_FAILED_MESSAGE) }

	/**
	 * Kept in the Bundle rather than only on the views, so the state shown last can be rebuilt in
	 * onViewCreated.
	 */
	private var progressVisibility : Boolean
		get() = arguments!!.getBoolean (ARG_PROGRESS_VISIBILITY)
		set (value)
		{
			arguments!!.putBoolean(ARG_PROGRESS_VISIBILITY, value)
		}

	private var successVisibility : Boolean
		get() = arguments!!.getBoolean (ARG_SUCCESS_VISIBILITY)
		set (value)
		{
			arguments!!.putBoolean(ARG_SUCCESS_VISIBILITY, value)
		}

	private var failureVisibility : Boolean
		get() = arguments!!.getBoolean (ARG_FAILURE_VISIBILITY)
		set (value)
		{
			arguments!!.putBoolean(ARG_FAILURE_VISIBILITY, value)
		}

	interface Callback
	{
		// true comes from the success button and false from the failure button.
		fun onLoadingDialogClosed (loadSucceeded: Boolean)
	}

	private var callback : Callback? = null

	override fun onAttach (context: Context)
	{
		super.onAttach(context)
		try
		{
			// Only the parent fragment is accepted, not the activity; a mismatch is reported to
			// Sentry and rethrown with a clearer message.
			callback = parentFragment as Callback
		}
		catch (e: ClassCastException)
		{
			Sentry.captureException(e)
			throw ClassCastException(parentFragment.toString() + " must implement LoadingDialogFragment.Callback")
		}
	}

	override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		// Back presses and outside taps cannot close the dialog; it closes only through the result
		// buttons or a dismissDialog request.
		isCancelable = false
		return inflater.inflate(R.layout.dialog_fragment_loading, container, false)
	}

	override fun onViewCreated (view: View, savedInstanceState: Bundle?)
	{
		// Rebuilds texts and layout visibility from the stored state; on first display this shows
		// the progress layout only.
		this.view!!.findViewById<TextView>(R.id.loadingTextView).text = loadingMessage
		this.view!!.findViewById<TextView>(R.id.successTextView).text = successMessage
		this.view!!.findViewById<TextView>(R.id.failedTextView).text = failedMessage

		if (progressVisibility)
		{
			this.view!!.findViewById<LinearLayout>(R.id.requestProgressLayout).visibility = View.VISIBLE
		}
		else
		{
			this.view!!.findViewById<LinearLayout>(R.id.requestProgressLayout).visibility = View.GONE
		}

		if (successVisibility)
		{
			this.view!!.findViewById<LinearLayout>(R.id.requestSuccessLayout).visibility = View.VISIBLE
		}
		else
		{
			this.view!!.findViewById<LinearLayout>(R.id.requestSuccessLayout).visibility = View.GONE
		}

		if (failureVisibility)
		{
			this.view!!.findViewById<LinearLayout>(R.id.requestFailLayout).visibility = View.VISIBLE
		}
		else
		{
			this.view!!.findViewById<LinearLayout>(R.id.requestFailLayout).visibility = View.GONE
		}

		// Dismisses first, then reports the outcome; nothing is reported while callback is null.
		this.view!!.findViewById<Button>(R.id.requestSuccessButton).setOnClickListener {
			dismiss()
			callback?.onLoadingDialogClosed (true)
		}

		this.view!!.findViewById<Button>(R.id.requestFailButton).setOnClickListener {
			dismiss()
			callback?.onLoadingDialogClosed (false)
		}
	}

	/**
	 * Hides progress and shows one result layout. For example, onLoadingFinished(false, "Timeout")
	 * shows the failure layout with that text, while a null message keeps the factory text. Needs
	 * a live view, so call it only after onViewCreated.
	 */
	fun onLoadingFinished (loadSucceeded: Boolean, message: String? = null, dismissDialog: Boolean? = null)
	{
		view!!.findViewById<LinearLayout>(R.id.requestProgressLayout).visibility = View.GONE
		progressVisibility = false

		when {
			// Close dialog
			dismissDialog != null && dismissDialog -> dismiss()
			// Success response, set message text, show success status and set visibility
			loadSucceeded -> {
				view!!.findViewById<LinearLayout>(R.id.requestSuccessLayout).visibility = View.VISIBLE
				successVisibility = true
				if (message != null) {
					view!!.findViewById<TextView>(R.id.successTextView).text = message
				}
			}
			// Error response, set message text, show error status and set visibility
			else -> {
				view!!.findViewById<LinearLayout>(R.id.requestFailLayout).visibility = View.VISIBLE
				failureVisibility = true
				
				if (message != null) {
					view!!.findViewById<TextView>(R.id.failedTextView).text = message
				}
			}
		}
	}

	/**
	 * Always replaces the success text; on failure no message is taken, so the factory's failure
	 * text remains.
	 */
	fun onLoadingFinished (loadSucceeded: Boolean, successResponseMessage: String)
	{
		view!!.findViewById<LinearLayout>(R.id.requestProgressLayout).visibility = View.GONE
		progressVisibility = false

		if (loadSucceeded)
		{
			view!!.findViewById<LinearLayout>(R.id.requestSuccessLayout).visibility = View.VISIBLE
			successVisibility = true
			view!!.findViewById<TextView>(R.id.successTextView).text = successResponseMessage
		}
		else
		{
			view!!.findViewById<LinearLayout>(R.id.requestFailLayout).visibility = View.VISIBLE
			failureVisibility = true
		}
	}
}
