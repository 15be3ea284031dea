// Stand-in for com.arellomobile.mvp.PresenterBinder of moxy 1.5.5 (served jar on the class path;
// this source sits ahead of it): the same class, with getPresenterFields() typed as in the later
// Moxy API that the project's binders implement (fields of the view class or of a supertype).
package com.arellomobile.mvp;

import java.util.List;

import com.arellomobile.mvp.presenter.PresenterField;

public abstract class PresenterBinder<PresentersContainer> {
	public abstract List<PresenterField<? super PresentersContainer>> getPresenterFields();
}
