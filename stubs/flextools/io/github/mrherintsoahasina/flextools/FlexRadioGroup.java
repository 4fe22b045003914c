// Stand-in for flextools' FlexRadioGroup (not served here): a wrapping FlexboxLayout whose
// RadioButton children check one at a time. Callers set the children's margins through
// FlexboxLayout.LayoutParams.
package io.github.mrherintsoahasina.flextools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class FlexRadioGroup extends FlexboxLayout {
    public FlexRadioGroup(Context context) {
        this(context, null);
    }

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(this::onChildChecked);
        }
    }

    private void onChildChecked(CompoundButton button, boolean checked) {
        if (!checked) return;
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != button && other instanceof RadioButton) {
                ((RadioButton) other).setChecked(false);
            }
        }
    }
}
