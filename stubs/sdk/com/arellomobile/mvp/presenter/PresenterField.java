// Stand-in for com.arellomobile.mvp.presenter.PresenterField of moxy 1.5.5 (served jar on the class
// path; this source sits ahead of it): the jar's fields and methods, plus the 3-argument constructor
// (tag, presenterId, presenterClass) of the later Moxy API that the project's binders call.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

public abstract class PresenterField<PresentersContainer> {
	protected final String tag;
	protected final PresenterType presenterType;
	protected final String presenterId;
	protected final Class<? extends MvpPresenter<?>> presenterClass;

	protected PresenterField(String tag, PresenterType presenterType, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
		this.tag = tag;
		this.presenterType = presenterType;
		this.presenterId = presenterId;
		this.presenterClass = presenterClass;
	}

	/**
	 * The later API has no presenter types: every presenter lives with its view, which is the
	 * jar's LOCAL type.
	 */
	protected PresenterField(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
		this(tag, PresenterType.LOCAL, presenterId, presenterClass);
	}

	public abstract void bind(PresentersContainer container, MvpPresenter presenter);

	public String getTag(PresentersContainer delegated) {
		return tag;
	}

	public PresenterType getPresenterType() {
		return presenterType;
	}

	public String getPresenterId() {
		return presenterId;
	}

	public Class<? extends MvpPresenter<?>> getPresenterClass() {
		return presenterClass;
	}

	public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);
}
