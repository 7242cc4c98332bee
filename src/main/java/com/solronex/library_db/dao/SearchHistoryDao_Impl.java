/*
 * Carries out SearchHistoryDao on the Room database with fixed SQL: insert replaces a row with the
 * same record inside a transaction, getAll maps each row of the newest-first query.
 */
package com.solronex.library_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solronex.library_db.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  // The database that every insert and query of this DAO runs on; AppDataBase_Impl passes itself
  // in when it first builds this DAO.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO. Room compiles the statement from createQuery and refills it through bind
    // for each entity inserted.
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a record equal to an existing primary key overwrite that row, so saving
        // the same address again only updates its time.
        return "INSERT OR REPLACE INTO `SearchHistoryEntity` (`record`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        // Placeholder 1 is record and 2 is time, in the order of the column list above.
        stmt.bindString(1, value.getRecord());
        stmt.bindLong(2, value.getTime());
      }
    };
  }

  @Override
  public void insert(final SearchHistoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryEntity.insert(entity);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchHistoryEntity> getAll() {
    final String _sql = "select * from SearchHistoryEntity order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count so it need not grow. An empty table gives an empty
      // list, never null.
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // select * returns the columns in table order, so record is at index 0 and time at 1, as
        // the CREATE TABLE in AppDataBase_Impl declares them.
        _result.add(new SearchHistoryEntity(_cursor.getString(0), _cursor.getLong(1)));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
