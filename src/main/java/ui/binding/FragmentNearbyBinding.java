/*
 * Holds the nearby screen's views, all passed in by the caller, since there is no inflate or bind
 * here; the constructor just stores them without checks.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * View holder of NearbyFragment's layout (fragment_nearby).
 */
public final class FragmentNearbyBinding {
    public final CoordinatorLayout root;
    public final AdView adView;
    public final AppBarLayout appBar;
    public final ImageView imageView;
    public final ImageButton button;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView text10;
    /**
     * pager and tabLayout are stored separately, and nothing here links the tabs to the pager.
     */
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final View topArea;

    /**
     * Parameter order differs from field order: text10 comes right after text1 and before text2. A
     * caller passing ten labels in sequence would set text1 from the first and text10 from the
     * second. Each later field then takes the label one place further on, so text2 gets the third
     * and text9 receives the tenth.
     */
    public FragmentNearbyBinding(CoordinatorLayout root, AdView adView, AppBarLayout appBar, ImageView imageView, ImageButton button, TextView text1, TextView text10, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, TextView text7, TextView text8, TextView text9, ViewPager2 pager, TabLayout tabLayout, View topArea) {
        this.root = root;
        this.adView = adView;
        this.appBar = appBar;
        this.imageView = imageView;
        this.button = button;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.topArea = topArea;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
