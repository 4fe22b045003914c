/*
 * Holds the main tab bar's root, image, container and two ItemTab views in public, non-final
 * fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.pridatec.travel.R;
import com.pridatec.travel.ui.main.ItemTab;

/** Views of layout n7f0c005b. */
public final class MainTabsBinding {
    public LinearLayout root;
    public ImageView image;
    public FrameLayout container;
    public ItemTab firstTab;
    public ItemTab secondTab;

    /**
     * Leaves every field null, so getRoot returns null until a caller assigns root; the fields
     * stay assignable after either constructor.
     */
    public MainTabsBinding() {
    }

    public MainTabsBinding(LinearLayout root, ImageView image, FrameLayout container, ItemTab firstTab, ItemTab secondTab) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    public LinearLayout getRoot() {
        return root;
    }

}
