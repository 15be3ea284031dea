/*
 * Shows a read-only card for one closed order, passed in as a parcelable RepairHistoryItemsModel.
 * The nested Factory stores the model in the fragment arguments under a private key. onViewCreated
 * first wires both lists to adapters made in onCreate, then reads the model back and passes it to
 * showClosedOrder. showClosedOrder fills the header, hands labors and spare parts to their
 * adapters, and hides every section that has no data or does not apply. onDestroyView detaches the
 * adapters from the lists.
 */
package ru.bralator.service.ui.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.bralator.service.R
import ru.bralator.service.domain.models.repair_history.RepairHistoryItemsModel
import ru.bralator.service.ui.adapters.orders.LaborsListRecyclerAdapter
import ru.bralator.service.ui.adapters.orders.SparePartsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

class ClosedOrderCardFragment : BaseToolbarFragment() {

    companion object {
        /**
         * Factory.newInstance writes under this key and onViewCreated reads from it; the value is
         * the whole model, not an ID.
         */
        private const val CLOSED_ORDER_ID_BUNDLE = "closed_order_id_bundle"
    }

    /**
     * Both adapters are created once in onCreate, so they outlive the view and are reattached when
     * the view is rebuilt.
     */
    private lateinit var laborsListRecyclerAdapter: LaborsListRecyclerAdapter
    private lateinit var sparePartsRecyclerAdapter: SparePartsRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        laborsListRecyclerAdapter = LaborsListRecyclerAdapter()
        sparePartsRecyclerAdapter = SparePartsRecyclerAdapter()

    }

    /**
     * The layout is the general order card; showClosedOrder hides the parts of it that a closed
     * order does not use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_order_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.order_title)
        // The lists get their adapters before the model is read, so the adapters are already
        // attached when showClosedOrder fills them.
        initOrderLaborsAndSparePartsRecyclerList()

        // If there are no arguments or no model under the key, the card keeps the layout defaults
        // and both lists stay empty.
        arguments?.getParcelable<RepairHistoryItemsModel>(CLOSED_ORDER_ID_BUNDLE)?.let {
            showClosedOrder(it)
        }


    }

    override fun onDestroyView() {
        // Setting the adapter to null unregisters each RecyclerView from an adapter that lives as
        // long as the fragment; this runs before super while the view is still reachable.
        view?.findViewById<RecyclerView>(R.id.orderLaborsRecyclerView)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.orderSparePartsRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    private fun initOrderLaborsAndSparePartsRecyclerList() {
        requireView().findViewById<RecyclerView>(R.id.orderLaborsRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.orderSparePartsRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.orderLaborsRecyclerView).adapter = laborsListRecyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.orderSparePartsRecyclerView).adapter = sparePartsRecyclerAdapter

        // One decoration instance is shared by both lists; if the context or drawable is null, the
        // theme's default divider stays.
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        context?.let { ctx ->
            ContextCompat.getDrawable(ctx, R.drawable.item_divider)?.let {
                dividerItemDecoration.setDrawable(it)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.orderLaborsRecyclerView).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.orderSparePartsRecyclerView).addItemDecoration(dividerItemDecoration)

    }

    private fun showClosedOrder(item: RepairHistoryItemsModel) {
        requireView().findViewById<TextView>(R.id.orderName).text = item.orderNo
        // These areas are hidden for every closed order, whatever data the model holds.
        requireView().findViewById<TextView>(R.id.orderStatus).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.orderPacketsContainer).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.orderLaborsTotalContainer).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.suggestionButton).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_total).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_prices_info).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.orderSparePartsTotalContainer).visibility = View.GONE


        requireView().findViewById<TextView>(R.id.orderLaborsText).text = getString(R.string.closed_order_labors)
        requireView().findViewById<TextView>(R.id.orderSparePartsText).text = getString(R.string.closed_spare_parts)

        requireView().findViewById<TextView>(R.id.orderDate).text = item.invoiceDate

        // A null or empty labors list hides the heading, the list and the total container, and the
        // adapter is left untouched; for example, labors = null leaves three views GONE.
        if (!item.labors.isNullOrEmpty()) {
            laborsListRecyclerAdapter.showOrderLabors(item.labors, true)
        }
        else {
            requireView().findViewById<TextView>(R.id.orderLaborsText).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.orderLaborsRecyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.orderLaborsTotalContainer).visibility = View.GONE
        }

        // Spare parts follow the same rule as labors, each section decided on its own.
        if (!item.spareParts.isNullOrEmpty()) {
            sparePartsRecyclerAdapter.showOrderSpareParts(item.spareParts, true)
        }
        else {
            requireView().findViewById<TextView>(R.id.orderSparePartsText).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.orderSparePartsRecyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.orderSparePartsTotalContainer).visibility = View.GONE
        }

    }

    /**
     * getTag returns the class name, so every card made by this factory has the same tag,
     * whichever order it shows.
     */
    class Factory(private val repairHistoryItemsModel: RepairHistoryItemsModel) : FragmentFactory {

        override fun getTag(): String =
            ClosedOrderCardFragment::class.java.name

        /**
         * Each call builds a new fragment whose arguments hold the model, and the system keeps
         * those arguments when it recreates the fragment.
         */
        override fun newInstance(): BaseFragment {
            return ClosedOrderCardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CLOSED_ORDER_ID_BUNDLE, repairHistoryItemsModel)
                }
            }
        }
    }

}
