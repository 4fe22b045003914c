package highlight;

import java.util.regex.Pattern;

import linking.LogListener;

/**
 * One highlight rule of NaraeTextView: a literal text or a pattern to colour, and the callback
 * that receives the tapped text.
 */
public class HighlightRule {
    public String text;
    public Pattern pattern;
    public int style;
    public int color;
    public LogListener listener;
}
