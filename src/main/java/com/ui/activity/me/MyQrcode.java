/*
 * Shows the user's nickname and a 400 by 400 QR code image. The code is encoded with ZXing from
 * the member code of the Order held in the application store. The BitMatrix is then copied pixel
 * by pixel into an ARGB bitmap.
 */
package com.ui.activity.me;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.MyApplication;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;

/**
 * 我的二维码: 由会员编码 (Order.address) 生成
 */
public class MyQrcode extends BaseActivity {

    @Override
    public int getTitleResId() {
        return R.string.my_qrcode;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        Order user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        ((TextView) findViewById(R.id.textView1)).setText(user.getNickname());
        try {
            BitMatrix matrix = new QRCodeWriter().encode(user.getMemberCode(), BarcodeFormat.QR_CODE, 400, 400);
            int w = matrix.getWidth(), h = matrix.getHeight();
            // The matrix is copied row by row into an ARGB array, so cell (x, y) lands at y * w +
            // x. With w = 400, cell (3, 2) is pixel 803, and it is black where the matrix bit is
            // set.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ((ImageView) findViewById(R.id.qrcode)).setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // When encoding fails, the error text is shown and the image view gets no bitmap.
            showToastSticky(e.getMessage(), false);
        }
    }
}
