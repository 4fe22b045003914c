package app.callbacks3;

import android.view.View;

/** Click listener that hides the clicked view for every kind except 0. */
public final class VisibilityListener implements View.OnClickListener {

  public final int kind;

  public VisibilityListener(int kind) {
    this.kind = kind;
  }

  private final void handleClick(View it) {}

  @Override
  public final void onClick(View it) {
    switch (this.kind) {
      // Kind 0 leaves the view as it is.
      case 0:
        break;
      case 1:
        // 4 is View.INVISIBLE: the view is hidden but keeps its layout space.
        it.setVisibility(4);
        break;
      default:
        it.setVisibility(4);
    }
  }
}
