package functions;

/**
 * Marker type over nine parameter types and a result type.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 * @param <T3> The third parameter
 * @param <T4> The fourth parameter
 * @param <T5> The fifth parameter
 * @param <T6> The sixth parameter
 * @param <T7> The seventh parameter
 * @param <T8> The eighth parameter
 * @param <T9> The ninth parameter
 * @param <R> The returning result
 */
public interface NonFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {}
