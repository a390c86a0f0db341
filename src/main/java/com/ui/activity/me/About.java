/*
 * Shows the installed package's versionName in the version label through a formatted string, and
 * sends taps on the about link to AboutLinkClickListener.
 */
package com.ui.activity.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.ui.activity.BaseActivity;

/**
 * 关于: 应用版本和关于页面的链接
 */
public class About extends BaseActivity {

    @Override
    public int getTitleResId() {
        return R.string.about_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        try {
            // getPackageInfo declares the checked NameNotFoundException, which must be caught even
            // for this app's own package; if it is thrown, the label keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.about_link).setOnClickListener(new AboutLinkClickListener(this));
    }
}
