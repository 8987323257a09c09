package app.mailto;

import androidx.annotation.NonNull;

/**
 * Thrown when a string cannot be parsed as a mailto URI.
 */
public class MailToException extends RuntimeException {
    @NonNull
    public final String message;

    public MailToException(@NonNull String message) {
        super(message);
        this.message = message;
    }
}
