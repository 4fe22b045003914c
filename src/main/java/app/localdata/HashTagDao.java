/*
 * Room DAO for hashtag items that inserts one item or reads back all stored ones.
 */
package app.localdata;

import androidx.room.Dao;
import com.pridatec.travel.api.model.HashTagItem;
import java.util.ArrayList;

@Dao
public interface HashTagDao {
    void insert(HashTagItem item);

    ArrayList<HashTagItem> getAll();
}
