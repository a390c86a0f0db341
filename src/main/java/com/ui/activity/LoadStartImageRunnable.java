/*
 * Runnable that reads a stored start-image path under key "START", defaulting to an empty string.
 * When the path is non-empty and ApkPaths.exists accepts it, it shows that file in the loading
 * screen's image view.
 */
package com.ui.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import util.ApkPaths;
import util.KeyValueStore;

import org.cj.R;

class LoadStartImageRunnable implements Runnable{
    final Loading loading;
    LoadStartImageRunnable(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        try {
            String image = (String) KeyValueStore.getInstance().get("START","");
            // An empty path skips the lookup and leaves the current image in place.
            if (!TextUtils.isEmpty(image) && ApkPaths.exists(image)){
                SimpleDraweeView imageView = (SimpleDraweeView)loading.findViewById(R.id.image);
                imageView.setImageURI(Uri.parse("file://"+image));
            }
        }catch (Exception e){
            // Any exception, such as a failed cast or a missing view, is only logged.
            e.printStackTrace();
        }
    }
}
