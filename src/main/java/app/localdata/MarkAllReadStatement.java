/*
 * Holds the SQL that sets isRead to 1 on every PushChatItem row. Room compiles it once and shares
 * it across calls.
 */
package app.localdata;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkAllReadStatement extends SharedSQLiteStatement {
  public MarkAllReadStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE PushChatItem SET isRead = 1";
    return _query;
  }
}
