/*
 * Defines shared printer constants: marker strings for style lines ("!") and content lines ("*"),
 * keywords for each print command kind, length limits and a command timeout.
 */
package com.newland.swd.printer;

/**
 * TIMEOUT holds 60, the same number `SWDPrinter.printInfo` passes as a literal with
 * `TimeUnit.SECONDS`, so changing one does not change the other.
 */
public class printConst {

	public static final String DECODE = "";
	public static final String ASC = "";
	public static final String HZ = "";
	public static final int MAX_LEN = 1024;
	public static final int MAX_IMAGE_LEN = 800;
	/*属性指令中的标识*/
	public static final String STYLE_FLAG = "!";
	
	/*内容行的标识*/
	public static final String CONTENT_FLAG = "*"; 
	/*文本行标识*/
	public static final String TEXT = "text";
	/*图片行标识*/
	public static final String IMAGE = "image";
	/*一维条码标识*/
	public static final String BAR_CODE = "barcode";
	/*二维码标识*/
	public static final String QR_CODE = "qrcode";
	/*灰度指令标识*/
	public static final String GRAY = "gray";
	/*暂停指令标识*/
	public static final String PAUSE = "pause";
	/*走纸指令标识*/
	public static final String FEED_LINE = "feedline";
	/*虚线指令标识*/
	public static final String LINE = "line";
	/*增加行间距指令标识*/
	public static final String Y_SPACE = "hyspace";
	/*换行*/
	public static final String ENTER = "\n";
	
	/*指令超时时间*/
	public static final long TIMEOUT = 60L;
	
}
