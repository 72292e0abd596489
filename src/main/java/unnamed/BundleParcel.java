package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that carries a single Bundle through a Parcel.
 */
public class BundleParcel implements Parcelable
{
  final Bundle bundle;
  public static final Parcelable.Creator CREATOR = new ParcelCreator();

  BundleParcel(Parcel in, ClassLoader loader)
  {
    bundle = in.readBundle(); // By Parcel we are getting the Bundle
    // readBundle may yield null. The loader is set only on a real bundle so its Parcelable
    // contents unmarshal with the app's classes.
    if(loader != null && bundle != null) //Setting the Class Loader
    {
      bundle.setClassLoader(loader);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeBundle(bundle); // Putting Bundle to Parcel
  }
}
