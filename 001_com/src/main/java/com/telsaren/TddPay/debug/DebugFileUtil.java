/*
 * Manages the JSON debug configuration files in the debug-config directory: accounts, server
 * environments, interface addresses and a preference file named after the app. copyFiles seeds
 * these files from bundled assets of the same names. loadPref reads the first Pref from the app's
 * file into a static field that getPref and setPref share. Reads go through jsonToList, which
 * parses a JSON array and maps each element to the requested class. Writes save a whole list as
 * pretty-printed JSON and can first merge in the file's existing entries. main builds sample lists
 * and writes them out.
 */
package com.telsaren.TddPay.debug;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.debug.bean.Account;
import com.telsaren.TddPay.debug.bean.Pref;
import com.telsaren.TddPay.debug.bean.Server;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DebugFileUtil {

    public static final boolean isDevTool = false;
    public static final String INTERFACE_FILE = "interface.json";
    public static final String ENV_FILE = "env.json";
    public static final String USER_FILE = "user.json";
    /**
     * %s takes the app name, so an app named demo uses pref_demo.json.
     */
    public static final String PREF_FILE = "pref_%s.json";

    /**
     * Stays null until loadPref finds a preference file or setPref is called.
     */
    private static Pref pref;

    public static File getUserFile() {
        return new File(FilePathManager.getFileDirectory(IFileType.TYPE_DEBUG_CONFIG), USER_FILE);
    }

    public static File getEnvFile() {
        return new File(FilePathManager.getFileDirectory(IFileType.TYPE_DEBUG_CONFIG), ENV_FILE);
    }

    public static File getInterfaceFile() {
        return new File(FilePathManager.getFileDirectory(IFileType.TYPE_DEBUG_CONFIG), INTERFACE_FILE);
    }


    public static File getPrefFile(String appName) {
        return new File(FilePathManager.getFileDirectory(IFileType.TYPE_DEBUG_CONFIG),
                String.format(PREF_FILE, appName));
    }

    public static <T> List<T> fileToObj(File file, Class<T> clazz) {
        // Reads the whole file as UTF-8 text before parsing.
        String strJson = StringFileToolkit.file2String(file, "UTF-8");
        return jsonToList(strJson, clazz);
    }

    public static <T> void objsToFile(File file, List<T> list, boolean isAppend) {
        // When appending, the list must hold at least one element, because the element class comes
        // from list.get(0). The file's entries are added to the caller's list after the new items,
        // so new items come first in the rewritten file.
        if (isAppend) {
            List<T> origin = fileToObj(file, (Class) list.get(0).getClass());
            list.addAll(origin);
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String strJson = gson.toJson(list);
        // Always rewrites the whole file with the combined list.
        StringFileToolkit.string2File(strJson, file);
    }

    public static <T> void objToFile(File file, T obj, boolean isAppend) {
        // Wraps the single object in a list; when appending, it ends up first in the file.
        ArrayList<T> ts = new ArrayList<T>(1);
        ts.add(obj);
        objsToFile(file, ts, isAppend);
    }


    public static void loadPref() {
        String appFileRootDirectoryName = FilePathManager.getAppFileRootDirectoryName();
        File prefFile = DebugFileUtil.getPrefFile(appFileRootDirectoryName);
        // If the file is missing, the current pref is left unchanged.
        if (prefFile.exists()) {
            List<Pref> prefs = DebugFileUtil.fileToObj(prefFile, Pref.class);
            if (prefs != null) {
                // Only the first entry of the file's array is used.
                DebugFileUtil.pref = prefs.get(0);
            }
        }
    }


    public static void copyFiles() {

        // The asset and the target file share a name, so the bundled asset must follow the same
        // pref_<app>.json pattern.
        DebugFileUtil.copyAssetsFile(
                String.format(DebugFileUtil.PREF_FILE, FilePathManager.getAppFileRootDirectoryName()),
                DebugFileUtil.getPrefFile(FilePathManager.getAppFileRootDirectoryName()));
        DebugFileUtil.copyAssetsFile(DebugFileUtil.USER_FILE, DebugFileUtil.getUserFile());
        DebugFileUtil.copyAssetsFile(DebugFileUtil.ENV_FILE, DebugFileUtil.getEnvFile());
        DebugFileUtil.copyAssetsFile(DebugFileUtil.INTERFACE_FILE, DebugFileUtil.getInterfaceFile());

    }

    public static void copyAssetsFile(String assetName, File destFile) {
        try {
            InputStream is = ApplicationContext.getContext().getResources().getAssets().open(assetName);
            FileOutputStream fos = new FileOutputStream(destFile);
            // Copies in 7 KB chunks until read reports no more bytes.
            byte[] buffer = new byte[1024 * 7];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> classOfT) {
        // Parses into generic JsonObjects first, because the erased type T cannot be expressed in
        // a TypeToken. Each element is then converted with the concrete class.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);
        ArrayList<T> listOfT = new ArrayList<>();
        for (JsonObject jsonObj : jsonObjs) {
            listOfT.add(new Gson().fromJson(jsonObj, classOfT));
        }
        return listOfT;
    }

    public static Pref getPref() {
        return pref;
    }

    public static void setPref(Pref pref) {
        DebugFileUtil.pref = pref;
    }

    public static void main(String[] args) {


        // Sixteen sample accounts, written below to the user file.
        ArrayList<Account> accounts = new ArrayList<>();

        accounts.add(new Account("user01", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user02", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user03", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user04", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user05", "PASSWORD_PLACEHOLDER"));


        accounts.add(new Account("user06", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user07", "PASSWORD_PLACEHOLDER"));

        accounts.add(new Account("user08", "PASSWORD_PLACEHOLDER"));

        accounts.add(new Account("user09", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user10", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user11", "PASSWORD_PLACEHOLDER"));

        accounts.add(new Account("user12", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user13", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user14", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user15", "PASSWORD_PLACEHOLDER"));
        accounts.add(new Account("user16", "PASSWORD_PLACEHOLDER"));

        // isAppend false replaces the file's contents instead of merging.
        objsToFile(getUserFile(), accounts, false);


        // Six named server environments, written to the env file.
        ArrayList<Server> servers = new ArrayList<>();

        servers.add(new Server("本地", "192.168.1.169"));
        servers.add(new Server("汇旺175", "192.168.1.175"));
        servers.add(new Server("110环境", "203.0.113.1"));
        servers.add(new Server("开发L", "192.168.1.122"));
        servers.add(new Server("163环境", "203.0.113.2"));
        servers.add(new Server("188环境", "192.168.1.188"));

        objsToFile(getEnvFile(), servers, false);


        // Seventeen named interface entries in host:port form, written to the interface file.
        ArrayList<Server> ifacers = new ArrayList<>();

        ifacers.add(new Server("开发A汇旺8082", "192.168.1.56:8082"));
        ifacers.add(new Server("开发B汇旺8081", "192.168.1.152:8081"));
        ifacers.add(new Server("110接口", "203.0.113.3:8320"));
        ifacers.add(new Server("188接口", "192.168.1.188:8320"));
        ifacers.add(new Server("163接口", "203.0.113.4:8320"));
        ifacers.add(new Server("开发C80", "192.168.1.8:80"));
        ifacers.add(new Server("开发D", "192.168.1.253:8512"));
        ifacers.add(new Server("开发E90", "192.168.1.125:90"));
        ifacers.add(new Server("开发F8080", "192.168.1.162:8080"));
        ifacers.add(new Server("开发B8080", "192.168.1.152:8080"));
        ifacers.add(new Server("开发G8080", "192.168.1.90:8080"));
        ifacers.add(new Server("开发G8088", "192.168.1.90:8088"));
        ifacers.add(new Server("开发H80", "192.168.1.82:80"));
        ifacers.add(new Server("开发A8081", "192.168.1.56:8081"));
        ifacers.add(new Server("开发I188", "192.168.7.188:8080"));
        ifacers.add(new Server("开发J99", "192.168.1.99:8080"));
        ifacers.add(new Server("开发K51", "192.168.1.51:8080"));

        objsToFile(getInterfaceFile(), ifacers, false);

        ArrayList<Pref> prefs = new ArrayList<>(1);
        prefs.add(new Pref(new Server("汇旺175", "192.168.1.175"),
                new Server("开发A汇旺8082", "192.168.1.56:8082"),
                new Account("user01", "PASSWORD_PLACEHOLDER")));
    }
}
