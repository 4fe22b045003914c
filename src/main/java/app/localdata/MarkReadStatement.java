package app.localdata;

import L2.j_2;
import L2.n_2;

public final class MarkReadStatement extends n_2 {
  public MarkReadStatement(final j_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    // Marks only the row with the bound uid; an unmatched uid changes nothing.
    final String _query = "UPDATE ActivityItem SET isRead = 1 WHERE uid = ?";
    return _query;
  }
}
