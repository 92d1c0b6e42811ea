/*
 * Returns the first N keys of a JSON object string as one comma-joined string, in the order the
 * keys appear in the text. initialize checks for two arguments and builds the converter that
 * evaluate later uses to turn the second argument into a Java Integer. evaluate parses the first
 * argument into an ordered map, keeps only its keys, and cuts them down to the requested count.
 */
package cn.com.talrevex.udf;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDFArgumentException;
import org.apache.hadoop.hive.ql.metadata.HiveException;
import org.apache.hadoop.hive.ql.udf.generic.GenericUDF;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorConverters;
import org.apache.hadoop.hive.serde2.objectinspector.PrimitiveObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.primitive.PrimitiveObjectInspectorFactory;
import org.apache.hadoop.io.Text;

/**
 * @ClassName getListTopNumStrUDF.java
 * @Description 获取topN的String 显示
 */

@Description(
		name = "get_list_top_num_str",
		value = "_FUNC_(String<?>) - Returns num key str"
)


public class getListTopNumStrUDF extends GenericUDF {
	/**
	 * Built in initialize and used by each evaluate call, so initialize must run first.
	 */
	private ObjectInspectorConverters.Converter numConverter;

	@Override
	public ObjectInspector initialize(ObjectInspector[] objectInspectors) throws UDFArgumentException {
		// The first argument is the JSON object text and the second is the count.
		if (objectInspectors.length != 2) {
			throw new UDFArgumentException("arguments.length != 2, and must be json String.");
		}

		// The count arrives as IntWritable, LazyInteger or Integer, by how the query runs.
		numConverter = ObjectInspectorConverters.getConverter(objectInspectors[1],
				PrimitiveObjectInspectorFactory.javaIntObjectInspector);
		// A Java String inspector lets evaluate return a plain String.
		return PrimitiveObjectInspectorFactory.getPrimitiveJavaObjectInspector(
				PrimitiveObjectInspector.PrimitiveCategory.STRING);
	}

	@Override
	public Object evaluate(DeferredObject[] deferredObjects) throws HiveException {
		Object obj = deferredObjects[0].get();
		// A null JSON argument gives null without parsing.
		if (obj == null) {
			return null;
		}

		String str = null;
		if (obj instanceof Text) {
			str = ((Text)obj).toString();
		}else {
			str = obj.toString();
		}
		// A null count converts to null, and that case returns every key.
		Integer subNum = (Integer)numConverter.convert(deferredObjects[1].get());

		// OrderedField keeps the keys in text order, so the first keys are the first in the JSON;
		// the values are never read.
		LinkedHashMap<String, Integer> map = JSONObject.parseObject(str, LinkedHashMap.class,Feature.OrderedField);
		int size = map.size();
		// For {"a":1,"b":2,"c":3}, a count of 5 gives "a,b,c" and a count of 2 gives "a,b"; a
		// count equal to the size takes the subList branch and also returns every key.
		if (subNum==null || size < subNum){
			return Joiner.on(",").join(map.keySet());
		}
		List list = new ArrayList(map.keySet());
		return Joiner.on(",").join(list.subList(0,subNum));
	}

	/**
	 * Joins the first num entries with commas, or all of them when the list is shorter; ["x","y"]
	 * with 3 gives "x,y".
	 */
	private static String getTopKey(List<String> list, int num) {
		int size = list.size();
		if (size < num) {
			return Joiner.on(",").join(list);
		}
		return Joiner.on(",").join(list.subList(0, num));

	}

	@Override
	public String getDisplayString(String[] strings) {
		return "Usage:get_list_top_num_str(String str,Integer num), return num key str ";
	}
}
