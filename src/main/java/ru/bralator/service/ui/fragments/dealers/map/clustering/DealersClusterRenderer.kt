/*
 * Customizes how the map clustering library draws dealers: each single item gets one shared icon
 * from a drawable resource, and every cluster bubble uses one fixed colour whatever its size. The
 * library calls onBeforeClusterItemRendered before adding each item's marker and getColor when
 * drawing a cluster.
 */
package ru.bralator.service.ui.fragments.dealers.map.clustering

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import ru.bralator.service.R

class DealersClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<DealersClusterItem>
) : DefaultClusterRenderer<DealersClusterItem>(
    context, map, clusterManager
) {
    /**
     * Created once per renderer and reused for every marker; BitmapDescriptorFactory needs Maps to
     * be initialized before this runs.
     */
    private val bitmapDescriptor: BitmapDescriptor =
        BitmapDescriptorFactory.fromResource(R.drawable.ic_dealer_map)

    override fun onBeforeClusterItemRendered(
        item: DealersClusterItem?,
        markerOptions: MarkerOptions?
    ) {
        markerOptions?.icon(bitmapDescriptor)
    }

    /**
     * clusterSize is ignored, so small and large clusters look alike.
     */
    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, R.color.c_0099da)
    }
}
