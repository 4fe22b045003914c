/*
 * Stores and lists HashTagItem rows through Room. insert passes the item to
 * HashTagItemInsertAdapter inside a transaction, so a row clashing on a key is replaced. getAll
 * rebuilds every stored row into a new list through the four-argument constructor. Each call opens
 * a child Sentry span only when a parent span is active, and finishes it whatever the outcome.
 */
package app.localdata;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.pridatec.travel.api.model.HashTagItem;

import io.sentry.SpanStatus;
import io.sentry.Sentry;
import io.sentry.ISpan;

import java.util.ArrayList;

public final class HashDaoImpl implements HashDao {
  public final RoomDatabase __db;

  public final HashTagItemInsertAdapter __insertionAdapterOfHashTagItem;

  public HashDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHashTagItem = new HashTagItemInsertAdapter(__db);
  }

  @Override
  public void insert(final HashTagItem item) {
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.HashDao");
    } else {
      _span = null;
    }
    // Room rejects this call on the main thread unless the database was built to allow main-thread
    // queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHashTagItem.insert(item);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      // If the adapter throws, setTransactionSuccessful is never reached, so endTransaction rolls
      // the insert back and the span finishes without an OK status.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public ArrayList<HashTagItem> getAll() {
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.HashDao");
    } else {
      _span = null;
    }
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HashTagItem", 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // A missing column throws here, before any row is read, so a schema mismatch fails at once
      // instead of producing half-filled items.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosts = CursorUtil.getColumnIndexOrThrow(_cursor, "posts");
      final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "regDate");
      // Presized to the row count; an empty table yields an empty list, not null.
      final ArrayList<HashTagItem> _result = new ArrayList<HashTagItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HashTagItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        // name is checked with isNull so a NULL column stays null; the numeric columns are read
        // directly.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpPosts;
        _tmpPosts = _cursor.getInt(_cursorIndexOfPosts);
        final long _tmpRegDate;
        _tmpRegDate = _cursor.getLong(_cursorIndexOfRegDate);
        // The argument order must match the constructor: id, name, posts, regDate.
        _item = new HashTagItem(_tmpId,_tmpName,_tmpPosts,_tmpRegDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }
}
