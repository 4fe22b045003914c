/*
 * Holds four values as plain Objects, either views or a flag, ratio and weight, depending on which
 * constructor ran.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class ToggleState {
    public final Object enabledFlag;
    public final Object ratio;
    public final Object combinedFlag;
    public final Object weight;

    public ToggleState(ViewGroup enabledFlag, View ratio, View combinedFlag, ViewGroup weight) {
        this.enabledFlag = enabledFlag;
        this.ratio = ratio;
        this.combinedFlag = combinedFlag;
        this.weight = weight;
    }

    public ToggleState(Boolean enabledFlag, Double ratio, Boolean secondary, Double weight) {
        this.enabledFlag = enabledFlag;
        this.ratio = ratio;
        // A null enabledFlag throws on unboxing; a null secondary throws only when enabledFlag is
        // true, because && skips it otherwise. The two-argument constructor passes FALSE, so
        // (TRUE, 0.5) stores combinedFlag false and a null weight.
        this.combinedFlag = enabledFlag && secondary;
        this.weight = weight;
    }

    public ToggleState(Boolean enabledFlag, Double ratio) {
        this(enabledFlag, ratio, Boolean.FALSE, null);
    }
}
