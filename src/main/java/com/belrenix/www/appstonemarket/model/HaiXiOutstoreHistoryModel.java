/*
 * Parcelable record of one outstore history entry, so it can be passed through Android Bundles and
 * Intents. The public constructor sets only id, url, status and date; csnName, csnPhone, the
 * cancel values and service status come from a parcel or from later setters. writeToParcel and the
 * Parcel constructor must write and read the nine fields in the same order and types, because a
 * Parcel carries no field names.
 */
package com.belrenix.www.appstonemarket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HaiXiOutstoreHistoryModel implements Parcelable {

    String outstoreId;
    String outstoreUrl;
    int outstoreStatus;
    String outstoreDate;
    String csnName, csnPhone;


    int isCancel;

    String cancelStatus;

    int serviceStatus;


    /**
     * Reads in exactly writeToParcel's order: string, string, int, string, string, string, int,
     * string, int; a new field must be added at the same position in both methods.
     */
    protected HaiXiOutstoreHistoryModel(Parcel in) {
        outstoreId = in.readString();
        outstoreUrl = in.readString();
        outstoreStatus = in.readInt();
        outstoreDate = in.readString();
        csnName = in.readString();
        csnPhone = in.readString();
        isCancel = in.readInt();
        cancelStatus = in.readString();
        serviceStatus = in.readInt();
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public String getCsnName() {
        return csnName;
    }

    public String getCsnPhone() {
        return csnPhone;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public String getOutstoreDate() {
        return outstoreDate;
    }

    public String getOutstoreId() {
        return outstoreId;
    }

    public int getOutstoreStatus() {
        return outstoreStatus;
    }

    public String getOutstoreUrl() {
        return outstoreUrl;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * Here csnName, csnPhone and cancelStatus stay null and isCancel and serviceStatus stay 0;
     * Parcel.writeString accepts null, so such an object still parcels.
     */
    public HaiXiOutstoreHistoryModel(String outstoreId, String outstoreUrl, int outstoreStatus, String outstoreDate) {
        this.outstoreId = outstoreId;
        this.outstoreDate = outstoreDate;
        this.outstoreStatus = outstoreStatus;
        this.outstoreUrl = outstoreUrl;
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outstoreId);
        dest.writeString(outstoreUrl);
        dest.writeInt(outstoreStatus);
        dest.writeString(outstoreDate);
        dest.writeString(csnName);
        dest.writeString(csnPhone);
        dest.writeInt(isCancel);
        dest.writeString(cancelStatus);
        dest.writeInt(serviceStatus);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<HaiXiOutstoreHistoryModel> CREATOR = new Creator<HaiXiOutstoreHistoryModel>() {
        @Override
        public HaiXiOutstoreHistoryModel createFromParcel(Parcel in) {
            return new HaiXiOutstoreHistoryModel(in);
        }

        // Returns an array of nulls of the requested size for Parcel's array readers.
        @Override
        public HaiXiOutstoreHistoryModel[] newArray(int size) {
            return new HaiXiOutstoreHistoryModel[size];
        }
    };
}
