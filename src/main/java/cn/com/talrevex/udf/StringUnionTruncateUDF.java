/*
 * Hive UDF that merges two delimited lists with newStr first, drops repeats while keeping each
 * token's first position, and keeps at most truncateLen tokens.
 */
package cn.com.talrevex.udf;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class StringUnionTruncateUDF extends UDF {


    /**
     * 求两个串去重后的并集，并截取前truncateLen个
     * @param newStr
     * @param oldStr
     * @return
     */
    public String evaluate(String newStr,String oldStr,String delimiter,Integer truncateLen){
        if(StringUtils.isBlank(delimiter)){
            return null;
        }
        if(truncateLen == null || truncateLen <= 0){
            return null;
        }
        // A blank string contributes no tokens; when both strings are blank, joining the empty
        // list gives "".
        List<String> listA = StringUtils.isBlank(newStr) ? Lists.newArrayList() : Lists.newArrayList(StringUtils.split(newStr, delimiter));
        List<String> listB = StringUtils.isBlank(oldStr) ? Lists.newArrayList() : Lists.newArrayList(StringUtils.split(oldStr, delimiter));

        //去重后的并集
        List union = (List<String>) ListUtils.union(listA, listB).stream().distinct().collect(Collectors.toList());
        // ListUtils.union appends listB after listA, and distinct keeps first occurrences. So
        // ("c,a","a,b,d",",",3) goes [c,a,a,b,d] to [c,a,b,d] and returns "c,a,b". When
        // truncateLen equals the size, the subList below is the whole list.
        if(truncateLen > union.size()){
            return StringUtils.join(union,delimiter);
        }
        List<String> list = union.subList(0, truncateLen);

        return StringUtils.join(list,delimiter);
    }


}
