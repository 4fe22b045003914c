/*
 * Colours one highlighted match with its rule's colour, without underline, and on a tap passes the
 * rule's text to the rule's listener.
 */
package highlight;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import spanrange.SpanRange;

/**
 * Span NaraeTextView puts on each match of a rule.
 */
public class HighlightSpan extends ClickableSpan {
    public HighlightRule rule;
    public SpanRange range;

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(rule.color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A rule with no listener makes the span ignore taps.
        if (rule.listener != null) {
            rule.listener.onClick(rule.text);
        }
    }
}
