package cn.com.talrevex.bigdata.common.biz.utils;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

public class BigdataUtil {

    /**
     * MD5 (32 lowercase hex) of the values joined with '_', a null value as empty text.
     */
    public static String getMD5HbaseRowkey(Object... values) {
        return DigestUtils.md5Hex(StringUtils.join(values, "_"));
    }
}
