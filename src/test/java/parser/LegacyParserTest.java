/*
 * Checks LegacyParser on an object holding a nested array, and the path text that ParseContext
 * builds.
 */
package parser;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class LegacyParserTest {

    @Test
    public void parsesAnObjectWithANestedArray() {
        JSONObject object = new LegacyParser("{\"name\":\"film\",\"ids\":[3,7]}").parseObject();

        assertEquals("film", object.getString("name"));
        assertEquals(7, object.getJSONArray("ids").getIntValue(1));
    }

    @Test
    public void contextPathNamesKeysAndIndexes() {
        ParseContext items = new ParseContext(new ParseContext(null, null, null), null, "items");

        // The root renders as "$", a string key appends ".name", and an integer index appends
        // "[0]", giving "$.items[0].name".
        assertEquals("$.items[0].name", new ParseContext(new ParseContext(items, null, 0), null, "name").toString());
    }
}
