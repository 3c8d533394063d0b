/*
 * Prepares images for upload and builds the fixed 318-byte binary header that goes in front of
 * each upload body. compressFile checks the extension and rewrites rotated or oversized images in
 * place. It then records a CRC32 of the image, zips it, and writes the zip path, zip size,
 * extension and a status code back into the request entity. getDataHeader reads those entity
 * values, so it is meant to run after the entity has been filled in. genCustomData joins values
 * with '&', the same separator compressFile uses when it appends the extension to the custom data.
 */
package com.telsaren.TddPay.network.http.uploader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telsaren.TddPay.image.BitmapUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.util.ChecksumCRC32;
import com.telsaren.TddPay.util.ContractionFile;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 上传数据文件到服务器的辅助类
 */
public class UploadDataHelper {
	private static final String TAG = "UploadDataHelper";

	/**  cmd协议头对应的数据填充--8长度 */
	public static final String CUSTOM_DATA_OF_PROTOCAL_HEADER = "00000000";

	/** 默认的crc32 值 */
	public static final long CRC32_DEFAULT = 123456L;

	/** 上传文件的大小限制(1M) */
	private static final long UPLOAD_FILE_LIMIT_SIZE = 1024 * 1024;

	/** 服务器合法文件格式 */
	public static final String[] legalFormats = { "jpg", "png", "jpeg", "gif",
			"bmp" };

	/** 文件不存在--errorcode */
	public static final String ERROR_NO_FILE = "9001";
	/** 文件过大--errorcode */
	public static final String ERROR_TOO_LARGE = "9002";
	/** 非法的文件格式--errorcode */
	public static final String ERROR_ILLEGAL_FORMAT = "9003";
	/** 压缩文件失败--errorcode */
	public static final String ERROR_COMPRESS_FAILED = "9004";
	/**文件信息处理错误--errorcode*/
	public static final String ERROR_HANDLE_IMAGE= "9007";

	/** 成功--errorcode */
	public static final String SUCCESS = "9000";

	/** 上传文件时报文头长度 */
	public static final int HEADER_LENGTH = 318;

	/**  是否启用新的压缩图片方式 */
	private static final boolean IS_NEW_COMPRESS_METHOD=true;
	
