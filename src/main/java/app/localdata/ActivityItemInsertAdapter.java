/*
 * Maps an ActivityItem onto the fourteen positional parameters of an insert-or-replace statement
 * for the ActivityItem table. Room's EntityInsertionAdapter compiles the SQL from createQuery and
 * calls bind once for each entity inserted. The parameter numbers used in bind must therefore stay
 * in step with the order of the column list in the query.
 */
package app.localdata;

import com.pridatec.travel.api.model.ActivityItem;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ActivityItemInsertAdapter extends EntityInsertionAdapter {
  public ActivityItemInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // A stored row that clashes on a unique or primary key is deleted and replaced by this one.
    // nullif writes a uid of 0 as NULL, and for an INTEGER PRIMARY KEY column SQLite then picks a
    // new row id; a uid of 7 is written as 7.
    return "INSERT OR REPLACE INTO `ActivityItem` (`uid`,`type`,`id`,`postId`,`userId`,`name`,`photo`,`activity`,`postPhoto`,`regDate`,`isFollowing`,`isRead`,`followId`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    final ActivityItem entity = (ActivityItem) o;
    statement.bindLong(1, entity.getUid());
    // Nullable fields get an explicit bindNull, because bindString refuses a null value and a
    // missing Integer cannot be unboxed for bindLong.
    if (entity.getType() == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, entity.getType());
    }
    statement.bindLong(3, entity.getId());
    statement.bindLong(4, entity.getPostId());
    statement.bindLong(5, entity.getUserId());
    if (entity.getName() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getName());
    }
    if (entity.getPhoto() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getPhoto());
    }
    if (entity.getActivity() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getActivity());
    }
    if (entity.getPostPhoto() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getPostPhoto());
    }
    statement.bindLong(10, entity.getRegDate());
    // Booleans are stored as 1 or 0. PushNotiDaoImpl.getAll reads any nonzero value back as true.
    final int _tmp = entity.isFollowing() ? 1 : 0;
    statement.bindLong(11, _tmp);
    final int _tmp_1 = entity.isRead() ? 1 : 0;
    statement.bindLong(12, _tmp_1);
    if (entity.getFollowId() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, entity.getFollowId());
    }
    if (entity.getMessage() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getMessage());
    }
  }
}
