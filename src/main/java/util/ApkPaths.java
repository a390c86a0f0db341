/*
 * Static file helpers built around the app's cache directory. init picks the external cache, or
 * the internal one as a fallback, and sets cacheDir and apkPath, which stay "" until it runs. The
 * other methods check, delete, read and measure files.
 */
package util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件和路径工具
 */
public class ApkPaths {
	/**
	 * Read once, when the class loads.
	 */
	public static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	/** 应用缓存目录，末尾无 '/' */
	public static String cacheDir = "";
	/** 下载的升级包 */
	public static String apkPath = "";

	public static void init(Context context) {
		// Null when external storage is unavailable; the internal cache is used then.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		cacheDir = dir.getAbsolutePath();
		apkPath = cacheDir + "/upgrade.apk";
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	public static void clearCache() {
		// Empties the directory but keeps the directory itself.
		delete(new File(cacheDir), false);
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory; self=false
	 * spares the top directory.
	 */
	static void delete(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}

	/** 读取整个文件；无文件时返回 null */
	public static byte[] readBytes(String path) {
		// Returns null for a null path, a missing file or a directory.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Logger.getInstance().error(e);
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
	}

	public static class FileSize {
		/** 目录大小，如 "1.25M" */
		public static String format(String dir) {
			return com.utils.DensityUtils.formatFileSize(com.utils.DensityUtils.getFileSize(new File(dir)));
		}
	}
}
