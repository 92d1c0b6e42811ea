/*
 * Checks the IP-to-city function against the database it loads: a known address yields one
 * 15-value row, read back through the inspector that initialize returns, while a malformed or
 * unknown address yields null.
 */
package cn.com.talrevex.udtf;

import java.util.List;

import org.apache.hadoop.hive.ql.udf.generic.GenericUDF.DeferredJavaObject;
import org.apache.hadoop.hive.ql.udf.generic.GenericUDF.DeferredObject;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorUtils;
import org.apache.hadoop.hive.serde2.objectinspector.primitive.PrimitiveObjectInspectorFactory;
import org.apache.hadoop.io.Text;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GetIpCityInfoUDTFTest {

    @Test
    public void cityInfoFromStandInDatabase() throws Exception {
        GetIpCityInfoUDTF udf = new GetIpCityInfoUDTF();
        ObjectInspector out = udf.initialize(new ObjectInspector[]{PrimitiveObjectInspectorFactory.writableStringObjectInspector});

        List<?> beijing = (List<?>) ObjectInspectorUtils.copyToStandardJavaObject(
                udf.evaluate(new DeferredObject[]{new DeferredJavaObject(new Text("36.110.1.2"))}), out);
        assertEquals(15, beijing.size());
        assertEquals("北京", beijing.get(1));
        assertEquals("海淀区", beijing.get(3));
        assertEquals("DC", beijing.get(8));
        assertEquals("UTC+8", beijing.get(14));

        // A three-part address and an address the lookup does not return both give null rather
        // than a row or an exception.
        assertNull(udf.evaluate(new DeferredObject[]{new DeferredJavaObject(new Text("8.8.8"))}));
        assertNull(udf.evaluate(new DeferredObject[]{new DeferredJavaObject(new Text("9.9.9.9"))}));
    }
}
