package app.localdata;

import L2.j_2;
import L2.l_2;

import N2.a_2;

import android.database.Cursor;

import com.pridatec.travel.api.model.SearchLocation;

import io.sentry.I1_2;
import io.sentry.O0_2;
import io.sentry.S_2;

import java.util.ArrayList;

/**
 * Writes and lists SearchLocation rows; both calls finish their span in finally.
 */
public final class LocationDaoImpl implements LocationDao {
  public final j_2 __db;

  public final SearchLocationInsertAdapter __insertionAdapterOfSearchLocation;

  public LocationDaoImpl(final j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchLocation = new SearchLocationInsertAdapter(__db);
  }

  @Override
  public void insert(final SearchLocation item) {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.LocationDao");
    } else {
      _span = null;
    }
    __db.b();
    __db.c();
    try {
      // A clashing row is replaced, not rejected, through the adapter's INSERT OR REPLACE.
      __insertionAdapterOfSearchLocation.f(item);
      __db.n();
      if (_span != null) {
        // OK is set only after n() returns; on an exception the span ends without a status.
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
  public ArrayList<SearchLocation> getAll() {
    final S_2 _parentSpan = O0_2.c();
    final S_2 _span;
    if (_parentSpan != null) {
      _span = _parentSpan.y("db.sql.room", "com.pridatec.travel.localdata.LocationDao");
    } else {
      _span = null;
    }
    // No ORDER BY: rows come back in whatever order SQLite yields.
    final l_2 _statement = l_2.j(0, "SELECT * FROM SearchLocation");
    __db.b();
    final Cursor _cursor = __db.l(_statement, null);
    try {
      // Indices are resolved by name once, so the table's column order does not matter here.
      final int _cursorIndexOfFeature = a_2.a(_cursor, "feature");
      final int _cursorIndexOfAddressLine = a_2.a(_cursor, "addressLine");
      final int _cursorIndexOfLat = a_2.a(_cursor, "lat");
      final int _cursorIndexOfLng = a_2.a(_cursor, "lng");
      final int _cursorIndexOfS = a_2.a(_cursor, "s");
      final int _cursorIndexOfCountryName = a_2.a(_cursor, "countryName");
      final int _cursorIndexOfFeatureName = a_2.a(_cursor, "featureName");
      // Sized to the row count up front; an empty table gives an empty list.
      final ArrayList<SearchLocation> _result = new ArrayList<SearchLocation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchLocation _item;
        final String _tmpFeature;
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
        // lat and lng have no null check, unlike the text columns.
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
        // Argument order must match the constructor: feature, addressLine, lat, lng, s,
        // countryName, featureName.
        _item = new SearchLocation(_tmpFeature,_tmpAddressLine,_tmpLat,_tmpLng,_tmpS,_tmpCountryName,_tmpFeatureName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed, span finished, statement released, in that order, also when reading throws.
      _cursor.close();
      if (_span != null) {
        _span.a();
      }
      _statement.o();
    }
  }
}
