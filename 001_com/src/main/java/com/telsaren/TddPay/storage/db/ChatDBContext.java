/*
 * Context wrapper whose getDatabasePath seeds a missing database file from the bundled asset
 * before returning the path. Every other call goes to the wrapped context.
 */
package com.telsaren.TddPay.storage.db;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 聊天数据库的上下文：数据库文件不存在时，先从 assets/database/chat.db 拷贝一份，再交给 SQLiteOpenHelper 打开。
 */
public class ChatDBContext extends ContextWrapper {

	private static final String SEED = "database/chat.db";

	public ChatDBContext(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		File file = super.getDatabasePath(name);
		// An existing file, with its data, is never overwritten by the asset.
		if (!file.exists()) {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				// The databases directory may not exist yet on a fresh install, and
				// FileOutputStream cannot create it.
				dir.mkdirs();
			}
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getAssets().open(SEED);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Deleting the partial copy means the next call tries the copy again instead of
				// opening a truncated file; this call still returns the path.
				file.delete();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
