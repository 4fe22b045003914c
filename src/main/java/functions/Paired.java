package functions;

/**
 * Marker type over two type parameters.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 */
public interface Paired<T1, T2> {}
