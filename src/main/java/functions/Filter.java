package functions;

/**
 * Basic predicate over one item.
 *
 * @param <T> The enquire parameter
 */
public interface Filter<T> {

  /**
   * A queried verification over an object, returns true in case it is accepted, false in any other
   * case.
   *
   * @param t The item to check
   * @return True in case the item is accepted
   */
  boolean accepts(T t);
}
