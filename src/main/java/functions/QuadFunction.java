package functions;

/**
 * Marker type over four parameter types and a result type.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 * @param <T3> The third parameter
 * @param <T4> The fourth parameter
 * @param <R> The returning result
 */
public interface QuadFunction<T1, T2, T3, T4, R> {}
