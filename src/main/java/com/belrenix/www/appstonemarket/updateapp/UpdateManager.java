/*
 * Checks a server for a newer build of the app, asks the user to install it, and downloads and
 * launches the APK. checkUpdate sends the installed package name and version code to StoneApi, and
 * handleVersionResponse parses the reply into the shared versionInfo and decides whether to show
 * the update dialog. Confirming that dialog requests storage permission, then opens a progress
 * dialog that deletes any old APK and calls downloadApk. Download callbacks drive either an
 * in-dialog progress bar or a notification, depending on useNotification, and end by starting the
 * package installer. The one instance holds the listener, the view references and the download
 * flags across these steps, and reset clears them.
 */
package com.belrenix.www.appstonemarket.updateapp;

import com.daimajia.numberprogressbar.NumberProgressBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.AppInfoUtils;
import com.belrenix.www.appstonemarket.util.FileDownloader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.utils.NetworkUtils;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import app.net.http.request.callback.ResultCallback;

import com.orhanobut.logger.Logger;

import me.weyye.hipermission.PermissionCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/** @noinspection unused*/
@SuppressLint("InflateParams")
public final class UpdateManager {
    /**
     * Lazily created by getInstance with double-checked locking on the class object.
     */
    private static UpdateManager instance;
    /**
     * When true, a newer version shows the dialog even if the user turned update notifications off
     * in preferences.
     */
    private boolean forceDialog;

    /**
     * Set true in the downloader's onStart and back to false on success or error.
     */
    public boolean downloading = false;
    /**
     * Set only on a successful download; from then on the progress dialog's commit button launches
     * the installer instead of downloading.
     */
    private boolean downloadFinished;
    /**
     * Chooses where download progress goes: the notification's RemoteViews when true, the dialog's
     * progressBar when false.
     */
    private boolean useNotification;

    private TextView commitButton;
    private NumberProgressBar progressBar;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * One fixed id, so every progress update replaces the same notification and cancelNotification
     * can remove it.
     */
    private int notificationId = 555;

    /**
     * Refilled by each handleVersionResponse, even when the server version is not newer.
     */
    private VersionInfo versionInfo = new VersionInfo();

    private UpdateCallback updateListener;
    /**
     * Replaced in the constructor with a path under the application's external directory.
     */
    private String apkPath = "/Download/AppStone.apk";

