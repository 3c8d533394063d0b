/*
 * Packs files into zip archives and unpacks a zip archive into a directory, logging each step
 * through LogHelper. fileZip writes several paths into one archive and returns 1 or 0. zipFile
 * wraps one file in an archive beside it and returns that archive or null. ReadZip walks the
 * archive's entries and relies on getRealFileName to build each output path and create its parent
 * folders, while getFName and getFSuffixes split a path into base name and extension.
 */
package com.telsaren.TddPay.util;

import com.telsaren.TddPay.log.LogHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Description:文件解压缩类
 */
public final class ContractionFile
{

    public static void main(String[] args)
    {
        ContractionFile file=new ContractionFile();
        String[]beFileZipPath={"D:\\clientFile\\mall\\complain.jsp"};
        // Sample run that zips one file into an archive named after the first argument, inside the
        // given directory.
        file.fileZip("20110721154905", beFileZipPath, "D:\\clientFile\\aaa\\");
    }
  
	/**
	 * 将多个文件压缩成zip
	 * 
	 * @param douGroupName
	 *            压缩后的文件名
	 * @param file
	 *            待压缩的文件路径
	 * @param fileTempPath
	 *            压缩后的文件路径
	 * @return 成功返回1，失败或存在空文件返回0
	 */
	public int fileZip(final String douGroupName, final String[] file,
			final String fileTempPath) {
		LogHelper.i("开始压缩");
		LogHelper.i("压缩后的文件名" + douGroupName);
		LogHelper.i("压缩后的文件路径" + fileTempPath);
		// Becomes 1 only after the loop finishes; an IOException leaves it 0, and a failed close
		// resets it to 0.
		int result = 0;
		FileOutputStream dest = null;
		ZipOutputStream zipOutputStream = null;
		BufferedInputStream origin = null;
		try {
			try {
				// 1、确定压缩文件：若文件不存在，则系统将自动创建
				dest = new FileOutputStream(fileTempPath + douGroupName + ".zip");
				// 2、创建对zip文件的输出流
				zipOutputStream = new ZipOutputStream(new BufferedOutputStream(dest));
				File[] files = new File[file.length];
				// 待压缩文件处理
				for (int i = 0, h = 0; i < file.length; i++) {
					if (file[i] != null) {
						File docFile = new File(file[i]);
						files[h] = docFile;
						h++;
					}
				}
				byte[] buf = null;
				for (final File f : files) {
					// 读取待压缩的文件并写进压缩包里
					if (f == null) {
						continue;
					}
					// A zero-length file ends the whole run with 0, though the finally block still
					// closes the archive with any entries already written.
					if ((int) f.length() == 0) {
						return 0;
					}
					buf = new byte[(int) f.length()];
					FileInputStream fi = new FileInputStream(f);
					origin = new BufferedInputStream(fi);
					try {
						ZipEntry entry = new ZipEntry(f.getName());
						zipOutputStream.putNextEntry(entry);
						while (origin.read(buf, 0, (int) f.length()) != -1) {
							zipOutputStream.write(buf, 0, (int) f.length());
						}
					} finally {
						if (origin != null) {
							origin.close();
						}
					}
				}
				result = 1;
				LogHelper.i("压缩完成!");
			} finally {
				// Closing the zip stream finishes the archive and also closes the buffered stream
				// and dest beneath it.
				if (zipOutputStream != null) {
					try {
						zipOutputStream.close();
					} catch (IOException e) {
						result = 0;
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Returns null and writes nothing when srcFile has length 0, which a missing file also
	 * reports. Otherwise it writes destFileName.zip in srcFile's parent directory with one entry,
	 * so "report" and "csv" give report.zip holding report.csv.
	 */
	public static File zipFile(File srcFile, String srcExtensionName, String destFileName)
	{
		File ret = null;
		if (srcFile.length() > 0)
		{
			File destFile = new File(srcFile.getParent(), destFileName + ".zip" );
			ZipOutputStream out = null;
			BufferedInputStream in = null;
			try
			{
				FileInputStream fileIn = new FileInputStream(srcFile);
				in = new BufferedInputStream(fileIn);
				FileOutputStream fileOut = new FileOutputStream(destFile);
				out = new ZipOutputStream(new BufferedOutputStream(fileOut));
				ZipEntry entry = new ZipEntry( destFileName 
						+ "." + srcExtensionName );
				out.putNextEntry(entry);
				byte[] buf = new byte[4096];
				int readbytes = 0;
				while ((readbytes = in.read(buf)) != -1)
				{
					out.write(buf, 0, readbytes);
				}
				// The archive is closed before ret is set, so a close failure lands in the catch,
				// which deletes the partial file and leaves ret null.
				out.close();
				ret = destFile;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				destFile.delete();
			}
			finally
			{
				try
				{
					if (in != null)
					{
						in.close();
					}
					if (out != null)
					{
						out.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Description: 解压缩zip文件
	 * 
	 * @param zippath  解压到的目录
	 * @param unzipPath 待解压的zip文件路径
	 */
	public void ReadZip(String zippath, String unzipPath)
	{
		LogHelper.i("开始解压缩");
		LogHelper.i("解压路径:" + zippath);
		LogHelper.i("待解压文件:" + unzipPath);
		ZipFile zfile = null;
		try
		{
			File f = new File(zippath);
			if (!f.exists())
			{
				if (!f.mkdirs())
				{
					LogHelper.i("文件目录错误");
					return;
				}
			}

			zfile = new ZipFile(unzipPath);
			LogHelper.i(zfile.getName());
			Enumeration<? extends ZipEntry> zList = zfile.entries();
			ZipEntry ze = null;
			byte[] buf = new byte[1024];
			// The trailing separator stops a sibling such as out2 from passing the prefix check
			// for out.
			String baseDir = f.getCanonicalPath() + File.separator;
			while (zList.hasMoreElements())
			{
				ze = (ZipEntry) zList.nextElement();
				if (ze.isDirectory())
				{
					LogHelper.i("Dir: " + ze.getName() + " skipped..");
					continue;
				}
				// 跳过解压后会落在目标目录之外的条目
				if (!new File(zippath, ze.getName()).getCanonicalPath().startsWith(baseDir))
				{
					LogHelper.i("Entry: " + ze.getName() + " skipped..");
					continue;
				}
				int begin = zfile.getName().lastIndexOf("\\") + 1;
				int end = zfile.getName().lastIndexOf(".");
				if (end >= begin)
				{
					zfile.getName().substring(begin, end);
				}
				LogHelper.i("解压缩开始Extracting:" + ze.getName() + "\t" + ze.getSize() + "\t"
								+ ze.getCompressedSize());
				// getRealFileName makes the entry's parent folders first: entry a/b/c.txt under
				// out creates out/a/b and writes out/a/b/c.txt.
				OutputStream os = new BufferedOutputStream(
						new FileOutputStream(getRealFileName(zippath, ze.getName())));
				try
				{
					InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
					try
					{
						String fileName = getRealFileName(zippath, ze.getName()).getName();
						LogHelper.i("解压出的文件名称：" + fileName);
						int readLen = 0;
						while ((readLen = is.read(buf, 0, 1024)) != -1)
						{
							os.write(buf, 0, readLen);
						}
					}
					finally
					{
						is.close();
					}
				}
				finally
				{
					os.close();
				}
			}
			zfile.close();
		}
		catch (FileNotFoundException e)
		{
			// This catch must come before IOException, its parent type, or it could never be
			// reached.
			LogHelper.i("未找到指定文件");
		}
		catch (IOException ioe)
		{
			LogHelper.i("无法打开" + unzipPath);
			ioe.printStackTrace();
		}
		finally
		{
			if (zfile != null)
			{
				try
				{
					zfile.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 给定根目录，返回一个相对路径所对应的实际文件名.
	 * 
	 * @param zippath 指定根目录
	 * @param absFileName 相对路径名，来自于ZipEntry中的name
	 * @return java.io.File 实际的文件
	 */
	public static File getRealFileName(String zippath, String absFileName)
	{
		// The positive limit keeps trailing empty pieces, and every piece but the last is one
		// directory level under zippath.
		String[] dirs = absFileName.split("/", absFileName.length());
		File ret = new File(zippath);
		if (dirs.length > 1)
		{
			for (int i = 0; i < dirs.length - 1; i++)
			{
				ret = new File(ret, dirs[i]);
			}
		}
		if (!ret.exists())
		{
			ret.mkdirs();
		}
		ret = new File(ret, dirs[dirs.length - 1]);
		return ret;
	}

	/** 获取指定文件的文件名 */
	public static String getFName(String path)
	{
		// Takes the text from the last "/" to the last ".", so /a/b/photo.png gives photo; it
		// throws StringIndexOutOfBoundsException if there is no "." or the last "." comes before
		// the last "/".
		return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
	}

	/** 获取指定文件的后缀 */
	public static String getFSuffixes(String path)
	{
		LogHelper.i("path:" + path);
		// The dot is kept, so photo.png gives .png; a path with no "." throws
		// StringIndexOutOfBoundsException.
		return path.substring(path.lastIndexOf("."));
	}
}
