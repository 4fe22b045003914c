// Stand-in for BlurView's BlurAlgorithm (library not served here).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
