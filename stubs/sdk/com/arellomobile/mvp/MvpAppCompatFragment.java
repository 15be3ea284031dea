// Stand-in for com.arellomobile.mvp.MvpAppCompatFragment of moxy-app-compat, which is built on the
// support library; this one is an androidx Fragment that drives moxy's MvpDelegate through the
// fragment lifecycle.
package com.arellomobile.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class MvpAppCompatFragment extends Fragment {
	private boolean mIsStateSaved;
	private MvpDelegate<? extends MvpAppCompatFragment> mMvpDelegate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMvpDelegate().onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		mIsStateSaved = false;
		getMvpDelegate().onAttach();
	}

	@Override
	public void onResume() {
		super.onResume();
		mIsStateSaved = false;
		getMvpDelegate().onAttach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mIsStateSaved = true;
		getMvpDelegate().onSaveInstanceState(outState);
		getMvpDelegate().onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
		getMvpDelegate().onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getMvpDelegate().onDetach();
		getMvpDelegate().onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenters go with the fragment when its activity finishes or the fragment (or one
		// of its parents) is removed; a fragment destroyed with saved state comes back to them.
		if (getActivity() != null && getActivity().isFinishing()) {
			getMvpDelegate().onDestroy();
			return;
		}
		if (mIsStateSaved) {
			mIsStateSaved = false;
			return;
		}
		boolean anyParentIsRemoving = false;
		Fragment parent = getParentFragment();
		while (!anyParentIsRemoving && parent != null) {
			anyParentIsRemoving = parent.isRemoving();
			parent = parent.getParentFragment();
		}
		if (isRemoving() || anyParentIsRemoving) {
			getMvpDelegate().onDestroy();
		}
	}

	public MvpDelegate getMvpDelegate() {
		if (mMvpDelegate == null) {
			mMvpDelegate = new MvpDelegate<>(this);
		}
		return mMvpDelegate;
	}
}
