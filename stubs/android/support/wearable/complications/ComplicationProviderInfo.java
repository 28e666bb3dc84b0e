/*
 * Stand-in for the Wear support library's ComplicationProviderInfo: the provider that the host's
 * chooser picked for a slot, handed back in the chooser's result.
 */
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {
    public final Icon providerIcon;
    public final int complicationType;

    /**
     * This stub keeps only the icon and the type; the library's class also carries the app and
     * provider names.
     */
    public ComplicationProviderInfo(Icon providerIcon, int complicationType) {
        this.providerIcon = providerIcon;
        this.complicationType = complicationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(providerIcon, flags);
        dest.writeInt(complicationType);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            Icon icon = source.readParcelable(Icon.class.getClassLoader(), Icon.class);
            return new ComplicationProviderInfo(icon, source.readInt());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
