/*
 * Holds the share sheet's LinearLayout root and its share and cancel buttons, both LinearLayouts;
 * inflate builds the view detached, attaches it on request and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.pridatec.travel.R;

/** Views of layout share_bottom_sheet. */
public final class ShareBottomSheetBinding {
    public final LinearLayout root;
    public final LinearLayout btnShare;
    public final LinearLayout btnCancel;

    /**
     * Cancel comes before share in the parameters, unlike the fields; both are LinearLayouts, so
     * swapped arguments compile and wire the wrong button.
     */
    public ShareBottomSheetBinding(LinearLayout root, LinearLayout btnCancel, LinearLayout btnShare) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnShare = btnShare;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ShareBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShareBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.share_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ShareBottomSheetBinding bind(View view) {
        // bind follows that order, passing btnCancel then btnShare; the root must be a
        // LinearLayout or the cast throws.
        return new ShareBottomSheetBinding(
                (LinearLayout) view,
                (LinearLayout) view.findViewById(R.id.btnCancel),
                (LinearLayout) view.findViewById(R.id.btnShare));
    }
}
