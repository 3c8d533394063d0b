/*
 * Maps the app's integer file-type codes to folders and builds file paths inside them. Each to*
 * helper asks getFileDirectory for a type's folder and then appends a file name. That name comes
 * from a URL, a generated photo name, a timestamp or a format string. getFileDirectory resolves
 * most types against getAppRootDirectory, which is external storage under ROOT_NAME when mounted
 * and the internal files dir otherwise; a few go straight to internal storage. It also creates the
 * folder as a side effect. ROOT_NAME is shared static state, and changing it redirects every path
 * computed afterwards.
 */
package com.telsaren.TddPay.storage.file;

import android.os.Environment;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilePathManager implements IFileType {
    /**
     * Filled by toNaviIconPath: position 2 while selected gives tab_2_selected.png, and unselected
     * gives tab_2_normal.png.
     */
    private static final String FORMAT_NAVI_ICON =  "tab_%d_%s.png";
    /**
     * java.io.File resolves a child such as /download/ against its parent and drops the trailing
     * slash. So these values, with or without a leading slash like the gift paths, all become
     * subfolders of the given parent.
     */
    public static final String DOWNLOAD_PATH = "/download/";
    public static final String CONFIG_PATH = "/config/";                     //application Config路径
    public static final String PHOTO_PATH = "/photo/";//application  jpg/png/path
    public static final String AD_PATH = "/ad/";//application 广告 jpg/png/path
    public static final String QR_PHOTO_PATH = "/qr/";//application app二维码jpg/png/path
    public static final String NAVI_ICON_PATH = "/navi/";//application :Navigation icon
    public static final String DEBUG_CONFIG_PATH="/debug/";
    /**
     * Nested inside the DEBUG_CONFIG_PATH folder, beside the crash logs written there.
     */
    public static final String DEBUG_ACTIVITY_PATH="/debug/activity";
    public static final String NETWORK_ENCRYPT_PATH="/NetworkEncrypt/";
    public static final String EMV_CACHE_PATH="/EmvCache/";
    public static final String UPLOAD_PATH="/upload/";
	public static final String DOWNFILE_PATH = "/downFile/";
	public static final String DOWNFILE_TXT_PATH = "/downFile/txt/";
	public static final String DOWNFILE_JPG_PATH = "/downFile/jpg/";
	public static final String DOWNFILE_SPX_PATH = "/downFile/spx/";	
	public static final String DOWNFILE_SYSMSG_PATH = "/downFile/sysmsg/";
    /**
     * Sits under the httpcache folder on the app root. In non-debug builds HTTP_CACHE itself
     * resolves to internal storage while this log folder stays on the root.
     */
    public static final String HTTP_LOG = "/httpcache/log";
    public static final String HTTP_CACHE = "/httpcache/";
    public static final String DOWNFILE_DB_PATH = "/downFile/db/";
	/**错误代码型的路径**/
	public static final String ERROR_CODE="/errorcode/";
	/**礼物的gif路径**/
	public static final String GIFT_GIF_PATH = "gift/gif/";
	/**礼物的png路径**/
	public static final String GIFT_PNG_PATH = "gift/png/";
    
    /**
     * Not final: setAppFileRootDirectoryName replaces it, and getAppRootDirectory and the
     * TYPE_CONFIG_AD case read it on every call.
     */
    private static String ROOT_NAME = "TddPay";
    
    /**
     * 生成路径的方法
     * */
    public static File toFilePath(int type, String url){
        // getFileDirectory runs first, so the type's folder exists before the File is returned;
        // the file itself is not created.
        File parent = getFileDirectory(type);
        final String filename = urlKnife(url);
        return new File(parent, filename);
    }
    
    public static File toPhotoPath(){
        final String photoFileName = FileUtil.getPhotoFileName();
        final File fileDirectory = getFileDirectory(TYPE_PHOTO);
        return new File(fileDirectory, photoFileName);
    }
    
    public static File toPhotoPath(String photoName){
        final File fileDirectory = getFileDirectory(TYPE_PHOTO);
        return new File(fileDirectory, photoName);
    }
    
    public static File toQRPhotoPath() {
        final String photoFileName = FileUtil.getPhotoFileName();
        final File fileDirectory = getFileDirectory(TYPE_QR_PHOTO);
        return new File(fileDirectory, photoFileName);
    }
    
    /**
     * 生成地址一个异常日志
     * */
    public static File toExceptionLogPath(){
        // The name holds month, day, hour, minute and second only, so two crashes in the same
        // second map to one file.
        final SimpleDateFormat df = new SimpleDateFormat("MM-dd-HH-mm-ss"); 
        final String fileName = String.format("crash_%s.txt", df.format(new Date()));
        final File fileDirectory = getFileDirectory(TYPE_DEBUG_CONFIG);
        return new File(fileDirectory,fileName);
    }
    
    public static File toNaviIconPath(int position,boolean isSelected){
        final File fileDirectory = getFileDirectory(TYPE_NAVI_ICON);
        return new File(fileDirectory,
                String.format(FORMAT_NAVI_ICON, position,isSelected?"selected":"normal"));
    }
    
    public static File toPageScreenShotPath(String activityName){
        final File fileDirectory = getFileDirectory(TYPE_DEBUG_ACTIVITY);
        // activityName is used as given, so each screenshot of the same Activity gets the same
        // path.
        final String fileName= String.format("%s.png", activityName);
        return new File(fileDirectory, fileName);
    }

    public static File toDownloadFilePath(String filename, String extention){
        final File fileDirectory = getFileDirectory(TYPE_DOWNFILE);
        // filename may contain slashes. With a/b and extension txt the result is downFile/a/b.txt,
        // and the mkdirs below creates downFile/a, which getFileDirectory alone would not.
        File file=  new File(fileDirectory, String.format("%s.%s", filename,extention));
        final File parent = file.getParentFile();
        if(!parent.exists()){
            parent.mkdirs();
        }
        return file;
    }

    public static File toDownloadFilePath(String filename, int type){
        // Unlike the other overload, no extension is added and only the type's own folder is
        // created.
        final File fileDirectory = getFileDirectory(type);
        return  new File(fileDirectory, filename);
    }
    
    public static File toHttpLogFileDirectory(String methodName){
        final File fileDirectory = getFileDirectory(TYPE_HTTP_LOG);
        final File file = new File(fileDirectory,methodName);
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }
    
    public static File toErrorCodeDirectory(String language){
        final File fileDirectory = getFileDirectory(TYPE_ERROR_CODE);
        return new File(fileDirectory,language);
    }
    
    /**
     * 得到指定路径的file
     * */
    public static File getFileDirectory(int type){
        // type must be one of the handled codes. Any other value leaves this null, and the
        // exists() call after the switch throws NullPointerException.
        File fileDirectory = null;
        switch (type) {
        case IFileType.TYPE_GIFT_GIF:
            fileDirectory = new File(getAppRootDirectory(),GIFT_GIF_PATH);
            break;
        case IFileType.TYPE_GIFT_PNG:
            fileDirectory = new File(getAppRootDirectory(),GIFT_PNG_PATH);
        	break;
        case IFileType.TYPE_DOWNLOAD:
            fileDirectory = new File(getAppRootDirectory(), DOWNLOAD_PATH);
            break;
        case IFileType.TYPE_UPLOAD:
            fileDirectory = new File(getAppRootDirectory(),UPLOAD_PATH);
        	break;
        case IFileType.TYPE_CONFIG:
            fileDirectory = new File(getAppRootDirectory(), CONFIG_PATH);
            break;
        case IFileType.TYPE_CONFIG_AD:
            // A sibling of the app root, not a child. With ROOT_NAME TddPay on mounted storage
            // this is a TddPay_config folder beside it; when unmounted it sits beside the internal
            // files dir.
            fileDirectory = new File(getAppRootDirectory().getParentFile(), String.format("%s_config", ROOT_NAME));
            break;
        case IFileType.TYPE_PHOTO:
            fileDirectory = new File(getAppRootDirectory(), PHOTO_PATH);
            break;
        case IFileType.TYPE_AD:
            fileDirectory = new File(getAppRootDirectory(), AD_PATH);
            break;
        case IFileType.TYPE_QR_PHOTO:
            fileDirectory = new File(getAppRootDirectory(), QR_PHOTO_PATH);
            break;
        case IFileType.TYPE_DEBUG_CONFIG:
            fileDirectory= new File(getAppRootDirectory(),DEBUG_CONFIG_PATH);
            break;
        case IFileType.TYPE_DEBUG_ACTIVITY:
            fileDirectory= new File(getAppRootDirectory(),DEBUG_ACTIVITY_PATH);
            break;
        case IFileType.TYPE_HTTP_CACHE:
            // Only debug builds put the HTTP cache under the app root; other builds use internal
            // storage whatever getAppRootDirectory would return.
            if(Constant.DEBUG_MODEL){
                fileDirectory= new File(getAppRootDirectory(),HTTP_CACHE);
            }else{
                fileDirectory= new File(ApplicationContext.getContext().getFilesDir(), HTTP_CACHE);
            }
            break;
        case IFileType.TYPE_HTTP_LOG:
            fileDirectory= new File(getAppRootDirectory(),HTTP_LOG);
            break;
        case IFileType.TYPE_NAVI_ICON:
            fileDirectory= new File(getAppRootDirectory(),NAVI_ICON_PATH);
            break;
        case TYPE_NETWORK_ENCRYPT:
            fileDirectory = new File(getAppRootDirectory(),NETWORK_ENCRYPT_PATH);
            break;
        case TYPE_EMV_CACHE:
            fileDirectory = new File(getAppRootDirectory(),EMV_CACHE_PATH);
            break;
        case  TYPE_DOWNFILE:
           	fileDirectory = new File(getAppRootDirectory(),DOWNFILE_PATH);
            break;
        case  TYPE_DOWNFILE_TXT:
           	fileDirectory = new File(getAppRootDirectory(),DOWNFILE_TXT_PATH);
            break;
        case  TYPE_DOWNFILE_JPG:
           	fileDirectory = new File(getAppRootDirectory(),DOWNFILE_JPG_PATH);
            break;
        case  TYPE_DOWNFILE_SYSMSG:
           	fileDirectory = new File(getAppRootDirectory(),DOWNFILE_SYSMSG_PATH);
            break;
        case  TYPE_DOWNFILE_SPX:
           	fileDirectory = new File(getAppRootDirectory(),DOWNFILE_SPX_PATH);
            break;
        case  TYPE_DOWNFILE_DB:
            // The chat databases stay in the app's internal storage, out of other apps' reach. The
            // first lookup copies over what an earlier version kept under the root.
            fileDirectory = new File(ApplicationContext.getContext().getFilesDir(), DOWNFILE_DB_PATH);
            // The class lock serializes the check and the copy, so threads asking for this folder
            // at the same time do not both copy.
            synchronized (FilePathManager.class) {
                File[] shared = new File(getAppRootDirectory(), DOWNFILE_DB_PATH).listFiles();
                // Copying happens only while the internal folder is missing and the old folder
                // lists files. The mkdirs after the switch then makes the folder exist, so later
                // calls skip the copy; the old files are left in place.
                if (!fileDirectory.exists() && shared != null) {
                    for (File file : shared) {
                        FileUtil.copyFile(file, new File(fileDirectory, file.getName()));
                    }
                }
            }
            break;
        case TYPE_ERROR_CODE:
            //将错误码放在应用内部存储中
            fileDirectory = new File(ApplicationContext.getContext().getFilesDir(),ERROR_CODE);
            break;
        default:
            break;
        }
        // Every branch reaches here, so each call creates the folder tree if missing. The mkdirs
        // result is not checked.
        if(!fileDirectory.exists()){
            fileDirectory.mkdirs();
        };
        return fileDirectory;
    }
    
    
    
    /**得到指定路径的File字串
     * @param type
     * @param url
     * @return
     */
    public static String toFilePathString(int type, String url){
    	File file = toFilePath(type,url);
    	return file.getAbsolutePath();
    }
    
    /**得到app的root路径
     * @return
     */
    public static File getAppRootDirectory(){
        File ret = null;
        // Checked on each call, so the root switches between external and internal storage as
        // media is mounted or removed.
        final String status = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(status)){
            File storage = Environment.getExternalStorageDirectory();
            ret = new File(storage,ROOT_NAME);
        }else{
            ret = ApplicationContext.getContext().getFilesDir();
        }
        return ret;
    }

    public static String urlKnife(String url){
        // Keeps the text after the last slash: /img/a.png?v=2 gives a.png?v=2. A string with no
        // slash comes back whole because -1 + 1 is 0.
        final int posStart = url.lastIndexOf('/')+1;
        return url.substring(posStart);
    }
    
    public static void setAppFileRootDirectoryName(String name){
        // Affects only paths computed after this call; Files already returned keep the old root.
        ROOT_NAME = name;
    }
    
    public static String getAppFileRootDirectoryName(){
        return ROOT_NAME;
    }

}
