/*
 * Recreates BundleParcel objects from a Parcel through its two-argument constructor, and sizes
 * typed arrays for Android's parceling code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator<BundleParcel> {

    @Override
    public BundleParcel createFromParcel(Parcel in) {
        return new BundleParcel(in, null);
    }

    @Override
    public BundleParcel[] newArray(int size) {
        return new BundleParcel[size];
    }
}
