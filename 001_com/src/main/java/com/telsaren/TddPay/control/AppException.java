/*
 * Wraps any exception in a typed AppException whose type byte picks a user-facing message, and
 * also acts as the process-wide uncaught-exception handler. exception() classifies a caught
 * exception and makeToast() turns the type into a string resource. getAppExceptionHandler() builds
 * a handler that remembers the default handler installed at that moment. uncaughtException() logs
 * the crash, then either forwards it to that handler or shows a toast, clears the HTTP cache
 * folder and kills the process. throwException() is a separate static helper that logs an error
 * code and text.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.os.Looper;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParserException;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
	private static final long serialVersionUID = 5101941450396949821L;
	
	public static final byte EXCEPTION_NETWORK = 0x04;
	public static final byte EXCEPTION_IO = 0x05;
	public static final byte EXCEPTION_TIMEOUT = 0x06;
	public static final byte EXCEPTION_XMLPULL = 0x07;
	public static final byte EXCEPTION_NULL = 0x08;
	public static final byte EXCEPTION_CAST = 0x09;
	public static final byte EXCEPTION_RUNTIME = 0x10;
	/**
	 * type holds one of the EXCEPTION_* values, or 0 when exception() finds no match; code is 0
	 * for instances made by exception(), the only caller of the three-argument constructor.
	 */
	private byte type;
	private int code;
	
	/**
	 * Set only by the no-argument constructor, so it stays null in instances built by exception().
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	private AppException() {
        // Captures whichever default handler is installed when getAppExceptionHandler() is called;
        // uncaughtException forwards to that one.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
	
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public int getType() {
		return this.type;
	}
	
	public String makeToast(Context ctx) {
		String outputString = "";
		// getType widens the byte to int, so it still matches the byte constants; type 0 or any
		// other unlisted value falls to the generic request-failure string.
		switch (this.getType()) {
		case AppException.EXCEPTION_NETWORK:
			outputString = ApplicationContext.getString(R.string.network_not_connected);
			break;
		case AppException.EXCEPTION_IO:
		case AppException.EXCEPTION_NULL:
		case AppException.EXCEPTION_CAST: 
			outputString = ApplicationContext.getString(R.string.service_exception_error);
			break;
	    case AppException.EXCEPTION_XMLPULL:
	    case AppException.EXCEPTION_RUNTIME: 
	    	outputString = ApplicationContext.getString(R.string.service_data_error);
			break;
	    case AppException.EXCEPTION_TIMEOUT: 
	    	outputString = ApplicationContext.getString(R.string.socket_exception_error);
			break;
		default:
			outputString = ApplicationContext.getString(R.string.framework_request_fail);
		}
		return outputString;
	}
	
	public static AppException exception(Exception e) {
		byte exType = 0;
		// Subclass checks must come first: the three socket exceptions are IOExceptions, and
		// NullPointerException, ClassCastException and IllegalArgumentException are
		// RuntimeExceptions. For example a NumberFormatException is an IllegalArgumentException,
		// so it becomes type 7 and gets the data-error message.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			exType = 4;
		} else if (e instanceof SocketTimeoutException) {
			exType = 6;
        } else if (e instanceof IOException) {
        	exType = 5;
        } else if (e instanceof XmlPullParserException) {
        	exType = 7;
        } else if (e instanceof NullPointerException) {
        	exType = 8;
        } else if (e instanceof ClassCastException) {
			exType = 9;
		} else if (e instanceof IllegalArgumentException) {
        	exType = 7;
		} else if (e instanceof RuntimeException) {
			exType = 16;
        } else if (e instanceof IllegalAccessException) {
        	exType = 7;
        } else if (e instanceof InstantiationException) {
        	exType = 7;
        }
		// An exception that matches none of these branches keeps type 0, for example a checked
		// exception not listed above.
		return new AppException(exType, 0, e);
	}
	
	public static AppException getAppExceptionHandler() {
		return new AppException();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		LogHelper.i("======begin uncaught ex trace======");
		ex.printStackTrace();
		LogManager.saveException(ex);
	    LogHelper.i("======end uncaught ex trace======");
	    
		// The exit-and-kill branch also runs when handleException returns false but no previous
		// handler was captured.
		if(!handleException(ex) && mDefaultHandler != null) {
			//如果用户没捕获异常
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			DialogUtil.dismissDialog();
			AppManager.getAppManager().AppExit(AppManager.getAppManager().currentActivity());
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * 判断是否捕捉异常
	 */
	private boolean handleException(Throwable ex) {
		boolean resultcode = false;
		LogHelper.trace();
		// Returns true only for a non-null throwable while an activity is current. In that case it
		// shows a toast and deletes the HTTP cache directory; an IOException from the delete is
		// only printed.
		if(ex == null) {
			LogHelper.w("handleException --- ex==null");
		} else {
			Context contents = AppManager.getAppManager().currentActivity();
			if(contents != null) {
				resultcode = true;
				ToastUtil.showToast(contents, ApplicationContext.getString(R.string.app_run_code_error));
				try {
					FileUtil.deleteFolderFile(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultcode;
	}
	
	public static void throwException(Exception e, final int errorCode, final String errorInfo) {
		e.printStackTrace();
		DialogUtil.dismissDialog();
		LogHelper.i("throw DataBase Exception Error_Info:"+errorCode+"..."+errorInfo);
		// Looper.prepare/loop gives this thread a message loop. The looper is quit before loop(),
		// so loop() returns and the thread ends after logging.
		new Thread() {
			public void run() {
				Looper.prepare();
				LogHelper.i(errorInfo);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}
}
