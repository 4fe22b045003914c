/*
 * Keeps a table of SearchLocation entries and returns all of them. insert writes one location
 * through SearchLocationInsertAdapter inside a transaction, replacing any row that clashes on a
 * key. getAll reads the whole table with no ordering clause and rebuilds each row through the
 * seven-argument constructor. Both methods refuse to run on the main thread, and both open a child
 * Sentry span under the active one when there is one.
 */
package app.localdata;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.pridatec.travel.api.model.SearchLocation;

import io.sentry.SpanStatus;
import io.sentry.Sentry;
import io.sentry.ISpan;

import java.util.ArrayList;

public final class LocationDaoImpl implements LocationDao {
  public final RoomDatabase __db;

  /**
   * Built once with the database and reused for every insert; its statement is compiled on first
   * use and shared between calls.
   */
  public final SearchLocationInsertAdapter __insertionAdapterOfSearchLocation;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchLocation = new SearchLocationInsertAdapter(__db);
  }

  @Override
  public void insert(final SearchLocation item) {
    // Without an active parent span, tracing is skipped, and the null checks below avoid touching
    // a span.
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.LocationDao");
    } else {
      _span = null;
    }
    __db.assertNotMainThread();
    // Begin and end are paired through try/finally. If the adapter throws, endTransaction rolls
    // the insert back because setTransactionSuccessful was not reached, and the span ends without
    // an OK status.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchLocation.insert(item);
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
  public ArrayList<SearchLocation> getAll() {
    final ISpan _parentSpan = Sentry.getSpan();
    final ISpan _span;
    if (_parentSpan != null) {
      _span = _parentSpan.startChild("db.sql.room", "com.pridatec.travel.localdata.LocationDao");
    } else {
      _span = null;
    }
    // There is no ORDER BY, so rows come back in whatever order SQLite yields, and callers should
    // not rely on any particular order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchLocation", 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Every column index is resolved before the loop; a missing column throws before any row is
      // read.
      final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
      final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(_cursor, "s");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      // Presized to the row count; an empty table gives an empty list.
      final ArrayList<SearchLocation> _result = new ArrayList<SearchLocation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchLocation _item;
        final String _tmpFeature;
        // Text columns are checked with isNull so NULL stays null; lat and lng are primitive
        // doubles and are read directly.
        if (_cursor.isNull(_cursorIndexOfFeature)) {
          _tmpFeature = null;
        } else {
          _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        }
        final String _tmpAddressLine;
        if (_cursor.isNull(_cursorIndexOfAddressLine)) {
          _tmpAddressLine = null;
        } else {
          _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
        }
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final String _tmpS;
        if (_cursor.isNull(_cursorIndexOfS)) {
          _tmpS = null;
        } else {
          _tmpS = _cursor.getString(_cursorIndexOfS);
        }
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        // The argument order must match the constructor: feature, addressLine, lat, lng, s,
        // countryName, featureName. Swapping two of the string arguments would still compile but
        // would fill the wrong fields.
        _item = new SearchLocation(_tmpFeature,_tmpAddressLine,_tmpLat,_tmpLng,_tmpS,_tmpCountryName,_tmpFeatureName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if reading a row throws: the cursor is closed first, then the span
      // finished, then the pooled query released.
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }
}
