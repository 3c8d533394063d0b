/*
 * Fetches HTTP content either as text or into a file. download reads a URL line by line into a
 * string. downFile and downFileWithSavePathTemp open a stream through getInputStreamFromURL, which
 * adds a Basic authorization header, then copy it to disk and report the outcome as an int code.
 * Each call overwrites the url field.
 */
package com.telsaren.TddPay.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类用途：网络内容下载工具类
 *
 */
public class HttpDownloader {
	
	private URL url = null;

	/**
	 * 方法用途：根据URL下载指定内容到String中,下载失败返回一个空String
	 * 
	 * @param urlStr：将要下载的网络内容的URL
	 * @return String
	 */
	public String download(String urlStr) {
		// On any failure the text read so far is returned, which is empty if nothing was read.
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				// Every line, the last one included, ends with \n in the result, whatever
				// separator the server sent.
				sb.append(line).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();

	}

	/**
	 * 方法用途：下载文件,首先要确定path存在
	 * 
	 * @return 1 文件已存在; 0 下载成功; -1 下载失败
	 */
	public int downFile(String urlStr, String path, String fileName,boolean isDefaultUrl) {
		InputStream inputStream = null;
		try {
			// 下载文件之前，先判断文件是否已存在
			FileUtils fileUtils = new FileUtils();
			// path and fileName are joined with no separator, so "dir/" plus "a.apk" gives
			// "dir/a.apk" but "dir" plus "a.apk" gives "dira.apk".
			if (fileUtils.isFileExist(path + fileName)) {
				return 1;
			} else {
				inputStream = getInputStreamFromURL(urlStr, isDefaultUrl);
				if (fileUtils.write2SDFromInput(path, fileName, inputStream) == null) {
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// The stream is closed here, not by the writer.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}

	/**
	 * 方法用途：下载文件保存到指定文件
	 * 
	 * @return 0 下载成功; -1 下载失败
	 */
	public int downFileWithSavePathTemp(String urlStr, File savePath,boolean isDefaultUrl) {
		InputStream inputStream = null;
		try {
			inputStream = getInputStreamFromURL(urlStr, isDefaultUrl);
			// A null stream makes input.read throw inside write2FileFromInput, which then returns
			// null, so a URL that cannot be opened yields -1.
			if (write2FileFromInput(savePath, inputStream) == null) {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}

	/**
	 * 根据URL得到输入流
	 * 
	 * @param urlStr
	 * @param isDefaultUrl
	 * @return
	 */
	public InputStream getInputStreamFromURL(String urlStr, boolean isDefaultUrl) {
		InputStream inputStream = null;
		try {
			// true treats urlStr as a path appended to a fixed base address; false uses it as a
			// full URL. Each branch sends its own fixed user:password pair.
			if (isDefaultUrl) {
				url = new URL("http://v0.api.upyun.com/chatfile" + urlStr);
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				// NO_WRAP keeps the Base64 text free of line breaks, which a header value cannot
				// contain.
				String basic_authorization = "Basic " + Base64.encodeToString("chat:CHAT_PASSWORD_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
				urlConn.setRequestProperty("Authorization",basic_authorization);
				inputStream = urlConn.getInputStream();
			}
			else {
				url = new URL(urlStr);
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				String basic_authorization = "Basic " + Base64.encodeToString("cust:CUST_PASSWORD_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
				urlConn.setRequestProperty("Authorization",basic_authorization);
				inputStream = urlConn.getInputStream();
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any malformed URL or I/O error is printed and null is returned.
		return inputStream;
	}

	/**
	 * 将一个InputStream里面的数据写入到FILE中
	 * 
	 * @param file
	 * @param input
	 * @return
	 */
	public File write2FileFromInput(File file, InputStream input) {
		OutputStream output = null;
		try {
			// FileOutputStream truncates an existing file; on failure a partial file may remain
			// even though null is returned.
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];
			int count;
			// read returns -1 at end of stream, which ends the loop; each chunk is at most 4 KB.
			while ((count = input.read(buffer)) > 0) {
				output.write(buffer, 0, count);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The input stream is left open for the caller to close.
		return file;
	}

}
