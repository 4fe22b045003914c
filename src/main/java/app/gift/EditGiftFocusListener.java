/*
 * Focus listener that logs and calls the EditGiftBuying view's action listener each time that view
 * gains focus; losing focus does nothing.
 */
package app.gift;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.pridatec.travel.ui.gems.EditGiftBuying;

public final class EditGiftFocusListener implements View.OnFocusChangeListener {
    public final EditGiftBuying editGift;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = EditGiftBuying.DEFAULT_STATE;
        EditGiftBuying editGiftBuying = editGift;
        Intrinsics.checkNotNullParameter(editGiftBuying, "this$0");
        if (hasFocus) {
            Log.d("Tag", "focus");
            // Read on every focus change, so a listener set after construction is still used; null
            // skips the call.
            EditGiftBuying.OnActionListener onActionListener = editGiftBuying.onActionListener;
            if (onActionListener != null) {
                onActionListener.onAction();
            }
        }
    }

    public EditGiftFocusListener(EditGiftBuying editGiftBuying) {
        this.editGift = editGiftBuying;
    }

}
