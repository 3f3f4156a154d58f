/*
 * Carries four WeChat user strings across components as a Parcelable. The parcel constructor reads
 * the fields in the same order writeToParcel writes them.
 */
package com.belrenix.www.appstonemarket.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat user data handed from the WeChat sign-in to findUserByWcUid.do / registerByWcid.do.
 */
public class AuthUserInfo implements Parcelable {
    public String wcUid;
    public String nickName;
    public String userLogo;
    public String type;

    public AuthUserInfo() {
    }

    protected AuthUserInfo(Parcel in) {
        // The read order must match writeToParcel exactly. Adding or reordering a field means
        // changing both places.
        wcUid = in.readString();
        nickName = in.readString();
        userLogo = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wcUid);
        dest.writeString(nickName);
        dest.writeString(userLogo);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // There are no file descriptors in the parcel, so the flags are 0.
        return 0;
    }

    public static final Creator<AuthUserInfo> CREATOR = new Creator<AuthUserInfo>() {
        @Override
        public AuthUserInfo createFromParcel(Parcel in) {
            return new AuthUserInfo(in);
        }

        @Override
        public AuthUserInfo[] newArray(int size) {
            return new AuthUserInfo[size];
        }
    };
}
