/*
 * Holds a suggestion's summary fields (order id, date, status and name), keyed by suggestionId.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName or ColumnInfo given, Room names the table and its columns after the class and
 * its properties.
 */
@Entity
class SuggestionShortEntity(@PrimaryKey
                            val suggestionId:String,
                            val suggestionOrderId:String,
                            val suggestionDate:String,
                            val suggestionStatus:String,
                            val suggestionName:String
)
