/*
 * Hive UDF that removes duplicate tokens from a delimited string and rejoins the rest with
 * delimiter. Tokens pass through a set, so "a,b,a" gives "a" and "b" in hash-set order, not input
 * order. Blank input is returned unchanged.
 */
package cn.com.talrevex.udf;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class StringDistinctUDF extends UDF {

    public String evaluate(String str,String delimiter){
        return concat(str,delimiter);
    }

    /**
     * string split and set
     * @param str
     * @param delimiter
     * @return
     */
    public  String concat(String str,String delimiter){
        if(StringUtils.isBlank(str)){
            return str;
        }
        Set<String> set = Arrays.stream(StringUtils.split(str, delimiter)).collect(Collectors.toSet());
        return StringUtils.join(set,delimiter);
    }
}
