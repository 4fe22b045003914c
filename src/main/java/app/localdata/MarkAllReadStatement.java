package app.localdata;

import L2.j_2;
import L2.n_2;

public final class MarkAllReadStatement extends n_2 {
  public MarkAllReadStatement(final j_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    // No WHERE clause, so every PushChatItem row is marked read.
    final String _query = "UPDATE PushChatItem SET isRead = 1";
    return _query;
  }
}
