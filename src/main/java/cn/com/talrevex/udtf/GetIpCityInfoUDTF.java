/*
 * Maps an IPv4 address string to a list of geographic and network fields. initialize reads the
 * IPIP city database from a fixed HDFS path into the city field, which every evaluate call then
 * queries. evaluate returns null for null input, a malformed address or an address with no record.
 * Otherwise it returns fifteen strings in the order that getDisplayString documents.
 */
package cn.com.talrevex.udtf;

import cn.com.talrevex.bigdata.common.biz.utils.HDFSUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.ipip.ipdb.City;
import net.ipip.ipdb.CityInfo;
import net.ipip.ipdb.IPFormatException;
import net.ipip.ipdb.InvalidDatabaseException;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDFArgumentException;
import org.apache.hadoop.hive.ql.metadata.HiveException;
import org.apache.hadoop.hive.ql.udf.generic.GenericUDF;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorFactory;
import org.apache.hadoop.hive.serde2.objectinspector.PrimitiveObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.primitive.PrimitiveObjectInspectorFactory;
import org.apache.hadoop.io.IOUtils;

/**
 * @Description 根据 IP 地址返回地理信息列表，IP 库从 HDFS 加载
 */
@Description(
		name = "get_ip_cityinfo",
		value = "_FUNC_(String<?>) - Returns ip represent geo info"
)
public class GetIpCityInfoUDTF   extends GenericUDF {
	public static final String HADOOP_IPDB_URL= "/oss/ipip/ipv4_china_city_district_usage_type.ipdb";
	/**
	 * Stays null until initialize loads it, and evaluate depends on it.
	 */
	private City city = null;

	public ObjectInspector initialize(ObjectInspector[] arguments) throws UDFArgumentException {
		if (arguments.length != 1) {
			throw new UDFArgumentException("arguments.length != 1, and must be ip address String.");
		}
        // Declared outside the try so the finally block can close it whether or not loading
        // succeeded; IOUtils.closeStream does nothing on null.
        InputStream in = null ;
		try {
            in = new HDFSUtil().createInputStream(HADOOP_IPDB_URL);
            city = new City(in);
		} catch (IOException e) {
			// A failed read is rethrown unchecked, so the query fails at initialization rather
			// than returning nulls.
			throw new RuntimeException(e);
		}finally {
			IOUtils.closeStream(in);
		}

		ObjectInspector returnOi = PrimitiveObjectInspectorFactory.getPrimitiveJavaObjectInspector(
				PrimitiveObjectInspector.PrimitiveCategory.STRING);

		// Matches the ArrayList of Strings that evaluate returns.
		return ObjectInspectorFactory.getStandardListObjectInspector(returnOi);
	}

	@Override
	public Object evaluate(DeferredObject[] arguments) throws HiveException {
		Object obj = arguments[0].get();
		if (obj == null) {
			return null;
		}

		String ip = obj.toString();

		// Malformed addresses give null instead of an exception from the lookup.
		if (!isIpValid(ip)) {
			return null;
		}

		try {
			// "CN" is passed as the second argument of findInfo for every lookup.
			CityInfo info = city.findInfo(ip, "CN");
			if (info==null) {
				return null;
			}
			// The add order fixes the indexes 0 to 14 described in getDisplayString, so reordering
			// breaks any query that reads fields by index.
			List<String> list = new ArrayList<String>();

			list.add(info.getCountryName());
			list.add(info.getRegionName());
			list.add(info.getCityName());
			list.add(info.getDistrictName());
			list.add(info.getChinaAdminCode());
			list.add(info.getIspDomain());
			list.add(info.getLatitude());
			list.add(info.getLongitude());
			list.add(info.getUsageType());
			list.add(info.getOwnerDomain());
			list.add(info.getContinentCode());
			list.add(info.getCountryCode());
			list.add(info.getIddCode());
			list.add(info.getTimezone());
			list.add(info.getUtcOffset());
			return list;
		} catch (InvalidDatabaseException | IPFormatException e) {
			throw new RuntimeException(e);
		}
	}


	@Override
	public String getDisplayString(String[] strings) {
		return "Usage:default.get_ip_cityinfo(String ip), return List<String> " +
				";" +
				"list[0]:CountryName:国家名称 " +
				"list[1]:RegionName:省份名称(区域、州) " +
				"list[2]:CityName:城市名称 " +
				"list[3]:DistrictName:区域名称 " +
				"list[4]:DistrictCode:区域编码 " +
				"list[5]:IspDomain: 网络域名商域名" +
				"list[6]:Latitude:纬度 " +
				"list[7]:Longitude:经度 " +
				"list[8]:UsageType:应用场景 " +
				"https://www.ipip.net/product/usage.html " +
				"list[9]:OwnerDomain:owner域名 " +
				"list[10]:ContinentCode:大洲编码 " +
				"list[11]:CountryCode:国家编码 " +
				"list[12]:IddCode:国家手机前缀 " +
				"list[13]:Timezone:时区 " +
				"list[14]:UtcOffset:UTC偏移量 "


				;
	}

	private static boolean isIpValid(String ip){
		if (StringUtils.isBlank(ip)) {
			return false;
		}
		String[] split = ip.split("\\.");
		if (split.length != 4) {
			return false;
		}
		try {
			long s1 = Long.parseLong(split[0]);
			long s2 = Long.parseLong(split[1]);
			long s3 = Long.parseLong(split[2]);
			long s4 = Long.parseLong(split[3]);

			// The first part must be 1 to 255, so addresses starting with 0 are rejected; the
			// other parts may be 0 to 255.
			return s1<256 && s1>0 && s2<256 && s2>=0 && s3<256 && s3>=0 && s4<256 && s4>=0;
		}catch (NumberFormatException e){
			return false;
		}

	}
}
