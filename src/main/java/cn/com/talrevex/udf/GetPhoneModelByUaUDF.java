/*
 * Hive UDF that reduces a user-agent string to a short phone-model token, or null when none is
 * found. evaluate lowercases the input so that every keyword test can use the lowercase constants.
 * parseUaToPhoneModel then asks getAndroidIosFromUa for the first parenthesised segment that names
 * android, iphone or ipad. iPhone and iPad segments map to fixed names. A segment starting with
 * "linux" sends the whole user-agent through getDeviceInfo: getUaCoreFix URL-decodes it and strips
 * noise tokens, getAnalysisUa isolates the android version and model, and the first two
 * space-separated words are then dropped.
 */
package cn.com.talrevex.udf;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

@Description(
        name = "get_ua_phone_mode",
        value = "_FUNC_(String<?>) - Returns phone model from userAgent")
public class GetPhoneModelByUaUDF extends UDF {
    public static final String ANDR ="android";
    public static final String LINUX = "linux";
    public static final String IPH = "iphone";
    private static final String IPAD = "ipad";
    /**
     * Includes the trailing semicolon, so only the "harmonyos;" token is cut from the user-agent.
     */
    private static String HOS = "harmonyos;";
    /**
     * 非数字正则，用于去除非数字字符
     */
    public static Pattern numPattern = Pattern.compile("[^0-9]");
    /**
     * android机型字母开头且含数字的正则
     */
    public static Pattern alphaPattern =Pattern.compile("[a-z].*\\d+.*");


    public String evaluate(String userAgent) {
        if(StringUtils.isBlank(userAgent) ){
            return null;
        }

        return parseUaToPhoneModel(userAgent.toLowerCase());
    }

    public static String parseUaToPhoneModel(String ua){
        //获取ua前缀
        String tempUa = getAndroidIosFromUa(ua);
        if(StringUtils.isBlank(tempUa)){
            return null;
        }
        // iphone is tested before ipad. A segment that starts with none of the three prefixes,
        // such as one beginning "windows", gives null even when it mentions android.
        if(tempUa.startsWith(IPH)){
            return IPH;
        }
        if(tempUa.startsWith(IPAD)){
            return IPAD;
        }

        if(tempUa.startsWith(LINUX)){
            // Example: "mozilla/5.0 (linux; android 10; mi 9 build/qkq1) applewebkit" has the
            // segment "linux; android 10; mi 9 build/qkq1", and the model returned is "mi9".
            String phoneModel = getDeviceInfo(ua);
            if(StringUtils.isBlank(phoneModel)){
                return null;
            }
            return phoneModel;
        }
        return null;
    }


    /**
     * ua的split和replace，匹配出机型
     * @param ua
     * @return
     */
    private static String getDeviceInfo(String ua){
        if (StringUtils.isBlank(ua)) {
            return null;
        }
        String uaCoreFix;
        // URLDecoder throws on a malformed "%" escape, and such user-agents give null instead of
        // failing the query.
        try {
            uaCoreFix = getUaCoreFix(ua);
        } catch (Exception e) {
            return null;
        }
        //ua核心中间部分
        int i = uaCoreFix.trim().indexOf(" ");
        // In the example, getAnalysisUa returns " android 10 mi 9 ". This step leaves "10 mi 9",
        // the next drops "10", and removing spaces yields "mi9". When only one word is left after
        // this cut, it is returned as is.
        uaCoreFix = uaCoreFix.substring(i + 1).trim();
        int j = uaCoreFix.indexOf(" ");

        if (j < 0) {
            return uaCoreFix ;
        } else {
            return uaCoreFix.substring(j + 1).trim().replaceAll(" ","");
        }
    }

    private static String getUaCoreFix(String ua) throws Exception {
        // Decoding can turn escapes such as "%41" into uppercase letters, so the text is
        // lowercased again before the keyword checks.
        ua = URLDecoder.decode(ua, "utf-8");
        ua = ua.toLowerCase();
        String tempUa = getAndroidIosFromUa(ua);
        // With no android/iphone/ipad bracket segment, only letters and digits of the whole user-agent
        // are kept.
        if(StringUtils.isEmpty(tempUa)){
            return ua.replaceAll("[^a-z0-9]","");
        }
        // Removes tokens that would sit between the android version and the model: " u;", "; wv",
        // any " xx-xx;" locale such as " en-us;", a bare "zh-cn;" and a literal "%20".
        tempUa = tempUa.replaceAll(" u;", "");
        tempUa = tempUa.replaceAll("; wv", "");
        tempUa = tempUa.replaceAll("\\s\\w\\w-\\w\\w;", "");
        tempUa = tempUa.replaceAll("zh-cn;", "");
        tempUa = tempUa.replaceAll("%20", "");
        return getAnalysisUa(tempUa);
    }

    /**
     * UA 前面部分
     * @param ua
     * @return
     */
    private static String getAndroidIosFromUa(String ua) {
        if(StringUtils.isEmpty(ua)){
            return "";
        }
        if(!ua.contains(ANDR) && !ua.contains(IPH) && !ua.contains(IPAD)){
            return "";
        }
        // Both "(" and ")" must appear somewhere in the string; the empty branch just lets the
        // method continue.
        if(ua.contains("(") && ua.contains(")")){

        } else{
            return "";
        }

        if(ua.contains(HOS)){//兼容其中一种华为harmonyos; )
            ua = ua.replaceAll(HOS,"");
        }
        //1.拆分( )
        String[] split = ua.split("\\(");
        //2.去除所有id标识的段,只保留 andr、ipho
        String tempUa = "";
        // The first "(" piece that names a keyword is kept, and its text up to the first ")"
        // becomes the segment.
        for (int i=0; i < split.length;i++ ){
            tempUa = split[i];
            if(tempUa.contains(ANDR) || tempUa.contains(IPH) || tempUa.contains(IPAD)){
                break;
            }
        }
        //3.去除多余部分, 保留 android; iphoneOS;
        String[] split1 = tempUa.split("\\)");
        return split1[0];

    }

    private static String getAnalysisUa(String ua) {
        // Segments longer than 200 characters are cut to 200 and returned without further parsing.
        if(ua.length()>200){
            return ua.substring(0,200);
        }
        if(ua.contains(ANDR)){

            //find后面一段
            String tempStr;
            String[] split = ua.split(";");
            for (int i=0; i < split.length;i++ ){
                tempStr = split[i];
                // The piece holding "android" is joined with the next piece up to "build/": "
                // android 10" and " mi 9 " give " android 10 mi 9 ".
                if(tempStr.contains(ANDR)){
                    //如果ua前面就一段,如android; 返回
                    if(i>= split.length-1){
                        return tempStr;
                    }
                    //得到residue段为 mi5 build
                        String mobileStr = split[i+1];
                        return tempStr+mobileStr.split("build/")[0];
                }
            }
        }
        // Every non-digit is removed, so "iphone; cpu iphone os 14_0" becomes "iphone140".
        if(ua.contains(IPH)){
            Matcher m = numPattern.matcher(ua);
            String iosVersion = m.replaceAll("");
            return IPH + iosVersion;
        }
        // Otherwise the first ";" piece, with its spaces removed, is used when it starts with a
        // letter and holds a digit (e.g. "sm-g9500"). Failing that, the whole segment is returned.
        String[] split = ua.split(";");
        String abcNum = split[0].replaceAll(" ","");
        if (alphaPattern.matcher(abcNum).matches()) {
           return abcNum;
        }
        return ua;
    }
}
