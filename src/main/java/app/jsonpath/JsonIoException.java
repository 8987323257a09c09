package app.jsonpath;

import e.g0_2;

import java.io.IOException;

/**
 * This is a checked IOException, so callers must catch or declare it.
 */
public final class JsonIoException extends IOException {
  public JsonIoException(@g0_2 String message) {
    super(message);
  }
}
