/*
 * Holds a post pager root and its ViewPager; bind finds the pager under the root by id.
 */
package ui.binding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The map sheet's post pager (mapgrid.MapPostFragment, layout cd_post_pager). */
public final class PostPagerBinding {
    public final View root;
    public final ViewPager pager;

    public PostPagerBinding(View root, ViewPager pager) {
        this.root = root;
        this.pager = pager;
    }

    /**
     * An absent pager id gives a null pager; a view that is not a ViewPager fails the cast here.
     */
    public static PostPagerBinding bind(View view) {
        return new PostPagerBinding(view, (ViewPager) view.findViewById(com.pridatec.travel.R.id.pager));
    }
}
