/*
 * Shows the favourite catalog cars in a RecyclerView, and lets the user open a car's info, remove
 * a car from favourites or open the car's dealer. Moxy injects the presenter, which the fragment
 * builds from an injected screen component. Each onResume asks the presenter to fetch favourites.
 * Through the view interface, the presenter then drives setFavourites, the loader toggles and the
 * removal toast. setFavourites reads the presenter's favouriteCatalogCars list to switch the empty
 * state and refill the adapter, which is one instance kept across view recreations.
 */
package ru.bralator.service.ui.fragments.catalog.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter
import ru.bralator.service.presentation.views.catalog.favourites.FavouritesCatalogCarView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.catalog.favourite.FavouriteCatalogCarsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment
import ru.bralator.service.ui.fragments.dealers.DealerFragment

/**
 * Lists favourite catalog cars. Opening car info needs the car's category, so a car without one
 * does not open. Removing one falls back to category "pkw" and an empty dealer id when those are
 * missing.
 */
class FavouritesCatalogCarFragment : BaseToolbarFragment(), FavouritesCatalogCarView {
    /**
     * Moxy sets this through the generated binder. Reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: FavouritesCatalogCarPresenter

    // Callbacks: open car info, remove car from favourites, open the car's dealer
    private val recyclerAdapter = FavouriteCatalogCarsRecyclerAdapter({
        // If the host activity is not a MainActivity, the safe cast yields null and tapping a car
        // does nothing.
        it.category?.let { category ->
            (activity as? MainActivity)?.addFragmentOnTop(
                CatalogCarInfoFragment.Factory(
                    it.id,
                    it.name,
                    category
                )
            )
        }
    }, { it: CatalogCar ->
        presenter.removeCarFromFavourites(
            it.category?.id ?: "pkw",
            it.vin,
            it.dealer?.externalId ?: ""
        )
    }, {
        // Only the first phone and the first email go into the Dealer. A null or empty list gives
        // an empty string instead.
        val addresses = it.phones
        val emails = it.emails
        // The Dealer is built from the catalog dealer alone, so the fields it does not supply get
        // 0, "", 0.0 and false.
        val dealer = Dealer(
            0,
            "",
            it.name,
            composeDealerAddress(it),
            0.0,
            0.0,
            it.url,
            if (addresses.isNullOrEmpty()) "" else addresses.first(),
            if (emails.isNullOrEmpty()) "" else emails.first(),
            false
        )

        (activity as? MainActivity)?.addFragmentOnTop(
            DealerFragment.Factory(dealer)
        )
    })


    @ProvidePresenter
    fun providePresenter(): FavouritesCatalogCarPresenter {
        // The !! throws NullPointerException if Injector.appComponent has not been set. The new
        // subcomponent is also given to the presenter through setComponent before the presenter is
        // returned.
        val component = Injector.appComponent!!.plusFavouritesCatalogCarScreenComponent()
        val presenter = component.getFavouritesCatalogCarPresenter()
        presenter.setComponent(component)
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favourites_catalog_car, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecycler()
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not only when the view is first created, so the list is
        // requested again each time the fragment comes back to the foreground.
        presenter.fetchFavouriteCars()
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is detached here to stop it keeping
        // the old view hierarchy reachable. initRecycler reattaches the same instance.
        view?.findViewById<RecyclerView>(R.id.favouriteCarsRecycler)?.adapter = null
        super.onDestroyView()
    }

    /**
     * For example, city "A" with address "B" gives "A, B". A blank city such as "  " gives just
     * "B".
     */
    private fun composeDealerAddress(dealer: CatalogDealer): String {
        return if (dealer.city.isNotBlank()) {
            "${dealer.city}, ${dealer.address}"
        } else {
            dealer.address
        }
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).title =
            getString(R.string.catalog_favourites_cars_toolbar_title)
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.favouriteCarsRecycler).adapter =
            recyclerAdapter

        // A fresh LinearLayoutManager is created per view, because a layout manager cannot be
        // shared between RecyclerViews.
        requireView().findViewById<RecyclerView>(R.id.favouriteCarsRecycler).layoutManager =
            LinearLayoutManager(context)
    }

    private fun setEmptyState(isFavouriteCarsEmpty: Boolean) {
        // Exactly one of the list and the empty-state text is visible after this call.
        if (isFavouriteCarsEmpty) {
            requireView().findViewById<RecyclerView>(R.id.favouriteCarsRecycler).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.favouriteCarsEmptyState).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.favouriteCarsRecycler).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.favouriteCarsEmptyState).visibility = View.GONE
        }
    }

    override fun setFavourites() {
        // The empty state and the adapter both read the same presenter list, and the adapter
        // receives it even when it is empty.
        setEmptyState(presenter.favouriteCatalogCars.isEmpty())
        recyclerAdapter.updateCarsList(presenter.favouriteCatalogCars)
    }

    /**
     * requireView throws IllegalStateException if the presenter calls this while the fragment has
     * no view, and the same holds for hideLoading.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
    }

    override fun showCarRemovedFromFavourite() {
        Toast.makeText(context, R.string.catalog_remove_favourites, Toast.LENGTH_SHORT).show()
    }


    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
    }

    class Factory : FragmentFactory {
        override fun getTag(): String {
            // The tag is the fully qualified class name, so every instance made by this factory
            // shares one tag.
            return FavouritesCatalogCarFragment::class.java.name
        }

        override fun newInstance(): FavouritesCatalogCarFragment {
            return FavouritesCatalogCarFragment()
        }

    }
}
