-- Registers every function of the library; run it first in any Hive:
--   hive -i src/hive/functions.sql --hivevar udfjar=/path/to/talrevex-hive-udf-1.0-SNAPSHOT.jar
ADD JAR ${hivevar:udfjar};
CREATE TEMPORARY FUNCTION get_ua_phone_mode AS 'cn.com.talrevex.udf.GetPhoneModelByUaUDF';
CREATE TEMPORARY FUNCTION get_url_para AS 'cn.com.talrevex.udf.GetUrlPara';
CREATE TEMPORARY FUNCTION hbase_rowkey AS 'cn.com.talrevex.udf.HbaseRowkeyUDF';
CREATE TEMPORARY FUNCTION is_dxm AS 'cn.com.talrevex.udf.IsDxm';
CREATE TEMPORARY FUNCTION is_dxm_v5 AS 'cn.com.talrevex.udf.IsDxmV5';
CREATE TEMPORARY FUNCTION json_str_convert_list AS 'cn.com.talrevex.udf.JsonStrConvertListUDF';
CREATE TEMPORARY FUNCTION get_json_merge_minus AS 'cn.com.talrevex.udf.JsonStrMergeMinusUDF';
CREATE TEMPORARY FUNCTION get_json_merge_plus AS 'cn.com.talrevex.udf.JsonStrMergePlusUDF';
CREATE TEMPORARY FUNCTION long_convert_ip AS 'cn.com.talrevex.udf.LongConvertIp';
CREATE TEMPORARY FUNCTION string_diff AS 'cn.com.talrevex.udf.StringDiffUDF';
CREATE TEMPORARY FUNCTION string_distinct AS 'cn.com.talrevex.udf.StringDistinctUDF';
CREATE TEMPORARY FUNCTION string_intersection AS 'cn.com.talrevex.udf.StringIntersectionUDF';
CREATE TEMPORARY FUNCTION string_union_truncate AS 'cn.com.talrevex.udf.StringUnionTruncateUDF';
CREATE TEMPORARY FUNCTION url_decode AS 'cn.com.talrevex.udf.UrlDecode';
CREATE TEMPORARY FUNCTION vector_avg AS 'cn.com.talrevex.udf.VectorAvgUDF';
CREATE TEMPORARY FUNCTION get_list_convert_json_str AS 'cn.com.talrevex.udf.getListConvertJsonStrUDF';
CREATE TEMPORARY FUNCTION get_list_key_num AS 'cn.com.talrevex.udf.getListKeyNumUDF';
CREATE TEMPORARY FUNCTION get_list_top_num_str AS 'cn.com.talrevex.udf.getListTopNumStrUDF';
CREATE TEMPORARY FUNCTION get_ip_cityinfo AS 'cn.com.talrevex.udtf.GetIpCityInfoUDTF';
