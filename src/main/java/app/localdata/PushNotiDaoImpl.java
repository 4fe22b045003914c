package app.localdata;

import L2.j_2;
import L2.l_2;

import N2.a_2;

import P2.f_2;

import android.database.Cursor;

import com.pridatec.travel.api.model.ActivityItem;

import io.sentry.I1_2;
import io.sentry.O0_2;
import io.sentry.S_2;

import java.util.ArrayList;

/**
 * Stores, marks and lists ActivityItem rows. Each call opens a child span only if a parent span
 * exists and finishes it in finally.
 */
public final class PushNotiDaoImpl implements PushNotiDao {
  public final j_2 __db;

  public final ActivityItemInsertAdapter __insertionAdapterOfActivityItem;

  public final MarkReadStatement __preparedStmtOfMarkRead;

  public PushNotiDaoImpl(final j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityItem = new ActivityItemInsertAdapter(__db);
    this.__preparedStmtOfMarkRead = new MarkReadStatement(__db);
  }

  @Override
  public void insert(final ActivityItem item) {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.PushNotiDao");
    } else {
      _span = null;
    }
    __db.b();
    __db.c();
    try {
      // Through the adapter, a uid of 0 is sent as NULL; any other uid replaces a row it clashes
      // with.
      __insertionAdapterOfActivityItem.f(item);
      __db.n();
      // OK is set only once n() has returned; on an exception the span ends without a status.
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
  public void markRead(final long uid) {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.PushNotiDao");
    } else {
      _span = null;
    }
    __db.b();
    // Acquired before the try; the outer finally always hands it back via d().
    final f_2 _stmt = __preparedStmtOfMarkRead.a();
    int _argIndex = 1;
    // uid fills the single placeholder of MarkReadStatement. A uid matching no row updates nothing
    // and raises no error.
    _stmt.l0(_argIndex, uid);
    try {
      __db.c();
      try {
        _stmt.E();
        __db.n();
        if (_span != null) {
          _span.b(I1_2.OK);
        }
      } finally {
        // j() runs even when E() throws.
        __db.j();
        if (_span != null) {
          _span.a();
        }
      }
    } finally {
      __preparedStmtOfMarkRead.d(_stmt);
    }
  }

  @Override
  public ArrayList<ActivityItem> getAll() {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.PushNotiDao");
    } else {
      _span = null;
    }
    // Highest uid first.
    final l_2 _statement = l_2.j(0, "SELECT * FROM ActivityItem ORDER BY uid DESC");
    __db.b();
    final Cursor _cursor = __db.l(_statement, null);
    try {
      // Indices are fetched once by name; all fourteen names must match ActivityItem columns.
      final int _cursorIndexOfUid = a_2.a(_cursor, "uid");
      final int _cursorIndexOfType = a_2.a(_cursor, "type");
      final int _cursorIndexOfId = a_2.a(_cursor, "id");
      final int _cursorIndexOfPostId = a_2.a(_cursor, "postId");
      final int _cursorIndexOfUserId = a_2.a(_cursor, "userId");
      final int _cursorIndexOfName = a_2.a(_cursor, "name");
      final int _cursorIndexOfPhoto = a_2.a(_cursor, "photo");
      final int _cursorIndexOfActivity = a_2.a(_cursor, "activity");
      final int _cursorIndexOfPostPhoto = a_2.a(_cursor, "postPhoto");
      final int _cursorIndexOfRegDate = a_2.a(_cursor, "regDate");
      final int _cursorIndexOfIsFollowing = a_2.a(_cursor, "isFollowing");
      final int _cursorIndexOfIsRead = a_2.a(_cursor, "isRead");
      final int _cursorIndexOfFollowId = a_2.a(_cursor, "followId");
      final int _cursorIndexOfMessage = a_2.a(_cursor, "message");
      // An empty table gives an empty list.
      final ArrayList<ActivityItem> _result = new ArrayList<ActivityItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityItem _item;
        _item = new ActivityItem();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final Integer _tmpType;
        // type and followId are boxed, so a stored NULL stays null instead of being read as a
        // number.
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
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        // Any nonzero stored value reads as true, not just 1.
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
      // Closed before the span ends and the statement is released, also on exception.
      _cursor.close();
      if (_span != null) {
        _span.a();
      }
      _statement.o();
    }
  }
}
