/*
 * Uploads one image from external storage in the background and reports progress and outcome to a
 * Handler. doInBackground checks the image and shrinks it if it is over 1 MiB. It copies the image
 * under a new name from params[0], zips the copy, and POSTs a 318-byte binary header followed by
 * the zip bytes to the URL in params[2]. It then parses the text reply into a result code.
 * onProgressUpdate and onPostExecute turn progress and that code into Messages carrying the list
 * row (position, groupPosition). The temporary zip is removed in every case.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ChecksumCRC32;
import com.telsaren.TddPay.util.ContractionFile;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.MD5;

import java.io.BufferedReader;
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
import java.util.zip.ZipException;

/**
 * 上传图片的异步线程
 */

public class UploadFileTask extends AsyncTask<String, Integer, String> {

	private static final String TAG = "UploadFileTask";
	/**
	 * Message.what for progress messages; arg1 holds the percent from 0 to 100.
	 */
	public static final int UPDATE_PROGRESS = 1;
	private Handler messageHandler;
	private int position;
	/**
	 * Stays 0 when the three-argument constructor is used.
	 */
	private int groupPosition;
	private int syncType;

	/**
	 * Local result codes. doInBackground returns one of these or a "91"-prefixed server code, and
	 * onPostExecute parses the matching ones into Message.what.
	 */
	private static final String UPLOAD_FILE_SUCCESS = "9000";
	private static final String UPLOAD_FILE_NOT_EXIST = "9001";
	private static final String UPLOAD_FILE_TOO_LARGE = "9002";
	private static final String CANNOT_UPLOAD_FILE = "9003";
	private static final String ZIP_UPLOAD_FILE_FAIL = "9004";
	private static final String RESPONSE_TIME_OUT = "9005";
	/**
	 * Null until a reply containing rspCode is parsed; stored with a "91" prefix by
	 * setResponeCode.
	 */
	private String responeCode;
	/**
	 * The finally block deletes the source image only when this is true; it starts false.
	 */
	private boolean isSetImage = false;
	/**
	 * Set only on success and handed on in onPostExecute's bundle.
	 */
	private String serverImagePath;

	public UploadFileTask(Handler messageHandler, int position, int syncType) {
		super();
		this.messageHandler = messageHandler;
		this.position = position;
		this.syncType = syncType;
	}

	/**
	 * 用于刷新多图片单一上传进度
	 * 
	 * @param messageHandler
	 * @param groupPosition
	 * @param position
	 * @param syncType
	 */
	public UploadFileTask(Handler messageHandler, int groupPosition,
			int position, int syncType) {
		super();
		this.messageHandler = messageHandler;
		this.position = position;
		this.syncType = syncType;
		this.groupPosition = groupPosition;
	}
	
