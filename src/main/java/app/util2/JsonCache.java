/*
 * Reads and writes Gson-mapped objects as JSON files under a ralderio folder on external storage.
 * loadJson parses the stored file, first copying a same-named asset there when the file is absent.
 * saveJson serializes an object and writes it into the same folder. Reads swallow I/O errors and
 * return an empty string, and writes are skipped when storage is not mounted.
 */
package app.util2;

import android.os.Environment;

import com.google.gson.Gson;
import com.ralderio.buyer.app.RalderioApplication;

import app.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class JsonCache {
    /**
     * Every JSON name passed to this class is resolved relative to this folder.
     */
    private static String BASE_DIR = Environment.getExternalStorageDirectory().toString() + "/ralderio/";
    private static String ASSET_PREFIX = "file:////android_asset/";

    public static <T> T loadJson(String jsonName, Class<T> valueType) {
        T jsonModel = null;
        if (fileExists(BASE_DIR + jsonName)) {
            jsonModel = parseJson(BASE_DIR + jsonName, valueType);
        } else {
            copyAssetIfMissing(jsonName);
            // If storage is unmounted no copy happens, so this parse works on whatever
            // readTextFile returns for a file that may not exist.
            jsonModel = parseJson(BASE_DIR + jsonName, valueType);
        }
        return jsonModel;
    }

    public static <T> T parseJson(String path, Class<T> valueType) {
        String json = readTextFile(path);
        Gson gson = new Gson();
        T obj = gson.fromJson(json, valueType);
        return obj;
    }

    public static void copyAssetIfMissing(String jsonName) {
        if (StorageUtils.isExternalStorageMounted()) {
            File file = new File(BASE_DIR, jsonName);
            // Creates an empty file and any missing parent folders; the copy below then overwrites
            // it with the asset contents, even when the file already existed.
            if (!file.exists()) {
                try {
                    if (file.getParentFile().exists() == false) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            copyAssetStream(jsonName, BASE_DIR + jsonName);

        } else {
            // Shows a load-failed toast instead of copying.
            ToastUtils.showToast(RalderioApplication.getInstance(), "加载失败");
        }
    }

    public static void saveJson(String jsonName, Object o) {
        // Uses the runtime class of o, so a subclass is serialized with its own fields.
        String json = new Gson().toJson(o, o.getClass());
        writeTextFile(jsonName, json);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void copyAssetStream(String filePath, String targePath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = RalderioApplication.getInstance().getClass().getResourceAsStream("/assets/" + filePath);
            fos = new FileOutputStream(targePath);
            int temp = is.read();
            while (temp != -1) {
                fos.write(temp);
                temp = is.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } 
    }

    private static void writeTextFile(String jsonName, String text) {
        // When storage is not mounted, nothing is written and no error is reported.
        if (StorageUtils.isExternalStorageMounted()) {

            File file = new File(BASE_DIR, jsonName);
            if (!file.exists()) {
                try {
                    if (file.getParentFile().exists() == false) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileWriter fw = null;
            try {
                // FileWriter truncates the file, so the new JSON replaces any earlier content.
                fw = new FileWriter(file);
                fw.write(text);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.flush();
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    public static String readTextFile(String path) {
        File file = new File(path);
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();
            String len;
            // Lines are appended without separators, so a file with the lines {, "a":1 and } reads
            // as {"a":1}.
            while ((len = br.readLine()) != null) {
                sb.append(len);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, such as a missing file.
        return "";
    }

}
