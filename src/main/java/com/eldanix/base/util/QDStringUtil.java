/*
 * Static helpers for strings. They split at the first match of a separator, escape and unescape
 * message text with percent codes, escape and unescape the five XML special characters, and parse
 * numbers with a fallback value. Each encoder has a matching decoder, and both sides replace "%"
 * or "&" in an order chosen so that escapes made in one step are not changed by a later step.
 */
package com.eldanix.base.util;

import android.text.TextUtils;

public class QDStringUtil {

    public static final String TAG = "QDStringUtil";

    /**
     * Splits around the first match and drops only one character after it: ("k=v", "=") gives
     * ["k", "v"]. It returns null when there is no match or the match is at index 0.
     */
    public static String[] splitByFirstChar(String source, String substr) {
        String[] result = new String[2];
        int pos = source.indexOf(substr);
        if (pos <= 0) {
            return null;
        }
        result[0] = source.substring(0, pos);
        result[1] = source.substring(pos + 1);
        return result;
    }

    /**
     * 编码字符串，针对于发送内容
     */

    public static String EnCodeString(String value) {
        if (value == null) return "";

        String strValue = value;
        // "%" is doubled before the other escapes, so the "%20" and "%0A" added later stay single:
        // "a b%" becomes "a%20b%%".
        strValue = strValue.replace("%", "%%");
        strValue = strValue.replace(" ", "%20");

        strValue = strValue.replace("\n", "%0A");

        return strValue;
    }

    /**
     * Reverses EnCodeString: "%%" becomes "%" and "%XY" becomes the character with hex code XY. A
     * '%' must be followed by one character, or by two for a hex code, or charAt throws.
     */
    public static String DeCodeString(String s) {
        if (s == null) {
            return "";
        }

        String ss = s;
        char c, d;
        char c0, c1;

        if (ss.indexOf("%") != -1) {
            for (int i = 0; i < ss.length(); i++) {

                c = ss.charAt(i);
                if (c == '%') {

                    c1 = ss.charAt(i + 1);

                    if (c1 == '%') {

                        // After the collapse, i++ steps past the '%' that is left, so it is not
                        // read as the start of an escape.
                        ss = ss.substring(0, i) + ss.substring(i + 1);
                    } else {
                        c0 = ss.charAt(i + 1);
                        c1 = ss.charAt(i + 2);

                        if (c0 >= 'A') //A~F
                        {
                            // & 0xDF upper-cases the letters a to f: 'a' (0x61) becomes 'A'
                            // (0x41), which gives 10.
                            c = (char) ((c0 & 0xDF) - 'A' + 10);
                        } else {
                            c = (char) (c0 - '0');
                        }
                        if (c1 >= 'A') //A~F
                        {
                            d = (char) ((c1 & 0xDF) - 'A' + 10);
                        } else {
                            d = (char) (c1 - '0');
                        }
                        // For example '2' and '0' give 2 * 16 + 0 = 32, a space, and '0' and 'A'
                        // give 10, a newline.
                        c0 = (char) (c * 16 + d);
                        ss = ss.substring(0, i) + c0 + ss.substring(i + 3);

                    }
                }
            }
        }
        return ss;
    }

    /**
     * 编码字符串，针对于xml文字传输
     */

    public static String EncodeXmlString(String value) {
        if (value == null) return "";

        String strValue = value;
        // "&" is escaped first, so the "&" inside each entity added later is not escaped again.
        strValue = strValue.replace("&", "&amp;");
        strValue = strValue.replace("<", "&lt;");
        strValue = strValue.replace(">", "&gt;");
        strValue = strValue.replace("'", "&apos;");
        strValue = strValue.replace("\"", "&quot;");

        return strValue;
    }

    /**
     * 解码字符串，针对于xml文字传输
     */

    public static String DecodeXmlString(String value) {
        if (value == null) return "";

        String strValue = value;
        strValue = strValue.replace("&lt;", "<");
        strValue = strValue.replace("&gt;", ">");
        strValue = strValue.replace("&apos;", "'");
        strValue = strValue.replace("&quot;", "\"");
        // "&amp;" is undone last, so "&amp;lt;" decodes to "&lt;" and not to "<".
        strValue = strValue.replace("&amp;", "&");

        return strValue;
    }

    /**
     * Empty, null or non-digit input gives Integer.MAX_VALUE. isDigitsOnly rejects "-5", and a
     * digit string too large for an int makes valueOf throw.
     */
    public static int strToIntMax(String s) {
        int ret = Integer.MAX_VALUE;

        if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
            ret = Integer.valueOf(s);
        }

        return ret;
    }

    /**
     * Same checks as strToIntMax, but the fallback is 0.
     */
    public static int strToInt(String s) {
        int ret = 0;

        if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
            ret = Integer.valueOf(s);
        }

        return ret;
    }

    /**
     * Gives 0 for empty or non-digit input. A digit string beyond the long range makes valueOf
     * throw.
     */
    public static long strToLong(String s) {
        long ret = 0l;

        if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
            ret = Long.valueOf(s);
        }

        return ret;
    }

    public static Double strToDouble(String s) {
        Double ret = (double)0;

        // Input that does not parse as a double returns 0.0.
        if (!TextUtils.isEmpty(s)) {
            try {
                ret = Double.valueOf(s);
            } catch (NumberFormatException e) {
                ret = (double)0;
            }
        }

        return ret;
    }
}
