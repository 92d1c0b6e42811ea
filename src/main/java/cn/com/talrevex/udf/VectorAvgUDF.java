/*
 * Hive UDF that averages numeric vectors component by component. str holds vectors split by
 * delimiter, and each vector holds components split by separator. The averages are joined with
 * separator.
 */
package cn.com.talrevex.udf;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class VectorAvgUDF extends UDF {

    public String evaluate(String str, String delimiter,String separator){
        if(StringUtils.isBlank(str) || StringUtils.isBlank(delimiter)||StringUtils.isBlank(separator)){
            return null;
        }

        String[] strArray = StringUtils.split(str, delimiter);
        // Input made only of delimiter characters splits into no tokens.
        if(ArrayUtils.isEmpty(strArray)){
            return null;
        }
        // maxLength tracks the longest vector, and the output has that many components.
        long maxLength = 0L;
        List<String[]> vectorList = Lists.newArrayList();
        for(String s :strArray){
            String[] split = StringUtils.split(s, separator);
            maxLength = getMaxLength(maxLength, split);
            vectorList.add(split);
        }
        if(CollectionUtils.isEmpty(vectorList)){
            return null;
        }
        List<Double> avgList = Lists.newArrayList();
        // Each sum is divided by the number of vectors, not by how many vectors have that
        // component, so a missing component counts as zero. With ";" and ",", "1,2;3" gives
        // (1+3)/2 = 2.0 and 2/2 = 1.0, i.e. "2.0,1.0".
        for(int i=0;i<maxLength;i++){
            Double sum = 0.0;
            for (String[] vector :vectorList){
                if(vector == null || vector.length <= i){
                    continue;
                }
                // A component that is not a number makes Double.valueOf throw
                // NumberFormatException.
                sum += Double.valueOf(vector[i]);
            }
            avgList.add(sum/vectorList.size());
        }

        return StringUtils.join(avgList,separator);
    }

    //得到向量最大长度
    private long getMaxLength(long maxLength, String[] split) {
        if(split == null){
            return maxLength;
        }
        return split.length > maxLength ? split.length : maxLength;
    }
}
