/*
 * Supplies the Moxy framework with a new RoadHelpView$$State on every getViewState call, giving
 * RoadHelpPresenter a view state that records commands sent to its view.
 */
package ru.bralator.service.presentation.presenters.roadhelp;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.bralator.service.presentation.views.roadhelp.RoadHelpView$$State;

public class RoadHelpPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RoadHelpView$$State();
    }
}
