package app.localdata;

import L2.d_2;
import L2.j_2;

import P2.f_2;

import com.pridatec.travel.api.model.SearchLocation;

/**
 * Binds a SearchLocation to the seven placeholders of c(); each index must match its column in
 * that list.
 */
public final class SearchLocationInsertAdapter extends d_2 {
  public SearchLocationInsertAdapter(final j_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `SearchLocation` (`feature`,`addressLine`,`lat`,`lng`,`s`,`countryName`,`featureName`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void e(final f_2 statement, final Object o) {
    final SearchLocation entity = (SearchLocation) o;
    if (entity.getFeature() == null) {
      statement.T0(1);
    } else {
      statement.v(1, entity.getFeature());
    }
    if (entity.getAddressLine() == null) {
      statement.T0(2);
    } else {
      statement.v(2, entity.getAddressLine());
    }
    // lat and lng bind as doubles with no null branch; every text field binds NULL when null.
    statement.O(3, entity.getLat());
    statement.O(4, entity.getLng());
    if (entity.getS() == null) {
      statement.T0(5);
    } else {
      statement.v(5, entity.getS());
    }
    if (entity.getCountryName() == null) {
      statement.T0(6);
    } else {
      statement.v(6, entity.getCountryName());
    }
    if (entity.getFeatureName() == null) {
      statement.T0(7);
    } else {
      statement.v(7, entity.getFeatureName());
    }
  }
}
