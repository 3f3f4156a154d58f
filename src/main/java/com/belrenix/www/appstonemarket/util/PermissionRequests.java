/*
 * Static helpers that each build a list of runtime permissions and hand it to HiPermission with
 * one shared title, style and animation. Every entry pairs a manifest permission with a display
 * label and an icon. The request runs through checkMutiPermission, and its outcome goes to the
 * PermissionCallback the caller passes in, so callers react there rather than on return. The
 * methods differ only in which permissions they list and in what order.
 */
package com.belrenix.www.appstonemarket.util;

import android.Manifest;
import android.content.Context;

import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.List;

import com.orhanobut.logger.Logger;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class PermissionRequests {
    /**
     * Camera only; every other helper that includes CAMERA repeats this same label and icon.
     */
    public static void requestCamera(Context context, PermissionCallback callback){
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        // The title, style and animation are the same in every method, so a change to them has to
        // be made in each method.
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }

    /**
     * Lists storage write, camera and audio recording in that order, and the entries reach
     * HiPermission in that order.
     */
    public static void requestCameraStorageAudio(Context context, PermissionCallback callback){
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        permissions.add(new PermissionItem(
                android.Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(
                android.Manifest.permission.RECORD_AUDIO, "录制音频", R.drawable.permission_ic_micro_phone));
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }


    /**
     * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are separate entries here, but both carry
     * the same label and icon.
     */
    public static void requestCameraStorage(Context context, PermissionCallback callback){
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        permissions.add(new PermissionItem(
                Manifest.permission.READ_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }

    /**
     * Phone calls use the img_collection_call drawable as the icon, rather than a permission_ic_
     * drawable like the other entries.
     */
    public static void requestCall(Context context, PermissionCallback callback){
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                Manifest.permission.CALL_PHONE, "拨打电话", R.drawable.img_collection_call));
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }

    /**
     * Read access only; write access is requested through requestWriteStorage or
     * requestWriteReadStorage.
     */
    public static void requestReadStorage(Context context,PermissionCallback callback){
        Logger.d("2222222222222222");
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                Manifest.permission.READ_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }

    /**
     * Write is listed before read here, while requestCameraStorage puts camera first, then write,
     * then read.
     */
    public static void requestWriteReadStorage(Context context,PermissionCallback callback){
        Logger.d("2222222222222222");
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        permissions.add(new PermissionItem(
                Manifest.permission.READ_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }
    /**
     * Write access alone, with the same storage label and icon used by the read requests.
     */
    public static void requestWriteStorage(Context context,PermissionCallback callback){
        Logger.d("2222222222222222");
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "手机内存", R.drawable.permission_ic_storage));
        HiPermission.create(context).title("亲爱的用户").permissions(permissions)
                .style(R.style.PermissionBlackStyle).animStyle(R.style.PermissionAnimModal)
                .checkMutiPermission(callback);
    }
}
