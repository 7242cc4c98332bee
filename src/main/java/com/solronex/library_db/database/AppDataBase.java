/*
 * The app's Room database: the asset table and the typed-address history.
 */
package com.solronex.library_db.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.solronex.library_db.dao.AssetsDistDao;
import com.solronex.library_db.dao.SearchHistoryDao;
import com.solronex.library_db.entity.AssetsDistEntity;
import com.solronex.library_db.entity.SearchHistoryEntity;

/**
 * exportSchema false means no schema file is written. The version is 1; DbUtil's
 * fallbackToDestructiveMigration drops and recreates both tables when a version step has no
 * migration.
 */
@Database(entities = {AssetsDistEntity.class, SearchHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public abstract AssetsDistDao getAssetsDistDao();

    public abstract SearchHistoryDao getSearchHistoryDao();
}
