package app.error;

import com.google.android.gms.common.internal.p_2;

/**
 * Both constructors pass the message to the same check right after calling super.
 */
public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
        p_2.g(message, "Provided message must not be empty.");
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
        p_2.g(message, "Provided message must not be empty.");
    }
}
