/*
 * Integer codes that select the folders FilePathManager.getFileDirectory resolves, plus extension
 * strings. The values must stay distinct: getFileDirectory switches on them, and equal constants
 * would be a duplicate case label.
 */
package com.telsaren.TddPay.storage.file;

public interface IFileType {
    int TYPE_UPLOAD = 2001;
    int TYPE_DOWNLOAD = 1003;
    /**礼物的gif文件类型**/
	int TYPE_GIFT_GIF = 1001;
	/**礼物的png文件类型**/
	int TYPE_GIFT_PNG = 1002;
    /**用户图片获取类型**/
    int TYPE_PHOTO = 3001;
    /***广告图片类型**/
    int TYPE_AD = 3002;
    /**二维码截图**/
    int TYPE_QR_PHOTO = 6001;
    /**Navigation图标类型**/
    int TYPE_NAVI_ICON = 3003;
    /**调试文件(异常日志)类型**/
    int TYPE_DEBUG_CONFIG = 7001;
    int TYPE_DEBUG_ACTIVITY = 7002;//调试时Activity的屏幕截图
    /***配置文件类型**/
    int TYPE_CONFIG = 9001;
    /**HTTP缓存类型**/
    int TYPE_HTTP_CACHE = 8001;
    int TYPE_HTTP_LOG = 8002;
    int  TYPE_ERROR_CODE = 8003;
    
    //网络加密机文件类型
            int TYPE_NETWORK_ENCRYPT = 4001;
      //保存EMV数据
        int TYPE_EMV_CACHE=4002;
    
    /**广告配置文件**/
    int TYPE_CONFIG_AD = 9002;
    /**下载的大文件总目录**/
    int TYPE_DOWNFILE = 5000;
	/**下载的文本型大文件，如xml**/
	int TYPE_DOWNFILE_TXT = 5001;
	/**下载的jpg型大文件**/
	int TYPE_DOWNFILE_JPG = 5002;
	/**下载的spx型大文件**/
	int TYPE_DOWNFILE_SPX = 5003;
	/**下载的sysmsg型大文件**/
	int TYPE_DOWNFILE_SYSMSG = 5004;

    /**
     * Unlike the other 500x codes, this resolves to internal storage rather than under the app
     * root.
     */
    int TYPE_DOWNFILE_DB = 5005;//数据库文件
    
    
    public interface Extension {
        String TXT = "txt";
        String SPX = "spx";
        String JPG = "jpg";
        String PNG = "png";
        String DB = "db";
    }
}
