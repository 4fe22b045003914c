/*
 * Lays HighlightSpan objects over the parts of a TextView's text that match a list of rules.
 * addHighlight, which applyStyle and setLinkHandler call, appends a rule; applyHighlights, also
 * reached through refresh, turns each pattern rule into one literal rule per match in state.text,
 * spans the matches in a new SpannableString and shows it with setText. onTouchEvent finds the
 * ClickableSpan under a press or release, selecting its range on press and calling its onClick on
 * release.
 */
package com.github.torlevel.naraetextview;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import textstate.HighlightState;

import highlight.HighlightRule;
import highlight.HighlightSpan;

import spanrange.SpanRange;

/**
 * [TextView] that marks matching parts of its text with clickable highlight spans.
 * */
public class NaraeTextView extends TextView {
    public final HighlightState state;
    public final HighlightState config;
    public final HighlightState listener;
    /**
     * Rules in the order added; from the first addHighlight on, state.rules points at this same
     * list.
     */
    public final ArrayList<HighlightRule> highlights = new ArrayList();

    public NaraeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());

        HighlightState state = new HighlightState();
        state.rules = new ArrayList<>();
        state.expanded = new ArrayList<>();
        this.state = state;
        // All three fields refer to one HighlightState, so a change through any of them shows
        // through the others.
        this.config = state;
        this.listener = state;
    }

    public final void applyStyle(HighlightRule rule) {
        addHighlight(rule);
    }

    public final void setLinkHandler(HighlightRule rule) {
        addHighlight(rule);
    }

    /** Draws state.text again with the current rules. */
    public final void refresh() {
        applyHighlights();
    }

    public final void addHighlight(HighlightRule rule) {
        ArrayList<HighlightRule> list = highlights;
        list.add(rule);
        HighlightState state = this.state;
        state.rules = list;
    }

    public final void applyHighlights() {
        HighlightState state = this.state;
        state.spannable = null;

        // Refilled from state.rules on each call, so the expansion below changes only this scratch
        // list, not the stored rules.
        ArrayList expanded = (ArrayList) state.expanded;
        expanded.clear();
        expanded.addAll(state.rules);

        // replace pattern rules with one rule per matched text
        int amoutnSpan = expanded.size();
        int i = 0;
        while (i < amoutnSpan) {
            if (((HighlightRule) expanded.get(i)).pattern != null) {
                HighlightRule targetRule = (HighlightRule) expanded.get(i);
                Matcher mather = targetRule.pattern.matcher((String) state.text);

                while (mather.find() == true) {
                    HighlightRule newRule = new HighlightRule();
                    newRule.text    = targetRule.text;
                    newRule.pattern = targetRule.pattern;
                    newRule.style   = targetRule.style;
                    newRule.color   = targetRule.color;
                    newRule.listener = targetRule.listener;
                    // The copy's text becomes the matched substring, so it is then highlighted
                    // where the pattern matches that substring.
                    newRule.text    = mather.group();

                    expanded.add(newRule);
                }

                // Removing the original moves the next rule to index i, so i stays; amoutnSpan
                // shrinks so copies appended past it are never expanded again. E.g. [A, P] with P
                // matching twice becomes [A, P, p1, p2], then [A, p1, p2], and amoutnSpan 1 ends
                // the loop.
                expanded.remove(i);
                amoutnSpan--;
            } else {
                i++;
            }
        }

        // A pattern rule with no match leaves no copy; if the list ends up empty, the text is
        // shown without spans.
        if (expanded.size() != 0) {
            Iterator iterator = expanded.iterator();

            while (true) {
                while(iterator.hasNext() == true) {
                    HighlightRule targetRule = (HighlightRule) iterator.next();

                    if ((SpannableString) state.spannable == null) {
                        state.spannable = SpannableString.valueOf((String) state.text);
                    }

                    Spannable spannable = (SpannableString) state.spannable;
                    // quote makes the rule text literal, so every occurrence in the text gets a
                    // span; a pattern rule only spans its own pattern's matches. A match found
                    // again elsewhere, or a duplicate rule, adds further spans.
                    Pattern pattern     = targetRule.pattern != null
                            ? targetRule.pattern : Pattern.compile(Pattern.quote(targetRule.text));
                    Matcher matcher     = pattern.matcher((String) state.text);

                    while(matcher.find() == true) {
                        int start = matcher.start();

                        // The equals check matters for pattern copies: with pattern c\w+ over "cat
                        // cap", the copy whose text is cat skips the cap match.
                        if (start >= 0 && matcher.group().equals(targetRule.text)) {
                            // Same as matcher.end(), as the match equals the rule text; e.g. rule
                            // cat in "a cat and a cat" spans [2,5) and [12,15).
                            int end = targetRule.text.length() + start;

                            SpanRange spanRange = new SpanRange();
                            spanRange.start = start;
                            spanRange.end   = end;

                            HighlightSpan span = new HighlightSpan();
                            span.rule  = targetRule;
                            span.range = spanRange;

                            spannable.setSpan(span, start, end, 33);
                        }
                    }

                }
                break;
            }
        } else {
            state.spannable = SpannableString.valueOf((String) state.text);
        }

        setText((SpannableString) this.state.spannable);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getText() instanceof Spanned) {
            SpannableString spannable = new SpannableString(getText());
            int action = event.getAction();

            // Only ACTION_DOWN (0) and ACTION_UP (1) are handled; any other action returns false.
            if (action == 1 || action == 0) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns view coordinates into layout coordinates: x 50 with left padding 10 and
                // scrollX 0 becomes 40.
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();

                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // off as both ends finds spans covering that character; when spans overlap, as
                // duplicate rules make them, only the first one in the array reacts.
                ClickableSpan[] clickList = (ClickableSpan[]) spannable.getSpans(off, off, ClickableSpan.class);

                if (clickList.length == 0) {
                    return false;
                } else if (action == 1) {
                    clickList[0].onClick(this);
                } else if (action == 0) {
                    int start = spannable.getSpanStart(clickList[0]);
                    int end = spannable.getSpanEnd(clickList[0]);
                    CharSequence shown = getText();
                    if (shown instanceof Spannable) {
                        Selection.setSelection((Spannable) shown, start, end);
                    }
                }

                return true;
            }
        }

        return false;
    }
}
