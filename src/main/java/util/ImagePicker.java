/*
 * Starts camera, gallery and crop activities with their output files in ApkPaths.cacheDir, and
 * shrinks images to fit a box before saving them as JPEG. takePhoto and cropImage return the
 * output location at once. The other activity writes that file later, so callers keep the location
 * until onActivityResult. compress decodes in two passes, one for bounds only to pick a
 * power-of-two sample size and one real decode, then scales exactly. getPath maps a picked Uri
 * back to a file path.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照、相册选图、裁剪和压缩
 */
public class ImagePicker {
	static File newImageFile(String prefix) {
		File dir = new File(ApkPaths.cacheDir);
		dir.mkdirs();
		// Names are the prefix plus the current millis, so two calls with one prefix in the same
		// millisecond share a file.
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}

	/** 启动相机（requestCode 2），返回照片的保存位置 */
	public static Uri takePhoto(Activity activity) {
		Uri uri = Uri.fromFile(newImageFile("photo_"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 2);
		return uri;
	}

	public static void pickImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** 启动系统裁剪为 w x h，返回裁剪结果的文件路径 */
	public static String cropImage(Activity activity, Uri src, int w, int h, int requestCode) {
		File out = newImageFile("crop_");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(src, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", w);
		intent.putExtra("aspectY", h);
		intent.putExtra("outputX", w);
		intent.putExtra("outputY", h);
		intent.putExtra("scale", true);
		// The result goes to the file given in EXTRA_OUTPUT, not back as intent data.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
		return out.getAbsolutePath();
	}

	public static String cropImage(Activity activity, String srcPath, int w, int h, int requestCode) {
		return cropImage(activity, Uri.fromFile(new File(srcPath)), w, h, requestCode);
	}

	/** 缩小到 maxW x maxH 以内并保存为 JPEG，返回路径；失败时返回 "" */
	public static String compress(Activity activity, Uri src, int maxW, int maxH) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This pass fills only outWidth and outHeight; no bitmap is allocated.
			options.inJustDecodeBounds = true;
			decode(activity, src, options);
			int sample = 1;
			// Doubles while the next halving still reaches a limit: 4000x3000 into 1000x1000 goes
			// to 2, then 4, and stops there because 4000/8=500 and 3000/8=375 fall short.
			while (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = decode(activity, src, options);
			if (bitmap == null) {
				return "";
			}
			// Never above 1, so small images are not enlarged; one factor for both sides keeps the
			// aspect ratio.
			float scale = Math.min(1f, Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight()));
			if (scale < 1f) {
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
						Math.round(bitmap.getHeight() * scale), true);
			}
			File out = newImageFile("img_");
			FileOutputStream stream = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
			} finally {
				stream.close();
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			Logger.getInstance().error(e);
			return "";
		}
	}

	static Bitmap decode(Context context, Uri src, BitmapFactory.Options options) throws Exception {
		// The ContentResolver opens both file and content URIs here.
		InputStream in = context.getContentResolver().openInputStream(src);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/** 相册返回的 Uri 转为文件路径 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Content URIs are resolved through the media DATA column; a null cursor falls back to the
		// Uri path, and an empty one gives null.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
