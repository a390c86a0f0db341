/*
 * On click, opens IBrower from the held About activity, passing 41 in an extra keyed by IBrower's
 * simple class name.
 */
package com.ui.activity.me;

import android.content.Intent;
import android.view.View;

import com.ui.activity.IBrower;

class AboutLinkClickListener implements View.OnClickListener {
    final About about;

    AboutLinkClickListener(About about) {
        this.about = about;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(about, IBrower.class);

        intent.putExtra(IBrower.class.getSimpleName(), 41);
        about.startActivity(intent);
    }
}
