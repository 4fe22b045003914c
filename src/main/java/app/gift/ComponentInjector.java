/*
 * Context-available callback that performs the one-time injection step for an activity, picked by
 * kind. Kind 0 handles a BaseHiltActivity that must be an AcvMyGems; any other value handles an
 * OnScrollListener activity that must be an AcvLogin. Each branch sets the activity's injected
 * flag before fetching its component, so later callbacks return at once.
 */
package app.gift;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import app.login.LoginInjector;
import app.login.OnScrollListener;
import com.pridatec.travel.ui.gems.AcvMyGems;
import com.pridatec.travel.ui.login.AcvLogin;

public final class ComponentInjector implements OnContextAvailableListener {

    /**
     * 0 selects the gems branch; every other value falls to the login branch.
     */
    public final int kind;

    /**
     * Must be of the type that kind expects, or the cast in onContextAvailable throws.
     */
    public final AppCompatActivity owner;

    public ComponentInjector(AppCompatActivity activity, int i) {
        this.kind = i;
        this.owner = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                BaseHiltActivity this$0 = (BaseHiltActivity) this.owner;
                if (!this$0.injected) {
                    this$0.injected = true;
                    // Throws ClassCastException if the component is not a PostDetailFragment or
                    // the activity is not an AcvMyGems.
                    PostDetailFragment injector = (PostDetailFragment) this$0.generatedComponent();
                    AcvMyGems gems = (AcvMyGems) this$0;
                    // Fails fast when the component is missing.
                    injector.getClass();
                    return;
                }
                return;
            default:

                OnScrollListener this$02 = (OnScrollListener) this.owner;
                if (!this$02.injected) {
                    this$02.injected = true;
                    // Requires a LoginInjector component and an AcvLogin activity; either mismatch
                    // throws ClassCastException.
                    LoginInjector loginInjector = (LoginInjector) this$02.generatedComponent();
                    AcvLogin login = (AcvLogin) this$02;
                    // Fails fast when the component is missing.
                    loginInjector.getClass();
                    return;
                }
                return;

        }

    }
}
