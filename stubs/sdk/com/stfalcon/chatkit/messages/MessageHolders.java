// Stand-in for stfalcon chatkit (not served): the holder classes and item layouts of the message
// list, one pair for incoming and one for outgoing text messages. The holders show the message's
// text and time in the layout's views with the ids messageText and messageTime.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Unlike chatkit, whose MessageHolders starts with its own text layouts, both layout fields here
 * stay 0 until setIncomingTextConfig or setOutcomingTextConfig sets them, and inflating layout 0
 * fails. The default holders also fill only the views named messageText and messageTime, found by
 * name at bind time, and show no avatar.
 */
public class MessageHolders {

	@SuppressWarnings("rawtypes")
	private Class<? extends BaseMessageViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
	private int incomingTextLayout;
	@SuppressWarnings("rawtypes")
	private Class<? extends BaseMessageViewHolder> outcomingTextHolder = OutcomingTextMessageViewHolder.class;
	private int outcomingTextLayout;

	public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
		incomingTextHolder = holder;
		incomingTextLayout = layout;
		return this;
	}

	public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
		outcomingTextHolder = holder;
		outcomingTextLayout = layout;
		return this;
	}

	@SuppressWarnings("rawtypes")
	BaseMessageViewHolder createViewHolder(ViewGroup parent, boolean outcoming) {
		Class<? extends BaseMessageViewHolder> holder = outcoming ? outcomingTextHolder : incomingTextHolder;
		int layout = outcoming ? outcomingTextLayout : incomingTextLayout;
		View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		try {
			return holder.getConstructor(View.class).newInstance(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + holder.getName(), e);
		}
	}

	public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

		public BaseMessageViewHolder(View itemView) {
			super(itemView);
		}

		public abstract void onBind(MESSAGE message);
	}

	public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

		public IncomingTextMessageViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void onBind(MESSAGE message) {
			bindText(itemView, message);
		}
	}

	public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

		public OutcomingTextMessageViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void onBind(MESSAGE message) {
			bindText(itemView, message);
		}
	}

	private static void bindText(View itemView, IMessage message) {
		TextView text = findTextView(itemView, "messageText");
		if (text != null) {
			text.setText(message.getText());
		}
		TextView time = findTextView(itemView, "messageTime");
		if (time != null && message.getCreatedAt() != null) {
			time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt()));
		}
	}

	/**
	 * The app's layouts name the views; the stand-in has no resources of its own to share ids from.
	 */
	private static TextView findTextView(View itemView, String idName) {
		int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
		return id == 0 ? null : (TextView) itemView.findViewById(id);
	}
}
