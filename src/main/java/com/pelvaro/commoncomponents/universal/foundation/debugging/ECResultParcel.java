/*
 * Carries an ECResult across an Android Parcel as a single int. Without arguments it holds
 * eNoError. The Parcel constructor and CREATOR rebuild it by reading that int.
 */
package com.pelvaro.commoncomponents.universal.foundation.debugging;

import android.os.Parcel;
import android.os.Parcelable;

public class ECResultParcel implements Parcelable {

    private ECResult _code;

    public ECResultParcel(int code) {
        _code = new ECResult(code);
    }

    public ECResultParcel(ECResult code) {
        _code = code;
    }

    public ECResultParcel() {
        _code = ECError.eNoError;
    }

    ECResultParcel(Parcel in) {
        readFromParcel(in);
    }


    public int code() {
        return _code.code();
    }

    public ECResult result() {
        return _code;
    }


    public static final Creator<ECResultParcel> CREATOR = new Creator<ECResultParcel>() {
        public ECResultParcel createFromParcel(Parcel in) {
            return new ECResultParcel(in);
        }

        public ECResultParcel[] newArray(int size) {
            return new ECResultParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written, so an object read back holds a new ECResult, not the original
        // ECError constant.
        dest.writeInt(_code.code());
    }

    public void readFromParcel(Parcel in) {
        _code = new ECResult(in.readInt());
    }
}
