package app.localdata;

import com.pridatec.travel.api.model.ActivityItem;

import L2.d_2;
import L2.j_2;

import P2.f_2;

/**
 * Binds an ActivityItem to the fourteen placeholders of c(); indices must follow the column list.
 */
public final class ActivityItemInsertAdapter extends d_2 {
  public ActivityItemInsertAdapter(final j_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    // nullif sends a uid of 0 as NULL; any other uid replaces the row it clashes with.
    return "INSERT OR REPLACE INTO `ActivityItem` (`uid`,`type`,`id`,`postId`,`userId`,`name`,`photo`,`activity`,`postPhoto`,`regDate`,`isFollowing`,`isRead`,`followId`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(final f_2 statement, final Object o) {
    final ActivityItem entity = (ActivityItem) o;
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
    // Booleans are stored as 1 or 0; getAll in PushNotiDaoImpl reads any nonzero as true.
    final int _tmp = entity.isFollowing() ? 1 : 0;
    statement.l0(11, _tmp);
    final int _tmp_1 = entity.isRead() ? 1 : 0;
    statement.l0(12, _tmp_1);
    // A null followId binds NULL, matching the nullable read in getAll.
    if (entity.getFollowId() == null) {
      statement.T0(13);
    } else {
      statement.l0(13, entity.getFollowId());
    }
    if (entity.getMessage() == null) {
      statement.T0(14);
    } else {
      statement.v(14, entity.getMessage());
    }
  }
}
