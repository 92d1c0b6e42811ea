/*
 * Hive UDF that passes any number of column values to BigdataUtil.getMD5HbaseRowkey and returns
 * the string it builds.
 */
package cn.com.talrevex.udf;

import cn.com.talrevex.bigdata.common.biz.utils.BigdataUtil;

import org.apache.hadoop.hive.ql.exec.UDF;

public class HbaseRowkeyUDF extends UDF {
    public String evaluate(Object... strs) {

        return BigdataUtil.getMD5HbaseRowkey(strs);
    }
}
