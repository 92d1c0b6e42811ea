/*
 * Hive UDF that compares two delimited token lists as sets and returns "onlyInA|onlyInB", each
 * half joined with delimiter in hash-set order: ("a,b,c","b,d",",") gives "a,c|d". A "|" delimiter
 * is refused with null because "|" already separates the two halves.
 */
package cn.com.talrevex.udf;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class StringDiffUDF extends UDF {


    /**
     * 求两个set的差集
     * @param stra
     * @param strb
     * @return
     */
    public String evaluate(String stra,String strb,String delimiter){
        if((StringUtils.isBlank(stra) && StringUtils.isBlank(strb)) || "|".equals(delimiter)){
            return null;
        }
        // With exactly one side blank, both raw inputs are joined around "|" with null shown as
        // empty, so (null,"x,y") gives "|x,y".
        if(StringUtils.isBlank(stra) || StringUtils.isBlank(strb)){
            return  (stra == null ? "" : stra) + "|" +(strb== null ? "": strb);
        }

        // StringUtils.split treats delimiter as a set of separator characters and drops empty
        // tokens, so ",;" splits on either character.
        Set<String> setA = Sets.newHashSet(StringUtils.split(stra, delimiter));
        Set<String> setB = Sets.newHashSet(StringUtils.split(strb, delimiter));
        Set<String> resultA = new HashSet<>(setA);
        Set<String> resultB = new HashSet<>(setB);

        resultA.removeAll(setB);
        resultB.removeAll(setA);
        String resultStrA = StringUtils.join(resultA, delimiter);
        String resultStrB = StringUtils.join(resultB, delimiter);

        return resultStrA + "|" + resultStrB;
    }
}
