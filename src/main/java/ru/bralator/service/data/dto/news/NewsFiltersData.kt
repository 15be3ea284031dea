/*
 * Filter choices Gson reads for the news list: car models, car types, types and years.
 */
package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName

data class NewsFiltersData(
    @SerializedName("car_models")
    val carModels: List<NewsCarModel>,
    @SerializedName("car_types")
    val carTypes: List<CarType>,
    @SerializedName("types")
    val types: List<Type>,
    @SerializedName("years")
    val years: List<Int>
)
