/*
 * Holds the login screen's views, built by a caller that passes in each view; this class has no
 * inflate or bind method.
 */
package ui.binding;

import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;
import eightbitlab.com.blurview.BlurView;

/**
 * View holder of AcvLogin's layout (activity_login_v6).
 */
public final class CameraSession {
    public final FrameLayout root;
    public final BlurView blurView;
    public final FrameLayout mainContainer;
    public final FrameLayout container;
    public final ViewPager2 vpBackground;
    public final ViewPager2 viewPager;

    public CameraSession(FrameLayout root, BlurView blurView, FrameLayout mainContainer, FrameLayout container, ViewPager2 vpBackground) {
        this.root = root;
        this.blurView = blurView;
        this.mainContainer = mainContainer;
        this.container = container;
        this.vpBackground = vpBackground;
        // viewPager is another name for vpBackground: both fields hold the same ViewPager2, so a
        // change made through either affects one view.
        this.viewPager = vpBackground;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
