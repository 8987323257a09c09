/*
 * Turns Chinese text into lowercase pinyin without tones. Each character above code 128 is
 * replaced by its first reading, and other characters are kept, so "中文a" becomes "zhongwena".
 */
package app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtils {

    public static String convertToPinyin(String chinese) {
        char[] c = chinese.toCharArray();
        StringBuffer pybf = new StringBuffer();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < c.length; i++) {
            if (c[i] > 128) {
                try {
                    // Only the first reading is used when a character has several. A character
                    // with no reading makes this lookup throw; the exception is caught, so the
                    // character is dropped from the output.
                    pybf.append(PinyinHelper.toHanyuPinyinStringArray(c[i], format)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(c[i]);
            }
        }
        return pybf.toString();
    }

}
