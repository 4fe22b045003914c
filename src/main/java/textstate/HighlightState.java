package textstate;

import android.text.SpannableString;

import java.util.ArrayList;

import highlight.HighlightRule;

/**
 * NaraeTextView's state: the rules, the rules expanded per match, the text and the built string.
 */
public class HighlightState {
    public ArrayList<HighlightRule> rules;
    public ArrayList<HighlightRule> expanded;
    public String text;
    public SpannableString spannable;
}
