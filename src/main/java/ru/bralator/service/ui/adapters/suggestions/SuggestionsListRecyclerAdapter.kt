package ru.bralator.service.ui.adapters.suggestions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import ru.bralator.service.R
import ru.bralator.service.domain.models.suggestions.SuggestionShort
import ru.bralator.service.domain.models.suggestions.SuggestionStatus
import ru.bralator.service.extensions.inflate
import ru.bralator.service.utils.DateFormatHelper

/**
 * One listener is handed to every ViewHolder made in onCreateViewHolder and receives the item of
 * the tapped row.
 */
class SuggestionsListRecyclerAdapter(val listener: (SuggestionShort) -> Unit): RecyclerView.Adapter<SuggestionsListRecyclerAdapter.ViewHolder>() {

    private var suggestionShort = listOf<SuggestionShort>()

    /**
     * The list is stored as passed, not copied, and every row is redrawn, so there are no per-item
     * change animations.
     */
    fun showSuggestions(suggestionShort: List<SuggestionShort>) {
        this.suggestionShort = suggestionShort
        notifyDataSetChanged()
    }

    /**
     * Данный класс нужен для того, чтобы инкапсулировать всю
     * необходимую логику для взаимодействия с view элементами в
     * каждом конкретно item view RecyclerView.
     */
    class ViewHolder(val parent: ViewGroup, listener: (SuggestionShort) -> Unit): RecyclerView.ViewHolder(parent.inflate(R.layout.suggestions_recycler_item)), LayoutContainer {

        /**
         * Set on each bind, so a recycled holder reports the item it shows now, not the one it was
         * created for.
         */
        lateinit var suggestionShort: SuggestionShort

        override val containerView: View? = itemView

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the holder is being removed or not yet laid out; taps then
                // report nothing.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener(suggestionShort)
                }
            }
        }

        /**
         * Данная функция нужна для того, чтобы соединить данные из списка
         * с view элементами, которым можно в последствии устанавливать
         * необходимые для их описания свойства, например, текстовые поля
         * можно задавать текст, кнопки можно устанавливать обработчики
         * нажатий и отжатий и так далее.
         *
         * P.S. Представьте RecyclerView, как список визитных карточек, где
         * каждый элемент списка - это элемент верстки, в который ставятся
         * отдельные компоненты.
         */
        fun bind(suggestionShort: SuggestionShort) {
            this.suggestionShort = suggestionShort
            // A new formatter is made per bind; 5 March 2021 shows as 05.03.2021.
            val simpleDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            // If convertServerDate throws, convertServerDateMock is tried; an exception from that
            // one leaves bind.
            try {
                itemView.findViewById<TextView>(R.id.suggestionDate).text = simpleDate.format(DateFormatHelper.convertServerDate(suggestionShort.suggestionDate))
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.suggestionDate).text = simpleDate.format(DateFormatHelper.convertServerDateMock(suggestionShort.suggestionDate))
            }

            // A status matching none of the three branches leaves the text and colour a recycled
            // row showed before.
            when (suggestionShort.suggestionStatus) {
                SuggestionStatus.ACCEPTED.status -> {
                    itemView.findViewById<TextView>(R.id.suggestionStatus).text = parent.context.getString(R.string.suggestion_status_accepted)
                    itemView.findViewById<TextView>(R.id.suggestionStatus).setTextColor(ContextCompat.getColor(parent.context, R.color.c_009900))
                }
                SuggestionStatus.REJECTED.status -> {
                    itemView.findViewById<TextView>(R.id.suggestionStatus).text = parent.context.getString(R.string.suggestion_status_rejected)
                    itemView.findViewById<TextView>(R.id.suggestionStatus).setTextColor(ContextCompat.getColor(parent.context, R.color.c_c82e2d))
                }
                SuggestionStatus.NONE.status -> {
                    itemView.findViewById<TextView>(R.id.suggestionStatus).text = parent.context.getString(R.string.suggestion_status_none)
                    itemView.findViewById<TextView>(R.id.suggestionStatus).setTextColor(parent.context.resources.getColor(R.color.c_0099da))
                }
            }

            itemView.findViewById<TextView>(R.id.suggestionName).text = suggestionShort.suggestionName
        }

    }

    /**
     * Данный метод связывает данные элемента на текущей позиции
     * с item view.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(suggestionShort[position])
    }

    /**
     * Данный метод создаёт ViewHolder с item view из XML разметки.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent, listener)
    }

    /**
     * Данный метод возвращает количество item view в списке.
     */
    override fun getItemCount(): Int {
        return suggestionShort.size
    }
}
