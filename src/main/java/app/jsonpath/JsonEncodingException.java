package app.jsonpath;

import e.g0_2;

/**
 * This is unchecked, so callers need not declare it.
 */
public final class JsonEncodingException extends RuntimeException {
  public JsonEncodingException(@g0_2 String message) {
    super(message);
  }
}
