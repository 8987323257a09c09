package speech;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Decodes one dictation result segment: {"sn":1,"ls":false,"ws":[{"cw":[{"w":"word"}]}]}. The
 * text is the first candidate word of every entry in ws, joined in order.
 */
public class ResultDecoder {

    /**
     * Returns "" for text that is not such a segment.
     */
    public static String decode(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
