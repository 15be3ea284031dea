/*
 * Renders a list of Step pages for a pager using the item_step layout. Position 0 shows a separate
 * intro block with a start button, and the item stored there is ignored. Every other position
 * shows the item's image, title and text, plus a next button whose label switches to start_working
 * on the last position. Every button calls the same onClick callback, so the caller decides
 * whether to advance or finish. The list size is passed down so each holder can recognise the last
 * page.
 */
package ru.bralator.service.ui.fragments.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.bralator.service.R

class OnBoardingAdapter(
    private val steps: List<Step>,
    private val onClick: () -> Unit
) : RecyclerView.Adapter<OnBoardingAdapter.OnBoardingViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnBoardingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val itemView = layoutInflater.inflate(R.layout.item_step, parent, false)

        return OnBoardingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        // The size is passed so bind can compare its position with the last index.
        holder.bind(steps[position], onClick, steps.size)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    class OnBoardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Step, onClick: () -> Unit, size: Int) {
            // This branches on the holder's position rather than on the item, so the first item's
            // fields are never read.
            if (this.adapterPosition == 0) {
                // Holders are recycled, so both branches set both visibilities explicitly.
                // Otherwise a reused view could keep the previous page's layout.
                itemView.findViewById<LinearLayout>(R.id.ll_first_step).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_steps).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_start).setOnClickListener {
                    onClick()
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_first_step).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_steps).visibility = View.VISIBLE

                // For example, with size 6, position 5 gets the start_working label and positions
                // 1 to 4 get onboarding_next.
                if (this.adapterPosition == size - 1) {
                    itemView.findViewById<TextView>(R.id.tv_next).text =
                        itemView.context.getString(R.string.start_working)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_next).text =
                        itemView.context.getString(R.string.onboarding_next)
                }

                // item.image must be a valid drawable resource id, because it is passed straight
                // to setImageResource.
                itemView.findViewById<ImageView>(R.id.iv_header).setImageResource(item.image)
                itemView.findViewById<TextView>(R.id.tv_title).text = item.title
                itemView.findViewById<TextView>(R.id.tv_content).text = item.text
                itemView.findViewById<TextView>(R.id.tv_next).setOnClickListener {
                    onClick()
                }
            }
        }
    }
}
