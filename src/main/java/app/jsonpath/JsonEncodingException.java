/*
 * Unchecked exception carrying a possibly null message.
 */
package app.jsonpath;

import androidx.annotation.Nullable;

public final class JsonEncodingException extends RuntimeException {
  public JsonEncodingException(@Nullable String message) {
    super(message);
  }
}
