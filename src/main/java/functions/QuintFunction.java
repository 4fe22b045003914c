package functions;

/**
 * Marker type over five parameter types and a result type.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 * @param <T3> The third parameter
 * @param <T4> The fourth parameter
 * @param <T5> The fifth parameter
 * @param <R> The returning result
 */
public interface QuintFunction<T1, T2, T3, T4, T5, R> {}
