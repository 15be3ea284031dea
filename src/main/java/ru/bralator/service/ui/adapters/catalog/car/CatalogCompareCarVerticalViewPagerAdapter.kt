/*
 * Shows one full-size page per car in carsToCompare, inflating a fresh view each time the pager
 * asks and loading that car's image with Picasso without writing it to the disk cache. The page
 * view itself is the key object the pager tracks, so isViewFromObject only needs an identity
 * check. Every tap on any page's image calls the same onClickCar with no position. Because
 * getItemPosition always answers POSITION_NONE, each notifyDataSetChanged after
 * updateCarsToCompare drops and rebuilds every page.
 */
package ru.bralator.service.ui.adapters.catalog.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.vertical_view_pager_item.view.*

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.compare.CarToCompare

class CatalogCompareCarVerticalViewPagerAdapter(
    private val onClickCar: () -> Unit
) : PagerAdapter() {

    /**
     * Indexed directly by the pager position, so its size must match getCount at the moment a page
     * is built.
     */
    var carsToCompare: MutableList<CarToCompare> = emptyList<CarToCompare>().toMutableList()


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.vertical_view_pager_item,
            container,
            false
        )

        container.addView(view)

        // A blank URL starts no load, so the image keeps whatever the layout defines; views are
        // never reused here, so no old picture can linger.
        if (carsToCompare[position].carImageUrl.isNotBlank()) {
            Picasso.get()
                .load(carsToCompare[position].carImageUrl)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(view.pagerImage)
        }

        view.pagerImage.setOnClickListener {
            onClickCar()
        }

        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return carsToCompare.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    fun updateCarsToCompare(cars: List<CarToCompare>) {
        // Keeps a mutable copy of cars. Nothing is redrawn
        // here; notifyDataSetChanged must follow.
        carsToCompare = cars.toMutableList()
    }

    /**
     * Telling the pager no page keeps its place forces it to destroy and re-instantiate all pages
     * on refresh, which is what makes a replaced list show up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
