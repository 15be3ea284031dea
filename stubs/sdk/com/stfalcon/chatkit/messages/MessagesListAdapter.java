// Stand-in for stfalcon chatkit (not served): the adapter of the message list. Its first message is
// the newest; messages whose author has the sender's id use the outgoing holder, the others the
// incoming one.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessageHolders.BaseMessageViewHolder> {

	public interface OnLoadMoreListener {
		void onLoadMore(int page, int totalItemsCount);
	}

	private static final int VIEW_TYPE_INCOMING = 1;
	private static final int VIEW_TYPE_OUTCOMING = 2;
	/**
	 * Older messages are asked for when the oldest shown is this close to the end of the list.
	 */
	private static final int LOAD_MORE_THRESHOLD = 5;

	private final String senderId;
	private final MessageHolders holders;
	private final List<MESSAGE> items = new ArrayList<>();
	private OnLoadMoreListener loadMoreListener;
	private RecyclerView recyclerView;
	private int loadMorePage;
	private int loadMoreRequestedAt = -1;

	private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
			if (loadMoreListener == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
				return;
			}
			int lastVisible = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
			int total = getItemCount();
			// Once per list size: asking again waits until more messages have come.
			if (total > 0 && lastVisible + LOAD_MORE_THRESHOLD >= total && loadMoreRequestedAt != total) {
				loadMoreRequestedAt = total;
				loadMoreListener.onLoadMore(++loadMorePage, total);
			}
		}
	};

	public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
		this.senderId = senderId;
		this.holders = holders;
	}

	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Adds a new message as the newest, optionally scrolling to it.
	 */
	public void addToStart(MESSAGE message, boolean scroll) {
		items.add(0, message);
		notifyItemInserted(0);
		if (scroll && recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}

	/**
	 * Adds older messages after those shown. The list is taken newest first; reverse takes it oldest
	 * first.
	 */
	public void addToEnd(List<MESSAGE> messages, boolean reverse) {
		List<MESSAGE> older = new ArrayList<>(messages);
		if (reverse) {
			Collections.reverse(older);
		}
		int start = items.size();
		items.addAll(older);
		notifyItemRangeInserted(start, older.size());
	}

	public void clear() {
		items.clear();
		loadMorePage = 0;
		loadMoreRequestedAt = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		IMessage message = items.get(position);
		boolean own = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
		return own ? VIEW_TYPE_OUTCOMING : VIEW_TYPE_INCOMING;
	}

	@NonNull
	@Override
	public MessageHolders.BaseMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return holders.createViewHolder(parent, viewType == VIEW_TYPE_OUTCOMING);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(@NonNull MessageHolders.BaseMessageViewHolder holder, int position) {
		holder.onBind(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.addOnScrollListener(loadMoreScrollListener);
	}

	@Override
	public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
		recyclerView.removeOnScrollListener(loadMoreScrollListener);
		this.recyclerView = null;
	}
}
