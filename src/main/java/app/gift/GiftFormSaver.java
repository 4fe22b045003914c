/*
 * Dialog button listener that copies a GemsFragment's gift purchase form into shared preferences
 * and then hands the request to its buy listener. Names, email, gift postal code and address come
 * from buyingRequest, while both phone numbers come from the binding's text fields together with
 * the fragment's stored codes and ids.
 */
package app.gift;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.model.BuyingRequest;
import com.pridatec.travel.ui.gems.GemsFragment;

/**
 * Saves the gift purchase form to the "pridatec" preferences, then starts the purchase through the
 * buy listener.
 */
public final class GiftFormSaver implements DialogInterface.OnClickListener {
    public final GemsFragment gemsScreen;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GemsFragment this$0 = gemsScreen;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int state = PridatecApplication.DEFAULT_STATE;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the stored form.
        SharedPreferences mSettings = PridatecApplication.AppHelper.getInstance().
                getSharedPreferences("pridatec", 0);
        Intrinsics.checkNotNullExpressionValue(mSettings, "getSharedPreferences(...)");
        // One editor takes every write; each apply() publishes the edits so far in memory at once
        // and writes to disk in the background, so all values are readable before onBuy runs.
        SharedPreferences.Editor edit = mSettings.edit();
        BuyingRequest buyingRequest = this$0.buyingRequest;
        // With no buyingRequest the value is null, and putString with null removes the key instead
        // of storing an empty entry.
        edit.putString("GIFT_USER_NAME", buyingRequest != null ? buyingRequest.getUserName() : null).apply();
        BuyingRequest buyingRequest2 = this$0.buyingRequest;
        edit.putString("GIFT_USER_EMAIL", buyingRequest2 != null ? buyingRequest2.getUserEmail() : null).apply();
        // Phones are read from the input fields at click time, so they are stored even when
        // buyingRequest is null.
        edit.putString("GIFT_USER_PHONE", this$0.getBinding().userPhoneInput.getText().toString()).apply();
        edit.putString("GIFT_USER_PHONE_CODE", this$0.userPhoneCode).apply();
        edit.putLong("GIFT_USER_PHONE_ID", this$0.userPhoneId).apply();
        BuyingRequest buyingRequest3 = this$0.buyingRequest;
        edit.putString("GIFT_NAME", buyingRequest3 != null ? buyingRequest3.getName() : null).apply();
        edit.putString("GIFT_PHONE", this$0.getBinding().giftPhoneInput.getText().toString()).apply();
        edit.putString("GIFT_PHONE_CODE", this$0.giftPhoneCode).apply();
        edit.putLong("GIFT_PHONE_ID", this$0.giftPhoneId).apply();
        BuyingRequest buyingRequest4 = this$0.buyingRequest;
        edit.putString("GIFT_POSTAL", buyingRequest4 != null ? buyingRequest4.getPostalCode() : null).apply();
        BuyingRequest buyingRequest5 = this$0.buyingRequest;
        edit.putString("GIFT_ADDR", buyingRequest5 != null ? buyingRequest5.getAddress() : null).apply();
        GemsFragment.OnBuyListener onBuyListener = this$0.actionListener;
        // The form is saved whether or not a buy listener is set; only the purchase depends on it.
        if (onBuyListener != null) {
            onBuyListener.onBuy(this$0.buyingRequest, this$0.giftName);
        }
    }

    public GiftFormSaver(GemsFragment gemsFragment) {
        this.gemsScreen = gemsFragment;
    }


}
