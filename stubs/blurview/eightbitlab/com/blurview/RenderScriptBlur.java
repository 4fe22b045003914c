// Stand-in for BlurView's RenderScriptBlur (library not served here): holds no renderer.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
