/*
 * Hive GenericUDF that folds a list of JSON strings into one JSON object of integer counts.
 * initialize accepts exactly one argument and declares a Java String result. evaluate treats the
 * argument as a List of Text, and parse turns each element into a Map.Entry with fastjson and
 * stores key to integer in a HashMap. The map is then written back as JSON, and a null or empty
 * list gives null.
 */
package cn.com.talrevex.udf;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDFArgumentException;
import org.apache.hadoop.hive.ql.metadata.HiveException;
import org.apache.hadoop.hive.ql.udf.generic.GenericUDF;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.PrimitiveObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.primitive.PrimitiveObjectInspectorFactory;
import org.apache.hadoop.io.Text;

@Description(
        name = "get_list_convert_json_str",
        value = "_FUNC_(List<String>) - Returns json str")
public class getListConvertJsonStrUDF  extends GenericUDF {
    @Override
    public ObjectInspector initialize(ObjectInspector[] arguments) throws UDFArgumentException {
        // Only the argument count is checked here; the element type is assumed when evaluate
        // casts.
        if (arguments.length != 1) {
            throw new UDFArgumentException("arguments.length != 1, and must be list String.");
        }

        return PrimitiveObjectInspectorFactory.getPrimitiveJavaObjectInspector(PrimitiveObjectInspector.PrimitiveCategory.STRING);
    };
    @Override
    public Object evaluate(DeferredObject[] arguments) throws HiveException {
        // The value must be a Java List of Text at run time, because it is cast without consulting
        // an ObjectInspector.
        List<Text> list=(List<Text>)arguments[0].get();
        if( CollectionUtils.isEmpty(list)){
            return null;
        }
        Map<String, Integer> map = parse(list);
        // HashMap gives no fixed key order, so the key order in the JSON text can vary.
        return JSONObject.toJSONString(map);
    }

    @Override
    public String getDisplayString(String[] children) {
        // The usage text is fixed and ignores the children names.
        return "Usage:get_list_convert_json_str(String str), return json str ";
    }

    private static  Map<String,Integer> parse(List<Text> list) {
        Map<String,Integer> map=new HashMap<>();
        for(Text str:list) {
            Map.Entry entry  = JSONObject.parseObject(str.toString(),Map.Entry.class);
            // Key and value both pass through toString. A value that is not an integer makes
            // Integer.valueOf throw NumberFormatException, and an element repeating an earlier key
            // replaces its count.
            map.put(entry.getKey().toString(),Integer.valueOf(entry.getValue().toString()));
        }
        return map;
    }
}
