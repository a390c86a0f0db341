// Stand-in for the device camera (there is no camera under Robolectric): it holds the picture the
// scanner screen (com.ui.activity.Scaner) reads; a run or test puts the picture in with setPicture.
package app.camera;

import android.graphics.Bitmap;

public class CameraFrame {
    static Bitmap picture;

    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    /**
     * The picture the camera sees now, or null when there is none.
     */
    public static Bitmap takePicture() {
        return picture;
    }
}
