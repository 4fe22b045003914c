/*
 * Click listener that hides whatever view was clicked, using INVISIBLE so the view keeps its
 * layout space.
 */
package app.gift;

import android.view.View;

import com.pridatec.travel.ui.gems.AcvMyGems;

public final class ViewHider implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        int i = AcvMyGems.START_TAB_INDEX;
        v.setVisibility(View.INVISIBLE);
    }
}
