/*
 * Wraps the filter sheet's views, which the caller passes in, and adds many second names for them.
 * The root LinearLayout is stored as root, sheetView and panelLayout. The post, month and category
 * buttons are reused as the type and category aliases. Two more views, the post text and the
 * indicator, are looked up under the root during construction, so root must not be null.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of the map filter sheet (searchSheet in MapFilterFragment's layout). */
public final class FilterPanelBinding {
    public final TextView categoryPostButton;
    public final TextView categoryApplyButton;
    public final ImageView categoryCloseButton;
    public final TextView categoryCategoryButton;
    public final TextView categoryMonthButton;
    public final TextView categoryActionButton;
    public final RecyclerView categoryList;
    public final RecyclerView monthList;
    public final TextView monthView1, monthView2, monthView3, monthView4, monthView5, monthView6;
    public final LinearLayout root;
    public final LinearLayout sheetView;
    public final LinearLayout panelLayout;
    public final TextView typeAll, tvTypeAll, typeSecond, typeThird, allCategories, tvCategoryAll;
    public final android.view.View indicator;

    public FilterPanelBinding(TextView categoryPostButton, TextView categoryApplyButton, ImageView categoryCloseButton,
            TextView categoryCategoryButton, TextView categoryMonthButton, TextView categoryActionButton,
            RecyclerView categoryList, RecyclerView monthList, TextView monthView1, TextView monthView2,
            TextView monthView3, TextView monthView4, TextView monthView5, TextView monthView6, LinearLayout root) {
        this.categoryPostButton = categoryPostButton;
        this.categoryApplyButton = categoryApplyButton;
        this.categoryCloseButton = categoryCloseButton;
        this.categoryCategoryButton = categoryCategoryButton;
        this.categoryMonthButton = categoryMonthButton;
        this.categoryActionButton = categoryActionButton;
        this.categoryList = categoryList;
        this.monthList = monthList;
        this.monthView1 = monthView1;
        this.monthView2 = monthView2;
        this.monthView3 = monthView3;
        this.monthView4 = monthView4;
        this.monthView5 = monthView5;
        this.monthView6 = monthView6;
        // One chained assignment stores the root under all three names, so they can never differ.
        this.root = this.sheetView = this.panelLayout = root;
        // typeAll, tvTypeAll and allCategories all hold categoryPostButton. typeSecond is the
        // month button and typeThird the category button, so the type order runs post, month,
        // category.
        this.typeAll = this.tvTypeAll = categoryPostButton;
        this.typeSecond = categoryMonthButton;
        this.typeThird = categoryCategoryButton;
        this.allCategories = categoryPostButton;
        // Found under the root rather than passed in. It is null when the id is absent, and a
        // non-TextView under that id throws ClassCastException.
        this.tvCategoryAll = (TextView) root.findViewById(com.pridatec.travel.R.id.categoryPostText);
        // Kept as a plain View, so no cast can fail here; it is null if the layout lacks the id.
        this.indicator = root.findViewById(com.pridatec.travel.R.id.filter_indicator);
    }
}
