/*
 * Parcel creator callbacks for NoPreloadViewPager.SavedState. The untyped createFromParcel and
 * newArray delegate to the typed createState and createArray. These build a state from the parcel
 * with the given class loader, or an empty array of the requested size.
 */
package com.ui.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    SavedStateCreator() {
    }

    public NoPreloadViewPager.SavedState createState(Parcel in, ClassLoader loader) {
        return new NoPreloadViewPager.SavedState(in, loader);
    }

    public NoPreloadViewPager.SavedState[] createArray(int size) {
        return new NoPreloadViewPager.SavedState[size];
    }

    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return this.createState(in, loader);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
