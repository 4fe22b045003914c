/*
 * Gives the photo crop screen typed access to its views. inflate(inflater) passes a null parent to
 * the three-argument form. That form inflates without letting the inflater attach, adds the view
 * to the parent itself when asked, and hands the result to bind. bind looks up seven children by
 * id and stops with a NullPointerException naming the first missing resource. Only after all seven
 * lookups succeed does it build the holder, casting the root to ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.isseiaoki.simplecropview.CropImageView;
import com.pridatec.travel.R;

/**
 * View holder of PhotoCropFragment's layout (fragment_photo_crop).
 */
public final class CropBinding {
    public final ConstraintLayout root;
    public final CropImageView cropImageView;
    public final View cancelBtn;
    public final View acw;
    public final View btnRotateRight;
    public final View fitBtn;
    public final View switchCrop;
    public final View btnDoneCrop;
    /**
     * Set from the same argument as cropImageView in the constructor, so both names point at one
     * CropImageView and a change made through either shows in the other.
     */
    public final CropImageView cropView;

    public CropBinding(ConstraintLayout root, CropImageView cropImageView, View cancelBtn, View acw, View btnRotateRight, View fitBtn, View switchCrop, View btnDoneCrop) {
        this.root = root;
        this.cropImageView = cropImageView;
        this.cancelBtn = cancelBtn;
        this.acw = acw;
        this.btnRotateRight = btnRotateRight;
        this.fitBtn = fitBtn;
        this.switchCrop = switchCrop;
        this.btnDoneCrop = btnDoneCrop;
        this.cropView = cropImageView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation, and attaching happens through
     * addView afterwards. Calling with attachToParent true and a null parent therefore throws a
     * NullPointerException.
     */
    public static CropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_photo_crop, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CropBinding bind(View view) {
        CropImageView cropImageView = view.findViewById(R.id.cropImageView);
        // The same pattern repeats for every id below: a null lookup throws with the resource's
        // full name from getResourceName, so the crash message names the view the layout lacks.
        if (cropImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cropImageView));
        }
        View cancelBtn = view.findViewById(R.id.cancelBtn);
        if (cancelBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cancelBtn));
        }
        View acw = view.findViewById(R.id.acw);
        if (acw == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.acw));
        }
        View btnRotateRight = view.findViewById(R.id.btnRotateRight);
        if (btnRotateRight == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnRotateRight));
        }
        View fitBtn = view.findViewById(R.id.fitBtn);
        if (fitBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.fitBtn));
        }
        View switchCrop = view.findViewById(R.id.switchCrop);
        if (switchCrop == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.switchCrop));
        }
        View btnDoneCrop = view.findViewById(R.id.btnDoneCrop);
        if (btnDoneCrop == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnDoneCrop));
        }
        // The root itself is cast here, so a layout whose top view is not a ConstraintLayout fails
        // with ClassCastException even after all id checks have passed.
        return new CropBinding((ConstraintLayout) view, cropImageView, cancelBtn, acw, btnRotateRight, fitBtn, switchCrop, btnDoneCrop);
    }
}