	/**
	 * params: [0] new base name, [1] source image path, [2] upload URL, [3] custom parameter text
	 * for the header.
	 */
	@Override
	protected String doInBackground(String... params) {
		String fileSuffixes;
		File uploadFileTemp = null ;
		File uploadFile = null ;
		File compressionFile = null ;
		File newFile = null ;
		try {
			// Resets the progress bar before any work starts.
			publishProgress(0);
			if (this.isCancelled()) {
				LogHelper.d(TAG, "正在取消任务中");
				return null;
			} else {
		    	// If external storage is not mounted, the task returns 9004, the same code as a
		    	// zip failure.
		    	if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					// All three start at the source path. uploadFile is later replaced by the zip,
					// and uploadFileTemp is used for the copy and the CRC.
					File file = new File(params[1]);// 压缩文件原路径
					uploadFileTemp = new File(params[1]);
					uploadFile = new File(params[1]);

					// 待上传的文件不存在
					if (!file.exists()) {
						return UPLOAD_FILE_NOT_EXIST;
					}

					// 如果图片路径存在且大于1M时，进行压缩
					if (file.exists() && file.length() > 1024 * 1024) {
						// 进行压缩
						Bitmap needUploadbitMap = FileUtil.getSmallBitmap(
								params[1], 500, 500);
						// Above 1,048,576 bytes the image is decoded at a bounded size, the
						// original is deleted and the result is saved at the same path, so the
						// source file on disk is replaced.
						FileUtil.deleteTempFile(params[1]);
						FileUtil.saveNewPhoto(needUploadbitMap, params[1], true);
						uploadFileTemp = new File(params[1]);
						if (uploadFileTemp.length() < 1) {
						}
						// 图片压缩完毕，待上传的是压缩好的图片
					}

					// The suffix is lowercased first, so "a.JPG" matches ".jpg". Any nonzero count
					// marks an image; anything else returns 9003.
					int fileIndex = 0;

					// 获取文件的后缀名字
					fileSuffixes = ContractionFile.getFSuffixes(params[1])
							.toLowerCase();

					String[] suffixesArray = { ".jpg", ".png", ".jpeg",
							".gif", ".bmp" };

					for (int i = 0; i < suffixesArray.length; i++) {
						if (fileSuffixes.equals(suffixesArray[i])) {
							fileIndex++;
						}
					}

					// 只有图片文件才重命名并打包上传
					if (fileIndex > 0 ) {

						// 跟据原文件的名字和保存的路径生成新的名字
						String newName = params[0];

						// 保存的路径不变，只是改变文件名
						String newPath = params[1].substring(0,
								params[1].lastIndexOf("/"))
								+ "/"
								+ newName
								+ ContractionFile
										.getFSuffixes(params[1]);
						// 如果新文件不存在，通过拷贝生成新文件
						newFile = new File(newPath);
						
						// The copy is made only when the target is absent; an existing file with
						// that name is zipped as it is.
						if (!newFile.exists()) {
							FileInputStream fisTo = new FileInputStream(
									uploadFileTemp);
							FileOutputStream fosTo = new FileOutputStream(newPath);
							byte bt[] = new byte[1024];
							int c;
							while ((c = fisTo.read(bt)) > 0) {
								fosTo.write(bt, 0, c);
								// 将内容写到新文件当中
								fosTo.flush();
							}
							fosTo.close();
							fisTo.close();
						}

						newPath = newFile.getAbsolutePath();


						LogHelper
								.i("==============重命名后的文件路径===============" + newPath);

						// 跟据新文件名生成压缩包保存路径
						String zipedFile = newPath.substring(0,
								newPath.indexOf(ContractionFile
										.getFSuffixes(newPath)))
								+ ".zip";

						// zipedFilePath 压缩文件存放的路径
						String zipedFilePath = newPath.substring(0,
								newPath.lastIndexOf(ContractionFile
										.getFName(zipedFile)));

						// 跟据新文件的绝对路径生成压缩文件
						ContractionFile uploadContraction = new ContractionFile();
						// A flag of 0 is treated as failure, as is a zip of length 0.
						int zipFlag = uploadContraction.fileZip(ContractionFile
								.getFName(zipedFile),// 压缩文件的名字
								new String[] { newPath },// 新文件路径名
								zipedFilePath);// 压缩包保存的路径

						LogHelper
								.i("============压缩文件全路径============"
										+ zipedFile
										+ "\n"
										+ "=============压缩文件名======"
										+ ContractionFile
												.getFName(zipedFile));

						long zipFileLength;

						// 待上传的是压缩文件
						compressionFile = new File(zipedFile);
						zipFileLength = compressionFile.length();
						LogHelper
								.i("压缩文件的长度：" + zipFileLength);


						// The renamed copy is removed here; the zip itself is removed in finally.
						if (zipFlag == 0 || zipFileLength == 0) {
							if (newFile.exists()) {
								newFile.delete();
							}
							return ZIP_UPLOAD_FILE_FAIL;
						}

						// From here the body is the zip. The renamed copy is deleted, but its name
						// is still written into the header.
						uploadFile = compressionFile;
						if (newFile.exists()) {
							newFile.delete();
						}
					} else {
						return CANNOT_UPLOAD_FILE;
					}

					String actionUrl = params[2];

					URL url = new URL(actionUrl);
					HttpURLConnection conn = null;
					conn = (HttpURLConnection) url.openConnection();

					conn.setDoInput(true);
					conn.setDoOutput(true); // 允许输出

					conn.setUseCaches(false);
					// Connect timeout 60 s, read timeout 120 s. An expired timeout surfaces as an
					// IOException.
					conn.setConnectTimeout(1000 * 60);
					conn.setReadTimeout(1000 * 60 * 2);
					conn.setRequestMethod("POST");

					// 设置请求属性
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data");

					// 连接
					conn.connect();

					DataOutputStream dos = null;

					dos = new DataOutputStream(conn.getOutputStream());

					// The zip size, used both in the header and as the progress denominator.
					long lengthOfFile = uploadFile.length();

					// 当前日期
					long l = System.currentTimeMillis();
					// 消息头
					ByteBuffer bb_total = ByteBuffer.allocate(50 + 8 + 8
							+ 100 + 8 + 4 + 100 + 40);

					// The header is 50+8+8+100+8+4+100+40 = 318 bytes, filled in the order of the
					// numbered puts below.
					String msgHeader = "00000000";

					/** 消息头 50 字节 */
					ByteBuffer bb_head = ByteBuffer.allocate(50);
					
					String macHead = MD5.MD5EncodeUTF8(msgHeader + l);
					
					LogHelper.i(macHead);

					// Bytes go into a fixed slot, and shorter values leave trailing zero bytes.
					bb_head.put(macHead.getBytes()); // 消息头MD5加密【消息头+当前日期摘要】

					/** 文件大小 8字节 */
					ByteBuffer fileSize = ByteBuffer.allocate(8);
					// Every numeric field is little-endian: 8-byte longs and a 4-byte int.
					fileSize.order(ByteOrder.LITTLE_ENDIAN);
					fileSize.putLong(lengthOfFile);

					/** 创建日期 8字节 */
					ByteBuffer createDate = ByteBuffer.allocate(8);
					createDate.order(ByteOrder.LITTLE_ENDIAN);
					createDate.putLong(l);

					/** 文件名(含扩展名) 100字节 */
					ByteBuffer fileName = ByteBuffer.allocate(100);
					// This is the renamed image's name, for example "123.jpg", not the zip name. A
					// name over 100 bytes throws BufferOverflowException, which neither catch
					// handles, though finally still runs.
					fileName.put(newFile.getName().getBytes());

					/** CRC32 8字节 */
					ByteBuffer crc32 = ByteBuffer.allocate(8);
					crc32.order(ByteOrder.LITTLE_ENDIAN);
					// The CRC covers uploadFileTemp, the image after any shrinking, not the zip
					// that is sent.
					long checksum_Long = ChecksumCRC32.doChecksum(uploadFileTemp
							.getAbsolutePath());
					crc32.putLong(checksum_Long);

					/** 同步类型 4字节 */
					ByteBuffer type = ByteBuffer.allocate(4);
					type.order(ByteOrder.LITTLE_ENDIAN);
					type.putInt(syncType);
					LogHelper.trace("syncType:" + syncType);

					/** 自定义参数 100字节 */
					ByteBuffer selfDefinedParamBuffer = ByteBuffer.allocate(100);
					// Example: params[3] "id=7" with "/x/123.jpg" gives "id=7&jpg". It must fit in
					// 100 bytes, as with the name.
					String selfDefinedParam = params[3]
							+ "&"
							+ ContractionFile.getFSuffixes(newFile.getAbsolutePath())
									.substring(1);
					selfDefinedParamBuffer.put(selfDefinedParam.getBytes());
					LogHelper.trace("selfDefinedParam:" + selfDefinedParam);
					
					ByteBuffer md5 = ByteBuffer.allocate(40);
					// The digest input joins the decimal forms of the fields in header order, e.g.
					// "00000000" + "2048" + millis + name + crc + type + param. The receiver must
					// rebuild the same text to check it.
					StringBuilder sb = new StringBuilder();
					sb.append(msgHeader);
					sb.append(lengthOfFile);
					sb.append(l);
					sb.append(newFile.getName());
					sb.append(checksum_Long);
					sb.append(syncType);
					sb.append(selfDefinedParam);
					LogHelper.i(sb.toString());
					md5.put(MD5.MD5EncodeUTF8(sb.toString())
							.getBytes()); // MD5摘要

					bb_total.put(bb_head.array()); // 1
					bb_total.put(fileSize.array()); // 2
					bb_total.put(createDate.array()); // 3
					bb_total.put(fileName.array()); // 4
					bb_total.put(crc32.array()); // 5
					bb_total.put(type.array()); // 6
					bb_total.put(selfDefinedParamBuffer.array()); // 7
					bb_total.put(md5.array()); // 8

					LogHelper.i("bb_total="
							+ bb_total.limit());

					// array() returns the whole backing array, so all 318 bytes are sent whatever
					// flip and clear do.
					bb_total.flip(); // 反转缓冲区，准备将缓冲区的数据写出。
					dos.write(bb_total.array()); // 写出消息头
					bb_total.clear(); // 清空缓冲区

					FileInputStream fis = new FileInputStream(uploadFile);
					// The file is sent in 128-byte packets, and each packet publishes progress.
					int bufferSize = 128 * 1;
					byte[] packet = new byte[bufferSize];
					int length = 0;
					int sendCount = 0;
					int progress = 0;
					do {
						length = fis.read(packet);
						if (length == -1) {

							break;
						}
						
						dos.write(packet, 0, length);// 写入文件
						sendCount += length;
						// 进度条更新
						if (length > 0) {
							// Example: 640 of 1280 bytes gives 50. Float division keeps partial
							// progress from truncating to 0.
							progress = (int) (((float) sendCount / (float) lengthOfFile) * 100);
							
							publishProgress(progress);
						}
					} while (true);

					fis.close();
					dos.flush();
					dos.close();
					// Reading the reply after closing the output completes the request and waits
					// up to the read timeout.
					InputStream is = conn.getInputStream();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					StringBuffer bs = new StringBuffer();
					String ln = null;
					while ((ln = reader.readLine()) != null) {
						bs.append(ln);
					}

					reader.close();
					// The one-argument decode uses the platform default charset.
					String result = URLDecoder.decode(bs.toString());
					LogHelper.i("result=" + result);
					// The response is read as "...rspCode=X&rspDesc=...fileName=Y</BODY>". The
					// stored code is the text between "rspCode=" and "&rspDesc="; a reply without
					// them (an error page) stores none, and so cannot upload.
					if (!"".equals(result) && result != null) {
						if (result.contains("rspCode=") && result.contains("&rspDesc=")) {
							// setResponeCode adds "91", so "rspCode=1001" is stored as "911001",
							// which the next check treats as success.
							setResponeCode(result
									.substring(
											result.indexOf("rspCode=")
													+ "rspCode=".trim().length(),
											result.indexOf("&rspDesc=")));
						}
						LogHelper.i("rspCode=" + getResponeCode());

						if ("911001".equals(getResponeCode())) {// 911001
																// 上传成功
							publishProgress(100);
							// The path is the text between "fileName=" and "</BODY>". If either is
							// missing, substring throws StringIndexOutOfBoundsException, which is
							// not caught here.
							serverImagePath = result.substring(result
									.indexOf("fileName=")
									+ "fileName=".trim().length(),
									result.indexOf("</BODY>"));
							LogHelper.i("serverImagePath:" + serverImagePath);
							return UPLOAD_FILE_SUCCESS;
						} else if (getResponeCode() == null
								|| "".equals(getResponeCode())) {
							return CANNOT_UPLOAD_FILE;
						} else {
							// Other server codes are returned as they are, e.g. "912005";
							// onPostExecute matches none of them.
							return getResponeCode();
						}
					} else {
						// An empty body is reported as 9005.
						return RESPONSE_TIME_OUT;
					}
				} else {
					return ZIP_UPLOAD_FILE_FAIL;
				}
			}

		} catch (ZipException e) {
			return ZIP_UPLOAD_FILE_FAIL;
		} catch (IOException e) {
			// If the failure comes before a response code is stored (a connect timeout, a refused
			// connection, a broken stream), it is reported as a response timeout.
			return getResponeCode() != null ? getResponeCode() : RESPONSE_TIME_OUT;
		} finally {

			// Once created, the zip is deleted on every exit path, exceptions included.
			if (compressionFile != null && compressionFile.exists()) {
				compressionFile.delete();
			}

			if (isSetImage && uploadFileTemp != null
					&& uploadFileTemp.exists()) {
				uploadFileTemp.delete();
			}

		}

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Runs on the UI thread. The bundle carries the row, so the receiver can update the right
		// list item.
		Message msg = new Message();
		msg.what = UPDATE_PROGRESS;
		msg.arg1 = progress[0];

		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putInt("groupPosition", groupPosition);
		msg.setData(bundle);
		messageHandler.sendMessage(msg);
	}

	@Override
	protected void onPostExecute(String result) {

		// A null or empty result sends nothing.
		if (!TextUtils.isEmpty(result)) {
			Message message = new Message();
			Bundle data = new Bundle();
			// what holds the numeric form of the code, e.g. 9000. Only success adds
			// serverImagePath.
			if (result.equals(UPLOAD_FILE_SUCCESS)) {
				message.what = Integer.parseInt(UPLOAD_FILE_SUCCESS);
				message.arg1 = position;
				message.arg2 = groupPosition;
				data.putString("serverImagePath", serverImagePath);

				message.setData(data);
			} else if (result.equals(UPLOAD_FILE_NOT_EXIST)) {
				// 9001
				message.what = Integer.parseInt(UPLOAD_FILE_NOT_EXIST);
				message.arg1 = position;
				message.arg2 = groupPosition;
			} else if (result.equals(CANNOT_UPLOAD_FILE)) {
				// 9003
				message.what = Integer.parseInt(CANNOT_UPLOAD_FILE);
				message.arg1 = position;
				message.arg2 = groupPosition;
			} else if (result.equals(ZIP_UPLOAD_FILE_FAIL)) {
				// 9004
				message.what = Integer.parseInt(ZIP_UPLOAD_FILE_FAIL);
				message.arg1 = position;
				message.arg2 = groupPosition;
			} else if (result.equals(RESPONSE_TIME_OUT)) {
				// 9005
				message.what = Integer.parseInt(RESPONSE_TIME_OUT);
				message.arg1 = position;
				message.arg2 = groupPosition;
			}

			// A result outside the five local codes, such as a "91" server code, still sends a
			// Message with what 0 and no args or data.
			messageHandler.sendMessage(message);

		}
	}

	/**
	 * 
	 * @return the responeCode
	 */

	public String getResponeCode() {
		return responeCode;
	}

	/**
	 * 
	 * @param responeCode
	 *            the responeCode to set
	 */

	public void setResponeCode(String responeCode) {
		// The prefix turns the server's short code into the "91..." form compared above; a null
		// argument becomes "91null".
		this.responeCode = "91" + responeCode;
	}

}
