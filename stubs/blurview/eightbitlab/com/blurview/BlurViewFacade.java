// Stand-in for BlurView's BlurViewFacade (library not served here): only the members the app calls.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurRadius(float radius);
}
