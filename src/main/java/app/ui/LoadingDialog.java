/*
 * Builds a dialog whose only content is a ProgressBar: createLoadingDialog tints the bar's
 * indeterminate drawable with a MULTIPLY color filter, creates the dialog with a fixed theme
 * resource id and adds the bar with wrap-content width and height.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int i) {
        super(context, i);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        ProgressBar progressBar = new ProgressBar(context, null, 16842874);
        progressBar.getIndeterminateDrawable().setColorFilter(-1711299033, PorterDuff.Mode.MULTIPLY);
        LoadingDialog loadingDialog = new LoadingDialog(context, 2131951908);
        loadingDialog.addContentView(progressBar, new ViewGroup.LayoutParams(-2, -2));
        return loadingDialog;
    }
}
