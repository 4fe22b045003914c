/*
 * Checked exception whose two constructors pass the message (and cause) to Exception, then reject
 * a null or empty message through Preconditions.checkNotEmpty.
 */
package app.error;

import com.google.android.gms.common.internal.Preconditions;

public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
    }
}
