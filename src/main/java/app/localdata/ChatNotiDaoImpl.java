package app.localdata;

import L2.j_2;
import L2.l_2;

import P2.f_2;

import android.database.Cursor;

import io.sentry.I1_2;
import io.sentry.O0_2;
import io.sentry.S_2;

/**
 * Only counts and updates PushChatItem rows; nothing in this class inserts them.
 */
public final class ChatNotiDaoImpl implements ChatNotiDao {
  public final j_2 __db;

  public final MarkAllReadStatement __preparedStmtOfMarkAllRead;

  public ChatNotiDaoImpl(final j_2 __db) {
    this.__db = __db;
    // the insertion adapter is created but never kept
    new PushChatItemInsertAdapter(__db);
    this.__preparedStmtOfMarkAllRead = new MarkAllReadStatement(__db);
  }

  @Override
  public int countUnread() {
    // Without a current parent span no child span is made, and every later span call is skipped.
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.ChatNotiDao");
    } else {
      _span = null;
    }
    final l_2 _statement = l_2.j(0, "SELECT COUNT(*) FROM PushChatItem WHERE isRead = 0");
    __db.b();
    final Cursor _cursor = __db.l(_statement, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback covers only a cursor with no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.a();
      }
      _statement.o();
    }
  }

  @Override
  public void markAllRead() {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.ChatNotiDao");
    } else {
      _span = null;
    }
    __db.b();
    // Handed back through d() in the outer finally, even if c() or E() throws.
    final f_2 _stmt = __preparedStmtOfMarkAllRead.a();
    try {
      __db.c();
      try {
        _stmt.E();
        __db.n();
        if (_span != null) {
          _span.b(I1_2.OK);
        }
      } finally {
        __db.j();
        if (_span != null) {
          _span.a();
        }
      }
    } finally {
      __preparedStmtOfMarkAllRead.d(_stmt);
    }
  }
}
