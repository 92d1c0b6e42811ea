/*
 * Hive GenericUDF that counts the top-level keys of a JSON object. initialize accepts exactly one
 * argument and declares a Java int result. evaluate takes the argument's text, parses it with
 * fastjson into a Map and returns its size: {"a":1,"b":{"c":2}} gives 2. A null argument gives
 * null.
 */
package cn.com.talrevex.udf;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDFArgumentException;
import org.apache.hadoop.hive.ql.metadata.HiveException;
import org.apache.hadoop.hive.ql.udf.generic.GenericUDF;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.PrimitiveObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.primitive.PrimitiveObjectInspectorFactory;
import org.apache.hadoop.io.Text;

@Description(
        name = "get_list_key_num",
        value = "_FUNC_(List<String>) - Returns all key num")
public class getListKeyNumUDF  extends GenericUDF {
    @Override
    public ObjectInspector initialize(ObjectInspector[] arguments) throws UDFArgumentException {
        if (arguments.length != 1) {
            throw new UDFArgumentException("arguments.length != 1, and must be json String.");
        }
        // The Java int inspector matches the Integer that evaluate returns from map.size().
        return PrimitiveObjectInspectorFactory.getPrimitiveJavaObjectInspector(PrimitiveObjectInspector.PrimitiveCategory.INT);
    };
    @Override
    public Object evaluate(DeferredObject[] arguments) throws HiveException {
        Object obj = arguments[0].get();

        if(obj== null){
            return null;
        }
        String str = null;
        // Text and any other object are both turned into their string form, so either yields the
        // JSON text to parse.
        if(obj instanceof Text){
            str = ((Text)obj).toString();
        }else {
            str = obj.toString();
        }
        // Nested objects and arrays count as one key each, because only the outer level of the map
        // is sized.
        Map map  = JSONObject.parseObject(str, Map.class);
        return map.size();
    }

    @Override
    public String getDisplayString(String[] children) {
        // The usage text is fixed and ignores the children names.
        return "Usage:get_list_key_num(List<String> list), return all key num ";
    }

    private static  Map<String,Integer> parse(List<Text> list) {
        Map<String,Integer> map=new HashMap<>();
        for(Text str:list) {
            Map.Entry entry  = JSONObject.parseObject(str.toString(),Map.Entry.class);
            map.put(entry.getKey().toString(),Integer.valueOf(entry.getValue().toString()));
        }
        return map;
    }
}
