// Stand-in for the Huawei Scan Kit's HmsScan, written for this app: a decoded code and its text.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the decoded text, while Scan Kit's HmsScan also reports the code format and corner
 * points.
 */
public class HmsScan implements Parcelable {

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
