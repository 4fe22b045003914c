/*
 * Maps a PushChatItem onto the twelve parameters of an insert-or-replace statement for the
 * PushChatItem table. Room calls bind once for each inserted entity, so the parameter numbers must
 * follow the column order in createQuery.
 */
package app.localdata;

import com.pridatec.travel.api.model.PushChatItem;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PushChatItemInsertAdapter extends EntityInsertionAdapter {
  public PushChatItemInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif writes a uid of 0 as NULL, so an INTEGER PRIMARY KEY column gets a fresh row id. Any
    // other uid is kept as given, and an existing row with that key is replaced.
    return "INSERT OR REPLACE INTO `PushChatItem` (`uid`,`type`,`id`,`postId`,`userId`,`name`,`photo`,`activity`,`postPhoto`,`regDate`,`isRead`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    final PushChatItem entity = (PushChatItem) o;
    statement.bindLong(1, entity.getUid());
    // A missing type is bound as SQL NULL rather than being stored as 0.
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
    // isRead is stored as 1 or 0, the values that markAllRead writes and that countUnread compares
    // against.
    final int _tmp = entity.isRead() ? 1 : 0;
    statement.bindLong(11, _tmp);
    if (entity.getMessage() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getMessage());
    }
  }
}
