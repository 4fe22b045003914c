/*
 * Failure outcome that exposes its causing exception and a message string.
 */
package app.result;

public abstract class FailureResult {

    public abstract Exception getError();


    public abstract String getMessage();


}
