/*
 * Hive UDF that returns its input only when splitting on "." yields exactly four parts, and null
 * otherwise; blank input is returned unchanged. StringUtils.split drops empty parts, so "1..2.3.4"
 * still counts as four.
 */
package cn.com.talrevex.udf;

import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class IsDxm extends UDF {
    public static final String POINT = ".";

    public String evaluate(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }

        String[] parts = StringUtils.split(str, POINT);
        if (parts.length == 4) {
            return str;
        }

        return null;
    }
}
