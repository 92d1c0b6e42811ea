/*
 * Hive UDF that URL-decodes str with the charset named by code; any exception during decoding,
 * such as an unsupported charset name or a malformed "%" escape, gives null.
 */
package cn.com.talrevex.udf;

import java.net.URLDecoder;

import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 路径解码
 */
public class UrlDecode extends UDF {
    public String evaluate(String str, String code) {
        try {
            return URLDecoder.decode(str, code);
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}
