/*
 * Gives each keyword change to a SearchTextWatcher that holds this activity; searchParams is a new
 * AppSettings for each screen instance, and nothing here sends a search.
 */
package com.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.jlt.benbsc.R;
import com.model.AppSettings;

/**
 * 搜索: 关键字随输入写入 searchParams
 */
public class Search extends BaseActivity {
    AppSettings searchParams = new AppSettings();
    EditText keywordEdit;

    @Override
    public int getTitleResId() {
        return R.string.search_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        keywordEdit = (EditText) findViewById(R.id.editText1);
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
    }
}
