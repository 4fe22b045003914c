package functions;

/**
 * Marker type over six parameter types and a result type.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 * @param <T3> The third parameter
 * @param <T4> The fourth parameter
 * @param <T5> The fifth parameter
 * @param <T6> The sixth parameter
 * @param <R> The returning result
 */
public interface HexFunction<T1, T2, T3, T4, T5, T6, R> {}
