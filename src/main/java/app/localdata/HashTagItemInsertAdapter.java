package app.localdata;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.pridatec.travel.api.model.HashTagItem;

public final class HashTagItemInsertAdapter extends EntityInsertionAdapter {
  public HashTagItemInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // A row clashing on a unique key is replaced rather than rejected.
    return "INSERT OR REPLACE INTO `HashTagItem` (`id`,`name`,`posts`,`regDate`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    final HashTagItem entity = (HashTagItem) o;
    statement.bindLong(1, entity.getId());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    // posts and regDate have no null branch; only name can bind NULL.
    statement.bindLong(3, entity.getPosts());
    statement.bindLong(4, entity.getRegDate());
  }
}
