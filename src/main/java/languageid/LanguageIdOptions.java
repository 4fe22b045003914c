/*
 * Options value for language identification whose two fields are always null. Every instance,
 * including DEFAULT_OPTIONS, therefore equals every other and has the same hash.
 */
package languageid;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class LanguageIdOptions {
    public static final LanguageIdOptions DEFAULT_OPTIONS = new LanguageIdOptions();
    
    public final Float confidenceThreshold = null;
    public final Executor executor = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageIdOptions)) {
            return false;
        }
        LanguageIdOptions o = (LanguageIdOptions) obj;
        return Objects.equal(o.confidenceThreshold, this.confidenceThreshold) && Objects.equal(o.executor, this.executor);
    }

    @Override
    public final int hashCode() {
        // With both fields null this is 31*(31*1+0)+0 = 961 for every instance.
        return Arrays.hashCode(new Object[]{this.confidenceThreshold, this.executor});
    }
}
