/*
 * Uploads an image to a server by HTTP POST, either from a file on external storage or from an
 * in-memory byte array, each request running as a Runnable handed to
 * ConnectionUtil.RequestNetInterface. Each startUpload overload stores its arguments in the shared
 * fields, and the Runnable it creates copies them at construction. Both paths write a 318-byte
 * binary header (signature, length, timestamp, name, checksum, type, custom parameter, MD5 key),
 * then the payload, then read the whole text reply and cut rspCode and fileName out of it. Every
 * outcome becomes a Message sent to UploadHandler, which turns it into one OnCompletionResult
 * call.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.user.UserManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Deprecated
public class UploadPhotoTool
{

	/**
	 * Built in the constructor with the no-argument Handler constructor, so it is bound to the
	 * Looper of the thread that creates this object, and callbacks run on that thread.
	 */
	private UploadHandler _handler;
	/**
	 * Request fields written by startUpload and read once by a Runnable's field initializers;
	 * filePath and fileName serve only the file path, bytes only the byte path.
	 */
	private String uploadUrl;

	private String selfParam;
	private int syncType;
	private String fileName;
	private byte[] bytes;
	/**
	 * Local result codes, sent as msg.what and then as result to OnCompletionResult; server errors
	 * use the numeric value of the prefixed rspCode instead.
	 */
	private static final int UPLOAD_FILE_SUCCESS = 9000;
	private static final int UPLOAD_FILE_NO_EXIET = 9001;
	private static final int UPLOAD_FILE_TYPE_ERROR = 9003;
	private static final int UPLOAD_ZIPFILE_ERROR = 9004;// 压缩文件失败
	private static final int UPLOAD_CLIENT_ERROR = 9005;
	private Context mContext = null;

	private UploadPhotoCallBack mCallBack = null;
	/**
	 * Set while an UploadByteRunable is running; a byte upload that finds it set does nothing and
	 * reports nothing. The file path never checks it.
	 */
	private boolean uploadFlag = false;
	private String filePath;

	/**
	 * callBack must not be null, because UploadHandler calls it for every message without a check.
	 */
	public UploadPhotoTool(Context context, UploadPhotoCallBack callBack)
	{
		mCallBack = callBack;
		mContext = context;
		_handler = new UploadHandler();
	}

	/*
	 * 以字节流的方式上传
	 */
	public void startUpload(String uploadUrl, int syncType, String selfParam, byte[] bytes)
	{
		// The runnable copies these fields when it is created, so a later call does not change
		// this request.
		this.uploadUrl = uploadUrl;
		this.bytes = bytes;
		this.selfParam = selfParam;
		this.syncType = syncType;

		ConnectionUtil.RequestNetInterface(mContext, new UploadByteRunable());
	}

	/*
	 * 以文件的方式上传
	 */
	public void startUpload(String uploadUrl, int syncType, String selfParam, String fileName, String filePath)
	{
		// filePath must name an existing image with an allowed extension, and fileName must
		// contain a '.', since its own extension is appended when the copy's name is built.
		this.uploadUrl = uploadUrl;
		this.selfParam = selfParam;
		this.syncType = syncType;
		this.fileName = fileName;
		this.filePath = filePath;
		ConnectionUtil.RequestNetInterface(mContext, new UploadFileRunable());
	}

	/**
	 * On success result is UPLOAD_FILE_SUCCESS and imagePath holds the server path; otherwise
	 * result is an error code, description holds the text and imagePath is empty.
	 */
	public interface UploadPhotoCallBack
	{
		void OnCompletionResult(int result, String description, String imagePath);
	}

	/**
	 * Works on files beside filePath: it may rewrite the photo in place, writes a renamed copy and
	 * a zip archive in the same folder, and removes the copy and the archive before finishing.
	 */
	private class UploadFileRunable implements Runnable
	{
		private final String uploadUrl = UploadPhotoTool.this.uploadUrl;
		private final String selfParam = UploadPhotoTool.this.selfParam;
		private final int syncType = UploadPhotoTool.this.syncType;
		private final String fileName = UploadPhotoTool.this.fileName;
		private final String filePath = UploadPhotoTool.this.filePath;

		@Override
		public void run()
		{
			HttpURLConnection conn = null;
			DataOutputStream dos = null;
			String result, aesStr = "";
			File zipFile = null;
			String rspCode = "";
			try
			{
				// With no mounted external storage nothing is sent and a client error is reported.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{ // 判断SD卡是否已挂载
				// 得到图片的地址
					File f = new File(filePath);
					LogHelper.i("filePath=" + filePath);
					// A missing file ends the run before any network use; the finally block still
					// runs, but zipFile is still null then.
					if (!f.exists())
					{
						Message msg = _handler.obtainMessage();
						msg.obj = "当前要上传的文件不存在";
						msg.what = UPLOAD_FILE_NO_EXIET;
						_handler.sendMessage(msg);
						return;
					}
					long contentLength = f.length();
					LogHelper.i("contentLength=" + contentLength);

					// The limit is 1024 * 1024 = 1048576 bytes; a 2,000,000-byte photo is
					// downscaled with getSmallBitmap at 500 by 500 and saved back over filePath,
					// replacing the caller's file.
					if (contentLength > 1024 * 1024)
					{// 判断上传文件大小，当文件大小超过1M时，先对图片进行压缩，压缩后存储到外存上，然后在获得图片路径，
						Bitmap bm = FileUtil.getSmallBitmap(filePath, 500, 500);
						// 删除原本的图片文件
						FileUtil.deleteTempFile(filePath);
						FileUtil.saveNewPhoto(bm, filePath, true);

						// 获取压缩后的图片
						f = new File(filePath);
						contentLength = f.length();
						LogHelper.i("contentLength=" + contentLength);
					}

					// The check uses the text from the last '.' of filePath, lower-cased, so
					// 'IMG.JPG' gives '.jpg' and passes; a path without '.' makes getFSuffixes
					// throw instead.
					String[] strs =
					{ ".jpg", ".png", ".jpeg", ".gif", ".bmp" };// 允许上传图片的类型为jpg，png,jpeg,gif,bmp这5种类型
					int flag = 0;// 定义标志为0
					for (int i = 0; i < strs.length; i++)
					{// 循环遍历是否与上面允许上传图片类型相等
						if (getFSuffixes(filePath).toLowerCase().toLowerCase().equals(strs[i]))
						{
							flag++;
							break;
						}
					}

					if (flag == 0)// 如果不在允许范围内返回的flag=0，图片类型不匹配，那么就直接跳转，上传文件类型错误
					{// 上传文件类型错误
						Message msg = _handler.obtainMessage();
						msg.obj = "当前文件类型不允许上传！";
						msg.what = UPLOAD_FILE_TYPE_ERROR;
						_handler.sendMessage(msg);
						return;
					}


					// 拷贝到指定目录下进行压缩
					String fileUrl = filePath.substring(0, filePath.lastIndexOf("/")) + "/" + fileName + getFSuffixes(fileName);
					// The copy sits in filePath's folder, named fileName plus fileName's own
					// extension; a file already there under that name is reused as is, not
					// overwritten.
					File f2 = new File(fileUrl);
					LogHelper.i("f.exists()" + f2.exists());
					if (!f2.exists())
					{
						// Copies the bytes of f, possibly the rewritten photo, to the new name;
						// the loop stops on a read of zero or fewer bytes.
						InputStream inStream = new FileInputStream(f);
						FileOutputStream fs = new FileOutputStream(fileUrl);
						byte[] buffer = new byte[1024];
						int length;
						while ((length = inStream.read(buffer)) > 0)
						{
							fs.write(buffer, 0, length);
							fs.flush();
						}
						fs.close();
						inStream.close();
					}

					fileUrl = f2.getAbsolutePath();
					LogHelper.i("fileUrl:-->" + fileUrl);
					// The name is cut at the first match of the extension and given '.zip', e.g.
					// '/sd/pic/u1.jpg' gives '/sd/pic/u1.zip', getFName gives 'u1' and zipFilePath
					// is '/sd/pic/'.
					String zipFileName = fileUrl.substring(0, fileUrl.indexOf(getFSuffixes(fileUrl))) + ".zip";// 压缩文件的名字
					LogHelper.i("zipFileName=" + zipFileName);
					LogHelper.i("fileName=" + getFName(zipFileName));
					String zipFilePath = fileUrl.substring(0, fileUrl.lastIndexOf(getFName(zipFileName)));
					LogHelper.i("zipFilePath=" + zipFilePath);
					// 压缩图片文件
					int flagInt = FileUtil.fileZip(getFName(zipFileName), new String[]
					{ fileUrl }, zipFilePath);

					// The archive is read back from zipFileName; a zero return from fileZip or a
					// zero length counts as failed compression.
					zipFile = new File(zipFileName);
					long len = zipFile.length();
					LogHelper.i("压缩文件的长度：" + len);

					if (flagInt != 0 && len != 0)
					{
						// The copy is needed only for zipping and is removed before the request is
						// sent.
						if(f2.exists()){
							// 删除复制的文件
							f2.delete();
						}

						// Timeouts are 60 seconds to connect and 120 seconds to read; the body
						// written below is the binary header followed by the zip bytes, with no
						// multipart boundaries.
						conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
						conn.setDoInput(true);
						conn.setDoOutput(true);
						conn.setUseCaches(false);
						conn.setConnectTimeout(1000 * 60);// 连接超时设置
						conn.setReadTimeout(1000 * 60 * 2);// 读取数据超时设置
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Connection", "Keep-Alive");
						conn.setRequestProperty("Charset", "UTF-8");
						conn.setRequestProperty("Content-Type", "multipart/form-data");

						conn.connect();
						dos = new DataOutputStream(conn.getOutputStream());
						// 图片数据包
						long times = System.currentTimeMillis();
						// 图片头部请求
						// 总的长度=50+8+8+100+8+4+100+40=318
						ByteBuffer bb_total = ByteBuffer.allocate(318);
						// ByteBuffer.allocate zero-fills, so text shorter than its slot is padded
						// with zero bytes; text longer than its slot makes put throw
						// BufferOverflowException, which the IOException handler does not catch.
						ByteBuffer bb_1 = ByteBuffer.allocate(50);
						String headerCode = "00000000";
						// The same times value goes into this signature, into bb_3 and into
						// md5Str, so all three must stay in step.
						aesStr = MD5.MD5EncodeUTF8(headerCode + times);
						LogHelper.i(aesStr);
						bb_1.put(aesStr.getBytes()); // 包头+时间戳的MD5值

						ByteBuffer bb_2 = ByteBuffer.allocate(8);
						// Numbers are little-endian: bb_2 and bb_3 hold 8-byte longs, bb_6 a
						// 4-byte int.
						bb_2.order(ByteOrder.LITTLE_ENDIAN);// 设置高低字节顺序
						bb_2.putLong(len);// 字节长度（绝对长度，已压缩文件的长度）

						ByteBuffer bb_3 = ByteBuffer.allocate(8);
						bb_3.order(ByteOrder.LITTLE_ENDIAN);
						bb_3.putLong(times);// 时间戳

						ByteBuffer bb_4 = ByteBuffer.allocate(100);
						bb_4.put(f2.getName().getBytes());// 文件名称(绝对名称，针对上传)

						ByteBuffer bb_5 = ByteBuffer.allocate(8);
						bb_5.order(ByteOrder.LITTLE_ENDIAN);
						long crc32Value = ChecksumCRC32.doChecksum(f.getAbsolutePath());// crc32校验
						bb_5.putLong(crc32Value);
						ByteBuffer bb_6 = ByteBuffer.allocate(4);
						bb_6.order(ByteOrder.LITTLE_ENDIAN);
						bb_6.putInt(syncType);// 指令类型
						LogHelper.trace("syncType:" + syncType);

						ByteBuffer bb_7 = ByteBuffer.allocate(100);
						// The extension is appended without its dot, e.g. selfParam 'uid=7' and a
						// fileUrl ending '.jpg' give 'uid=7&jpg'.
						String selfDefinedParam = selfParam + "&" + getFSuffixes(fileUrl).substring(1);
						bb_7.put(selfDefinedParam.getBytes());// 自定义参数
						LogHelper.trace("selfDefinedParam:" + selfDefinedParam);

						ByteBuffer bb_8 = ByteBuffer.allocate(40);// MD5加密
						// The key hashes the header values as decimal text in header order, e.g.
						// len 2048 adds '2048'; any change to a header field must be made here the
						// same way.
						String md5Str = headerCode + len + times + f2.getName() + crc32Value + syncType + selfDefinedParam;
						LogHelper.i(md5Str);
						String key = MD5.MD5EncodeUTF8(md5Str);
						bb_8.put(key.getBytes());

						// The eight slots fill all 318 bytes exactly, so writing array() after
						// flip sends the whole header with no unused tail.
						bb_total.put(bb_1.array());
						bb_total.put(bb_2.array());
						bb_total.put(bb_3.array());
						bb_total.put(bb_4.array());
						bb_total.put(bb_5.array());
						bb_total.put(bb_6.array());
						bb_total.put(bb_7.array());
						bb_total.put(bb_8.array());
						LogHelper.i("bb_total=" + bb_total.limit());

						bb_total.flip();

						dos.write(bb_total.array());
						bb_total.clear();

						// 输出压缩文件
						FileInputStream in = new FileInputStream(zipFile);
						int bufferSize = 128;
						byte[] buffer = new byte[bufferSize];
						int length = -1;
						while ((length = in.read(buffer)) != -1)
						{
							dos.write(buffer, 0, length);
						}
						in.close();
						// 写完之后需要刷新下缓冲区
						dos.flush();
						// 关闭数据流
						dos.close();

						// getInputStream waits for the reply; lines are joined without their line
						// breaks and then URL-decoded.
						InputStream is = conn.getInputStream();
						InputStreamReader isr = new InputStreamReader(is);
						BufferedReader bufferReader = new BufferedReader(isr);
						StringBuffer responseBuffer = new StringBuffer();
						String inputLine = "";
						while ((inputLine = bufferReader.readLine()) != null)
						{
							responseBuffer.append(inputLine);
						}

						bufferReader.close();

						result = responseBuffer.toString();
						result = URLDecoder.decode(result);
						LogHelper.i("result=" + result);

						// An empty reply and a reply missing either marker both become
						// UPLOAD_CLIENT_ERROR, with different texts.
						if ("".equals(result) || result == null)
						{
							Message msg = _handler.obtainMessage();
							msg.obj = "读取服务器返回数据连接超时，请重试！";
							msg.what = UPLOAD_CLIENT_ERROR;
							_handler.sendMessage(msg);
							return;
						}else if (result.indexOf("rspCode=") < 0 || result.indexOf("&rspDesc=") < 0){
							Message msg = _handler.obtainMessage();
							msg.obj = "服务器返回数据格式错误，请重试！";
							msg.what = UPLOAD_CLIENT_ERROR;
							_handler.sendMessage(msg);
							return;
						}else{
							// The text between 'rspCode=' (8 characters) and '&rspDesc=' gets '91'
							// in front, e.g. 'rspCode=1001&rspDesc=ok' gives '911001', the success
							// value checked next.
							rspCode = "91" + result.substring(result.indexOf("rspCode=") + 8, result.indexOf("&rspDesc="));
							LogHelper.i("rspCode=" + rspCode);
							
							if("911001".equals(rspCode)){//	上传成功
								// The server path is the text after 'fileName=' (9 characters) up
								// to '</BODY>'; both markers must be present, in that order.
								String imageString = result.substring(result.indexOf("fileName=") + 9, result.indexOf("</BODY>"));// 返回上传的图片的服务器路径
								LogHelper.i("imageString:" + imageString);
								Message msg = _handler.obtainMessage();
								msg.obj = imageString;
								msg.what = UPLOAD_FILE_SUCCESS;
								_handler.sendMessage(msg);
								return;
							}

							if (!TextUtils.isEmpty(rspCode))
							{
								// 发生错误
								Message msg = _handler.obtainMessage();
								msg.obj = ErrorCodeManager.escapeCode(rspCode);
								// Other codes become msg.what by value, e.g. '912003' gives
								// 912003, so the server code must be numeric for Integer.valueOf.
								msg.what = Integer.valueOf(rspCode);
								_handler.sendMessage(msg);
							}
						}
					}
					else
					{
						// 压缩文件失败
						Message msg = _handler.obtainMessage();
						// Reached when fileZip returns 0 or the archive is empty; the copy is
						// removed here because the send branch did not run.
						msg.obj = "压缩文件失败";
						msg.what = UPLOAD_ZIPFILE_ERROR;
						_handler.sendMessage(msg);
						if(f2.exists()){
							// 删除复制的文件
							f2.delete();
						}
						return;
					}
				}
				else
				{
					// SD卡未挂载
					Message msg = _handler.obtainMessage();
					msg.obj = "SD卡未挂载，无法上传！";
					msg.what = UPLOAD_CLIENT_ERROR;
					_handler.sendMessage(msg);
				}
			}
			catch (IOException e)
			{
				// rspCode is only set once a response was parsed; an I/O failure before that is
				// reported as a client error.
				if (!TextUtils.isEmpty(rspCode))
				{
					// 发生错误
					Message msg = _handler.obtainMessage();
					msg.obj = ErrorCodeManager.escapeCode(rspCode);
					msg.what = Integer.valueOf(rspCode);
					_handler.sendMessage(msg);
				}
				else
				{
					Message msg = _handler.obtainMessage();
					msg.obj = "网络连接失败，请重试！";
					msg.what = UPLOAD_CLIENT_ERROR;
					_handler.sendMessage(msg);
				}
			}
			finally
			{
				// Once zipFile is assigned, the archive is removed on every exit, including after
				// a failed send; the possibly rewritten photo at filePath stays.
				if (zipFile != null)
				{
					if (zipFile.exists())
					{
						// 删除压缩文件
						zipFile.delete();
					}
				}
			}
		}
	}

	/**
	 * Sends an in-memory image as a .png under a generated name; a run that finds uploadFlag set
	 * skips the upload, and the flag is cleared before each shown return.
	 */
	private class UploadByteRunable implements Runnable
	{
		private final String uploadUrl = UploadPhotoTool.this.uploadUrl;
		private final byte[] bytes = UploadPhotoTool.this.bytes;
		private final String selfParam = UploadPhotoTool.this.selfParam;
		private final int syncType = UploadPhotoTool.this.syncType;

		@Override
		public void run()
		{
			String rspCode = "";
			if (!uploadFlag)
			{
				uploadFlag = true;
				String fileName = null;
				String aesStr = null;
				if (syncType == 1033)
				{
					// The name is built by text concatenation: the account,
					// DateUtil.getDateForLong(), a random number from BaseUtil, the digit 4, then
					// '.png'.
					fileName = UserManager.getUser().getCurrentAccount() + DateUtil.getDateForLong() + BaseUtil.getRandomNUmber() + 4 + ".png";
				}
				else
				{
					fileName = UserManager.getUser().getCurrentAccount() + "230188856975252008" + ".png" ;
				}

				try
				{
					// bytes must not be null; its length is the size sent in bb_2 and hashed into
					// the key.
					long contentLength = bytes.length;
					HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setConnectTimeout(1000 * 60);// 连接超时设置
					conn.setReadTimeout(1000 * 60 * 2);// 读取数据超时设置
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("Content-Type", "multipart/form-data");

					conn.connect();
					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

					// 图片数据包（图片头部请求）
					// 总的长度=50+8+8+100+8+4+100+40=318
					long longTime = System.currentTimeMillis();
					// Keeps the first 10 digits of the millisecond clock, so a 13-digit value
					// loses its last three digits and becomes whole seconds, unlike the
					// millisecond value the file path sends.
					String  times = String.valueOf(longTime).substring(0, 10);//截取10位时间戳
					Long  longTimes = Long.parseLong(times);
					
					ByteBuffer bb_total = ByteBuffer.allocate(318);
					ByteBuffer bb_1 = ByteBuffer.allocate(50);
					String headerCode = "00000000";
					aesStr = MD5.MD5EncodeUTF8(headerCode + longTimes);
					LogHelper.i("aesStr:" + aesStr);
					bb_1.put(aesStr.getBytes()); // 包头+时间戳的MD5值

					ByteBuffer bb_2 = ByteBuffer.allocate(8);
					bb_2.order(ByteOrder.LITTLE_ENDIAN);// 设置高低字节顺序
					bb_2.putLong(contentLength);// 字节长度

					ByteBuffer bb_3 = ByteBuffer.allocate(8);
					bb_3.order(ByteOrder.LITTLE_ENDIAN);
					bb_3.putLong(longTimes);// 时间戳

					ByteBuffer bb_4 = ByteBuffer.allocate(100);
					bb_4.put(fileName.getBytes());// 文件名称(绝对名称，针对上传)

					ByteBuffer bb_5 = ByteBuffer.allocate(8);
					bb_5.order(ByteOrder.LITTLE_ENDIAN);
					// The checksum slot carries this constant, and the same value enters md5Str.
					long crc32Value = 123456L;// 校验值（Long）
					bb_5.putLong(crc32Value);

					ByteBuffer bb_6 = ByteBuffer.allocate(4);
					bb_6.order(ByteOrder.LITTLE_ENDIAN);
					bb_6.putInt(syncType);// 指令类型
					LogHelper.i("syncType:" + syncType);

					ByteBuffer bb_7 = ByteBuffer.allocate(100);
					// The extension part is always 'png' here, matching the generated file name.
					String selfDefinedParam = selfParam + "&" + "png";
					bb_7.put(selfDefinedParam.getBytes());// 自定义参数
					LogHelper.i("selfDefinedParam:" + selfDefinedParam);

					ByteBuffer bb_8 = ByteBuffer.allocate(40);// MD5加密
					String md5Str = headerCode + contentLength + longTimes + fileName + crc32Value + syncType + selfDefinedParam;
					LogHelper.i(md5Str);
					String key = MD5.MD5EncodeUTF8(md5Str);
					bb_8.put(key.getBytes());

					bb_total.put(bb_1.array());
					bb_total.put(bb_2.array());
					bb_total.put(bb_3.array());
					bb_total.put(bb_4.array());
					bb_total.put(bb_5.array());
					bb_total.put(bb_6.array());
					bb_total.put(bb_7.array());
					bb_total.put(bb_8.array());
					LogHelper.i("bb_total=" + bb_total.limit());

					bb_total.flip();
					dos.write(bb_total.array());
					bb_total.clear();

					// 输出字节数据
					ByteArrayInputStream in = new ByteArrayInputStream(bytes);
					int bufferSize = 128;
					byte[] buffer = new byte[bufferSize];
					int length = -1;
					while ((length = in.read(buffer)) != -1)
					{
						dos.write(buffer, 0, length);
					}
					in.close();
					// 写完之后需要刷新下缓冲区
					dos.flush();
					// 关闭数据流
					dos.close();

					InputStream is = conn.getInputStream();
					InputStreamReader isr = new InputStreamReader(is);
					BufferedReader bufferReader = new BufferedReader(isr);
					StringBuffer responseBuffer = new StringBuffer();
					String inputLine = "";
					while ((inputLine = bufferReader.readLine()) != null)
					{
						responseBuffer.append(inputLine);
					}

					bufferReader.close();

					String result = responseBuffer.toString();

					// strResult is only logged; the checks and parsing below use the undecoded
					// result.
					String strResult = URLDecoder.decode(result);
					LogHelper.i("strResult=" + strResult);

					if ("".equals(result) || result == null)
					{
						Message msg = _handler.obtainMessage();
						msg.obj = "读取服务器返回数据连接超时，请重试！";
						msg.what = UPLOAD_CLIENT_ERROR;
						_handler.sendMessage(msg);
						uploadFlag = false;
						return;
					}else if (result.indexOf("rspCode=") < 0 || result.indexOf("&rspDesc=") < 0){
						Message msg = _handler.obtainMessage();
						msg.obj = "服务器返回数据格式错误，请重试！";
						msg.what = UPLOAD_CLIENT_ERROR;
						_handler.sendMessage(msg);
						uploadFlag = false;
						return;
					}else{
						rspCode = "91" + result.substring(result.indexOf("rspCode=") + 8, result.indexOf("&rspDesc="));
						LogHelper.i("rspCode=" + rspCode);
						
						if("911001".equals(rspCode)){//	上传成功
							String imageString = result.substring(result.indexOf("fileName=") + 9, result.indexOf("</BODY>"));// 返回上传的图片的服务器路径
							LogHelper.i("imageString:" + imageString);

							Message msg = _handler.obtainMessage();
							msg.obj = imageString;
							msg.what = UPLOAD_FILE_SUCCESS;
							_handler.sendMessage(msg);
							uploadFlag = false;
							return;
						}

						if (!TextUtils.isEmpty(rspCode))
						{
							// 发生错误
							Message msg = _handler.obtainMessage();
							msg.obj = ErrorCodeManager.escapeCode(rspCode);
							msg.what = Integer.valueOf(rspCode);
							_handler.sendMessage(msg);
						}
					}
					
					// Reached after a non-success code was reported; clearing the flag lets the
					// next byte upload start.
					uploadFlag = false;
				}
				catch (IOException e)
				{
					if (!TextUtils.isEmpty(rspCode))
					{
						// 发生错误
						Message msg = _handler.obtainMessage();
						msg.obj = ErrorCodeManager.escapeCode(rspCode);
						msg.what = Integer.valueOf(rspCode);
						_handler.sendMessage(msg);
					}
					else
					{
						Message msg = _handler.obtainMessage();
						msg.obj = "网络连接失败，请重试！";
						msg.what = UPLOAD_CLIENT_ERROR;
						_handler.sendMessage(msg);
					}

					// Cleared after either report so that a retry is not skipped.
					uploadFlag = false;
				}

			}
		}
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param path
	 * @return
	 */
	public String getFSuffixes(String path)
	{
		// Returns the text from the last '.' inclusive, e.g. '/sd/a.b/c.JPG' gives '.JPG'; with no
		// '.' lastIndexOf is -1 and substring throws StringIndexOutOfBoundsException.
		path = path.substring(path.lastIndexOf("."));
		return path;
	}

	/*
	 * 获取文件去掉扩展名的名字
	 */
	public String getFName(String path)
	{
		// Takes the text between the last '/' and the last '.', e.g. '/sd/pic/u1.zip' gives 'u1';
		// with no '/' it starts at index 0.
		path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
		return path;
	}

	/**
	 * 生成handler
	 */
	private class UploadHandler extends Handler
	{
		/**
		 * dispatchMessage is overridden rather than handleMessage, so every message comes straight
		 * here; msg.obj + "" turns a null obj into the text 'null'.
		 */
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
				case UPLOAD_FILE_SUCCESS:
					// 上传图片成功
					mCallBack.OnCompletionResult(msg.what, "上传成功", msg.obj + "");
					break;
				default:
					mCallBack.OnCompletionResult(msg.what, msg.obj + "", "");
					break;
			}
		}
	}
}
