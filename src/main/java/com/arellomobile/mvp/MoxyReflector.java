/*
 * Three static lookup tables, filled once when the class is initialized, map classes to objects:
 * presenter classes to a view-state provider, view classes to a list of presenter binders, and
 * strategy classes to one shared strategy instance. The three public methods only read these maps.
 * Each lookup is a HashMap get keyed by the exact Class object passed in. Nothing is registered
 * after the static block, and no method adds entries at run time. A class with no entry yields
 * null from the matching method rather than an empty value or an exception.
 */
package com.arellomobile.mvp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;

/**
 * The app's Moxy registry, as moxy-compiler makes it: MvpProcessor asks it for the presenter
 * binders of each view class, the view state of each presenter class and the shared strategy
 * instances.
 */
public final class MoxyReflector {

  /**
   * Values are typed Object, but getViewState casts each one to ViewStateProvider, so anything put
   * here must be one or that call fails with ClassCastException. Keys are presenter classes, not
   * view classes.
   */
  private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
  /**
   * Each value is the binder list for one view class, and every entry below holds exactly one
   * binder. getPresenterBinders hands out the stored list itself, so all callers share the same
   * list object.
   */
  private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
  /**
   * One instance per strategy class, created once and then reused. getStrategy never builds a new
   * one, so any state a strategy keeps is shared by every caller that asks for that class.
   */
  private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

