// Stand-in for stfalcon chatkit (not served): the chat's input, a text field and a send button that
// hands the typed text to the input listener; the field is cleared when the listener accepts it.
// Built in code (no resources).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {

	public interface InputListener {
		/**
		 * Returns true when the text is accepted, which clears the field.
		 */
		boolean onSubmit(CharSequence input);
	}

	private final EditText inputEditText;
	private InputListener inputListener;

	public MessageInput(Context context) {
		this(context, null);
	}

	public MessageInput(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MessageInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);

		inputEditText = new EditText(context);
		addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		final Button sendButton = new Button(context);
		sendButton.setText("Отправить");
		sendButton.setEnabled(false);
		addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Nothing to send while the field holds only blanks.
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				sendButton.setEnabled(s.toString().trim().length() > 0);
			}
		});
		sendButton.setOnClickListener(v -> {
			if (inputListener != null && inputListener.onSubmit(inputEditText.getText())) {
				inputEditText.setText("");
			}
		});
	}

	public EditText getInputEditText() {
		return inputEditText;
	}

	public void setInputListener(InputListener inputListener) {
		this.inputListener = inputListener;
	}
}
