/*
 * Stand-in for the ipdb CityInfo that GetIpCityInfoUDTF was written against (not served on Maven
 * Central): each value is read by its field name in the database's own field list.
 */
package net.ipip.ipdb;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs each field name with the value at the same position, stopping at the shorter array; each
 * getter reads one fixed field name, null if absent.
 */
public class CityInfo {
    private final Map<String, String> values = new HashMap<>();

    public CityInfo(String[] fields, String[] data) {
        for (int i = 0; i < fields.length && i < data.length; i++) {
            values.put(fields[i], data[i]);
        }
    }

    public String getCountryName() { return values.get("country_name"); }
    public String getRegionName() { return values.get("region_name"); }
    public String getCityName() { return values.get("city_name"); }
    public String getDistrictName() { return values.get("district_name"); }
    public String getChinaAdminCode() { return values.get("china_admin_code"); }
    public String getIspDomain() { return values.get("isp_domain"); }
    public String getLatitude() { return values.get("latitude"); }
    public String getLongitude() { return values.get("longitude"); }
    public String getUsageType() { return values.get("usage_type"); }
    public String getOwnerDomain() { return values.get("owner_domain"); }
    public String getContinentCode() { return values.get("continent_code"); }
    public String getCountryCode() { return values.get("country_code"); }
    public String getIddCode() { return values.get("idd_code"); }
    public String getTimezone() { return values.get("timezone"); }
    public String getUtcOffset() { return values.get("utc_offset"); }
}
