/*
 * Hive UDF that returns the tokens common to two delimited strings, followed by "|" and their
 * count: ("a,b,c","c,b,x",",") gives "b,c|2", with the tokens in hash-set order. It returns null
 * when either string is blank, when the delimiter is "|", or when nothing is shared.
 */
package cn.com.talrevex.udf;

import com.google.common.collect.Sets;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class StringIntersectionUDF extends UDF {

    /**
     * 求两个set的交集
     * @param stra
     * @param strb
     * @return
     */
    public String evaluate(String stra,String strb,String delimiter){
        if(StringUtils.isBlank(stra) || StringUtils.isBlank(strb) || "|".equals(delimiter)){
            return null;
        }
        Set<String> setA = Sets.newHashSet(StringUtils.split(stra, delimiter));
        Set<String> setB = Sets.newHashSet(StringUtils.split(strb, delimiter));
        setA.retainAll(setB);

        return CollectionUtils.isEmpty(setA)?null:StringUtils.join(setA,delimiter) + "|" +setA.size();
    }
}
