/*
 * Access to the debug screen's typed addresses: a new address replaces an equal one.
 */
package com.solronex.library_db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solronex.library_db.entity.SearchHistoryEntity;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistoryEntity entity);

    @Query("select * from SearchHistoryEntity order by time desc")
    List<SearchHistoryEntity> getAll();
}
