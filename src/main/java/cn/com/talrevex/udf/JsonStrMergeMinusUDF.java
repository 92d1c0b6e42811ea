/*
 * Hive UDF that subtracts the integer counts of one JSON object from those of another, key by key.
 * evaluate parses both strings into maps and merges the negated right-hand counts into the left
 * map. getSortedMapStr then orders the entries by count, highest first, drops zero counts and
 * writes the result as JSON.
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
        name = "get_json_merge_minus",
        value = "_FUNC_(String<?>,String<?>) - Returns json str merge minus compute")
public class JsonStrMergeMinusUDF extends UDF {


    /**
     * 将两个json的key-value，合并运算
     * @param stra 被减数
     * @param strb 减数
     * @return
     */
    public static String evaluate(String stra,String strb){

        // Both blank gives null. A blank stra is an empty map, so strb comes back negated; a blank
        // strb returns stra sorted with zero entries dropped.
        if(StringUtils.isBlank(stra) && StringUtils.isBlank(strb)){
            return null;
        }
        if(StringUtils.isBlank(stra)){
            // An empty "{}" gives merge a map to fill, so every key of strb comes out with its
            // count negated.
            stra = "{}";
        }else if(StringUtils.isBlank(strb)){
            return getSortedMapStr(JSONObject.parseObject(stra,Map.class));
        }
        Map<String,Integer> mapA = JSONObject.parseObject(stra,Map.class);
        Map<String,Integer> mapB = JSONObject.parseObject(strb,Map.class);
        for(Map.Entry<String,Integer> entry : mapB.entrySet()){
            // A key in both maps gets a - b, and a key only in strb gets -b. For example,
            // {"x":5,"y":2} minus {"y":2,"z":1} yields x=5, y=0, z=-1, which is output as
            // {"x":5,"z":-1}.
            mapA.merge(entry.getKey(),entry.getValue()*-1, Integer::sum);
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
        // Collections.sort is stable, so entries with equal counts keep the order in which the map
        // yielded them.
        Collections.sort(listEntry, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue() - o1.getValue();// 降序
            }
        });
       // The LinkedHashMap keeps insertion order, which is the sorted order, so the JSON keys come
       // out highest count first.
       LinkedHashMap finalOutMap = new LinkedHashMap();
        for (Map.Entry<String, Integer> entry : listEntry) {
            if(entry.getValue()!= 0){
                finalOutMap.put(entry.getKey(), entry.getValue());
            }

        }
        return JSONObject.toJSONString(finalOutMap);
    }
}
