/*
 * Keeps a three-level region list of provinces, cities and counties in memory, and persists it as
 * one Base64 string of Java-serialized Area objects in shared preferences. cacheAreas saves a full
 * list and splits it by type ID into three static lists, and the static block seeds them from
 * storage when the class loads. isMissing reloads from storage whenever any list is still null, so
 * each getter retries until all three types exist. Cities and counties are picked by parent ID.
 */
package app.util2;

import android.util.Base64;

import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.Area;

import app.util.SharedPrefsUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaDataProvider {

    public static final String AREA_FILE_NAME = "area_file_name";

    public static final String KEY_ALL_AREA = "key_all_area";

    /**
     * Each list stays null until at least one area of its type has been cached, and isMissing
     * relies on that null.
     */
    private static List<Area> provinces;

    private static List<Area> cities;

    private static List<Area> counties;

    static {
        cacheAreas(loadAreas(KEY_ALL_AREA));
    }

    /**
     * Still true if storage also lacks a type, such as a saved list with no counties.
     */
    public static boolean isMissing() {
        if (provinces == null || cities == null || counties == null) {
            cacheAreas(loadAreas(KEY_ALL_AREA));
        }
        return provinces == null || cities == null || counties == null;
    }

    public static void cacheAreas(List<Area> areas) {
        // A null or empty list leaves both storage and the current lists untouched.
        if (null != areas && areas.size() > 0) {
            saveAreas(KEY_ALL_AREA, areas);
            // Clearing first makes a new list replace the old split; areas of any other type ID
            // are dropped.
            provinces = null;
            cities = null;
            counties = null;
            for (Area area : areas) {
                if (area.getTypeID() == Enumerations.Area.PROVINCE.getData()) {
                    if (null == provinces) {
                        provinces = new ArrayList<Area>();
                    }
                    provinces.add(area);
                } else if (area.getTypeID() == Enumerations.Area.CITY.getData()) {
                    if (null == cities) {
                        cities = new ArrayList<Area>();
                    }
                    cities.add(area);
                } else if (area.getTypeID() == Enumerations.Area.COUNTY.getData()) {
                    if (null == counties) {
                        counties = new ArrayList<Area>();
                    }
                    counties.add(area);
                }
            }
        }
    }

    /**
     * Returns the cached list itself, not a copy, or a fresh empty list whenever any of the three
     * types is missing, even if provinces exist.
     */
    public static List<Area> getProvinces() {
        return isMissing() ? new ArrayList<Area>() : provinces;
    }

    public static List<Area> getCities(int provinceCode) {
        // Called only for its reload side effect; filtering runs on whatever cities exist, so
        // provinceCode 11 returns every city whose parent ID is 11, in stored order.
        isMissing();
        List<Area> cityList = new ArrayList<Area>();
        if (null != cities) {
            for (Area city : cities) {
                if (city.getParentID() == provinceCode) {
                    cityList.add(city);
                }
            }
        }
        return cityList;
    }

    public static List<Area> getCounties(int cityCode) {
        isMissing();
        List<Area> countyList = new ArrayList<Area>();
        if (null != counties) {
            for (Area county : counties) {
                if (county.getParentID() == cityCode) {
                    countyList.add(county);
                }
            }
        }
        return countyList;
    }

    /**
     * Area and the list must be Serializable for writeObject to succeed; any IOException yields
     * false.
     */
    public static boolean saveAreas(String key, List<Area> mArray) {
        boolean result;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(mArray);
            String serStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPrefsUtils.putString(RalderioApplication.getInstance(), AREA_FILE_NAME, key, serStr);
            oos.flush();
            oos.close();
            result = true;
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    public static List<Area> loadAreas(String key) {
        List<Area> array;
        try {
            String redStr = SharedPrefsUtils.getString(RalderioApplication.getInstance(), AREA_FILE_NAME, key);
            byte[] mByte = Base64.decode(redStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
            // An empty decoded array returns null without building an ObjectInputStream, whose
            // constructor needs a stream header.
            if (bais.available() == 0) {
                array = null;
            } else {
                ObjectInputStream ois = new ObjectInputStream(bais);
                array = (List<Area>) ois.readObject();
                ois.close();
            }
        } catch (Exception e) {
            array = null;
        }
        return array;
    }
}
