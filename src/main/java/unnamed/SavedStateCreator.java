/*
 * Parcelable creator that rebuilds Toolbar.SavedState objects from a parcel and allocates arrays
 * of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar.SavedState;

final class SavedStateCreator implements Parcelable.Creator 
{
	@Override
	public SavedState createFromParcel(Parcel source)
	{
		return new SavedState(source);
	}

	@Override
	public SavedState[] newArray(int size)
	{
		return new SavedState[size];
	}
}
