package ru.bralator.service.ui.fragments.dealers.map.clustering

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import ru.bralator.service.domain.models.dealer.DealerWithDistance

/**
 * One dealer on the map, placed at the dealer's coordinates. A data class, so two items of the
 * same dealer are equal (DealerWithDistance compares the dealer only).
 */
data class DealersClusterItem(val dealerWithDistance: DealerWithDistance) : ClusterItem {

    override fun getPosition(): LatLng =
        LatLng(dealerWithDistance.dealer.latitude, dealerWithDistance.dealer.longitude)

    override fun getTitle(): String = dealerWithDistance.dealer.name

    override fun getSnippet(): String = dealerWithDistance.dealer.address
}
