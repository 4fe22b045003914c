/*
 * Room DAO for notification read state, where clear() only marks everything read.
 */
package app.localdata;

import androidx.room.Dao;

@Dao
public interface NotiDao {
    int countUnread();

    void markAllRead();

    default void clear() {
        markAllRead();
    }
}
