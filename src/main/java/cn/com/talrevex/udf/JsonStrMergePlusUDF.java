/*
 * Hive UDF that adds the integer counts of two JSON objects key by key. evaluate parses both
 * strings into maps and merges the right-hand counts into the left map. getSortedMapStr then
 * orders the entries by count, highest first, drops zero sums and writes the result as JSON.
 */
package cn.com.talrevex.udf;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

@Description(
        name = "get_json_merge_plus",
        value = "_FUNC_(String<?>,String<?>) - Returns json str merge plus compute")
public class JsonStrMergePlusUDF extends UDF {

    /**
     * 将两个json的key-value，合并运算
     * @param stra
     * @param strb
     * @return
     */
    public static String evaluate(String stra,String strb){

        if(StringUtils.isBlank(stra) && StringUtils.isBlank(strb)){
            return null;
        }
        if(StringUtils.isBlank(stra)){
            // When one side is blank, the other side is returned sorted and with its zero counts
            // removed.
            return getSortedMapStr(JSONObject.parseObject(strb,Map.class));
        }else if(StringUtils.isBlank(strb)){
            return getSortedMapStr(JSONObject.parseObject(stra,Map.class));
        }
        Map<String,Integer> mapA = JSONObject.parseObject(stra,Map.class);
        Map<String,Integer> mapB = JSONObject.parseObject(strb,Map.class);
        for(Map.Entry<String,Integer> entry : mapB.entrySet()){
            // A shared key gets the sum of both counts, and a new key keeps its count. For
            // example, {"x":1,"y":-1} plus {"y":1,"z":3} yields x=1, y=0, z=3, which is output as
            // {"z":3,"x":1}.
            mapA.merge(entry.getKey(),entry.getValue(), Integer::sum);
        }
        return getSortedMapStr(mapA);
    }

    /**
     * 按value降序排列并去掉value为0的key，返回json串
     * @param map
     */
    private static String getSortedMapStr(Map<String,Integer> map) {
        List<Map.Entry<String, Integer>> listEntry = new ArrayList<>();
        listEntry.addAll(map.entrySet());
        // The sort is stable, so ties keep the map's iteration order.
        Collections.sort(listEntry, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue() - o1.getValue();// 降序
            }
        });
        // Insertion order of the LinkedHashMap carries the sorted order into the JSON text.
        LinkedHashMap finalOutMap = new LinkedHashMap();
        for (Map.Entry<String, Integer> entry : listEntry) {
            if(entry.getValue()!= 0){
                finalOutMap.put(entry.getKey(), entry.getValue());
            }

        }
        return JSONObject.toJSONString(finalOutMap);
    }
}
