/*
 * Maps a SearchLocation onto the seven parameters of an insert-or-replace statement for the
 * SearchLocation table. The parameter numbers in bind must follow the column order in createQuery.
 */
package app.localdata;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.pridatec.travel.api.model.SearchLocation;

public final class SearchLocationInsertAdapter extends EntityInsertionAdapter {
  public SearchLocationInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // INSERT OR REPLACE deletes any stored row that clashes on a unique or primary key before it
    // writes this one.
    return "INSERT OR REPLACE INTO `SearchLocation` (`feature`,`addressLine`,`lat`,`lng`,`s`,`countryName`,`featureName`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    final SearchLocation entity = (SearchLocation) o;
    if (entity.getFeature() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getFeature());
    }
    if (entity.getAddressLine() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getAddressLine());
    }
    // lat and lng are primitive doubles and are bound directly. The five text fields bind NULL
    // when a value is absent, because bindString refuses null.
    statement.bindDouble(3, entity.getLat());
    statement.bindDouble(4, entity.getLng());
    if (entity.getS() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getS());
    }
    if (entity.getCountryName() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getCountryName());
    }
    if (entity.getFeatureName() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getFeatureName());
    }
  }
}
