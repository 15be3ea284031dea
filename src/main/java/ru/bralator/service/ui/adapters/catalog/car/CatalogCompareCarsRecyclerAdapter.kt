/*
 * Builds a side-by-side comparison of one car, or two, as a flat RecyclerView list made of section
 * headers, characteristic rows, color rows and feature rows. updateList turns each car's dealer
 * fields into a CatalogDealer and rebuilds the list: characteristics first, then colors, then
 * features, each section with a header only if it has rows. It reports the new size through
 * onDataListSizeChanged and then refreshes the whole view. getItemViewType maps each sealed item
 * subclass to an integer type, and onBindViewHolder casts the item back by holder class. Option
 * rows read the stored dealers at bind time, so updateList must run before those rows bind.
 */
package ru.bralator.service.ui.adapters.catalog.car

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.catalog.compare.Characteristics
import ru.bralator.service.domain.models.catalog.compare.Features
import ru.bralator.service.misc.TwoColorsSemiCircle

/**
 * The right-car side is optional throughout: a null right car gives null right-side values, which
 * the holders hide or leave blank.
 */
class CatalogCompareCarsRecyclerAdapter(
    private val context: Context,
    private val onDataListSizeChanged: (Int) -> Unit,
    private val onDealerClicked: (CatalogDealer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Integer view types returned by getItemViewType and switched on in onCreateViewHolder; the
     * two mappings must stay in step.
     */
    companion object {
        const val ITEM_TYPE_HEADERS = 1
        const val ITEM_TYPE_CHARACTERISTICS = 2
        const val ITEM_TYPE_FEATURES = 3
        const val ITEM_TYPE_COLORS = 4
    }

    /**
     * Empty until updateList runs, so the adapter shows nothing before the first update.
     */
    private var adapterList: List<AdapterListItemTypes> = listOf()

    /**
     * Built in updateList and handed to OptionViewHolder.bind on every bind, not stored in the
     * items themselves.
     */
    private var leftDealer: CatalogDealer? = null
    private var rightDealer: CatalogDealer? = null

    override fun getItemCount() = adapterList.size

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so adding a subclass without a branch here
        // fails to compile.
        return when (adapterList[position]) {
            is AdapterListItemTypes.Headers ->
                ITEM_TYPE_HEADERS
            is AdapterListItemTypes.Characteristics ->
                ITEM_TYPE_CHARACTERISTICS
            is AdapterListItemTypes.Color ->
                ITEM_TYPE_COLORS
            is AdapterListItemTypes.Features ->
                ITEM_TYPE_FEATURES
        }
    }

    /**
     * Characteristics, features and colors all inflate the same values layout; each holder hides
     * the parts it does not use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_TYPE_HEADERS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.catalog_compare_cars_option_header_item, parent, false)
                HeaderViewHolder(view)
            }
            ITEM_TYPE_CHARACTERISTICS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.catalog_compare_cars_option_values_item, parent, false)
                OptionViewHolder(view, onDealerClicked)
            }
            ITEM_TYPE_FEATURES -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.catalog_compare_cars_option_values_item, parent, false)
                FeatureViewHolder(view)
            }
            ITEM_TYPE_COLORS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.catalog_compare_cars_option_values_item, parent, false)
                ColorViewHolder(view)
            }
            else ->
                throw Exception("Unknown viewType: {$viewType}")
        }

    /**
     * Each cast depends on the holder having been created for the matching view type; a mismatch
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder ->
                holder.bind(adapterList[position] as AdapterListItemTypes.Headers)
            is OptionViewHolder ->
                holder.bind(
                    adapterList[position] as AdapterListItemTypes.Characteristics,
                    leftDealer,
                    rightDealer
                )
            is ColorViewHolder ->
                holder.bind(adapterList[position] as AdapterListItemTypes.Color)
            is FeatureViewHolder ->
                holder.bind(adapterList[position] as AdapterListItemTypes.Features)
            else ->
                throw Exception("Unknown ViewHolder type")
        }
    }

    /**
     * Rebuilds everything from scratch on each call; showOnlyDifferences filters rows within each
     * section before the headers are decided.
     */
    fun updateList(
        leftCar: CarToCompare,
        rightCar: CarToCompare?,
        showOnlyDifferences: Boolean
    ) {
        // Email and phone are wrapped in single-element lists to fit the CatalogDealer
        // constructor.
        leftDealer = CatalogDealer(
            leftCar.dealerAddress,
            leftCar.dealerCity,
            listOf(leftCar.dealerEmail),
            leftCar.dealerName,
            leftCar.dealerSiteUrl,
            listOf(leftCar.dealerPhone),
            ""
        )
        // rightDealer is only assigned when a right car is passed in.
        rightCar?.let {
            rightDealer = CatalogDealer(
                it.dealerAddress,
                it.dealerCity,
                listOf(it.dealerEmail),
                it.dealerName,
                it.dealerSiteUrl,
                listOf(it.dealerPhone),
                ""
            )
        }

        // notifyDataSetChanged redraws every row because no item-level diff is computed.
        adapterList = createAdapterList(leftCar, rightCar, showOnlyDifferences)
        notifyDataSetChanged()
    }

    private fun createAdapterList(
        leftCar: CarToCompare,
        rightCar: CarToCompare?,
        showOnlyDifferences: Boolean
    ): List<AdapterListItemTypes> {
        val list = mutableListOf<AdapterListItemTypes>()

        // A section whose list is empty, for example when every characteristic is equal and only
        // differences are shown, gets no header either.
        val characteristics = composeCharacteristicsList(leftCar, rightCar, showOnlyDifferences)
        if (characteristics.isNotEmpty()) {
            list.add(
                AdapterListItemTypes.Headers(
                    context.getString(R.string.catalog_compare_cars_chars)
                )
            )
            list.addAll(characteristics)
        }
        val colors = composeColorsList(leftCar, rightCar, showOnlyDifferences)
        if (colors.isNotEmpty()) {
            list.add(
                AdapterListItemTypes.Headers(
                    context.getString(R.string.catalog_compare_cars_color)
                )
            )
            list.addAll(colors)
        }
        val features = composeFeaturesList(leftCar, rightCar, showOnlyDifferences)
        if (features.isNotEmpty()) {
            list.add(
                AdapterListItemTypes.Headers(
                    context.getString(R.string.catalog_compare_cars_features)
                )
            )
            list.addAll(features)
        }

        // Called with the count including headers, before adapterList is replaced and before the
        // refresh.
        onDataListSizeChanged(list.size)

        return list
    }

    private fun composeCharacteristicsList(
        leftCar: CarToCompare,
        rightCar: CarToCompare?,
        showOnlyDifferences: Boolean
    ): List<AdapterListItemTypes.Characteristics> {
        val list = mutableListOf<AdapterListItemTypes.Characteristics>()

        // Left characteristics go first, so the merged order is the left car's order followed by
        // names that only the right car has.
        val innerList = mutableListOf<Characteristics>()
        innerList.addAll(leftCar.characteristics)
        rightCar?.let {
            innerList.addAll(it.characteristics)
        }

        // keep only the first characteristic of each name
        val innerSet = hashSetOf<String?>()
        // HashSet.add returns false for a name already seen, so the filter keeps the first
        // occurrence and preserves order; a null name also counts once.
        val elementsList = innerList.filter {
            innerSet.add(it.name)
        }

        elementsList.forEach {
            // Values are looked up again by name in each car, so a duplicated name always shows
            // that car's first matching value.
            val leftCarCharacteristic = leftCar.characteristics.find { char ->
                char.name == it.name
            }

            // A missing value becomes "-", so the left value is never null. Example: left has
            // Engine = 2.0 and right lacks Engine, so the row is 2.0 against "-".
            val leftValue = leftCarCharacteristic?.value ?: "-"

            // Null when there is no right car, which the holder hides instead of showing "-".
            val rightValue = rightCar?.let { car ->
                val rightCarCharacteristic = car.characteristics.find { char ->
                    char.name == it.name
                }
                rightCarCharacteristic?.value ?: "-"
            }
            val element = AdapterListItemTypes.Characteristics(
                it.name,
                leftValue,
                rightValue
            )
            // With only one car, rightValue is null and never equals the non-null leftValue, so
            // every row is kept.
            if (showOnlyDifferences) {
                if (leftValue != rightValue) {
                    list.add(element)
                }
            } else {
                list.add(element)
            }
        }

        return list
    }

    private fun composeColorsList(
        leftCar: CarToCompare,
        rightCar: CarToCompare?,
        showOnlyDifferences: Boolean
    ): List<AdapterListItemTypes.Color> {
        val list = mutableListOf<AdapterListItemTypes.Color>()

        // Exactly two rows are built, exterior and interior, whatever the cars contain.
        val exteriorColor = AdapterListItemTypes.Color(
            context.getString(R.string.catalog_compare_cars_option_exterior_color),
            leftCar.exteriorColor.colorName,
            leftCar.exteriorColor.colorHex,
            leftCar.exteriorColor.colorTopHex,
            rightCar?.exteriorColor?.colorName,
            rightCar?.exteriorColor?.colorHex,
            rightCar?.exteriorColor?.colorTopHex
        )
        val interiorColor = AdapterListItemTypes.Color(
            context.getString(R.string.catalog_compare_cars_option_interior_color),
            leftCar.interiorColor.colorName,
            leftCar.interiorColor.colorHex,
            leftCar.interiorColor.colorTopHex,
            rightCar?.interiorColor?.colorName,
            rightCar?.interiorColor?.colorHex,
            rightCar?.interiorColor?.colorTopHex
        )
        // Only the color names are compared, so equal names with different hex values count as
        // equal. With no right car the null name always differs, so both rows stay.
        if (showOnlyDifferences) {
            if (exteriorColor.leftCarColorName !=
                exteriorColor.rightCarColorName
            ) {
                list.add(exteriorColor)
            }
            if (interiorColor.leftCarColorName !=
                interiorColor.rightCarColorName
            ) {
                list.add(interiorColor)
            }
        } else {
            list.add(exteriorColor)
            list.add(interiorColor)
        }

        return list
    }

    private fun composeFeaturesList(
        leftCar: CarToCompare,
        rightCar: CarToCompare?,
        showOnlyDifferences: Boolean
    ): List<AdapterListItemTypes.Features> {
        val list = mutableListOf<AdapterListItemTypes.Features>()

        val innerList = mutableListOf<Features>()
        innerList.addAll(leftCar.features)
        rightCar?.let {
            innerList.addAll(it.features)
        }
        // distinct and contains depend on the equality of Features, so two entries with the same
        // name but different other fields stay as separate rows.
        innerList.distinct().forEach {
            // Blank-named features are dropped before any comparison.
            if (it.name.isNotBlank()) {
                val leftValue = leftCar.features.contains(it)
                // Null when there is no right car; true or false otherwise.
                val rightValue = rightCar?.let { rCar -> rCar.features.contains(it) }
                val item = AdapterListItemTypes.Features(it.name, leftValue, rightValue)

                // With only one car, every feature is listed even when only differences are
                // requested.
                if (rightValue == null) {
                    list.add(item)
                } else if (showOnlyDifferences) {
                    // only features present on both cars are skipped
                    if (!(leftValue && rightValue)) {
                        list.add(item)
                    }
                } else {
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Holder for a section title; uses a different layout from the row holders.
     */
    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val optionCategoryHeader = view.findViewById<TextView>(R.id.headerText)

        fun bind(header: AdapterListItemTypes.Headers) {
            optionCategoryHeader.text = header.title
        }
    }

    /**
     * The dealer click callback is passed in at creation because the holder outlives any single
     * item.
     */
    class OptionViewHolder(
        val view: View,
        private val onDealerClicked: (CatalogDealer) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val optionName = view.findViewById<TextView>(R.id.valueName)
        private val optionValueLeftCar = view.findViewById<TextView>(R.id.valueLeftCar)
        private val optionValueRightCar = view.findViewById<TextView>(R.id.valueRightCar)

        private val leftColorContainer = view.findViewById<ImageView>(R.id.leftColorContainer)
        private val rightColorContainer = view.findViewById<ImageView>(R.id.rightColorContainer)

        private val checkLayout =
            view.findViewById<ConstraintLayout>(R.id.layoutWithCheck)

        fun bind(
            characteristics: AdapterListItemTypes.Characteristics,
            leftDealer: CatalogDealer?,
            rightDealer: CatalogDealer?
        ) {
            // toUpperCase uses the default locale.
            optionName.text = characteristics.title.toUpperCase()

            // These parts of the shared layout belong to the color and feature rows and are always
            // hidden here.
            checkLayout.visibility = View.GONE
            leftColorContainer.visibility = View.GONE
            rightColorContainer.visibility = View.GONE

            // An empty string hides the value as well as null; a "-" placeholder stays visible.
            if (characteristics.leftCarCharacteristic.isNullOrEmpty()) {
                optionValueLeftCar.visibility = View.GONE
            } else {
                optionValueLeftCar.visibility = View.VISIBLE
                optionValueLeftCar.text = characteristics.leftCarCharacteristic
            }
            if (characteristics.rightCarCharacteristic.isNullOrEmpty()) {
                optionValueRightCar.visibility = View.GONE
            } else {
                optionValueRightCar.visibility = View.VISIBLE
                optionValueRightCar.text = characteristics.rightCarCharacteristic
            }

            // Listeners are cleared first because recycled holders may still carry a dealer
            // listener from a previous row.
            optionValueLeftCar.setOnClickListener(null)
            optionValueRightCar.setOnClickListener(null)
            // The dealer row is recognized by comparing the displayed title, lowercased, with the
            // string resource. This works only while the characteristic name matches that resource
            // text, ignoring case.
            if (optionName.text.toString().toLowerCase() ==
                view.context?.getString(R.string.catalog_compare_cars_option_dealer_name)?.toLowerCase()
            ) {
                // Each side becomes clickable only when its dealer exists; the lambda passes the
                // dealer given to this bind.
                leftDealer?.let {
                    optionValueLeftCar.setOnClickListener {
                        onDealerClicked.invoke(leftDealer)
                    }
                }
                rightDealer?.let {
                    optionValueRightCar.setOnClickListener {
                        onDealerClicked.invoke(rightDealer)
                    }
                }
            }
        }
    }

    /**
     * Shows a color swatch and a name for each side, reusing the values layout with the check
     * layout hidden.
     */
    class ColorViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val optionName = view.findViewById<TextView>(R.id.valueName)
        private val valueLeftCar = view.findViewById<TextView>(R.id.valueLeftCar)
        private val leftColorContainer = view.findViewById<ImageView>(R.id.leftColorContainer)
        private val valueRightCar = view.findViewById<TextView>(R.id.valueRightCar)
        private val rightColorContainer = view.findViewById<ImageView>(R.id.rightColorContainer)

        private val checkLayout =
            view.findViewById<ConstraintLayout>(R.id.layoutWithCheck)

        fun bind(color: AdapterListItemTypes.Color) {
            // Same default-locale uppercasing as the option rows.
            optionName.text = color.typeTitle.toUpperCase()
            checkLayout.visibility = View.GONE

            // leftCar
            if (color.leftCarColorName.isBlank()) {
                valueLeftCar.visibility = View.GONE
                leftColorContainer.visibility = View.GONE
            } else {
                valueLeftCar.visibility = View.VISIBLE
                leftColorContainer.visibility = View.VISIBLE
                // The hex is stored without '#', so it is added here; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse. A blank top hex passes
                // null as the second color.
                val drawable = TwoColorsSemiCircle(
                    Color.parseColor("#${color.leftCarColorHex}"),
                    if (color.leftCarColorTopHex.isNullOrBlank()) null else Color.parseColor("#${color.leftCarColorTopHex}")
                )

                // A new drawable is created on every bind, replacing whatever background a
                // recycled view held.
                leftColorContainer.background = drawable
                valueLeftCar.text = color.leftCarColorName
            }
            // rightCar
            if (color.rightCarColorName.isNullOrBlank()) {
                valueRightCar.visibility = View.GONE
                rightColorContainer.visibility = View.GONE
            } else {
                valueRightCar.visibility = View.VISIBLE
                rightColorContainer.visibility = View.VISIBLE
                val drawable = TwoColorsSemiCircle(
                    Color.parseColor("#${color.rightCarColorHex}"),
                    if (color.rightCarColorTopHex.isNullOrBlank()) null else Color.parseColor("#${color.rightCarColorTopHex}")
                )

                rightColorContainer.background = drawable
                valueRightCar.text = color.rightCarColorName
            }
        }
    }

    /**
     * Shows a check or cross icon per side, with the text layout hidden.
     */
    class FeatureViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val featureName = view.findViewById<TextView>(R.id.valueName)
        private val featureValueLeftCar = view.findViewById<ImageView>(R.id.leftCarImage)
        private val featureValueRightCar = view.findViewById<ImageView>(R.id.rightCarImage)

        private val textLayout =
            view.findViewById<ConstraintLayout>(R.id.layoutWithText)

        fun bind(features: AdapterListItemTypes.Features) {
            featureName.text = features.title.toUpperCase()
            // The text part of the shared layout is for characteristic and color rows only.
            textLayout.visibility = View.GONE

            // The left icon is always set, so a recycled view cannot keep a stale icon.
            if (features.leftCarFeature)
                featureValueLeftCar.setImageResource(R.drawable.ic_check)
            else
                featureValueLeftCar.setImageResource(R.drawable.ic_close)
            // INVISIBLE rather than GONE keeps the right column's space, so rows with and without
            // a right car stay aligned.
            if (features.rightCarFeature == null)
                featureValueRightCar.visibility = View.INVISIBLE
            else {
                featureValueRightCar.visibility = View.VISIBLE
                if (features.rightCarFeature)
                    featureValueRightCar.setImageResource(R.drawable.ic_check)
                else
                    featureValueRightCar.setImageResource(R.drawable.ic_close)
            }
        }
    }

    /**
     * One subclass per row kind; nullable right-side fields mark the single-car case.
     */
    sealed class AdapterListItemTypes() {
        class Headers(val title: String) : AdapterListItemTypes()

        /**
         * leftCarCharacteristic is "-" rather than null when the left car lacks the name;
         * rightCarCharacteristic is null only without a right car.
         */
        class Characteristics(
            val title: String,
            val leftCarCharacteristic: String,
            val rightCarCharacteristic: String?
            ) :
            AdapterListItemTypes()

        /**
         * Hex values are stored without the leading '#', which ColorViewHolder adds before
         * parsing.
         */
        class Color(
            val typeTitle: String,
            val leftCarColorName: String,
            val leftCarColorHex: String,
            val leftCarColorTopHex: String?,
            val rightCarColorName: String?,
            val rightCarColorHex: String?,
            val rightCarColorTopHex: String?
        ) : AdapterListItemTypes()

        /**
         * rightCarFeature is null when there is no right car and drives the hidden right icon.
         */
        class Features(
            val title: String,
            val leftCarFeature: Boolean,
            val rightCarFeature: Boolean?
        ) : AdapterListItemTypes()
    }
}
