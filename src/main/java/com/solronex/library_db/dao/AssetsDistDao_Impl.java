/*
 * Carries out the asset-record data access on a Room database with fixed SQL. Each write runs
 * inside a transaction that commits only if setTransactionSuccessful is reached before
 * endTransaction. Each read opens a cursor, maps each row onto a new AssetsDistEntity through its
 * setters, then closes the cursor and releases the query. The insert and update adapters and the
 * two delete statements are built once in the constructor and reused by every call. The bind
 * order, slots 1 to 13, must match the column lists in the SQL strings.
 */
package com.solronex.library_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solronex.library_db.entity.AssetsDistEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssetsDistDao_Impl implements AssetsDistDao {
  // The database that every statement and transaction in this class runs against; passed in by the
  // caller and shared by all methods.
  private final RoomDatabase __db;

  // Binds all 13 columns of one entity into the INSERT OR IGNORE statement; used by both insert
  // and insertMultiple.
  private final EntityInsertionAdapter<AssetsDistEntity> __insertionAdapterOfAssetsDistEntity;

  @SuppressWarnings("deprecation")
  private final EntityDeletionOrUpdateAdapter<AssetsDistEntity> __updateAdapterOfAssetsDistEntity;

  // A reusable statement for deleting by url; each acquire must be paired with a release so that
  // the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // A reusable statement that empties the table; used only by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and defines the adapters and statements; no SQL runs here.
  public AssetsDistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssetsDistEntity = new EntityInsertionAdapter<AssetsDistEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still at id 0 is not stored with 0
        // as its id, while an entity with id 7 is inserted as 7. OR IGNORE skips a row that breaks
        // a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `AssetsDistEntity` (`id`,`basePath`,`url`,`md5`,`localPath`,`policy`,`source`,`tag1`,`tag2`,`tag3`,`flag1`,`flag2`,`flag3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetsDistEntity value) {
        // Slot 1 is the id; slots 2 to 13 follow the column list in createQuery, and each null
        // string field is bound explicitly as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getBasePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBasePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalPath());
        }
        // The five int-valued fields are bound as longs without a null check.
        stmt.bindLong(6, value.getPolicy());
        stmt.bindLong(7, value.getSource());
        stmt.bindLong(8, value.getTag1());
        stmt.bindLong(9, value.getTag2());
        stmt.bindLong(10, value.getTag3());
        if (value.getFlag1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFlag1());
        }
        if (value.getFlag2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFlag2());
        }
        if (value.getFlag3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFlag3());
        }
      }
    };
    this.__updateAdapterOfAssetsDistEntity = new EntityDeletionOrUpdateAdapter<AssetsDistEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value in slot 1 and as the WHERE key in slot 14, so
        // the update rewrites every column of the row with that id and leaves the id itself the
        // same. OR IGNORE leaves the row as it was when the new values break a constraint.
        return "UPDATE OR IGNORE `AssetsDistEntity` SET `id` = ?,`basePath` = ?,`url` = ?,`md5` = ?,`localPath` = ?,`policy` = ?,`source` = ?,`tag1` = ?,`tag2` = ?,`tag3` = ?,`flag1` = ?,`flag2` = ?,`flag3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetsDistEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getBasePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBasePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalPath());
        }
        stmt.bindLong(6, value.getPolicy());
        stmt.bindLong(7, value.getSource());
        stmt.bindLong(8, value.getTag1());
        stmt.bindLong(9, value.getTag2());
        stmt.bindLong(10, value.getTag3());
        if (value.getFlag1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFlag1());
        }
        if (value.getFlag2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFlag2());
        }
        if (value.getFlag3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFlag3());
        }
        // Slot 14 picks the row; an entity whose id matches no row changes nothing.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AssetsDistEntity where url= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AssetsDistEntity";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AssetsDistEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAssetsDistEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<AssetsDistEntity> all) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssetsDistEntity.insert(all);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AssetsDistEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAssetsDistEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AssetsDistEntity> getAll() {
    // The columns are listed explicitly in a fixed order, which is why the indices below are the
    // constants 0 to 12 rather than looked up by name.
    final String _sql = "select `AssetsDistEntity`.`id` AS `id`, `AssetsDistEntity`.`basePath` AS `basePath`, `AssetsDistEntity`.`url` AS `url`, `AssetsDistEntity`.`md5` AS `md5`, `AssetsDistEntity`.`localPath` AS `localPath`, `AssetsDistEntity`.`policy` AS `policy`, `AssetsDistEntity`.`source` AS `source`, `AssetsDistEntity`.`tag1` AS `tag1`, `AssetsDistEntity`.`tag2` AS `tag2`, `AssetsDistEntity`.`tag3` AS `tag3`, `AssetsDistEntity`.`flag1` AS `flag1`, `AssetsDistEntity`.`flag2` AS `flag2`, `AssetsDistEntity`.`flag3` AS `flag3` from AssetsDistEntity";
    // The argument count is 0 because the query has no placeholders; the pooled query object is
    // released in finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBasePath = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfMd5 = 3;
      final int _cursorIndexOfLocalPath = 4;
      final int _cursorIndexOfPolicy = 5;
      final int _cursorIndexOfSource = 6;
      final int _cursorIndexOfTag1 = 7;
      final int _cursorIndexOfTag2 = 8;
      final int _cursorIndexOfTag3 = 9;
      final int _cursorIndexOfFlag1 = 10;
      final int _cursorIndexOfFlag2 = 11;
      final int _cursorIndexOfFlag3 = 12;
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<AssetsDistEntity> _result = new ArrayList<AssetsDistEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetsDistEntity _item;
        _item = new AssetsDistEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBasePath;
        // String columns are checked with isNull so that a NULL value stays null in the entity.
        if (_cursor.isNull(_cursorIndexOfBasePath)) {
          _tmpBasePath = null;
        } else {
          _tmpBasePath = _cursor.getString(_cursorIndexOfBasePath);
        }
        _item.setBasePath(_tmpBasePath);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpPolicy;
        _tmpPolicy = _cursor.getInt(_cursorIndexOfPolicy);
        _item.setPolicy(_tmpPolicy);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpTag1;
        _tmpTag1 = _cursor.getInt(_cursorIndexOfTag1);
        _item.setTag1(_tmpTag1);
        final int _tmpTag2;
        _tmpTag2 = _cursor.getInt(_cursorIndexOfTag2);
        _item.setTag2(_tmpTag2);
        final int _tmpTag3;
        _tmpTag3 = _cursor.getInt(_cursorIndexOfTag3);
        _item.setTag3(_tmpTag3);
        final String _tmpFlag1;
        if (_cursor.isNull(_cursorIndexOfFlag1)) {
          _tmpFlag1 = null;
        } else {
          _tmpFlag1 = _cursor.getString(_cursorIndexOfFlag1);
        }
        _item.setFlag1(_tmpFlag1);
        final String _tmpFlag2;
        if (_cursor.isNull(_cursorIndexOfFlag2)) {
          _tmpFlag2 = null;
        } else {
          _tmpFlag2 = _cursor.getString(_cursorIndexOfFlag2);
        }
        _item.setFlag2(_tmpFlag2);
        final String _tmpFlag3;
        if (_cursor.isNull(_cursorIndexOfFlag3)) {
          _tmpFlag3 = null;
        } else {
          _tmpFlag3 = _cursor.getString(_cursorIndexOfFlag3);
        }
        _item.setFlag3(_tmpFlag3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssetsDistEntity> getDistAssets() {
    // Uses the same mapping as getAll, restricted to rows whose source is 0, 1, 2 or 3.
    final String _sql = "select `AssetsDistEntity`.`id` AS `id`, `AssetsDistEntity`.`basePath` AS `basePath`, `AssetsDistEntity`.`url` AS `url`, `AssetsDistEntity`.`md5` AS `md5`, `AssetsDistEntity`.`localPath` AS `localPath`, `AssetsDistEntity`.`policy` AS `policy`, `AssetsDistEntity`.`source` AS `source`, `AssetsDistEntity`.`tag1` AS `tag1`, `AssetsDistEntity`.`tag2` AS `tag2`, `AssetsDistEntity`.`tag3` AS `tag3`, `AssetsDistEntity`.`flag1` AS `flag1`, `AssetsDistEntity`.`flag2` AS `flag2`, `AssetsDistEntity`.`flag3` AS `flag3` from AssetsDistEntity where source= 1 or source= 2 or source= 3 or source= 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBasePath = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfMd5 = 3;
      final int _cursorIndexOfLocalPath = 4;
      final int _cursorIndexOfPolicy = 5;
      final int _cursorIndexOfSource = 6;
      final int _cursorIndexOfTag1 = 7;
      final int _cursorIndexOfTag2 = 8;
      final int _cursorIndexOfTag3 = 9;
      final int _cursorIndexOfFlag1 = 10;
      final int _cursorIndexOfFlag2 = 11;
      final int _cursorIndexOfFlag3 = 12;
      // Empty, not null, when no row has a matching source.
      final List<AssetsDistEntity> _result = new ArrayList<AssetsDistEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetsDistEntity _item;
        _item = new AssetsDistEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBasePath;
        if (_cursor.isNull(_cursorIndexOfBasePath)) {
          _tmpBasePath = null;
        } else {
          _tmpBasePath = _cursor.getString(_cursorIndexOfBasePath);
        }
        _item.setBasePath(_tmpBasePath);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpPolicy;
        _tmpPolicy = _cursor.getInt(_cursorIndexOfPolicy);
        _item.setPolicy(_tmpPolicy);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpTag1;
        _tmpTag1 = _cursor.getInt(_cursorIndexOfTag1);
        _item.setTag1(_tmpTag1);
        final int _tmpTag2;
        _tmpTag2 = _cursor.getInt(_cursorIndexOfTag2);
        _item.setTag2(_tmpTag2);
        final int _tmpTag3;
        _tmpTag3 = _cursor.getInt(_cursorIndexOfTag3);
        _item.setTag3(_tmpTag3);
        final String _tmpFlag1;
        if (_cursor.isNull(_cursorIndexOfFlag1)) {
          _tmpFlag1 = null;
        } else {
          _tmpFlag1 = _cursor.getString(_cursorIndexOfFlag1);
        }
        _item.setFlag1(_tmpFlag1);
        final String _tmpFlag2;
        if (_cursor.isNull(_cursorIndexOfFlag2)) {
          _tmpFlag2 = null;
        } else {
          _tmpFlag2 = _cursor.getString(_cursorIndexOfFlag2);
        }
        _item.setFlag2(_tmpFlag2);
        final String _tmpFlag3;
        if (_cursor.isNull(_cursorIndexOfFlag3)) {
          _tmpFlag3 = null;
        } else {
          _tmpFlag3 = _cursor.getString(_cursorIndexOfFlag3);
        }
        _item.setFlag3(_tmpFlag3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AssetsDistEntity get(final String url) {
    // select * returns the columns in table order, so each index below is looked up by name, and
    // getColumnIndexOrThrow throws if a column is missing.
    final String _sql = "select * from AssetsDistEntity where url= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url is bound as NULL; url = NULL matches no row, so get(null) returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBasePath = CursorUtil.getColumnIndexOrThrow(_cursor, "basePath");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag1");
      final int _cursorIndexOfTag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag2");
      final int _cursorIndexOfTag3 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag3");
      final int _cursorIndexOfFlag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag1");
      final int _cursorIndexOfFlag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag2");
      final int _cursorIndexOfFlag3 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag3");
      final AssetsDistEntity _result;
      // Only the row the cursor returns first is mapped, and any other row with the same url is
      // ignored. With no matching row the result is null.
      if(_cursor.moveToFirst()) {
        _result = new AssetsDistEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpBasePath;
        if (_cursor.isNull(_cursorIndexOfBasePath)) {
          _tmpBasePath = null;
        } else {
          _tmpBasePath = _cursor.getString(_cursorIndexOfBasePath);
        }
        _result.setBasePath(_tmpBasePath);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _result.setMd5(_tmpMd5);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result.setLocalPath(_tmpLocalPath);
        final int _tmpPolicy;
        _tmpPolicy = _cursor.getInt(_cursorIndexOfPolicy);
        _result.setPolicy(_tmpPolicy);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final int _tmpTag1;
        _tmpTag1 = _cursor.getInt(_cursorIndexOfTag1);
        _result.setTag1(_tmpTag1);
        final int _tmpTag2;
        _tmpTag2 = _cursor.getInt(_cursorIndexOfTag2);
        _result.setTag2(_tmpTag2);
        final int _tmpTag3;
        _tmpTag3 = _cursor.getInt(_cursorIndexOfTag3);
        _result.setTag3(_tmpTag3);
        final String _tmpFlag1;
        if (_cursor.isNull(_cursorIndexOfFlag1)) {
          _tmpFlag1 = null;
        } else {
          _tmpFlag1 = _cursor.getString(_cursorIndexOfFlag1);
        }
        _result.setFlag1(_tmpFlag1);
        final String _tmpFlag2;
        if (_cursor.isNull(_cursorIndexOfFlag2)) {
          _tmpFlag2 = null;
        } else {
          _tmpFlag2 = _cursor.getString(_cursorIndexOfFlag2);
        }
        _result.setFlag2(_tmpFlag2);
        final String _tmpFlag3;
        if (_cursor.isNull(_cursorIndexOfFlag3)) {
          _tmpFlag3 = null;
        } else {
          _tmpFlag3 = _cursor.getString(_cursorIndexOfFlag3);
        }
        _result.setFlag3(_tmpFlag3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getLocalPath(final String url) {
    final String _sql = "select localPath from AssetsDistEntity where url= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is bound and read directly as a string, int or
  // long, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
