/*
 * Shows a user's garage cars in a RecyclerView. Each row holds the SIM phone number, the model
 * name, the telematics balance and a question icon. The adapter keeps its own list, which only
 * insertOrUpdateCar fills. Each view holder gets the adapter's single onQuestionClick callback and
 * attaches it to its row's question icon on bind.
 */
package ru.bralator.service.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.bralator.service.R
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.utils.reformatNumber

class ProfileCardCarsAdapter(
    private val onQuestionClick: () -> Unit
) : RecyclerView.Adapter<ProfileCardCarsAdapter.ProfileCardCarsViewHolder>() {

    private val cars = mutableListOf<GarageUserCars>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileCardCarsViewHolder =
        ProfileCardCarsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_profile_card_car_recycler_item, parent, false),
            onQuestionClick
        )

    override fun onBindViewHolder(holder: ProfileCardCarsViewHolder, position: Int) {
        holder.bind(cars[position])
    }

    override fun getItemCount(): Int = cars.size

    /**
     * Matches cars by id. An existing car is overwritten at its current index, so the row keeps
     * its place and only that row is rebound. A new id is appended and announced at the last
     * index. Only the first car with a matching id is replaced.
     */
    fun insertOrUpdateCar(newCar: GarageUserCars) {
        if (cars.any { it.id == newCar.id }) {
            val oldCar = cars.first { it.id == newCar.id }
            val index = cars.indexOf(oldCar)
            cars[index] = newCar
            notifyItemChanged(cars.indexOfFirst { it.id == newCar.id })
        } else {
            cars.add(newCar)
            notifyItemInserted(cars.lastIndex)
        }
    }

    class ProfileCardCarsViewHolder(itemView: View, private val onQuestionClick: () -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: GarageUserCars) {
            with(itemView) {
                fun Int.dropTwo(): String = this.toString().dropLast(2)
                fun Int.takeTwo(): String = this.toString().takeLast(2)
                fun onQuestionClickListener() {
                    onQuestionClick()
                }

                findViewById<TextView>(R.id.tv_sim_phone).text =
                    reformatNumber(item.telematics.phone)

                findViewById<TextView>(R.id.tv_car_title).text =
                    item.modelName

                // A nonzero balance is split into the last two digits and the rest, so 12345 goes
                // to the format string as "123" and "45". A zero balance is shown as a plain
                // rouble amount.
                with(item.telematics.balance) {
                    findViewById<TextView>(R.id.tv_balance).text =
                        if (this != 0) context.getString(
                            R.string.telematics_balance_rouble,
                            dropTwo(), takeTwo()
                        )
                        else context.getString(R.string.service_entry_rouble, toString())
                }

                findViewById<ImageView>(R.id.iv_question).setOnClickListener {
                    onQuestionClickListener()
                }
            }
        }
    }
}
