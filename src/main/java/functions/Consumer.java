package functions;

/**
 * Takes one item, returns no result.
 *
 * @param <T> The type to accept
 */
public interface Consumer<T> {

  /**
   * Accepts one parameter
   *
   * @param t The item
   */
  void accept(T t);
}
