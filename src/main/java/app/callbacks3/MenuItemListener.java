package app.callbacks3;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Handles popup menu clicks without acting on any item; returning false reports the click as not
 * consumed.
 */
public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    item.getItemId();
    return false;
  }
}
