/*
 * Reads and updates the read state of PushChatItem rows through Room. countUnread runs a pooled
 * one-off query. markAllRead reuses a shared compiled UPDATE statement that is held for the
 * object's lifetime. Both methods refuse to run on the main thread, and both record a child Sentry
 * span when a parent span is active.
 */
package app.localdata;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import io.sentry.SpanStatus;
import io.sentry.Sentry;
import io.sentry.ISpan;

public final class ChatNotiDaoImpl implements ChatNotiDao {
  public final RoomDatabase __db;

  public final MarkAllReadStatement __preparedStmtOfMarkAllRead;

  public ChatNotiDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // the insertion adapter is created but never kept
    new PushChatItemInsertAdapter(__db);
    this.__preparedStmtOfMarkAllRead = new MarkAllReadStatement(__db);
  }

  @Override
  public int countUnread() {
    // Tracing is optional: with no active span the child stays null and every span call below is
    // skipped.
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.ChatNotiDao");
    } else {
      _span = null;
    }
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PushChatItem WHERE isRead = 0", 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table, giving 0; with three rows whose isRead is
      // 0 the result is 3.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Cleanup runs even if reading throws: the cursor is closed, then the span finished, then
      // the pooled query released for reuse.
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public void markAllRead() {
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.ChatNotiDao");
    } else {
      _span = null;
    }
    __db.assertNotMainThread();
    // The span is marked OK only after the update is flagged successful. The statement is handed
    // back in the outer finally, so it returns to the helper even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
    try {
      __db.beginTransaction();
      try {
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
      __preparedStmtOfMarkAllRead.release(_stmt);
    }
  }
}
