/*
 * Takes one camera frame from CameraFrame when the screen opens, shows it and decodes it with
 * ZXing's MultiFormatReader. The decoded text, or a message for no camera or no code found,
 * appears in a confirm dialog whose callback is ScanFinishCallback.
 */
package com.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import app.camera.CameraFrame;
import util.DialogUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jlt.benbsc.R;

/**
 * 扫一扫: 读取相机画面中的二维码/条码, 在对话框中显示读到的内容, 确认后关闭
 */
public class Scaner extends BaseActivity {

    @Override
    public int getTitleResId() {
        return R.string.scan_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_scaner;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        Bitmap picture = CameraFrame.takePicture();
        String text;
        if (picture == null) {
            text = getString(R.string.scan_no_camera);
        } else {
            ((ImageView) findViewById(R.id.preview)).setImageBitmap(picture);
            text = decode(picture);
        }
        DialogUtil.showConfirmDialog(this, text, new ScanFinishCallback(this));
    }

    String decode(Bitmap picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        // getPixels fills w*h ARGB ints row by row with stride w (640x480 gives 307200).
        // RGBLuminanceSource turns them into grey levels, and HybridBinarizer turns those into the
        // black-and-white image the reader scans.
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (NotFoundException e) {
            // MultiFormatReader throws NotFoundException when no supported code is found in the
            // frame.
            return getString(R.string.scan_nothing);
        }
    }
}
