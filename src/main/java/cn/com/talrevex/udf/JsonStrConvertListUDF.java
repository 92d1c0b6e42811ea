/*
 * Hive UDF that flattens the values of one JSON object into a list of strings. An object value is
 * added as its JSON text, and each array element is added through toString, with null kept as
 * null. Values of any other type are skipped, and blank input gives an empty list.
 */
package cn.com.talrevex.udf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.UDF;

public class JsonStrConvertListUDF extends UDF {
    public static List<String> evaluate(String str){
        if( StringUtils.isBlank(str)){
            return Collections.EMPTY_LIST;
        }
        List<String> list = Lists.newArrayList();

        //解析json
        JSONObject json = JSONObject.parseObject(str);
        // Example: {"a":{"x":1},"b":[1,"y"],"c":5} adds "{"x":1}", "1" and "y", with keys visited
        // in the parsed object's iteration order.
        for (String key : json.keySet()) {
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                list.add(val.toString());
            } else if (val instanceof JSONArray) {
                JSONArray vals = (JSONArray) val;
                vals.stream().forEach(value -> list.add(value == null ? null : value.toString()));
            }
        }
        return list;
    }
}
