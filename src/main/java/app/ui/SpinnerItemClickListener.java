/*
 * Click listener for one row of a SpinnerAdvance.SpinnerAdapter: it keeps the adapter and row
 * position given at construction and, on a click, gives that position and the item at it to the
 * adapter's selection listener.
 */
package app.ui;

import android.view.View;

import com.pridatec.travel.util.SpinnerAdvance;

public final class SpinnerItemClickListener implements View.OnClickListener {
    public final SpinnerAdvance.SpinnerAdapter outer;

    public final int position;

    public SpinnerItemClickListener(SpinnerAdvance.SpinnerAdapter spinnerAdapter, int i) {
        this.outer = spinnerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SpinnerAdvance.SpinnerAdapter adapter = this.outer;
        SpinnerAdvance.SpinnerAdapter.ItemSelectListener itemSelectListener = adapter.getSelectionListener();
        // With no listener the click does nothing; position must index into getItems(), or the
        // array read throws.
        if (itemSelectListener != null) {
            /* left out: a Kotlin property read as a Java field
            String[] items = adapter.items;
            */
            String[] items = adapter.getItems();
            int index = this.position;
            itemSelectListener.onItemSelected(index, items[index]);
        }
    }
}
