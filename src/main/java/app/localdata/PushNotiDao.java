/*
 * Room DAO for push activity items that inserts an item, marks one read by uid, or reads all of
 * them.
 */
package app.localdata;

import androidx.room.Dao;
import com.pridatec.travel.api.model.ActivityItem;
import java.util.ArrayList;

@Dao
public interface PushNotiDao {
    void insert(ActivityItem item);

    void markRead(long uid);

    ArrayList<ActivityItem> getAll();
}
