/*
 * Binds a panel layout in two ways: bind looks up sixteen required views by ID and builds an
 * instance through the all-View constructor, while the other constructor takes already bound
 * widgets, including a nested FilterPanelBinding, and also fills the named alias fields. The final
 * fields hold different things depending on which constructor ran, and the non-final alias fields
 * stay null when bind is used. A missing view stops bind with the resource name of that view.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.CoreUtils;

public final class PanelBinding {
    public final View firstButton;
    public final View secondButton;
    public final View thirdButton;
    public final View fourthButton;
    public final TextView titleText;
    public final View subtitleText;
    public final TextView captionText;
    public final Object iconHolder;
    public final View footerText;
    public final View badgeText;
    /**
     * These alias fields are assigned only by the first constructor; after bind they are all null.
     */
    public ConstraintLayout root;
    public ImageButton backButton, filterButton, btnFilter, myButton, myPostButton;
    public EditText searchEdit, etLocation;
    public FilterPanelBinding searchSheet, panel, filterPanel;
    public RecyclerView placeList, suggestionList, regionList, categoryList;

    /**
     * Each final field takes the argument one position ahead of its name: firstButton gets root,
     * secondButton gets first, and so on down to subtitleText holding the fourth ImageButton and
     * captionText holding the EditText.
     */
    public PanelBinding(ConstraintLayout root, ImageButton first, ImageButton second, ImageButton third, ImageButton fourth, EditText input, FilterPanelBinding iconHolder, RecyclerView footerList, RecyclerView listView, TextView titleText) {
        this.firstButton = root;
        this.secondButton = first;
        this.thirdButton = second;
        this.fourthButton = third;
        this.subtitleText = fourth;
        this.captionText = input;
        this.iconHolder = iconHolder;
        this.footerText = footerList;
        this.badgeText = listView;
        this.titleText = titleText;
        this.root = root;
        this.backButton = first;
        // Chained assignment stores the same widget in several aliases, for example second in both
        // filterButton and btnFilter.
        this.filterButton = this.btnFilter = second;
        this.myButton = third;
        this.myPostButton = fourth;
        this.searchEdit = this.etLocation = input;
        this.searchSheet = this.panel = this.filterPanel = iconHolder;
        this.placeList = this.suggestionList = footerList;
        this.regionList = listView;
        // Reads categoryList from the FilterPanelBinding argument, so a null iconHolder throws a
        // NullPointerException here, after the other fields are already set.
        this.categoryList = iconHolder.categoryList;
    }

    public static PanelBinding bind(View view) {
        // id is updated before each lookup so the final throw names the first missing view. The
        // lookups run in a fixed order and stop at the first null, so later views are not checked.
        int id = 2131296477;
        View firstButton = CoreUtils.findViewByIdRecursive(view, 2131296477);
        if (firstButton != null) {
            id = 2131296478;
            View secondButton = CoreUtils.findViewByIdRecursive(view, 2131296478);
            if (secondButton != null) {
                id = 2131296482;
                View thirdButton = CoreUtils.findViewByIdRecursive(view, 2131296482);
                if (thirdButton != null) {
                    id = 2131296505;
                    View fourthButton = CoreUtils.findViewByIdRecursive(view, 2131296505);
                    if (fourthButton != null) {
                        id = 2131297249;
                        // These TextView casts throw ClassCastException if the view found under an
                        // ID has another type.
                        TextView titleText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297249);
                        if (titleText != null) {
                            id = 2131297251;
                            // secondaryTitleText, and later secondaryFooterText,
                            // badgeSubtitleText, statusText, detailsText and extraText, must exist
                            // for bind to succeed but are not passed to the constructor.
                            TextView secondaryTitleText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297251);
                            if (secondaryTitleText != null) {
                                id = 2131297260;
                                TextView subtitleText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297260);
                                if (subtitleText != null) {
                                    id = 2131297263;
                                    TextView captionText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297263);
                                    if (captionText != null) {
                                        id = 2131297267;
                                        TextView iconHolder = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297267);
                                        if (iconHolder != null) {
                                            id = 2131297273;
                                            TextView footerText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297273);
                                            if (footerText != null) {
                                                id = 2131297274;
                                                TextView secondaryFooterText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297274);
                                                if (secondaryFooterText != null) {
                                                    id = 2131297295;
                                                    TextView badgeText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297295);
                                                    if (badgeText != null) {
                                                        id = 2131297322;
                                                        TextView badgeSubtitleText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297322);
                                                        if (badgeSubtitleText != null) {
                                                            id = 2131297323;
                                                            TextView statusText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297323);
                                                            if (statusText != null) {
                                                                id = 2131297324;
                                                                TextView detailsText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297324);
                                                                if (detailsText != null) {
                                                                    id = 2131297325;
                                                                    TextView extraText = (TextView)CoreUtils.findViewByIdRecursive(view, 2131297325);
                                                                    if (extraText != null) {
                                                                        // The root must be a ConstraintLayout even though it is not kept
                                                                        ConstraintLayout root = (ConstraintLayout)view;
                                                                        // Ten arguments of types View and TextView select
                                                                        // the second constructor. Its parameters match by
                                                                        // position, so the local subtitleText arrives as
                                                                        // secondaryTitleText and is stored in subtitleText,
                                                                        // captionText arrives as subtitleText and lands in
                                                                        // captionText, and iconHolder arrives as captionText
                                                                        // and lands in iconHolder; each local ends up in the
                                                                        // field of the same name.
                                                                        return new PanelBinding(firstButton, secondButton, thirdButton, fourthButton, titleText, subtitleText, captionText, iconHolder, footerText, badgeText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message; the
        // exception type is NullPointerException although nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Assigns only the ten final fields; the aliases and category list stay null. Parameter and
     * field names are offset from subtitleText onward, so subtitleText receives
     * secondaryTitleText, captionText receives subtitleText and iconHolder receives captionText.
     */
    public PanelBinding(View firstButton, View secondButton, View thirdButton, View fourthButton, TextView titleText, TextView secondaryTitleText, TextView subtitleText, TextView captionText, TextView footerText, TextView badgeText) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.titleText = titleText;
        this.subtitleText = secondaryTitleText;
        this.captionText = subtitleText;
        this.iconHolder = captionText;
        this.footerText = footerText;
        this.badgeText = badgeText;
    }
}
