/*
 * Stand-in for the ipdb City API that GetIpCityInfoUDTF was written against (not served on Maven
 * Central): parsing and lookup are handed on to the served ipdb 1.1.3 Reader.
 */
package net.ipip.ipdb;

import java.io.IOException;
import java.io.InputStream;

public class City {
    private final Reader reader;

    public City(InputStream in) throws IOException, InvalidDatabaseException {
        reader = new Reader(in);
    }

    /**
     * Null when the address or the language is not in the database.
     */
    public CityInfo findInfo(String ip, String language) throws IPFormatException, InvalidDatabaseException {
        String[] values = reader.find(ip, language);
        return values == null ? null : new CityInfo(reader.getSupportFields(), values);
    }
}
