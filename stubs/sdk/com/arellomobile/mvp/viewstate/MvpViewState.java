// Stand-in for com.arellomobile.mvp.viewstate.MvpViewState of moxy 1.5.5 (served jar on the class
// path; this source sits ahead of it): the jar's fields and methods, plus hasNotView() of the later
// Moxy API that the project's $$State classes call.
package com.arellomobile.mvp.viewstate;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.arellomobile.mvp.MvpView;

public abstract class MvpViewState<View extends MvpView> {
	protected ViewCommands<View> mViewCommands = new ViewCommands<>();
	protected Set<View> mViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
	protected Set<View> mInRestoreState = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
	protected Map<View, Set<ViewCommand<View>>> mViewStates = new WeakHashMap<>();

	/**
	 * Replays the queued commands to a view that attaches, leaving out those it already saw.
	 */
	protected void restoreState(View view, Set<ViewCommand<View>> currentState) {
		if (mViewCommands.isEmpty()) {
			return;
		}
		mViewCommands.reapply(view, currentState);
	}

	/**
	 * True while no view is attached: a command is then only queued.
	 */
	protected boolean hasNotView() {
		return mViews == null || mViews.isEmpty();
	}

	public void attachView(View view) {
		if (view == null) {
			throw new IllegalArgumentException("Mvp view must be not null");
		}
		boolean isViewAdded = mViews.add(view);
		if (!isViewAdded) {
			return;
		}
		mInRestoreState.add(view);
		Set<ViewCommand<View>> currentState = mViewStates.get(view);
		currentState = currentState == null ? Collections.<ViewCommand<View>>emptySet() : currentState;
		restoreState(view, currentState);
		mViewStates.remove(view);
		mInRestoreState.remove(view);
	}

	/**
	 * Remembers which commands the view has seen, so a reattach replays only the rest.
	 */
	public void detachView(View view) {
		mViews.remove(view);
		mInRestoreState.remove(view);
		Set<ViewCommand<View>> currentState = Collections.newSetFromMap(new WeakHashMap<ViewCommand<View>, Boolean>());
		currentState.addAll(mViewCommands.getCurrentState());
		mViewStates.put(view, currentState);
	}

	public void destroyView(View view) {
		mViewStates.remove(view);
	}

	public Set<View> getViews() {
		return mViews;
	}

	public boolean isInRestoreState(View view) {
		return mInRestoreState.contains(view);
	}
}