	/**
	 * 数据头报文构建思路: 构建一部分-->转换为数组写入ByteBuffer中-->所有部分全部放入ByteBuffer-->转回到byte[]
	 * 数值字段均为小端字节序。
	 * 
	 * 字段定义(单位是byte): 协议头md5(50) | 数据长度(8) | 时间戳(8) | 服务器文件名(100) |
	 * crc32(8) | syncType(4) | 自定义字段(100) | md5(40)
	 * 
	 * @return byte[] 数据头转为的字节数组
	 */
	public static byte[] getDataHeader(UploadRequestEntity config) {

		// Seconds since the epoch. The one value feeds the protocol-header hash, the timestamp
		// field and the checksum input, so all three agree.
		long  timeStemp= System.currentTimeMillis()/1000;
		String protocalHeader = MD5.MD5EncodeUTF8(UploadDataHelper.CUSTOM_DATA_OF_PROTOCAL_HEADER+timeStemp);

		long dataByteCount = config.getDataLength();
		String srvFileName = config.getSrvFileName();
		long crc32Checksum = config.getCRC32Checksum();
		int syncType = config.getSyncType();
		String strCustomParam = config.getCustomData();

	    // The checksum input is the decimal or text form of each field, concatenated in header
	    // order with no separators.
	    StringBuilder md5Origin = new StringBuilder();
		md5Origin.append(UploadDataHelper.CUSTOM_DATA_OF_PROTOCAL_HEADER);
		md5Origin.append(dataByteCount);
		md5Origin.append(timeStemp);
		md5Origin.append(srvFileName);
		md5Origin.append(crc32Checksum);
		md5Origin.append(syncType);
		md5Origin.append(strCustomParam);

		String md5 = MD5.MD5EncodeUTF8(md5Origin.toString());

		// Each part is allocated zero-filled, so a shorter string is padded with zero bytes. Bytes
		// longer than the field make put throw BufferOverflowException.
		ByteBuffer bf0 = ByteBuffer.allocate(50);
		bf0.put(protocalHeader.getBytes());
		LogHelper.i(TAG, "1 : protocal header : " + protocalHeader);

		ByteBuffer bf1 = ByteBuffer.allocate(8);
		// Only the numeric parts set little-endian; the string parts are raw bytes, where byte
		// order does not apply.
		bf1.order(ByteOrder.LITTLE_ENDIAN);// 小端模式
		bf1.putLong(dataByteCount);
		LogHelper.i(TAG, "2 : data length : " + dataByteCount);

		ByteBuffer bf2 = ByteBuffer.allocate(8);
		bf2.order(ByteOrder.LITTLE_ENDIAN);
		bf2.putLong(timeStemp);
		LogHelper.i(TAG, "3 : request time : " + timeStemp);

		ByteBuffer bf3 = ByteBuffer.allocate(100);
		bf3.put(srvFileName.getBytes());
		LogHelper.i(TAG, "4 : fileName in Server : " + srvFileName);

		ByteBuffer bf4 = ByteBuffer.allocate(8);
		bf4.order(ByteOrder.LITTLE_ENDIAN);
		bf4.putLong(crc32Checksum);
		LogHelper.i(TAG, "5 : crc32 value : " + crc32Checksum);

		ByteBuffer bf5 = ByteBuffer.allocate(4);
		bf5.order(ByteOrder.LITTLE_ENDIAN);
		bf5.putInt(syncType);
		LogHelper.i(TAG, "6 : syncType : " + syncType);

		ByteBuffer bf6 = ByteBuffer.allocate(100);
		bf6.put(strCustomParam.getBytes());
		LogHelper.i(TAG, "7 : custom param : " + strCustomParam);

		ByteBuffer bf7 = ByteBuffer.allocate(40);
		bf7.put(md5.getBytes());
		LogHelper.i(TAG, "8 : md5 : [msg : " + md5Origin + " ; value : " + md5 + "]");

		// The parts total 50+8+8+100+8+4+100+40 = 318 bytes, exactly HEADER_LENGTH, so the buffer
		// is full after the last put.
		ByteBuffer bufferAllHeader = ByteBuffer.allocate(HEADER_LENGTH);
		bufferAllHeader.put(bf0.array());
		bufferAllHeader.put(bf1.array());
		bufferAllHeader.put(bf2.array());
		bufferAllHeader.put(bf3.array());
		bufferAllHeader.put(bf4.array());
		bufferAllHeader.put(bf5.array());
		bufferAllHeader.put(bf6.array());
		bufferAllHeader.put(bf7.array());
		
		LogHelper.i(TAG, "request data header length : "+bufferAllHeader.limit());
		bufferAllHeader.flip();
		// array() returns the whole backing array whatever the position is, so the flip and clear
		// around it leave the returned bytes unchanged.
		byte[] result = bufferAllHeader.array();
		bufferAllHeader.clear();
		return result;
	}

