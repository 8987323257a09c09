/*
 * Checks that JsonPathFormatter.format builds a path from a stack of scopes: the document scope
 * adds nothing, an object adds its name and an array its index. Only the first three entries
 * count, so the trailing empty object named b is left out.
 */
package app.jsonpath;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonPathFormatterTest {

    @Test
    public void objectAndArrayScopesMakeThePathAndTheDocumentAddsNothing() {
        int[] types = {JsonPathFormatter.SCOPE_NONEMPTY_DOCUMENT, JsonPathFormatter.SCOPE_NONEMPTY_OBJECT,
                JsonPathFormatter.SCOPE_NONEMPTY_ARRAY, JsonPathFormatter.SCOPE_EMPTY_OBJECT};

        assertEquals("$.a[3]", JsonPathFormatter.format(3, types, new String[]{null, "a", null, "b"}, new int[]{0, 0, 3, 0}));
    }
}
