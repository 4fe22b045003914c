/*
 * Room DAO for User records that inserts one user or reads them all.
 */
package app.localdata;

import androidx.room.Dao;
import com.pridatec.travel.api.model.User;
import java.util.ArrayList;

@Dao
public interface UserDao {
    void insert(User user);

    ArrayList<User> getAll();
}
