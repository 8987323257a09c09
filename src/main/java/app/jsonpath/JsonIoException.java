/*
 * IOException subtype carrying a possibly null message.
 */
package app.jsonpath;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class JsonIoException extends IOException {
  public JsonIoException(@Nullable String message) {
    super(message);
  }
}
