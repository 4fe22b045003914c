package functions;

/** Something that can be cancelled */
public interface Cancellable {

  /** Cancels it */
  void cancel();
}
