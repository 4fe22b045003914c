/*
 * While the fragment's scrollable input has focus, asks the touched view's parent not to intercept
 * touches. Without focus it does nothing and returns false.
 */
package app.callbacks4;

import android.view.MotionEvent;
import android.view.View;

import com.pridatec.travel.ui.newpost.LocationPickerFragment;

public final class FocusTouchListener implements View.OnTouchListener {
   public final LocationPickerFragment fragment;

   public FocusTouchListener(LocationPickerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      LocationPickerFragment fragment = this.fragment;
      boolean hasFocus = fragment.getBinding().scrollableInput.hasFocus();
      boolean handled = false;
      if (hasFocus) {
         // keep the parent from stealing touches while the input is focused
         view.getParent().requestDisallowInterceptTouchEvent(true);
         // A scroll event undoes the request at once and is the only case reported as handled.
         if (motionEvent.getAction() == 8) { // MotionEvent.ACTION_SCROLL
            view.getParent().requestDisallowInterceptTouchEvent(false);
            handled = true;
         }
      }
      return handled;
   }
}
