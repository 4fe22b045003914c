package functions;

/**
 * Marker type over three parameter types and a result type.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 * @param <T3> The third parameter
 * @param <R> The returning result
 */
public interface TriFunction<T1, T2, T3, R> {}
