package app.localdata;

import L2.j_2;
import L2.l_2;

import N2.a_2;

import android.database.Cursor;

import com.pridatec.travel.api.model.HashTagItem;

import io.sentry.I1_2;
import io.sentry.O0_2;
import io.sentry.S_2;

import java.util.ArrayList;

/**
 * Writes and lists HashTagItem rows. Each call opens a child span only when a parent span exists.
 */
public final class HashDaoImpl implements HashDao {
  public final j_2 __db;

  public final HashTagItemInsertAdapter __insertionAdapterOfHashTagItem;

  public HashDaoImpl(final j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHashTagItem = new HashTagItemInsertAdapter(__db);
  }

  @Override
  public void insert(final HashTagItem item) {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.HashDao");
    } else {
      _span = null;
    }
    __db.b();
    __db.c();
    try {
      // An item clashing with a stored row replaces it, through the adapter's INSERT OR REPLACE.
      __insertionAdapterOfHashTagItem.f(item);
      __db.n();
      // OK is set only after n() returns; if f() throws, the span ends without a status.
      if (_span != null) {
        _span.b(I1_2.OK);
      }
    } finally {
      __db.j();
      if (_span != null) {
        _span.a();
      }
    }
  }

  @Override
  public ArrayList<HashTagItem> getAll() {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.HashDao");
    } else {
      _span = null;
    }
    // No ORDER BY, so list order is whatever SQLite returns.
    final l_2 _statement = l_2.j(0, "SELECT * FROM HashTagItem");
    __db.b();
    final Cursor _cursor = __db.l(_statement, null);
    try {
      // Column indices are looked up once by name, before the loop.
      final int _cursorIndexOfId = a_2.a(_cursor, "id");
      final int _cursorIndexOfName = a_2.a(_cursor, "name");
      final int _cursorIndexOfPosts = a_2.a(_cursor, "posts");
      final int _cursorIndexOfRegDate = a_2.a(_cursor, "regDate");
      // An empty table gives an empty list, never null.
      final ArrayList<HashTagItem> _result = new ArrayList<HashTagItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HashTagItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpPosts;
        _tmpPosts = _cursor.getInt(_cursorIndexOfPosts);
        final long _tmpRegDate;
        _tmpRegDate = _cursor.getLong(_cursorIndexOfRegDate);
        _item = new HashTagItem(_tmpId,_tmpName,_tmpPosts,_tmpRegDate);
        _result.add(_item);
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
}
