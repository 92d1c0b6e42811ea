/*
 * Hive UDF that pulls a value out of a URL fragment. Text holding "=" is read as "&"-joined
 * key=value pairs, and the first pair whose key equals key wins: ("a=1&b=2","b") gives "2". Any
 * other text returns its last "/" part when that part is numeric ("/item/123" gives "123"); every
 * other case gives null.
 */
package cn.com.talrevex.udf;

import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 获取url参数
 */
public class GetUrlPara extends UDF {
    public String evaluate(String str, String key) {
        if(StringUtils.isBlank(str)) {
            return null;
        }
        if(str.contains("=")) {
            String[] rs = str.split("&");
            for(String tmp : rs) {
                String[] par = tmp.split("=");
                if(par.length > 1 && key.equals(par[0])) {
                    return par[1];
                }
            }
        } else {
            String[] ids = str.split("/");
            if(ids.length > 1 && StringUtils.isNumeric(ids[ids.length-1])) {
                return ids[ids.length-1];
            }
        }
        return null;
    }
}
