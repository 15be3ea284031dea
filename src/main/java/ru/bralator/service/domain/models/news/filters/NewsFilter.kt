/*
 * News filter criteria, each a nullable String; data-class equality compares all five fields.
 */
package ru.bralator.service.domain.models.news.filters

data class NewsFilter(val year: String?, val month: String?, val type: String?, val typeCategory: String?, val carModel: String?)
