// Stand-in for com.arellomobile.mvp.MvpAppCompatActivity of moxy-app-compat, which is built on the
// support library; this one is an androidx AppCompatActivity that drives moxy's MvpDelegate through
// the activity lifecycle.
package com.arellomobile.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MvpAppCompatActivity extends AppCompatActivity {
	private MvpDelegate<? extends MvpAppCompatActivity> mMvpDelegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates or restores the presenters, keyed by the tag kept in the saved state.
		getMvpDelegate().onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getMvpDelegate().onAttach();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Attaching twice is harmless: the view states ignore a view that is already attached.
		getMvpDelegate().onAttach();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getMvpDelegate().onSaveInstanceState(outState);
		getMvpDelegate().onDetach();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getMvpDelegate().onDetach();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getMvpDelegate().onDestroyView();
		// A configuration change keeps the presenters for the new instance; leaving drops them.
		if (isFinishing()) {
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
