package cn.com.talrevex.udf;

import org.apache.hadoop.hive.ql.exec.UDF;

public class LongConvertIp extends UDF {
    public String evaluate(Long longIp) {
        if(longIp ==null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((longIp >>> 24)));
        sb.append(".");
        sb.append(String.valueOf((longIp & 0x00FFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf((longIp & 0x0000FFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf((longIp & 0x000000FF)));
        return sb.toString();
    }
}
