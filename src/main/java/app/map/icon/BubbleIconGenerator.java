/*
 * Renders a view hierarchy into a bitmap for use as a map marker icon. The constructor inflates a
 * layout whose first child must be a RotationLayout, finds a text view inside it and gives the
 * container a LayeredDrawable background whose padding insets the content. Callers can swap the
 * content with setContentView or the background with setBackground, then call toBitmap, which
 * measures, lays out and draws the whole container again on each call.
 */
package app.map.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

public final class BubbleIconGenerator {
    /**
     * Root view of the inflated layout; it carries the background and padding and is the view
     * toBitmap measures and draws.
     */
    public final ViewGroup container;
    public View content;
    public final RotationLayout rotationLayout;
    /**
     * Null whenever the current content has no TextView under the looked-up id, so callers must
     * check it before use.
     */
    public TextView textView;

    public BubbleIconGenerator(Context context) {
        LayeredDrawable layeredDrawable = new LayeredDrawable(context.getResources());
        this.container = (ViewGroup) LayoutInflater.from(context).inflate(2131492914, (ViewGroup) null);
        // Throws ClassCastException unless the layout's first child is a RotationLayout.
        this.rotationLayout = (RotationLayout) this.container.getChildAt(0);
        this.textView = (TextView) this.rotationLayout.findViewById(2131296400);
        // Assigns the same value the field already starts with.
        layeredDrawable.color = -1;
        setBackground(layeredDrawable);
        TextView textView = this.textView;
        if (textView != null) {
            textView.setTextAppearance(context, 2131952815);
        }
    }

    // Measures the container unconstrained and renders it into a transparent bitmap.
    public final Bitmap toBitmap() {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewGroup viewGroup = this.container;
        viewGroup.measure(makeMeasureSpec, makeMeasureSpec);
        int measuredWidth = viewGroup.getMeasuredWidth();
        int measuredHeight = viewGroup.getMeasuredHeight();
        viewGroup.layout(0, 0, measuredWidth, measuredHeight);
        // Bitmap.createBitmap throws IllegalArgumentException if the measured width or height is
        // 0.
        Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        createBitmap.eraseColor(0);
        viewGroup.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    public final void setBackground(Drawable drawable) {
        View view = this.container;
        view.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            // Copies the drawable's padding onto the container so the content sits inside the
            // bubble; for LayeredDrawable this is the background layer's padding.
            view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
    }

    public final void setContentView(View view) {
        RotationLayout rotationLayout = this.rotationLayout;
        rotationLayout.removeAllViews();
        rotationLayout.addView(view);
        this.content = view;
        // The text view is looked up again inside the new content, and the text appearance set in
        // the constructor is not applied to it.
        View findViewById = rotationLayout.findViewById(2131296400);
        this.textView = findViewById instanceof TextView ? (TextView) findViewById : null;
    }
}
