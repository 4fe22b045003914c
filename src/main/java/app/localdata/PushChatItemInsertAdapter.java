package app.localdata;

import com.pridatec.travel.api.model.PushChatItem;

import L2.d_2;
import L2.j_2;

import P2.f_2;

/**
 * Binds a PushChatItem to the twelve placeholders of c(); bind indices must follow the column
 * list.
 */
public final class PushChatItemInsertAdapter extends d_2 {
  public PushChatItemInsertAdapter(final j_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    // nullif sends a uid of 0 as NULL. INSERT OR REPLACE overwrites a row clashing on a unique key
    // instead of failing.
    return "INSERT OR REPLACE INTO `PushChatItem` (`uid`,`type`,`id`,`postId`,`userId`,`name`,`photo`,`activity`,`postPhoto`,`regDate`,`isRead`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(final f_2 statement, final Object o) {
    final PushChatItem entity = (PushChatItem) o;
    statement.l0(1, entity.getUid());
    if (entity.getType() == null) {
      statement.T0(2);
    } else {
      statement.l0(2, entity.getType());
    }
    statement.l0(3, entity.getId());
    statement.l0(4, entity.getPostId());
    statement.l0(5, entity.getUserId());
    if (entity.getName() == null) {
      statement.T0(6);
    } else {
      statement.v(6, entity.getName());
    }
    if (entity.getPhoto() == null) {
      statement.T0(7);
    } else {
      statement.v(7, entity.getPhoto());
    }
    if (entity.getActivity() == null) {
      statement.T0(8);
    } else {
      statement.v(8, entity.getActivity());
    }
    if (entity.getPostPhoto() == null) {
      statement.T0(9);
    } else {
      statement.v(9, entity.getPostPhoto());
    }
    statement.l0(10, entity.getRegDate());
    // isRead is stored as 1 or 0.
    final int _tmp = entity.isRead() ? 1 : 0;
    statement.l0(11, _tmp);
    if (entity.getMessage() == null) {
      statement.T0(12);
    } else {
      statement.v(12, entity.getMessage());
    }
  }
}
