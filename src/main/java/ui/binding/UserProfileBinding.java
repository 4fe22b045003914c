/*
 * Holds every view of the user profile layout in one object. inflate builds fragment_user_profile2
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * looks each id up once under that root and stores the result in a final field. Included
 * sub-layouts are wrapped by their own binding classes' bind, so callers reach every view through
 * fields instead of repeated lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout fragment_user_profile2. */
public final class UserProfileBinding {
    /**
     * The inflated layout's root, cast from the view given to bind; a root of any other type makes
     * that cast throw ClassCastException.
     */
    public final ConstraintLayout root;
    public final ImageView coverImage;
    public final ImageView settingsButton;
    public final TextView nameText;
    public final TextView bioText;
    public final Button followButton;
    public final ImageView editButton;
    public final ImageView mapButton;
    public final LinearLayout tabLayout;
    /**
     * A binding of the sub-layout under id panel, built by ProfilePanelBinding.bind from that
     * view, not a view itself. header, footer, profileInfo and categoryBar are made the same way.
     */
    public final ProfilePanelBinding panel;
    public final TextView emptyView;
    public final RecyclerView postsList;
    public final TitleBarBinding header;
    public final ConstraintLayout detailsLayout;
    public final TextView moreButton;
    public final TextView captionText;
    public final FooterBinding footer;
    public final ImageView imgAvatar;
    public final ImageView imgBackground;
    public final ImageView imgAmbassador;
    public final TextView tvName;
    public final TextView tvCountry;
    public final TextView tvIntro;
    public final ProfileInfoBinding profileInfo;
    /**
     * This and the other fields typed only as View are stored uncast to any subclass, so callers
     * must cast them before using subclass methods.
     */
    public final View cityLeaderBadge;
    public final RecyclerView rvCountries;
    public final CategoryBarBinding categoryBar;
    public final View postsIndicator;
    public final View savedIndicator;
    public final View btnSaved;
    public final View tabIndicator;
    public final View otherTabIndicator;
    public final View btnOtherTab;

    /**
     * Arguments follow the field order. Since many of them share a type, a swapped pair still
     * compiles and stores the wrong view, so keep bind's argument list in the same order.
     */
    public UserProfileBinding(ConstraintLayout root, ImageView coverImage, ImageView settingsButton, TextView nameText, TextView bioText, Button followButton, ImageView editButton, ImageView mapButton, LinearLayout tabLayout, ProfilePanelBinding panel, TextView emptyView, RecyclerView postsList, TitleBarBinding header, ConstraintLayout detailsLayout, TextView moreButton, TextView captionText, FooterBinding footer, ImageView imgAvatar, ImageView imgBackground, ImageView imgAmbassador, TextView tvName, TextView tvCountry, TextView tvIntro, ProfileInfoBinding profileInfo, View cityLeaderBadge, RecyclerView rvCountries, CategoryBarBinding categoryBar, View postsIndicator, View savedIndicator, View btnSaved, View tabIndicator, View otherTabIndicator, View btnOtherTab) {
        this.root = root;
        this.coverImage = coverImage;
        this.settingsButton = settingsButton;
        this.nameText = nameText;
        this.bioText = bioText;
        this.followButton = followButton;
        this.editButton = editButton;
        this.mapButton = mapButton;
        this.tabLayout = tabLayout;
        this.panel = panel;
        this.emptyView = emptyView;
        this.postsList = postsList;
        this.header = header;
        this.detailsLayout = detailsLayout;
        this.moreButton = moreButton;
        this.captionText = captionText;
        this.footer = footer;
        this.imgAvatar = imgAvatar;
        this.imgBackground = imgBackground;
        this.imgAmbassador = imgAmbassador;
        this.tvName = tvName;
        this.tvCountry = tvCountry;
        this.tvIntro = tvIntro;
        this.profileInfo = profileInfo;
        this.cityLeaderBadge = cityLeaderBadge;
        this.rvCountries = rvCountries;
        this.categoryBar = categoryBar;
        this.postsIndicator = postsIndicator;
        this.savedIndicator = savedIndicator;
        this.btnSaved = btnSaved;
        this.tabIndicator = tabIndicator;
        this.otherTabIndicator = otherTabIndicator;
        this.btnOtherTab = btnOtherTab;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays unattached.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's root itself, which bind
        // needs. The parent still lends its layout params, and addView below does the attaching.
        View view = inflater.inflate(R.layout.fragment_user_profile2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks every id up under view. findViewById returns null for an id not in the layout, and
     * unlike EmailDialogBinding.bind nothing here checks, so a missing plain view becomes a null
     * field.
     */
    public static UserProfileBinding bind(View view) {
        // The casts run against the runtime view, so an id bound to a view of another class throws
        // ClassCastException here rather than at first use.
        return new UserProfileBinding(
                (ConstraintLayout) view,
                (ImageView) view.findViewById(R.id.cover_image),
                (ImageView) view.findViewById(R.id.settings_button),
                (TextView) view.findViewById(R.id.name_text),
                (TextView) view.findViewById(R.id.bio_text),
                (Button) view.findViewById(R.id.follow_button),
                (ImageView) view.findViewById(R.id.edit_button),
                (ImageView) view.findViewById(R.id.map_button),
                (LinearLayout) view.findViewById(R.id.tab_layout),
                ProfilePanelBinding.bind(view.findViewById(R.id.panel)),
                (TextView) view.findViewById(R.id.empty_view),
                (RecyclerView) view.findViewById(R.id.posts_list),
                TitleBarBinding.bind(view.findViewById(R.id.header)),
                (ConstraintLayout) view.findViewById(R.id.details_layout),
                (TextView) view.findViewById(R.id.more_button),
                (TextView) view.findViewById(R.id.caption_text),
                FooterBinding.bind(view.findViewById(R.id.footer)),
                (ImageView) view.findViewById(R.id.img_avatar),
                (ImageView) view.findViewById(R.id.img_background),
                (ImageView) view.findViewById(R.id.img_ambassador),
                (TextView) view.findViewById(R.id.tv_name),
                (TextView) view.findViewById(R.id.tv_country),
                (TextView) view.findViewById(R.id.tv_intro),
                ProfileInfoBinding.bind(view.findViewById(R.id.profile_info)),
                (View) view.findViewById(R.id.city_leader_badge),
                (RecyclerView) view.findViewById(R.id.rv_countries),
                CategoryBarBinding.bind(view.findViewById(R.id.category_bar)),
                (View) view.findViewById(R.id.posts_indicator),
                (View) view.findViewById(R.id.saved_indicator),
                (View) view.findViewById(R.id.btn_saved),
                (View) view.findViewById(R.id.tab_indicator),
                (View) view.findViewById(R.id.other_tab_indicator),
                (View) view.findViewById(R.id.btn_other_tab));
    }
}
