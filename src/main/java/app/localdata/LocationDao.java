/*
 * Room DAO for searched locations that inserts one location or reads back all stored ones.
 */
package app.localdata;

import androidx.room.Dao;
import com.pridatec.travel.api.model.SearchLocation;
import java.util.ArrayList;

@Dao
public interface LocationDao {
    void insert(SearchLocation item);

    ArrayList<SearchLocation> getAll();
}
