/*
 * A drawable that paints a background layer tinted with one color, then an untinted foreground
 * layer over it. Bounds go to both layers and padding comes from the background only, while alpha
 * and color filters are not supported and throw.
 */
package app.map.icon;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class LayeredDrawable extends Drawable {
    public final Drawable background;
    public final Drawable foreground;
    /**
     * ARGB color for the tint pass; draw reads it each time, so a change shows on the next draw.
     */
    public int color = -1;

    public LayeredDrawable(Resources resources) {
        this.background = resources.getDrawable(2131230859);
        this.foreground = resources.getDrawable(2131230860);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // Order matters: the tint must follow the background so SRC_IN recolors its drawn pixels
        // and keeps their alpha, and must precede the foreground so that layer keeps its own
        // colors. drawColor covers the whole clip, so anything drawn earlier inside it is
        // recolored too.
        background.draw(canvas);
        canvas.drawColor(this.color, PorterDuff.Mode.SRC_IN);
        this.foreground.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean getPadding(Rect rect) {
        // BubbleIconGenerator.setBackground reads this to inset its container.
        return this.background.getPadding(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Callers must not set alpha or a color filter on this drawable; both throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(int left, int top, int right, int bottom) {
        // Both overloads forward to the two layers so they draw in one shared rectangle.
        this.background.setBounds(left, top, right, bottom);
        this.foreground.setBounds(left, top, right, bottom);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(Rect rect) {
        background.setBounds(rect);
        foreground.setBounds(rect);
    }
}
