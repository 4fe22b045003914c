/*
 * Inflates a list layout and binds its four required child views, failing fast with the resource
 * name of the first view that cannot be found. The accessors return the stored views, with
 * getTitle casting the first row view back to TextView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.CoreUtils;

public final class ListBinding {
    public final ViewGroup rootGroup;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final View firstRowView;
    public final View secondRowView;

    public ListBinding(ViewGroup rootGroup, ImageView imageView, RecyclerView recyclerView, View firstRowView, View secondRowView) {
        this.rootGroup = rootGroup;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.firstRowView = firstRowView;
        this.secondRowView = secondRowView;
    }

    public ViewGroup getRoot() { return rootGroup; }
    public ImageView getHeaderButton() { return imageView; }
    public RecyclerView getList() { return recyclerView; }
    /**
     * Instances from inflate hold a TextView here, so the cast succeeds for them; any other view
     * passed to the constructor fails this cast.
     */
    public TextView getTitle() { return (TextView) firstRowView; }

    public static ListBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated tree is not attached anywhere
        // and is left for the caller to add.
        View root = inflater.inflate(2131492984, null, false);
        // id is set before each lookup so that, when a lookup returns null, it still names the
        // missing view; for example, a missing RecyclerView leaves id at 2131296838 for the
        // message below.
        int id = 2131296453;
        ImageView imageView = (ImageView)CoreUtils.findViewByIdRecursive(root, 2131296453);
        if (imageView != null) {
            id = 2131296838;
            RecyclerView recyclerView = (RecyclerView)CoreUtils.findViewByIdRecursive(root, 2131296838);
            if (recyclerView != null) {
                id = 2131297320;
                TextView firstRowView = (TextView)CoreUtils.findViewByIdRecursive(root, 2131297320);
                if (firstRowView != null) {
                    id = 2131297367;
                    View secondRowView = CoreUtils.findViewByIdRecursive(root, 2131297367);
                    if (secondRowView != null) {
                        // The root is cast to ConstraintLayout here, so a layout with another root
                        // type fails with ClassCastException instead of the missing-view error.
                        return new ListBinding((ConstraintLayout)root, imageView, recyclerView, firstRowView, secondRowView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
