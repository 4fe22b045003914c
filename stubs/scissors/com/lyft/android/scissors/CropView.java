// Stand-in for Scissors (com.lyft.android:scissors), which no registry here serves: an ImageView
// that keeps the library's call names; crop() returns the shown image without the user's framing.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropView extends AppCompatImageView {
    private float viewportRatio = 0f;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewportRatio(float ratio) {
        viewportRatio = ratio;
        requestLayout();
    }

    public float getViewportRatio() {
        return viewportRatio;
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The shown image drawn at the view's size, or null when nothing is shown. */
    public Bitmap crop() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(out));
        return out;
    }
}
