package functions;

/**
 * One-item mapper to another
 *
 * @param <T> Source type
 * @param <R> Result type
 */
public interface Mapper<T, R> {

  /**
   * Single item mapping
   *
   * @param t The source item
   * @return The mapped item
   */
  R apply(T t);
}
