/*
 * Holds one product's display data (name, subtitle, original and current price, image and detail
 * URLs) and makes it Parcelable through writeToParcel, CREATOR and a Parcel constructor.
 */
package com.belrenix.www.appstonemarket.alipay;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityDataInfo implements Parcelable
{
    /**
     * PRODUCT_IDS repeats these two identifiers joined by a comma, so a change to either one must
     * be mirrored there.
     */
    public static final String PRODUCT_ID_1 = "2000381007",PRODUCT_ID_2 = "2000481011";
    public static  final String PRODUCT_IDS = "2000381007,2000481011";

    public CommodityDataInfo(){}
    public String name;
    public String subtitle;
    public double originalPrice;
    public double price;
    public String imageUrl;
    public String detailUrl;

    /**
     * Puts the yen sign and a space before Java's default double text, e.g. 12.5 gives "¥ 12.5"
     * and 10 gives "¥ 10.0".
     */
    public String getPriceText() {
        return "\u00a5 "+ price;
    }

    /**
     * This is an exact double comparison, so prices that differ only by rounding count as changed.
     */
    public boolean isPriceUnchanged() {
        return price == originalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor below, because a Parcel carries no
     * field names. Swapping the two doubles would silently exchange the prices.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(subtitle);
        out.writeDouble(originalPrice);
        out.writeDouble(price);
        out.writeString(imageUrl);
        out.writeString(detailUrl);
    }

    public static final Creator<CommodityDataInfo> CREATOR = new Creator<CommodityDataInfo>()
    {
        @Override
        public CommodityDataInfo createFromParcel(Parcel parcel)
        {
            return new CommodityDataInfo(parcel);
        }

        @Override
        public CommodityDataInfo[] newArray(int size)
        {
            return new CommodityDataInfo[size];
        }
    };

    protected CommodityDataInfo(Parcel parcel)
    {
        name = parcel.readString();
        subtitle = parcel.readString();
        originalPrice = parcel.readDouble();
        price = parcel.readDouble();
        imageUrl = parcel.readString();
        detailUrl = parcel.readString();
    }

}
