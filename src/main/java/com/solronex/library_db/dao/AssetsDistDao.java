/*
 * Declares the Room operations on stored asset records, most of them matched by url, with one
 * query that keeps only certain source values. AssetsDistDao_Impl carries out each method.
 */
package com.solronex.library_db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.solronex.library_db.entity.AssetsDistEntity;

import java.util.List;

@Dao
public interface AssetsDistDao {
    /**
     * On a conflict the new row is skipped rather than replaced, so an existing record keeps its
     * old values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(AssetsDistEntity entity);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertMultiple(List<AssetsDistEntity> all);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    void update(AssetsDistEntity entity);

    @Query("delete from AssetsDistEntity where url= :url")
    void delete(String url);

    @Query("delete from AssetsDistEntity")
    void deleteAll();

    @Query("select * from AssetsDistEntity")
    List<AssetsDistEntity> getAll();

    /**
     * Rows whose source is outside 0 to 3, or NULL, are left out.
     */
    @Query("select * from AssetsDistEntity where source= 1 or source= 2 or source= 3 or source= 0 ")
    List<AssetsDistEntity> getDistAssets();

    @Query("select * from AssetsDistEntity where url= :url")
    AssetsDistEntity get(String url);

    @Query("select localPath from AssetsDistEntity where url= :url")
    String getLocalPath(String url);
}
