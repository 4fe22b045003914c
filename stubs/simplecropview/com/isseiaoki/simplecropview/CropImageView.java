// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served here):
// an ImageView that loads a file Uri and crops the centre of the image to the chosen mode, with
// the library's call names. It draws no crop frame and takes no touch.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

/**
 * Decodes a file Uri synchronously on the calling thread and returns the centre of the image at
 * the mode's aspect ratio; unlike the library, it draws no movable crop frame, takes no touch, and
 * does no load or crop work in the background.
 */
public class CropImageView extends AppCompatImageView {
    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    private CropMode cropMode = CropMode.SQUARE;
    private float frameScale = 1f;
    private int ratioX = 1;
    private int ratioY = 1;
    private Bitmap source;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public void setCustomRatio(int x, int y) {
        cropMode = CropMode.CUSTOM;
        ratioX = x;
        ratioY = y;
    }

    public void setInitialFrameScale(float scale) {
        frameScale = scale;
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        // The Uri is ignored in this stub and the bitmap already loaded is cropped; the library
        // decodes the image again from this source Uri to crop at full resolution.
        return new CropRequest();
    }

    public Bitmap getImageBitmap() {
        return source;
    }

    /** The centre of the image at the mode's aspect ratio, scaled by the initial frame scale. */
    public Bitmap getCroppedBitmap() {
        // An image set through the ImageView setters (setImageURI) is cropped as the library does.
        Bitmap source = this.source != null ? this.source : getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap() : null;
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        float rx;
        float ry;
        switch (cropMode) {
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: rx = 1; ry = 1; break;
            case RATIO_4_3: rx = 4; ry = 3; break;
            case RATIO_3_4: rx = 3; ry = 4; break;
            case RATIO_16_9: rx = 16; ry = 9; break;
            case RATIO_9_16: rx = 9; ry = 16; break;
            case CUSTOM: rx = ratioX; ry = ratioY; break;
            default: rx = w; ry = h; break;
        }
        float scale = Math.min(w / rx, h / ry) * (frameScale > 0f ? Math.min(frameScale, 1f) : 1f);
        int cw = Math.max(1, Math.round(rx * scale));
        int ch = Math.max(1, Math.round(ry * scale));
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(LoadCallback callback) {
            Bitmap bitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
            if (bitmap == null) {
                if (callback != null) callback.onError(new IllegalArgumentException("Cannot load " + uri));
                return;
            }
            source = bitmap;
            setImageBitmap(bitmap);
            if (callback != null) callback.onSuccess();
        }
    }

    public class CropRequest {
        public void execute(CropCallback callback) {
            Bitmap cropped = getCroppedBitmap();
            if (cropped == null) {
                callback.onError(new IllegalStateException("No image"));
            } else {
                callback.onSuccess(cropped);
            }
        }
    }
}
