/*
 * Inflates fragment_gallery and looks up its seven required child views, failing early when one is
 * missing. bind checks each id in field order and throws a NullPointerException naming the first
 * one it can't find. It then casts the root to LinearLayout. The app bar, folder spinner, buttons,
 * preview image and gallery list are reached through public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import org.angmarch.views.NiceSpinner;
import com.pridatec.travel.R;

/**
 * View holder of the new-post gallery layout (fragment_gallery).
 */
public final class GalleryBinding {
    /**
     * The inflated layout root, which must be a LinearLayout.
     */
    public final LinearLayout root;
    public final AppBarLayout layoutSlide;
    public final View cancelBtn;
    /**
     * A NiceSpinner, so lookup of this id gives that type and not a plain view.
     */
    public final NiceSpinner spinnerFolder;
    public final View selectBtn;
    public final View nextBtn;
    public final ImageView imagePreview;
    public final RecyclerView galleryRecycler;

    public GalleryBinding(LinearLayout root, AppBarLayout layoutSlide, View cancelBtn, NiceSpinner spinnerFolder, View selectBtn, View nextBtn, ImageView imagePreview, RecyclerView galleryRecycler) {
        this.root = root;
        this.layoutSlide = layoutSlide;
        this.cancelBtn = cancelBtn;
        this.spinnerFolder = spinnerFolder;
        this.selectBtn = selectBtn;
        this.nextBtn = nextBtn;
        this.imagePreview = imagePreview;
        this.galleryRecycler = galleryRecycler;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static GalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so bind gets the layout root. With
        // attachToParent true, parent must not be null.
        View view = inflater.inflate(R.layout.fragment_gallery, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GalleryBinding bind(View view) {
        // Each lookup is typed by its variable. A view of another type under the id would fail
        // here and not at use.
        AppBarLayout layoutSlide = view.findViewById(R.id.layoutSlide);
        if (layoutSlide == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.layoutSlide));
        }
        View cancelBtn = view.findViewById(R.id.cancelBtn);
        // The first missing id stops binding. For example, a layout without cancelBtn throws here
        // even if later views also lack ids.
        if (cancelBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cancelBtn));
        }
        NiceSpinner spinnerFolder = view.findViewById(R.id.spinnerFolder);
        if (spinnerFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.spinnerFolder));
        }
        View selectBtn = view.findViewById(R.id.selectBtn);
        if (selectBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.selectBtn));
        }
        View nextBtn = view.findViewById(R.id.nextBtn);
        if (nextBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.nextBtn));
        }
        ImageView imagePreview = view.findViewById(R.id.imagePreview);
        if (imagePreview == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imagePreview));
        }
        RecyclerView galleryRecycler = view.findViewById(R.id.galleryRecycler);
        // The last required view; only when all seven are found is a binding built.
        if (galleryRecycler == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.galleryRecycler));
        }
        // A root that isn't a LinearLayout throws ClassCastException here.
        return new GalleryBinding((LinearLayout) view, layoutSlide, cancelBtn, spinnerFolder, selectBtn, nextBtn, imagePreview, galleryRecycler);
    }
}
