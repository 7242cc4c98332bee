/*
 * One address typed into the debug screen's URL editor, with the time it was saved.
 */
package com.solronex.library_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class SearchHistoryEntity(@PrimaryKey var record: String, var time: Long)
