/*
 * Copies the content behind a Uri into a new cache-directory file named with the current time in
 * milliseconds, and returns its path, or null if any I/O step fails.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/** 把选择的文件复制到缓存目录，返回其路径；失败时返回null */
	public static String getPath(Context context, Uri uri) {
		File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
		try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			// Copies 8 KB at a time until read signals the end of the stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
