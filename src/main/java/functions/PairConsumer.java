package functions;

/**
 * Takes two items, returns no result (simple callback)
 *
 * @param <T1> The first parameter
 * @param <T2> The second parameter
 */
public interface PairConsumer<T1, T2> {

  /**
   * Accepts two items
   *
   * @param t1 The first item
   * @param t2 The second item
   */
  void accept(T1 t1, T2 t2);
}
