/*
 * Starts navigation by firing a view intent with a map-app URI scheme. The Baidu and Tencent URIs
 * carry the address, URI-encoded, with the coordinates; the Gaode URI carries coordinates only.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens navigation to a place in an installed map app (Baidu, Tencent, Gaode).
 */
public class MapNavigator {

    public static void openBaiduMap(Context context, String address, Number lon, Number lat) {
        // Coordinates go latitude first, though the method takes longitude first. A null Number is
        // written as the text "null".
        open(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(address)
                + "&coord_type=gcj02&mode=driving");
    }

    public static void openTencentMap(Context context, String address, Number lon, Number lat) {
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon);
    }

    public static void openGaodeMap(Context context, Number lon, Number lat) {
        open(context, "androidamap://route?dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0");
    }

    private static void open(Context context, String uri) {
        // No check is made that the app is installed. If nothing handles the URI, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
