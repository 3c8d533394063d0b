/*
 * Keeps static state that chooses the server address, preference file and plugin directory from an
 * environment code, and keeps an encrypted JSON config cache on disk. configure sets the
 * environment and host. loadDomain and saveDomainIndex persist the production host in use, and
 * switchToNextDomain moves through DomainList.HOSTS when a host fails. syncConfig and
 * updateCommKeys share one data file and one hash file, both encrypted with a per-environment key
 * from getDataKey.
 */
package com.brinetec.android.plugin.config;

import android.content.Context;

import com.brinetec.android.plugin.crypto.CryptoUtil;
import com.brinetec.android.plugin.crypto.Digest;
import com.brinetec.android.plugin.util.Codec;
import com.brinetec.android.plugin.util.FileUtil2;
import com.brinetec.android.plugin.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONObject;

public final class DomainManager {
	/**
	 * Environment code: "01" selects the Pro names and the host list, and "02" selects the Dev
	 * names and the configured host and port. Any other value, including null before configure,
	 * selects the Test names.
	 */
	private static String environment;
	private static String host;
	private static String port;
	
	private static int domainIndex;
	/**
	 * Counts switches since the last configure or loadDomain, which limits switchToNextDomain to
	 * one pass over the host list.
	 */
	private static int switchCount;
	
	public static int getDomainIndex(){
		return DomainManager.domainIndex;
	}
	
	/**
	 * Returns null instead of throwing when the main config is absent or lacks the key, because
	 * every exception, including JSONObject.getString's on a missing key, is caught.
	 */
	public static String getConfigString(String key){
		String value;
		try {
			value = ConfigStore.getMainConfig().getString(key);
		} catch (Exception e) {
			value = null;
		}
		return value;
	}
	
	// Restores the saved domain index if it was saved within the DNS switch time (minutes)
	public static void loadDomain(Context context){
		// These environments always start at index 0 without reading preferences, and switchCount
		// keeps its value.
		if ("02".equals(environment) || "00".equals(environment) || "03".equals(environment)){
			domainIndex = 0;
		} else {
			String domainIndex = PrefsUtil.getString(context, getPreferenceName(), "domainIndex");
			String lastSaveDomainTime = PrefsUtil.getString(context, getPreferenceName(), "lastSaveDomainTime");
			if (domainIndex != null){
				long saveDomainTime = Long.parseLong(lastSaveDomainTime);
				
				// The default window is 1440 minutes, one day; a DnsSwitchTime entry that is not
				// an int leaves the default.
				int dnsSwitchTimeMin = 1440;
				JSONObject config = ConfigStore.getMainConfig();
				if (config != null && config.has("DnsSwitchTime")){
					try {
						dnsSwitchTimeMin = config.getInt("DnsSwitchTime");
					} catch (Exception e) {
					}
				}
				long currentTime = new Date().getTime();
				// With the default, the window is 1440*60*1000 = 86,400,000 ms, so an index saved
				// 23 hours ago is restored and one saved 25 hours ago falls back to 0.
				if (currentTime - saveDomainTime <= dnsSwitchTimeMin * 60 * 1000){
					DomainManager.domainIndex = Integer.parseInt(domainIndex);
				} else {
					DomainManager.domainIndex = 0;
				}
			} else {
				DomainManager.domainIndex = 0;
			}
			DomainManager.switchCount = 0;
		}
	}
	
	/**
	 * Every other method reads environment, so this runs first; it also restarts the host rotation
	 * at index 0.
	 */
	public static void configure(String env, String host, String port){
		DomainManager.environment = env;
		DomainManager.host = host;
		DomainManager.port = port;
		DomainManager.domainIndex = 0;
		DomainManager.switchCount = 0;
	}
	
	// Copies the public keys into the comm config and writes it encrypted together with its hash
	public static void updateCommKeys(JSONObject keys, Context context) throws Exception {
		JSONObject commConfig = ConfigStore.getCommConfig();
		String dataFilePath = ConfigStore.getDataFilePath();
		String hashFilePath = ConfigStore.getHashFilePath();
		// Only keys present in the input overwrite the comm config, so absent keys keep their
		// current values.
		if (keys.has("CommPKeyIndex")){
			commConfig.put("CommPKeyIndex", keys.getString("CommPKeyIndex"));
		}
		if (keys.has("CommPKey")){
			commConfig.put("CommPKey", keys.getString("CommPKey"));
		}
		if (keys.has("PinPKeyIndex")){
			commConfig.put("PinPKeyIndex", keys.getString("PinPKeyIndex"));
		}
		if (keys.has("PinPKey")){
			commConfig.put("PinPKey", keys.getString("PinPKey"));
		}
		byte[] dataKey = getDataKey(context);
		byte[] json = commConfig.toString().getBytes("utf-8");
		byte[] miBuff = CryptoUtil.encrypt(dataKey, json);
		// The hash covers the plaintext, so syncConfig must decrypt before comparing; both files
		// come from the same json bytes.
		FileUtil2.writeBytes(hashFilePath, Digest.digest(json));
		FileUtil2.writeBytes(dataFilePath, miBuff);
	}
	
