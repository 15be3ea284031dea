// Stand-in for stfalcon chatkit (not served): the chat's message list, a RecyclerView laid out from
// the bottom, so the newest message (the adapter's first) is at the bottom.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {

	public MessagesList(Context context) {
		this(context, null);
	}

	public MessagesList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MessagesList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
	}
}
