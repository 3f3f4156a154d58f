/*
 * Statement page with a share button in the title bar. A tap sends the page-supplied statementHtml
 * to the server, asks for storage permission, then opens a WeChat chat and Moments share panel.
 * The is_hx extra picks the server call. sharePages answers with a StatementShareModel carrying an
 * image and a url. addUserShare sends a PwmsUserShare built from the report type, and the reply is
 * combined back into that object. The int passed to getPermission says which result is shared: 0
 * for the model, 1 for the user share.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.model.StatementShareModel;
import com.belrenix.www.appstonemarket.model.perWms.PwmsUserShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import me.weyye.hipermission.PermissionCallback;

/**
 * 声明
 */
public class HtmlStatementActivity extends HtmlBasicActivity {

    /**
     * Looked up after super.onCreate, so the layout set there must contain iv_right and
     * tv_right_share.
     */
    ImageView ivRight;
    StatementShareModel statementShareModel;
    /**
     * From "pwms_report_type", defaulting to 0; the value 1 selects the alternate share texts.
     */
    private int mReportType = 0;
    private boolean mIsHx = false;
    /**
     * Rebuilt on every tap and then replaced by the combined server result.
     */
    private PwmsUserShare mPwmsUserShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right_share).setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        mReportType = getIntent().getIntExtra("pwms_report_type", 0);
        mIsHx = getIntent().getBooleanExtra("is_hx", false);

        Logger.e(">......." + mReportType);
    }

    private void getData() {
        // Null until the page calls getStatementHtml; the method shows a toast and stops.
        if (statementHtml == null) {
            makeToast("");
            return;
        }

        Logger.e(statementHtml);

        // Each failure and success callback of either request dismisses this progress view.
        showProgressView("");

        if (mIsHx) {
            String shareText;
            if (mReportType == 1) {
                shareText = "";
            } else {
                shareText = "";
            }
            // The one shareText is passed for all three text arguments.
            StoneApi.getInstance().sharePages(statementHtml, shareText, shareText, shareText, new ResultCallback() {

                @Override
                public void onFailure(Object errorMsg, int state) {
                    dismissH5ProgressView();
                    toast("");
                }

                @Override
                public void onSuccess(Object result) {
                    dismissH5ProgressView();
                    // Parses the reply into the model that getPermission(0) later reads for image
                    // and url.
                    statementShareModel = GsonHolder.getGson().fromJson(result.toString(), StatementShareModel.class);
                    getPermission(0);
                }
            });
        } else {
            mPwmsUserShare = new PwmsUserShare();
            // Each text is chosen by report type, 1 versus anything else.
            String shareName = mReportType == 1 ? "" : "";
            String shareTitle = mReportType == 1 ? "" : "";
            String shareType = mReportType == 1 ? "" : "";

            mPwmsUserShare.setTitle(shareTitle);
            mPwmsUserShare.setDescribe(shareName);
            mPwmsUserShare.setShareType(shareType);
            mPwmsUserShare.setContent(statementHtml);

            StoneApi.getInstance().addUserShare(mPwmsUserShare, new ResultCallback() {
                @Override
                public void onFailure(Object errorMsg, int state) {
                    dismissH5ProgressView();
                    Logger.e(errorMsg.toString());
                    toast("");
                }

                @Override
                public void onSuccess(Object result) {
                    dismissH5ProgressView();
                    String strUserShareResult = result.toString();
                    Logger.d(strUserShareResult);
                    // JsonHelper.applyShareJson combines the sent object with the reply. Its
                    // title, describe, imgUrl and shareUrl then feed the share.
                    mPwmsUserShare = JsonHelper.applyShareJson(mPwmsUserShare, strUserShareResult);
                    Logger.d(GsonHolder.getGson().toJson(mPwmsUserShare));
                    getPermission(1);
                }
            });
        }
    }

    /**
     * type selects the source: 0 shares statementShareModel, and any other value shares
     * mPwmsUserShare.
     */
    private void getPermission(final int type) {
        PermissionRequests.requestWriteReadStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                if (type == 0) {
                    sharedFriendMessage("", "", statementShareModel.getImg(), statementShareModel.getUrl());
                } else {
                    sharedFriendMessage(mPwmsUserShare.getTitle(), mPwmsUserShare.getDescribe(), mPwmsUserShare.getImgUrl(), mPwmsUserShare.getShareUrl());
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        // Shown right after the request starts; every callback except onClose dismisses it.
        TipDialog.createDialog(this)
                .setContent("用于读取存储内容、分享等场景")
                .show();
    }

    /**
     * 分享
     */
    private void sharedFriendMessage(final String title, final String text, final String imgUrl, final String url) {
        UMImage thumb;
        // A null or empty imgUrl falls back to the app icon as the thumbnail.
        if (!TextUtils.isEmpty(imgUrl)) {
            thumb = new UMImage(this, imgUrl);
        } else {
            thumb = new UMImage(this, R.mipmap.icon);
        }
        // The link card opens url, with title, description and thumbnail.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(text);//描述

        //分享
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    // open() shows a panel limited to WeChat chat and Moments; these callbacks
                    // report the outcome.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        makeToast("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // On failure the library's error message is shown as a toast.
                        makeToast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        makeToast("");
                    }
                })
                .open();
    }
}
