package app.util;

import hf.c_2;

public class PinyinUtils {

    /**
     * Characters above 128 are replaced by the first entry returned by the converter. If
     * conversion throws, that character is dropped. A null argument throws.
     */
    public static String convertToPinyin(String chinese) {
        char[] c = chinese.toCharArray();
        StringBuffer pybf = new StringBuffer();
        hf.b_2 format = new hf.b_2();
        format.e(hf.a_2.c);
        format.f(c_2.c);
        for (int i = 0; i < c.length; i++) {
            if (c[i] > 128) {
                try {
                    pybf.append(gf.e_2.i(c[i], format)[0]);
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