  static {
    // The static block runs once, on first use of the class. It runs after the three map
    // initializers above, which come earlier in the text and so already hold empty maps here.
    // Every provider and binder is built at that moment, even for screens that are never opened.
    // If any constructor in this block throws, class initialization fails with
    // ExceptionInInitializerError, and later uses of MoxyReflector fail with NoClassDefFoundError.
    // Each put has a distinct key; a repeated key would silently replace the earlier value.
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.CatalogPresenter.class, new ru.bralator.service.presentation.presenters.catalog.CatalogPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter.class, new ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter.class, new ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter.class, new ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter.class, new ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter.class, new ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter.class, new ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter.class, new ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.chat.ChatPresenter.class, new ru.bralator.service.presentation.presenters.chat.ChatPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter.class, new ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.dealers.DealersPresenter.class, new ru.bralator.service.presentation.presenters.dealers.DealersPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.home.HomePresenter.class, new ru.bralator.service.presentation.presenters.home.HomePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter.class, new ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter.class, new ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.information.FeedBackPresenter.class, new ru.bralator.service.presentation.presenters.information.FeedBackPresenter$$ViewStateProvider());
    // This key is the presenter class. MainActivity's own binder list is found in the other map
    // under the activity class, so the two lookups never share a key.
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.main.MainActivityPresenter.class, new ru.bralator.service.presentation.presenters.main.MainActivityPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.news.NewsPresenter.class, new ru.bralator.service.presentation.presenters.news.NewsPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter.class, new ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.orders.OrdersPresenter.class, new ru.bralator.service.presentation.presenters.orders.OrdersPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter.class, new ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.profile.CarPresenter.class, new ru.bralator.service.presentation.presenters.profile.CarPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter.class, new ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.profile.ProfilePresenter.class, new ru.bralator.service.presentation.presenters.profile.ProfilePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.profile.QrCodePresenter.class, new ru.bralator.service.presentation.presenters.profile.QrCodePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter.class, new ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter.class, new ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter.class, new ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter.class, new ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter.class, new ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter.class, new ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter.class, new ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter$$ViewStateProvider());
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter.class, new ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter$$ViewStateProvider());
    // 39 presenter classes are registered in all. A presenter without a line here gets null from
    // getViewState.
    sViewStateProviders.put(ru.bralator.service.presentation.presenters.verification.VerificationPresenter.class, new ru.bralator.service.presentation.presenters.verification.VerificationPresenter$$ViewStateProvider());

    // Keys here are view classes, the activities and fragments. Each binder is wrapped by
    // Arrays.asList into a fixed-size list of one. set works on that list, but add or remove
    // throws UnsupportedOperationException, so a caller cannot append further binders to it.
    sPresenterBinders.put(ru.bralator.service.ui.activities.MainActivity.class, Arrays.<Object>asList(new ru.bralator.service.ui.activities.MainActivity$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.activities.chat.ChatActivity.class, Arrays.<Object>asList(new ru.bralator.service.ui.activities.chat.ChatActivity$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.CatalogFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.CatalogFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.car.CatalogCompareCarsFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.car.CatalogCompareCarsFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.car.features.FeaturesFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.car.features.FeaturesFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.car.order.CatalogCarOrderNoPayFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.car.order.CatalogCarOrderNoPayFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.favourites.FavouritesCatalogCarFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.favourites.FavouritesCatalogCarFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.filter.CatalogCitiesFilterFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.filter.CatalogCitiesFilterFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.filter.CatalogDealersFilterFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.filter.CatalogDealersFilterFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.catalog.filter.CatalogFilterFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.catalog.filter.CatalogFilterFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.home.HomeFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.home.HomeFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.indicators.IndicatorsFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.indicators.IndicatorsFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.indicators.ViewPagerContentIndicatorsFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.indicators.ViewPagerContentIndicatorsFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.information.FeedBackFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.information.FeedBackFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.news.NewsFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.news.NewsFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.orders.OrderCardFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.orders.OrderCardFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.orders.OrdersFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.orders.OrdersFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.CarFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.CarFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.CarLocationMapFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.CarLocationMapFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.DealerListFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.DealerListFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.ProfileCardFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.ProfileCardFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.ProfileFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.ProfileFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.QrCodeFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.QrCodeFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.profile.YandexWebViewFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.profile.YandexWebViewFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.repair_history.RepairHistoryClosedOrdersFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.repair_history.RepairHistoryClosedOrdersFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.roadhelp.RoadHelpFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.roadhelp.RoadHelpFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceDateAndTimeFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceDateAndTimeFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceEntryCompleteFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceEntryCompleteFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceEntryMileageFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceEntryMileageFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceEntrySubmitDataFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceEntrySubmitDataFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceEntryWorkCostFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceEntryWorkCostFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.suggestions.SuggestionCardFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.suggestions.SuggestionCardFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.suggestions.SuggestionsFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.suggestions.SuggestionsFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.verification.VerificationFakeReportFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.verification.VerificationFakeReportFragment$$PresentersBinder()));
    sPresenterBinders.put(ru.bralator.service.ui.fragments.verification.VerificationFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.verification.VerificationFragment$$PresentersBinder()));
    // 40 view classes are registered. A view counts as registered only if its exact class appears
    // on one of these lines.
    sPresenterBinders.put(ru.bralator.service.ui.fragments.verification.VerificationManualInputFragment.class, Arrays.<Object>asList(new ru.bralator.service.ui.fragments.verification.VerificationManualInputFragment$$PresentersBinder()));

    // The four strategies are keyed by their own class, so getStrategy(AddToEndStrategy.class)
    // returns the AddToEndStrategy created here, the same object on every call. Any other class,
    // including a subclass of one of these four, is not found and gives null.
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
  }

  /**
   * Looks up the provider registered for presenterClass and asks it for a view state. The result
   * is typed as Object, so the caller casts it to the type it expects.
   */
  public static Object getViewState(Class<?> presenterClass) {
    // The lookup happens before the cast. For an unknown class get returns null, and casting null
    // succeeds, so the check below is what catches a missing entry.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    // Example: getViewState(HomePresenter.class) reaches the provider put above and returns its
    // view state, while getViewState(String.class) finds no provider and returns null here instead
    // of throwing.
    if (viewStateProvider == null) {
      return null;
    }
    // The provider is the single instance stored in the static block, and each call goes through
    // it again. Whether repeated calls return the same view state object is decided by that
    // provider.
    return viewStateProvider.getViewState();
  }

  /**
   * delegated is the view class whose presenters are to be bound, and it must be the exact class
   * registered above.
   */
  public static List<Object> getPresenterBinders(Class<?> delegated) {
    // An unregistered class gives null, not an empty list, so callers must handle null. Matching
    // is exact because Class equality is identity: a subclass of HomeFragment gets null even
    // though HomeFragment.class maps to a one-binder list. The returned list is the stored one,
    // not a copy.
    return sPresenterBinders.get(delegated);
  }

  /**
   * strategyClass names the wanted strategy. The answer is the shared instance from the static
   * block, or null for any class not registered there.
   */
  public static Object getStrategy(Class<?> strategyClass) {
    // The value comes back as Object, so the caller casts it to the strategy type it asked for.
    return sStrategies.get(strategyClass);
  }
}
