/*
 * Returns an id made once per install: the first call writes a random UUID string to a file in a
 * private app folder, and each call reads the whole file back as UTF-8. The method is synchronized
 * so two first calls cannot both write, and I/O errors become unchecked exceptions.
 */
package com.lansano.app.android.yiyuan;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 每次安装生成一次的标识，保存在文件中（不在清除缓存的目录里）
 */
public class InstallationIdProvider {
	public static synchronized String getInstallationId(Context context) {
		File file = new File(context.getDir("install", Context.MODE_PRIVATE), "INSTALLATION");
		try {
			if (!file.exists()) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
				out.close();
			}
			RandomAccessFile in = new RandomAccessFile(file, "r");
			byte[] bytes = new byte[(int) in.length()];
			in.readFully(bytes);
			in.close();
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
