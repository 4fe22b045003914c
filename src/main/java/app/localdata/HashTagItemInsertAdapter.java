package app.localdata;

import L2.d_2;
import L2.j_2;

import P2.f_2;

import com.pridatec.travel.api.model.HashTagItem;

public final class HashTagItemInsertAdapter extends d_2 {
  public HashTagItemInsertAdapter(final j_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    // A row clashing on a unique key is replaced rather than rejected.
    return "INSERT OR REPLACE INTO `HashTagItem` (`id`,`name`,`posts`,`regDate`) VALUES (?,?,?,?)";
  }

  @Override
  public void e(final f_2 statement, final Object o) {
    final HashTagItem entity = (HashTagItem) o;
    statement.l0(1, entity.getId());
    if (entity.getName() == null) {
      statement.T0(2);
    } else {
      statement.v(2, entity.getName());
    }
    // posts and regDate have no null branch; only name can bind NULL.
    statement.l0(3, entity.getPosts());
    statement.l0(4, entity.getRegDate());
  }
}
