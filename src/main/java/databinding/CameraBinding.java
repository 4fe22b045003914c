/*
 * Inflates fragment_camera and looks up its four required views. bind throws a
 * NullPointerException naming the missing view's resource id, and casts the root to
 * ConstraintLayout. Callers get views through the public final fields or getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pridatec.travel.R;

/**
 * View holder of the new-post camera layout (fragment_camera); the PreviewView viewFinder is looked up by the screen.
 */
public final class CameraBinding {
    /**
     * The inflated layout root, which must be a ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final View captureButton;
    public final View switchCameraButton;
    public final View closeButton;
    public final View galleryText;

    public CameraBinding(ConstraintLayout root, View captureButton, View switchCameraButton, View closeButton, View galleryText) {
        this.root = root;
        this.captureButton = captureButton;
        this.switchCameraButton = switchCameraButton;
        this.closeButton = closeButton;
        this.galleryText = galleryText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CameraBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }

    public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so the returned view is the layout
        // root and not the parent. attachToParent with a null parent throws.
        View view = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CameraBinding bind(View view) {
        View captureButton = view.findViewById(R.id.captureButton);
        // A missing view throws with a message such as "Missing required view with ID: " and the
        // full resource name.
        if (captureButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.captureButton));
        }
        View switchCameraButton = view.findViewById(R.id.switchCameraButton);
        if (switchCameraButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.switchCameraButton));
        }
        View closeButton = view.findViewById(R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.closeButton));
        }
        View galleryText = view.findViewById(R.id.galleryText);
        if (galleryText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.galleryText));
        }
        // A root that isn't a ConstraintLayout throws ClassCastException here.
        return new CameraBinding((ConstraintLayout) view, captureButton, switchCameraButton, closeButton, galleryText);
    }
}
