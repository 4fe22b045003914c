/*
 * Stores and lists ActivityItem rows through Room, and marks them read. insert writes through
 * ActivityItemInsertAdapter, markRead binds a uid into the shared MarkReadStatement, and getAll
 * maps every row back to an ActivityItem through setters, highest uid first. Each method refuses
 * to run on the main thread. When a Sentry span is active, each method also records a child span;
 * only successful writes set its status to OK.
 */
package app.localdata;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.pridatec.travel.api.model.ActivityItem;

import io.sentry.SpanStatus;
import io.sentry.Sentry;
import io.sentry.ISpan;

import java.util.ArrayList;

public final class PushNotiDaoImpl implements PushNotiDao {
  public final RoomDatabase __db;

  /**
   * Both helpers are built once per DAO and reused; each compiles its SQL on first acquire.
   */
  public final ActivityItemInsertAdapter __insertionAdapterOfActivityItem;

  public final MarkReadStatement __preparedStmtOfMarkRead;

  public PushNotiDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityItem = new ActivityItemInsertAdapter(__db);
    this.__preparedStmtOfMarkRead = new MarkReadStatement(__db);
  }

  @Override
  public void insert(final ActivityItem item) {
    // A null parent span means no tracing, and every span call below checks for that.
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.PushNotiDao");
    } else {
      _span = null;
    }
    __db.assertNotMainThread();
    // The insert is kept only if setTransactionSuccessful runs before endTransaction; an exception
    // from the adapter rolls it back. Because the SQL is INSERT OR REPLACE, a uid that already
    // exists overwrites that row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityItem.insert(item);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public void markRead(final long uid) {
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.PushNotiDao");
    } else {
      _span = null;
    }
    __db.assertNotMainThread();
    // Parameter 1 is the uid, so markRead(42) runs the UPDATE with uid = 42. Binding happens
    // before the transaction begins.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        // When no row has that uid, this updates zero rows and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (_span != null) {
          _span.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (_span != null) {
          _span.finish();
        }
      }
    } finally {
      // Released in the outer finally, so the shared statement goes back to the helper even when
      // the transaction throws.
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  @Override
  public ArrayList<ActivityItem> getAll() {
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.PushNotiDao");
    } else {
      _span = null;
    }
    // ORDER BY uid DESC lists the highest uid first: rows with uid 1, 2 and 3 come back as 3, 2,
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ActivityItem ORDER BY uid DESC", 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Every index is resolved before the loop; a missing column throws here and no partial list
      // is returned.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfPostPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "postPhoto");
      final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "regDate");
      final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfFollowId = CursorUtil.getColumnIndexOrThrow(_cursor, "followId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // Presized to the row count; an empty table gives an empty list.
      final ArrayList<ActivityItem> _result = new ArrayList<ActivityItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityItem _item;
        // The item is created empty and filled field by field through setters, unlike the
        // HashTagItem and SearchLocation readers, which pass every value to a constructor.
        _item = new ActivityItem();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final Integer _tmpType;
        // type and followId are boxed, and checking isNull first keeps a NULL column as null
        // instead of reading it as 0.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpPostId;
        _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
        _item.setPostId(_tmpPostId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item.setPhoto(_tmpPhoto);
        final String _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getString(_cursorIndexOfActivity);
        }
        _item.setActivity(_tmpActivity);
        final String _tmpPostPhoto;
        if (_cursor.isNull(_cursorIndexOfPostPhoto)) {
          _tmpPostPhoto = null;
        } else {
          _tmpPostPhoto = _cursor.getString(_cursorIndexOfPostPhoto);
        }
        _item.setPostPhoto(_tmpPostPhoto);
        final long _tmpRegDate;
        _tmpRegDate = _cursor.getLong(_cursorIndexOfRegDate);
        _item.setRegDate(_tmpRegDate);
        final boolean _tmpIsFollowing;
        final int _tmp;
        // The int is turned into a boolean with != 0, so any nonzero value reads as true, matching
        // the 1 or 0 written by ActivityItemInsertAdapter.
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpIsFollowing = _tmp != 0;
        _item.setFollowing(_tmpIsFollowing);
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_1 != 0;
        _item.setRead(_tmpIsRead);
        final Long _tmpFollowId;
        if (_cursor.isNull(_cursorIndexOfFollowId)) {
          _tmpFollowId = null;
        } else {
          _tmpFollowId = _cursor.getLong(_cursorIndexOfFollowId);
        }
        _item.setFollowId(_tmpFollowId);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when mapping a row throws: the cursor is closed, then the span finished,
      // then the pooled query released.
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }
}
