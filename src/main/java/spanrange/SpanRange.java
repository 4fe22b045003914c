package spanrange;

/**
 * Start and end of one highlight match.
 */
public class SpanRange {
    public int start;
    public int end;
}
