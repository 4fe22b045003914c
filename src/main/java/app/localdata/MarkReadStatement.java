/*
 * Holds the SQL that sets isRead to 1 on the ActivityItem row whose uid is bound as its only
 * parameter.
 */
package app.localdata;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkReadStatement extends SharedSQLiteStatement {
  public MarkReadStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE ActivityItem SET isRead = 1 WHERE uid = ?";
    return _query;
  }
}
