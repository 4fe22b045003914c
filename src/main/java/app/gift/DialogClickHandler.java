/*
 * Dialog button listener whose kind picks both the owner fragment type and the action. Kind 0
 * passes a GemDialogFragment's balance and cost to its gift listener, kind 1 passes a
 * GemsFragment's buying request and gift name to its buy listener, and any other value sets a
 * UserProfileFragment2's UI state to BLOCKED_USERS. Which button was pressed is not checked.
 */
package app.gift;

import android.content.DialogInterface;

import app.profile.UserProfileFragment2;
import kotlin.jvm.internal.Intrinsics;
import app.travel.post.ReportType;
import com.pridatec.travel.ui.gems.GemsFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    /**
     * Must match kind; a mismatched pair throws ClassCastException on the first click.
     */
    public final androidx.fragment.app.Fragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                GemDialogFragment this$0 = (GemDialogFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                GemDialogFragment.GemGiftListener gemGiftListener = this$0.getListener();
                // With no gift listener set, the press does nothing.
                if (gemGiftListener != null) {
                    gemGiftListener.onGiftConfirmed(this$0.getBalance(), this$0.getCost());
                }
                break;
            case 1:
                GemsFragment this$02 = (GemsFragment) owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                GemsFragment.OnBuyListener onBuyListener = this$02.actionListener;
                if (onBuyListener != null) {
                    onBuyListener.onBuy(this$02.buyingRequest, this$02.giftName);
                    break;
                }
                break;
            default:
                UserProfileFragment2 this$03 = (UserProfileFragment2) owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // setValue is a main-thread call, which holds here because dialog click callbacks
                // run on the main thread.
                this$03.getMainViewModel().uiStateLive.setValue(ReportType.BLOCKED_USERS);
                break;
        }
    }

    public DialogClickHandler(int i, androidx.fragment.app.Fragment fragment) {
        this.kind = i;
        this.owner = fragment;
    }



}