    /**
     * Shows a modal download dialog and starts the download right away; it needs versionInfo
     * already filled by handleVersionResponse.
     */
    private void showProgressDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_progress_hint, null);
        // The dialog is 90% of the screen width, e.g. 1080 px gives 972 px.
        int width = ScreenUtils.getScreenWidth(context) * 90 / 100;
        dialog.addContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Consuming every key, Back included, means this dialog closes only through its cancel
        // button.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int key, KeyEvent event) {
                return true;
            }
        });
        dialog.show();
        progressBar = (NumberProgressBar) view.findViewById(R.id.numberbar1);
        // Starts with the server-reported file length as max; the first progress callback switches
        // it to a 0–100 scale.
        progressBar.setMax(versionInfo.fileLength);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setText("取消更新");
        commitButton = (TextView) view.findViewById(R.id.tv_commit);
        commitButton.setText("立即更新");
        Logger.d("version update----------" + downloadFinished);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("version update----------" + downloadFinished);
                // The button text is the state flag here: onError sets it to the resume text, so
                // only after a failed download does a click restart it, and only with a network;
                // otherwise the user is told the download is still running.
                if (!downloadFinished) {
                    if (commitButton.getText().toString().equals("继续下载")) {
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "没有网络，请检查网络", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadApk();
                            commitButton.setText("立即更新");
                        }
                    } else {
                        Toast.makeText(context, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // After success the click opens the downloaded APK with the system installer,
                    // for users who left the installer that onSuccess opened.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BelreNixApplication.instance.startActivity(intent);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //点击取消回调给调用处
                if (updateListener != null) {
                    updateListener.onCheckResult(versionInfo.updateMode);
                } else {
                    if (versionInfo.isForced()) {
                        BelreNixApplication.instance.finishAllActivities();
                        System.exit(0);
                    }
                }
            }
        });
        //先删除Apk,重新下载
        File apkFile = new File(apkPath);
        // Deleting first makes sure the installer never opens a partial or older APK left from an
        // earlier run.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        downloadApk();

    }

    /**
     * 判断版本是否强制更新的
     *
     * @return true为强制更新
     */
    private boolean isForceUpdate(int mode) {
        // A mode of 1 means forced, matching VersionInfo.isForced.
        return (mode == 1);
    }

    /**
     * Saves the "newVersion" flag in the "app_setting_share_path" preferences, so other screens
     * can read whether an update exists.
     */
    private void markNewVersion(Context ctx) {
        PreferenceUtils.getInstance().saveBoolean(ctx, "app_setting_share_path", "newVersion", true);
    }

    private void clearNewVersionFlag(Context ctx) {
        PreferenceUtils.getInstance().saveBoolean(ctx, "app_setting_share_path", "newVersion", false);
    }

    /**
     * Builds the release-notes dialog from remark, split on "##": the first part goes in the
     * title, the second becomes the summary line and the rest are numbered. For example
     * "V2.0##Fixes##Faster UI##Bug fix" gives the title suffix "V2.0", then "更新简介:Fixes",
     * "1.Faster UI" and "2.Bug fix", each on its own line.
     */
    private void showUpdateDialog(final Context context) {
        String information = versionInfo.remark;
        final String[] remark = information.split("##");
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_update_version_info, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        // This local TextView hides the versionInfo field, so the field is reached through
        // this.versionInfo below.
        TextView versionInfo = (TextView) dialogView.findViewById(R.id.tv_content);
        StringBuffer sb = new StringBuffer();
        title.setText("检测到" + remark[0]);
        for (int j = 1; j < remark.length; j++) {
            if (j == 0) {
                title.setText("检测到" + remark[j]);
                continue;
            } else if (j == 1) {
                sb.append("更新简介" + ":" + remark[j] + "\n");
                continue;
            }
            sb.append(j - 1 + "." + remark[j]);
            if (j != remark.length) {
                sb.append("\n");
            }
        }
        versionInfo.setText(sb);
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        String cancelText;
        // A forced update (mode 1) hides the cancel button, so the user can only update.
        if (this.versionInfo.updateMode==1){
            cancel.setVisibility(View.GONE);
            cancelText="退出";
        }else{
            cancel.setVisibility(View.VISIBLE);
            cancelText="忽略此版本";
        }
        cancel.setText(cancelText);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        int width = ScreenUtils.getScreenWidth(context) * 90 / 100;
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Consuming every key keeps Back from closing the dialog; it closes only through its
        // buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int key, KeyEvent event) {
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports the update mode so the caller can react to the ignored update, for
                // example by exiting when it is forced.
                if (updateListener != null) {
                    updateListener.onCheckResult(UpdateManager.this.versionInfo.updateMode);
                }
            }
        });
        TextView commit = (TextView) dialogView.findViewById(R.id.tv_commit);
        commit.setText("立即更新");
        // The commit listener gets this manager, the dialog and the context, so it can close the
        // dialog and later open the progress dialog.
        commit.setOnClickListener(new CommitClickListener(this, dialog, context));
    }

    private UpdateManager() {
        apkPath=BelreNixApplication.getExternalDir()+"/Download/AppStone.apk";
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the listener and view references held by the singleton; the download callbacks
     * null-check each one, so a running download then skips those UI updates and listener calls.
     */
    public void reset() {
        updateListener = null;
        commitButton = null;
        progressBar = null;
    }

    /**
     * Posted on the default EventBus after each successful download so other components can react.
     */
    public void postUpdateEvent() {
        EventBus.getDefault().post(new Holders.UpdateEvent());
    }

    private boolean isUpdateNotifyEnabled(Context context) {
        // Defaults to true, so update dialogs show until the user saves the setting as off.
        return PreferenceUtils.getInstance().loadBooleanOrDefault(context, "app_setting_share_path", "updateNotify", true);
    }

    private void downloadApk() {
        Logger.d("version update----------download");
        //去下载
        FileDownloader.downloadFile("http://www.app-server.example:8099" +versionInfo.downloadUrl , apkPath, new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess() {
                downloadFinished = true;
                downloading = false;
                Logger.d("version update----------" + useNotification);
                // In notification mode the finished notification gets a PendingIntent that opens
                // the installer when tapped; in dialog mode the bar is filled and the installer
                // opens at once.
                if (useNotification) {
                    notification.contentView.setProgressBar(R.id.progressBar1, versionInfo.fileLength, versionInfo.fileLength, false);
                    notification.contentView.setTextViewText(R.id.textView1, "下载完成，点击更新");
                    notification.contentView.setTextViewText(R.id.textView2, "100%");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent contentIntent = PendingIntent.getActivity(BelreNixApplication.instance, 0, intent, 0);
                    notification.contentIntent = contentIntent;
                    notificationManager.notify(notificationId, notification);
                    Toast.makeText(BelreNixApplication.instance, "下载完成，点击通知栏更新", Toast.LENGTH_SHORT).show();
                } else {
                    Logger.d("version update----------" + useNotification);
                    if (progressBar != null) {
                        progressBar.setMax(100);
                        progressBar.setProgress(100);
                    }
                    Logger.d("version update----------1");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Logger.d("version update----------2");
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    Logger.d("version update----------3" + apkPath);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Logger.d("version update----------4");
                    BelreNixApplication.instance.startActivity(intent);
                    Logger.d("version update----------5");
                }
                // The listener call and the event post happen on both paths.
                if (updateListener != null) {
                    updateListener.onDownloadFinish();
                }
                postUpdateEvent();
            }

            @Override
            public void onProgress(long totalByte, long currentByte, boolean done) {
                // Computes the whole percentage in long before the int cast, so large byte counts
                // don't overflow; e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) ((currentByte * 100L) / totalByte);
                if (useNotification) {
                    notification.contentView.setProgressBar(R.id.progressBar1, 100, progress, false);
                    notification.contentView.setTextViewText(R.id.textView2, progress + "%");
                    notification.contentView.setTextViewText(R.id.textView1, "正在下载中...");
                    notificationManager.notify(notificationId, notification);
                } else {
                    if (progressBar != null) {
                        progressBar.setMax(100);
                        progressBar.setProgress(progress);
                    }
                }
                if (updateListener != null) {
                    updateListener.onDownloadProgress();
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.d("version update----------on failure " + e.toString());
                // Clearing the flag and changing the button text is what lets the commit button
                // restart the download.
                downloading = false;
                if (commitButton != null) {
                    commitButton.setText("继续下载");
                }

            }

            @Override
            public void onStart() {
                downloading = true;
                Logger.d("version update----------on start");
            }
        });
    }

    public void setUseNotification(boolean useNotification) {
        this.useNotification = useNotification;
    }

    /**
     * Entry point: stores the listener for all later callbacks and reports check start, success or
     * failure around the version request.
     */
    public void checkUpdate(final Activity activity, UpdateCallback listener) {
        updateListener = listener;
        if (updateListener!=null){
            updateListener.onCheckStart();
        }
        StoneApi.getInstance().getVersions(AppInfoUtils.getPackageName(activity), AppInfoUtils.getVersionCode(activity), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success is reported before the finishing check, so the listener hears it even
                // when the activity is closing and no dialog can be shown.
                if (updateListener!=null){
                    updateListener.onCheckSuccess();
                }
                if (activity.isFinishing()) {
                    return;
                }
                //将版本更新的返回结果json字符串解析出来
                Logger.d("version ----------" + result.toString());
                handleVersionResponse(activity, result.toString());
            }

            @Override
            public void onFailure(Object result, int id) {
                if (updateListener!=null){
                    updateListener.onCheckFailed();
                }
            }
        });
    }

    public void setForceDialog(boolean forceDialog) {
        this.forceDialog = forceDialog;
    }

    /**
     * Expects the keys VERSIONCODE, URL, UPDATEMOD, LENGTH and REMARK. A missing key throws
     * JSONException, which is only printed, and then no listener method is called.
     */
    protected void handleVersionResponse(Context context, String response) {
        JSONObject data;
        try {
            data = new JSONObject(response);
            versionInfo.versionCode = data.getString("VERSIONCODE");
            versionInfo.downloadUrl = data.getString("URL");
            versionInfo.updateMode = data.getInt("UPDATEMOD");
            versionInfo.fileLength = data.getInt("LENGTH");
            versionInfo.remark = data.getString("REMARK");
            int currentVersionCode = AppInfoUtils.getVersionCode(context);
            Logger.d("version ----------" + currentVersionCode + " " + Integer.valueOf(versionInfo.versionCode));
            // With installed code 12, server "15" counts as newer. A forced mode or forceDialog
            // always shows the dialog; otherwise the notify preference decides, and if it is off
            // the listener gets onNoUpdate.
            if (currentVersionCode < Integer.valueOf(versionInfo.versionCode)) {
                //yep, it's a new version
                Logger.d("version ----------true");
                markNewVersion(context);
                if (isForceUpdate(versionInfo.updateMode)) {
                    //show force update dialog
                    showUpdateDialog(context);
                } else if (forceDialog) {
                    showUpdateDialog(context);
                } else {
                    //show update notify in take dependence on settings
                    if (isUpdateNotifyEnabled(context)) {
                        showUpdateDialog(context);
                    }else if (updateListener!=null){
                        updateListener.onNoUpdate();
                    }
                }
            } else {
                //nop there isn't no more new version for current
                Logger.d("version ----------false");
                // Server code equal to or lower than the installed one clears the saved flag, so a
                // stale "new version" mark goes away after updating.
                clearNewVersionFlag(context);
                if (updateListener!=null){
                    updateListener.onNoUpdate();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The notification-mode way to start a download: it creates the manager and a RemoteViews
     * notification on first use, posts it, deletes any old APK and calls downloadApk.
     */
    private void showNotificationDownload() {
        Logger.d("version update----------down auto");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) BelreNixApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (this.notification == null) {
            RemoteViews remoteViews = new RemoteViews(BelreNixApplication.instance.getPackageName(), R.layout.notification_update_layout);
            // Auto-cancel removes the notification when the user taps it, which after success
            // opens the installer.
            this.notification = new NotificationCompat.Builder(BelreNixApplication.instance).setContent(remoteViews).setSmallIcon(R.drawable.down_arrows).setAutoCancel(true).build();
        }

        notificationManager.notify(notificationId, notification);
        //先删除Apk,重新下载;
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        downloadApk();
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Holds the parsed server reply; fileLength is also the progress dialog's first maximum.
     */
    private static class VersionInfo {
        public String versionCode;
        public String downloadUrl;
        public String remark;
        public int updateMode;
        public int fileLength;

        public boolean isForced() {
            return updateMode == 1;
        }
    }

    /**
     * Keeps its own manager, dialog and context references for the permission callback, which runs
     * after the click returns.
     */
    class CommitClickListener implements View.OnClickListener {
        final UpdateManager updateManager;
        final Dialog dialog;
        final Context context;

        CommitClickListener(UpdateManager updateManager, Dialog dialog, Context context) {
            this.updateManager = updateManager;
            this.dialog = dialog;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Logger.d("version update ----------立即更新");
            dialog.dismiss();
            // The tip explaining why storage is needed stays up while the permission request runs;
            // each callback except onClose dismisses it.
            PermissionRequests.requestWriteReadStorage(context, new StoragePermissionCallback());
            TipDialog.createDialog(context).setContent("用于保存本地文件等场景").show();
        }

        class StoragePermissionCallback implements PermissionCallback {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                // Only here, once all permissions are granted, does the download dialog open and
                // the download start.
                updateManager.showProgressDialog(context);
            }

            @Override
            public void onDeny(String permission, int position) {
                // Casts the context to MainActivity, so this flow assumes the update dialog was
                // opened from that activity.
                TipDialog.dismissExisting();
                ((MainActivity) context).makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        }
    }

}
