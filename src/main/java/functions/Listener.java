package functions;

/**
 * Takes two items and returns a result.
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 * @param <R> The result
 */
public interface Listener<T1, T2, R> {

  /**
   * Takes 2 args, returns 1 result
   *
   * @param t1 The first item
   * @param t2 The second item
   * @return The result
   */
  R apply(T1 t1, T2 t2);
}
