package ru.bralator.service.ui.utils.catalog

import androidx.annotation.DrawableRes
import ru.bralator.service.R

/**
 * Icons shown beside a catalog car's engine fuel, transmission and drive type, by the codes the
 * catalog API sends (the keys of Dictionaries.catalogDictionary).
 */
enum class CatalogIconsEnum(private val code: String, @DrawableRes private val icon: Int) {
    GASOLINE("gasoline", R.drawable.ic_catalog_engine),
    DIESEL("diesel", R.drawable.ic_catalog_engine),
    MT("MT", R.drawable.ic_catalog_transmission),
    AT("AT", R.drawable.ic_catalog_transmission),
    AMT("AMT", R.drawable.ic_catalog_transmission),
    CVT("CVT", R.drawable.ic_catalog_transmission),
    FWD("fwd", R.drawable.ic_catalog_drive),
    AWD("4wd", R.drawable.ic_catalog_drive),
    RWD("rwd", R.drawable.ic_catalog_drive);

    @DrawableRes
    fun toResource(): Int = icon

    companion object {
        /**
         * The item of an API code, matched exactly; null for a code with no icon.
         */
        fun toIconsEnumItem(code: String): CatalogIconsEnum? = values().firstOrNull { it.code == code }
    }
}