	// Loads the cached config if its hash matches, otherwise rewrites the default data
	public static void syncConfig(Context context) throws Exception {
		String dataFilePath = ConfigStore.getDataFilePath();
		String hashFilePath = ConfigStore.getHashFilePath();
		boolean cached = false;
		
		byte[] dataKey = getDataKey(context);
		byte[] json = null;
		// Both files must exist. A missing file, a null decryption result, a hash of another
		// length or any differing byte resets the cache to an empty object.
		if (FileUtil2.exists(dataFilePath) && FileUtil2.exists(hashFilePath)){
			byte[] buff = FileUtil2.readBytes(dataFilePath);
			buff = CryptoUtil.decrypt(dataKey, buff);
			if (buff != null){
				byte[] hash1 = FileUtil2.readBytes(hashFilePath);
				byte[] hash2 = Digest.digest(buff);
				if (hash1 != null && hash2 != null && hash1.length == hash2.length){
					boolean matched = true;
					for (int i = 0; i < hash2.length; i++){
						if (hash1[i] != hash2[i]){
							matched = false;
							break;
						}
					}
					if (matched){
						json = buff;
						cached = true;
					}
				}
			}
			if (! cached){
				json = writeEmptyData(dataFilePath, hashFilePath, dataKey);
			}
		} else {
			json = writeEmptyData(dataFilePath, hashFilePath, dataKey);
		}
		
		JSONObject obj = new JSONObject(new String(json, "utf-8"));
		
		// This fresh 24-byte key goes to ConfigStore.saveKey and is separate from the DataKey that
		// encrypts the files.
		byte[] dataKey2 = generateRandomKey();
		ConfigStore.setMainConfig(obj);
		ConfigStore.saveKey(dataKey2);
	}
	
	public static String getBaseUrl(){
		return buildBaseUrl() + "";
	}
	
	public static String getSmsCodeUrl(){
		return buildBaseUrl() + "/ppi/plugin/smsCode.do";
	}
	
	public static String getCommConfigString(String key){
		String value;
		try {
			value = ConfigStore.getCommConfig().getString(key);
		} catch (Exception e) {
			value = null;
		}
		return value;
	}
	
	public static final String getPluginDir(String baseDir){
		String brinetecDir;
		if (environment.equals("01")){
			brinetecDir = "brinetecPluginPro";
		} else if (environment.equals("02")){
			brinetecDir = "brinetecPluginDev";
		} else {
			brinetecDir = "brinetecPluginTest";
		}
		String dir = baseDir + File.separator + brinetecDir;
		File file = new File(dir);
		if (! file.exists()){
			file.mkdirs();
		}
		return dir;
	}
	
	/**
	 * Each environment gets its own preference file, so DataKey, domainIndex and
	 * lastSaveDomainTime are kept per environment.
	 */
	public static String getPreferenceName(){
		String name;
		if ("01".equals(environment)){
			name = "brinetecPreferencesPro";
		} else if ("02".equals(environment)){
			name = "brinetecPreferencesDev";
		} else {
			name = "brinetecPreferencesTest";
		}
		return name;
	}
	
	public static void saveDomainIndex(Context context){
		// Only "01" persists. The time is stored as epoch milliseconds for loadDomain's window
		// check.
		if ("01".equals(environment)){
			PrefsUtil.putString(context, getPreferenceName(), "domainIndex", domainIndex + "");
			PrefsUtil.putString(context, getPreferenceName(), "lastSaveDomainTime", new Date().getTime() + "");
		}
	}
	
	// Moves to the next production host; fails once every host has been tried
	public static boolean switchToNextDomain(){
		boolean result = false;
		if ("01".equals(environment)){
			// With three hosts starting at index 1, the first call moves to 2, the second wraps to
			// 0, and the third makes switchCount 3 and returns false.
			switchCount++;
			if (switchCount < DomainList.HOSTS.length){
				domainIndex++;
				if (domainIndex >= DomainList.HOSTS.length){
					domainIndex = 0;
				}
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * The key is created once per preference file and stored Codec-encoded; later runs decode the
	 * same value, so the data file stays readable across restarts.
	 */
	private static byte[] getDataKey(Context context) throws Exception {
		String dataKeyEncode = PrefsUtil.getString(context, getPreferenceName(), "DataKey");
		byte[] dataKey;
		if (dataKeyEncode == null){
			dataKey = generateRandomKey();
			dataKeyEncode = Codec.encode(dataKey);
			PrefsUtil.putString(context, getPreferenceName(), "DataKey", dataKeyEncode);
		} else {
			dataKey = Codec.decode(dataKeyEncode);
		}
		return dataKey;
	}
	
	private static byte[] generateRandomKey(){
		byte[] key = new byte[24];
		SecureRandom random = new SecureRandom();
		// nextInt(256) gives 0..255, and the byte cast maps 128..255 to negative values, so every
		// byte pattern can occur.
		for (int i = 0; i < key.length; i++){
			key[i] = (byte)random.nextInt(256);
		}
		return key;
	}
	
	/**
	 * Returns the plaintext so the caller can parse it without reading the file back.
	 */
	private static byte[] writeEmptyData(String dataFilePath, String hashFilePath, byte[] dataKey) throws IOException {
		byte[] json = "{}".getBytes("utf-8");
		byte[] miBuff = CryptoUtil.encrypt(dataKey, json);
		byte[] hash = Digest.digest(json);
		FileUtil2.writeBytes(hashFilePath, hash);
		FileUtil2.writeBytes(dataFilePath, miBuff);
		return json;
	}
	
	private static String buildHostAddress(){
		if ("01".equals(environment)){
			return DomainList.HOSTS[domainIndex];
		} 
		if ("02".equals(environment)){
			return host + ("80".equals(port) ? "" : ":" + port);
		}
		if ("03".equals(environment)){
			return "gateway-eps.example:9443";
		}
		return "gateway-test.example";
	}
	
	private static String buildBaseUrl(){
		String prefix;
		// Only "02" uses plain http; every other code uses https.
		if ("01".equals(environment)){
			prefix = "https://";
		} else if ("02".equals(environment)){
			prefix = "http://";
		} else if ("03".equals(environment)){
			prefix = "https://";
		} else {
			prefix = "https://";
		}
		return prefix + buildHostAddress();
	}
}