	/**
	 * 根据 自定义数据段 的各参数，用&符号组合，构成自定义数据段
	 * 
	 * @param args 自定义数据段的各参数
	 */
	public static String genCustomData(String... args) {
		// Null input yields null, and zero arguments yield an empty string. A null element is
		// appended as the text "null". Example: ("a","b") gives "a&" and then "a&b" once the
		// trailing '&' is removed.
		String result = null;
		if (args != null) {
			StringBuilder sb = new StringBuilder();
			for (String str : args) {
				sb.append(str).append('&');
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * 执行文件的压缩以及相关信息的获取(只支持图像文件)
	 * 
	 * @param config 文件上传、下载等相关信息的配置类
	 * @return 压缩的结果
	 */
	public static UploadRequestEntity compressFile(UploadRequestEntity config) {
		// Starts from the failure code: an empty path or a missing file returns with this code
		// unchanged.
		config.setErrorCode(UploadDataHelper.ERROR_NO_FILE);

		String filePath = config.getFilePath();
		String srvFileName = config.getSrvFileName();
		if (!TextUtils.isEmpty(filePath)) {
			String fileFormat = FileUtil.getExtensionName(filePath);
			// The extension is appended to the entity's server name before the format check, so
			// the name changes even when the format is then rejected. The local srvFileName keeps
			// the bare name, which is later given to zipFile.
			config.setSrvFileName(srvFileName + "." + fileFormat);
			// Matching is exact and case-sensitive, so "JPG" is rejected.
			if (isLegalFormat(fileFormat)) {

				File photo = new File(filePath);

				if (photo.exists()) {
					int degree = FileUtil.getBitmapDegree(photo
							.getAbsolutePath()); // 获得图片的旋转角度
					long fileLength = photo.length();
					// The image is rewritten only when it is over 1 MB (1048576 bytes) or carries
					// a rotation. Otherwise the original file is checksummed and zipped as is.
					if (fileLength > UPLOAD_FILE_LIMIT_SIZE || degree != 0) {
						Bitmap bitmap = BitmapUtil.fileToBitmap(photo);
						
						// There are three cases. Rotated and large: rotate and scale with 720. Not
						// rotated, and so large: scale only. Rotated but small: rotate only.
						if (degree != 0 && fileLength > UPLOAD_FILE_LIMIT_SIZE) { 
							// 旋转和压缩
							bitmap = BitmapUtil.matrixCompress(bitmap, 720,false, degree);
						} else if (degree == 0) { // 不旋转
							bitmap = BitmapUtil.matrixCompress(bitmap, 720,false);
						} else { // 不压缩
							bitmap =BitmapUtil.rotateBitmapByDegree(bitmap, degree);
						}
						
						if(bitmap==null){
							config.setErrorCode(UploadDataHelper.ERROR_HANDLE_IMAGE);
							return config;
						}
						
						// The original is deleted before the new bitmap is written to the same
						// path. If that write fails, the method returns ERROR_HANDLE_IMAGE.
						photo.delete();
						Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
						// Only png keeps its format; jpg, jpeg, gif and bmp are all re-encoded as
						// JPEG at quality 100 under their original extension.
						if ("png".equals(fileFormat)) {
							format = Bitmap.CompressFormat.PNG;
						}
						if (!BitmapUtil.bitmapToFile(bitmap, filePath, 100,format)) {
							config.setErrorCode(UploadDataHelper.ERROR_HANDLE_IMAGE);
							return config;
						}
						photo = new File(filePath);
						// Re-read so the logged length is that of the rewritten file.
						fileLength = photo.length();
					}

					LogHelper.i(TAG, " file length :" + fileLength);
					
					// 设置crc32值
					long cValue = 0L;
					try {
						LogHelper.w("FilePickerPopupWindow", "checkSum :"
								+ filePath);
						// The CRC32 covers the final image file, not the zip. If reading throws
						// IOException, the checksum stays 0.
						cValue = ChecksumCRC32.doChecksum(filePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					config.setCRC32Checksum(cValue);

					File rFile = ContractionFile.zipFile(photo, fileFormat,
							srvFileName);
					if(rFile== null){
						config.setErrorCode(UploadDataHelper.ERROR_COMPRESS_FAILED);
						return config;
					}
					long size = rFile.length();
					// On success the entity points at the zip: its path and size replace the
					// image's, and the extension is appended, so custom data "x&y" becomes
					// "x&y&jpg".
					if (size > 0) {
						config.setErrorCode(UploadDataHelper.SUCCESS);
						config.setDataLength(size);
						config.setCustomData(config.getCustomData() + "&"
								+ fileFormat);
						filePath = rFile.getAbsolutePath();
						LogHelper.w("FilePickerPopupWindow", "after zip:"
								+ filePath);
						config.setFilePath(filePath);
					} else {
						// An empty zip is reported the same way as a failed compression.
						config.setErrorCode(UploadDataHelper.ERROR_COMPRESS_FAILED);
					}
				}
			} else {
				config.setErrorCode(UploadDataHelper.ERROR_ILLEGAL_FORMAT);
			}
		}
		return config;
	}

	/**
	 * 判断文件后缀名有效性
	 * 
	 * @param fileFormat
	 *            文件后缀名
	 */
	private static boolean isLegalFormat(String fileFormat) {
		// A null extension yields false, because equals is called on each array entry rather than
		// on the argument.
		boolean legal = false;
		for (String format : UploadDataHelper.legalFormats) {
			if (format.equals(fileFormat)) {
				legal = true;
				break;
			}
		}
		return legal;
	}
}
