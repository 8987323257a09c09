/*
 * Turns a reader or writer nesting stack into a JSONPath-style string that starts with '$'. Array
 * scopes add their current index in brackets and object scopes add a dot and the current name.
 * Document and closed scopes add nothing.
 */
package app.jsonpath;

/**
 * Utility class for formatting JsonPath.
 */
public final class JsonPathFormatter {
  /**
   * Scopes.
   */
  public static final int SCOPE_EMPTY_ARRAY = 1;
  public static final int SCOPE_NONEMPTY_ARRAY = 2;
  public static final int SCOPE_EMPTY_OBJECT = 3;
  public static final int SCOPE_DANGLING_NAME = 4;
  public static final int SCOPE_NONEMPTY_OBJECT = 5;
  public static final int SCOPE_EMPTY_DOCUMENT = 6;
  public static final int SCOPE_NONEMPTY_DOCUMENT = 7;
  public static final int SCOPE_CLOSED = 8;

  private JsonPathFormatter() {

  }

  /**
   * Only the first stackSize entries are read, so each array must be at least that long. For
   * example, types {SCOPE_NONEMPTY_OBJECT, SCOPE_NONEMPTY_ARRAY}, names {"items", null} and
   * indices {0, 3} give "$.items[3]". A null name still adds the dot, so it yields "$.".
   */
  public static String format(int stackSize, int[] stackType, String[] pathNames, int[] pathIndices) {
    StringBuilder result = new StringBuilder().append('$');
    for (int i = 0; i < stackSize; i++) {
      switch (stackType[i]) {
        case SCOPE_EMPTY_ARRAY:
        case SCOPE_NONEMPTY_ARRAY:
          result.append('[').append(pathIndices[i]).append(']');
          break;

        case SCOPE_EMPTY_OBJECT:
        case SCOPE_DANGLING_NAME:
        case SCOPE_NONEMPTY_OBJECT:
          result.append('.');
          if (pathNames[i] != null) {
            result.append(pathNames[i]);
          }
          break;
      }
    }
    return result.toString();
  }
}
