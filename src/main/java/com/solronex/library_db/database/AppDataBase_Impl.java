/*
 * Room's implementation of AppDataBase: creates the two tables on a new database, drops them on a
 * destructive migration, checks that both tables exist on open, and hands out one DAO of each kind.
 */
package com.solronex.library_db.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solronex.library_db.dao.AssetsDistDao;
import com.solronex.library_db.dao.AssetsDistDao_Impl;
import com.solronex.library_db.dao.SearchHistoryDao;
import com.solronex.library_db.dao.SearchHistoryDao_Impl;

import java.util.HashMap;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // The field is volatile so the double-checked locking in the getters hands other threads a fully
  // built DAO.
  private volatile AssetsDistDao _assetsDistDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Delegate(1) carries the schema version. RoomOpenHelper compares the two strings with the
    // identity hash stored in the database when it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // The columns mirror AssetsDistEntity: the Long id autoincrements, Int fields are NOT NULL
        // and String? fields may be null. IF NOT EXISTS leaves an existing table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AssetsDistEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `basePath` TEXT, `url` TEXT, `md5` TEXT, `localPath` TEXT, `policy` INTEGER NOT NULL, `source` INTEGER NOT NULL, `tag1` INTEGER NOT NULL, `tag2` INTEGER NOT NULL, `tag3` INTEGER NOT NULL, `flag1` TEXT, `flag2` TEXT, `flag3` TEXT)");
        // record is the primary key. This is what lets SearchHistoryDao_Impl's INSERT OR REPLACE
        // overwrite an equal address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryEntity` (`record` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`record`))");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // This runs on a destructive migration, after which createAllTables rebuilds both tables
        // empty.
        db.execSQL("DROP TABLE IF EXISTS `AssetsDistEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SearchHistoryEntity`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Runs on every open so the invalidation tracker is ready before any query.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Only each table's existence is checked, not its columns. A missing table fails
        // validation with "missing table " and its name.
        for (String table : new String[]{"AssetsDistEntity", "SearchHistoryEntity"}) {
          // try-with-resources closes each cursor before the next table, or before the early
          // return.
          try (android.database.Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table})) {
            if (!c.moveToFirst()) {
              return new RoomOpenHelper.ValidationResult(false, "missing table " + table);
            }
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "rise_dist_db_1", "rise_dist_db_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables and no views. Only the two tables are
    // tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "AssetsDistEntity", "SearchHistoryEntity");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, even though DbUtil allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AssetsDistEntity`");
      _db.execSQL("DELETE FROM `SearchHistoryEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AssetsDistDao getAssetsDistDao() {
    // Double-checked locking: the lock is skipped once the DAO is set. Locking on the database
    // keeps two threads from each building a DAO.
    if (_assetsDistDao == null) {
      synchronized(this) {
        if (_assetsDistDao == null) {
          _assetsDistDao = new AssetsDistDao_Impl(this);
        }
      }
    }
    return _assetsDistDao;
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao == null) {
      synchronized(this) {
        if (_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
      }
    }
    return _searchHistoryDao;
  }
}
