/*
 * Hive UDF that returns its input when the input holds only ASCII letters, digits, ".", "_" and
 * "-" and has exactly three dots, and null otherwise; blank input comes back unchanged.
 */
package cn.com.talrevex.udf;

import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class IsDxmV5 extends UDF {

    public String evaluate(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        int pointcount=0;
        for(int i=0;i<str.length();i++) {
            int chr = str.charAt(i);
            // The codes are ASCII: 46 is ".", 95 is "_", 45 is "-", followed by the digit,
            // uppercase and lowercase ranges. Any other character rejects the string at once.
            // Empty parts still count here, so "a..b.c" passes.
            if (chr == 46) {
                pointcount += 1;
            } else if (chr == 95 || chr == 45) {
                continue;
            }else if ((chr >= 48 && chr <= 57)) {
                continue;
            }else if ((chr >= 65 && chr <= 90)) {
                continue;
            }else if ((chr >= 97 && chr <= 122)) {
                continue;
            }else {
                return null;
            }
        }
        if (pointcount == 3) {
            return str;
        }
        return null;
    }
}
