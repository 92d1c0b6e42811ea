/*
 * Tests Hive functions: plain UDFs get Java values through evaluate, some of it static, while
 * GenericUDFs go through call, which initializes them with object inspectors and turns the
 * writable result back into Java values. Each test fixes outputs for normal input and for the
 * empty, null or unmatched input that gives null.
 */
package cn.com.talrevex.udf;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;

import org.apache.hadoop.hive.ql.udf.generic.GenericUDF;
import org.apache.hadoop.hive.ql.udf.generic.GenericUDF.DeferredJavaObject;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorFactory;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorUtils;
import org.apache.hadoop.hive.serde2.objectinspector.primitive.PrimitiveObjectInspectorFactory;
import org.apache.hadoop.hive.serde2.typeinfo.TypeInfoFactory;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UdfTest {

    /**
     * Initializes udf with the given inspectors, passes args as Hive does and reads the result
     * through the returned inspector, as Java values.
     */
    static Object call(GenericUDF udf, ObjectInspector[] ois, Object... args) throws Exception {
        // initialize must run before evaluate, and its inspector is the only description of the
        // result's type.
        ObjectInspector out = udf.initialize(ois);
        DeferredJavaObject[] deferred = new DeferredJavaObject[args.length];
        for (int i = 0; i < args.length; i++) {
            deferred[i] = new DeferredJavaObject(args[i]);
        }
        // Copying turns Text or IntWritable into String or Integer, so plain literals such as 2
        // compare equal.
        return ObjectInspectorUtils.copyToStandardJavaObject(udf.evaluate(deferred), out);
    }

    @Test
    public void phoneModel() {
        GetPhoneModelByUaUDF udf = new GetPhoneModelByUaUDF();
        // Expected: an Android model lowercased without its space ("MI 9" to "mi9"), and null when
        // no device is named.
        assertEquals("mi9", udf.evaluate("Mozilla/5.0 (Linux; Android 10; MI 9 Build/QKQ1.190825.002; wv) AppleWebKit/537.36"));
        assertEquals("iphone", udf.evaluate("Mozilla/5.0 (iPhone; CPU iPhone OS 14_2 like Mac OS X) AppleWebKit/605.1.15"));
        assertEquals("ipad", udf.evaluate("Mozilla/5.0 (iPad; CPU OS 14_2 like Mac OS X) AppleWebKit/605.1.15"));
        assertNull(udf.evaluate("curl/7.68.0"));
    }

    @Test
    public void urlPara() {
        assertEquals("2", new GetUrlPara().evaluate("a=1&b=2", "b"));
        assertEquals("123", new GetUrlPara().evaluate("/item/123", "id"));
        assertNull(new GetUrlPara().evaluate("/item/abc", "id"));
    }

    @Test
    public void hbaseRowkey() {
        assertEquals("027c3429f98f7c39bab027549e1b9c7b", new HbaseRowkeyUDF().evaluate("a", 1));
    }

    @Test
    public void dxm() {
        // Both return the argument when it passes, else null; IsDxm accepts an empty segment
        // ("1..2"), IsDxmV5 does not.
        assertEquals("1..2.3.4", new IsDxm().evaluate("1..2.3.4"));
        assertNull(new IsDxm().evaluate("1.2.3"));
        assertEquals("a-1._b.c.d", new IsDxmV5().evaluate("a-1._b.c.d"));
        assertNull(new IsDxmV5().evaluate("a..b.c.d"));
        assertNull(new IsDxmV5().evaluate("a.b c.d.e"));
    }

    @Test
    public void jsonConvertList() {
        // The object under a becomes JSON text, the array under b is spread, and the number under
        // c is left out.
        assertEquals(Lists.newArrayList("{\"x\":1}", "1", "2"),
                JsonStrConvertListUDF.evaluate("{\"a\":{\"x\":1},\"b\":[1,2],\"c\":3}"));
        assertEquals(0, JsonStrConvertListUDF.evaluate(" ").size());
    }

    @Test
    public void jsonMergePlus() {
        // Shared keys are added and a zero sum is dropped: x gives 3 + (-3) = 0.
        assertEquals("{\"z\":5,\"y\":1}", JsonStrMergePlusUDF.evaluate("{\"x\":3,\"y\":1}", "{\"x\":-3,\"z\":5}"));
        assertEquals("{\"b\":2,\"a\":1}", JsonStrMergePlusUDF.evaluate("{\"a\":1,\"b\":2}", ""));
        assertNull(JsonStrMergePlusUDF.evaluate("", null));
    }

    @Test
    public void jsonMergeMinus() {
        // The second is subtracted from the first, a missing key counting as 0: x = 3 - 1 = 2, y =
        // 0 - 2 = -2.
        assertEquals("{\"x\":2,\"y\":-2}", JsonStrMergeMinusUDF.evaluate("{\"x\":3}", "{\"x\":1,\"y\":2}"));
        assertEquals("{\"y\":2,\"x\":-1}", JsonStrMergeMinusUDF.evaluate("", "{\"x\":1,\"y\":-2}"));
        assertEquals("{\"b\":2,\"a\":1}", JsonStrMergeMinusUDF.evaluate("{\"a\":1,\"b\":2}", " "));
    }

    @Test
    public void longConvertIp() {
        // 16909060 is 1*16777216 + 2*65536 + 3*256 + 4, one address part per byte, highest first.
        assertEquals("1.2.3.4", new LongConvertIp().evaluate(16909060L));
        assertNull(new LongConvertIp().evaluate(null));
    }

    @Test
    public void stringSets() {
        // First-only items come before '|' and second-only items after it, so a null first list
        // leaves that side empty.
        assertEquals("a|c", new StringDiffUDF().evaluate("a,b", "b,c", ","));
        assertEquals("|b,c", new StringDiffUDF().evaluate(null, "b,c", ","));
        assertEquals(Sets.newHashSet("a", "b"), Sets.newHashSet(new StringDistinctUDF().evaluate("a,,b,a", ",").split(",")));
        String shared = new StringIntersectionUDF().evaluate("a,b,c", "b,c,d", ",");
        // The intersection is the items, then '|', then their count; item order is not asserted.
        assertEquals("2", shared.split("\\|")[1]);
        assertEquals(Sets.newHashSet("b", "c"), Sets.newHashSet(shared.split("\\|")[0].split(",")));
        assertNull(new StringIntersectionUDF().evaluate("a", "b", ","));
        // The union a,b,c,d is cut to 3 items; a limit of 0 gives null.
        assertEquals("a,b,c", new StringUnionTruncateUDF().evaluate("a,b", "b,c,d", ",", 3));
        assertEquals("b,c,d", new StringUnionTruncateUDF().evaluate("", "b,c,d", ",", 5));
        assertNull(new StringUnionTruncateUDF().evaluate("a", "b", ",", 0));
    }

    @Test
    public void urlDecode() {
        assertEquals("a b中", new UrlDecode().evaluate("a%20b%E4%B8%AD", "utf-8"));
        assertNull(new UrlDecode().evaluate("a%2", "utf-8"));
    }

    @Test
    public void vectorAvg() {
        // The vectors [1,2] and [3] are averaged per position over 2, a missing position counting
        // as 0: (1+3)/2 = 2.0, (2+0)/2 = 1.0.
        assertEquals("2.0,1.0", new VectorAvgUDF().evaluate("1,2;3", ";", ","));
        assertNull(new VectorAvgUDF().evaluate("", ";", ","));
    }

    @Test
    public void listConvertJsonStr() throws Exception {
        ArrayList<Text> list = Lists.newArrayList(new Text("{\"a\":1}"), new Text("{\"b\":\"2\"}"));
        ObjectInspector[] ois = {ObjectInspectorFactory.getStandardListObjectInspector(
                PrimitiveObjectInspectorFactory.writableStringObjectInspector)};
        // The objects are merged, and the quoted "2" comes out as the number 2.
        assertEquals("{\"a\":1,\"b\":2}", call(new getListConvertJsonStrUDF(), ois, list));
        assertNull(call(new getListConvertJsonStrUDF(), ois, new ArrayList<Text>()));
    }

    @Test
    public void listKeyNum() throws Exception {
        String json = "{\"a\":1,\"b\":{\"c\":2}}";
        ObjectInspector[] ois = {PrimitiveObjectInspectorFactory.getPrimitiveWritableConstantObjectInspector(
                TypeInfoFactory.stringTypeInfo, new Text(json))};
        // Only the top-level keys a and b count; the cast makes the varargs array hold one null
        // rather than be null.
        assertEquals(2, call(new getListKeyNumUDF(), ois, new Text(json)));
        assertNull(call(new getListKeyNumUDF(), ois, (Object) null));
    }

    @Test
    public void listTopNumStr() throws Exception {
        String json = "{\"a\":3,\"b\":1,\"c\":2}";
        ObjectInspector[] ois = {PrimitiveObjectInspectorFactory.getPrimitiveWritableConstantObjectInspector(
                TypeInfoFactory.stringTypeInfo, new Text(json)),
                PrimitiveObjectInspectorFactory.getPrimitiveWritableConstantObjectInspector(
                TypeInfoFactory.intTypeInfo, new IntWritable(2))};
        // Expected a,b, not the two largest values a and c; a null count returns every key.
        assertEquals("a,b", call(new getListTopNumStrUDF(), ois, new Text(json), new IntWritable(2)));
        assertEquals("a,b,c", call(new getListTopNumStrUDF(), ois, new Text(json), null));
    }
}
