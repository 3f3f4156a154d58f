/*
 * Exposes native actions to the page's JavaScript through @JavascriptInterface methods. It adds
 * these on top of the inherited JsInteration state, which covers the activity, context, provider
 * and the two key-value maps. Bridge calls arrive on the WebView's JavaScript thread, not the UI
 * thread. So any work that touches views or starts activities is wrapped in
 * activity.runOnUiThread, while value lookups return straight back to the script. Most UI requests
 * go through provider, which is the ViewProvider passed in the constructor, so the hosting screen
 * decides how each action is shown.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaixiMapActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.util.AppInfoUtils;
import com.belrenix.www.utils.TitleBarStyle;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.utils.ScreenUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class JsInterationCompat extends JsInteration {


    public JsInterationCompat(FragmentActivity activity, ViewProvider jsCallback) {
        super(activity, jsCallback);
    }

    //创建新的原生容器窗口
    @JavascriptInterface
    public void CreateNormalWindow(String htmlArgumentsJson){

        // JSON is parsed on the bridge thread and captured as final so the Runnable can read it on
        // the UI thread.
        final HtmlArguments htmlArguments = GsonHolder.getGson().fromJson(htmlArgumentsJson, HtmlArguments.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TitleBarStyle titleBarStyle = new TitleBarStyle();
                titleBarStyle.title = htmlArguments.title;
                titleBarStyle.titleBarBackground = htmlArguments.titleBarBackgroud;
                titleBarStyle.titleLeftButtonImg = htmlArguments.titleLeftButtonImg;
                titleBarStyle.titleRightButtonImg = htmlArguments.titleRightButtonImg;
                titleBarStyle.titlePopMenuItemImgs = htmlArguments.titlePopMenuItemImgs;
                titleBarStyle.titlePopMenuItems = htmlArguments.titlePopMenuItems;
                titleBarStyle.titlePopMenuItemOptionsJSs = htmlArguments.titlePopMenuItemOptionsJSs ;
                Intent intent = new Intent(context,HtmlBasicActivity.class);
                intent.putExtra("id", htmlArguments.id);
                intent.putExtra("content_url",htmlArguments.targetUrl);
                intent.putExtra("title_style",titleBarStyle);
                intent.putExtra("title_style_compat", htmlArguments.titleBarStyleCompat);
                // Only the exact value 1 makes the new window refreshable; 0, 2 or any other value
                // gives false.
                intent.putExtra("refreshable", htmlArguments.refreshAgus == 1);
                intent.putExtra("animation", htmlArguments.animationStyle);
                // It is started for a result with the inherited request code so the child's result
                // comes back to this activity, and the animation helper is called right after the
                // launch.
                activity.startActivityForResult(intent, DFAULT_REQUEST);
                animatedByStyle(htmlArguments.animationStyle);
            }

        });
    }

    @JavascriptInterface
    public void createGenShareableWindow(String json) {
        final HtmlShareWindowParams windowParams = GsonHolder.getGson().fromJson(json, HtmlShareWindowParams.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(context, HtmlShareActivity.class).putExtra("params", windowParams));
            }
        });
    }

    @JavascriptInterface
    public int getH5VersionCode() {
        // It returns synchronously to the script as an int, so the page gets the value directly
        // instead of through a callback.
        return AppInfoUtils.getVersionCode(context);
    }

    @JavascriptInterface
    public void getStatementHtml(String orderId) {
        // Unlike most calls here, this is not posted to the UI thread, so the provider runs it on
        // the bridge thread.
        provider.getStatementHtml(orderId);
    }

    @JavascriptInterface
    public void showProgressView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.showH5ProgressView();
            }
        });
    }

    @JavascriptInterface
    public void dismissProgressView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.dismissH5ProgressView();
            }
        });
    }

    @JavascriptInterface
    public void setSearchEditText(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.setSearchEditText(text);
            }
        });
    }

    @JavascriptInterface
    public void hideSoftKeyboard() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.hideSoftKeyboard();
            }
        });
    }

    @JavascriptInterface
    public void resetTitleRightBtn(final String type, final String jsMethod, final String imageUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.performResetRightBtn(type, jsMethod, imageUrl);
            }
        });
    }
    @JavascriptInterface
    public void callWindowInvokeJsMethod(final int id,final String jsMethodWithParams){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.callWindowInvokeJsMethodById(id, jsMethodWithParams);
            }
        });
    }

    @JavascriptInterface
    public void callLastWindowInvokeJsMethod(final String jsMethodWithParams){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.callLastWindowInvokeJsMethod(jsMethodWithParams);
            }
        });
    }

    /**
     * The host activity must be a BaseActivity; otherwise the cast throws ClassCastException.
     */
    @JavascriptInterface
    public void makeToast(String message){
        ((BaseActivity)activity).makeToast(message);
    }

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    public void closeWindow(boolean animAfterClose){
        // It finishes the whole host activity, so the window closes whatever flag the page passes.
        activity.finish();
    }
    @JavascriptInterface
    public String getPrivateValue(String key){
        return privateMap.get(key);
    }

    @JavascriptInterface
    public void putPrivateKeyValue(String key, String content) {
        privateMap.put(key, content);
    }

    @JavascriptInterface
    public String getPublicKeyValue(String key) {
        return publicMap.get(key);
    }

    @JavascriptInterface
    public void putPublicKeyValue(String key, String content) {
        publicMap.put(key, content);
    }
    @JavascriptInterface
    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth((Context) activity);
    }

    @JavascriptInterface
    public void openImageBrowser(String urlsStr, final String curUrl) {
        // Example: urlsStr "a;b;c" with curUrl "b" gives the list [a,b,c] and position 1. A single
        // URL "a" with curUrl "x" leaves the list empty, so nothing opens.
        List<String> urlList = new ArrayList<>();
        if(!TextUtils.isEmpty(urlsStr)){
            if(urlsStr.contains(";")){
                String[] urls = urlsStr.split(";");
                for(int j=0;j<urls.length;j++){
                    urlList.add(urls[j]);
                }
            }else if(TextUtils.isEmpty(curUrl) || curUrl.equals(urlsStr)){
                urlList.add(urlsStr);
            }
        }
        // It returns with nothing shown when there is no input, or when a single URL does not
        // match curUrl.
        if(urlList.size() ==0) return;
        final List<String> urlF = urlList;
        // With no curUrl the first URL is the current one, and the method aborts when the chosen
        // URL is not in the list.
        String curCurl = TextUtils.isEmpty(curUrl)? urlF.get(0):curUrl;
        if(!urlF.contains(curCurl)) return ;
        int i =0;
        // The loop keeps the last match, so with "a;b;a" and curUrl "a" the position is 2, not 0.
        for(int j=0 ;j< urlF.size();j++){
            if(curCurl.equals(urlF.get(j))){
                i = j;
            }
        }
        final String ccurl = curCurl;
        final int position = i;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout is only used to hold the URLs and count them. One item opens a
                // single-photo preview of ccurl, and more than one opens the gallery at position.
                // For example, "a;" splits to just [a] and takes the single-photo branch.
                BGANinePhotoLayout layout = new BGANinePhotoLayout(activity);
                layout.setData(urlF);
                if(layout.getItemCount()==1){
                    activity.startActivity(new BGAPhotoPreviewActivity.IntentBuilder(activity)
                            .saveImgDir(null) // 保存图片的目录，如果传 null，则没有保存图片功能
                            .previewPhoto(ccurl) // 当前预览的图片路径
                            .build());
                }else if(layout.getItemCount()>1){
                    activity.startActivity(new BGAPhotoPreviewActivity.IntentBuilder(activity)
                            .saveImgDir(null) // 保存图片的目录，如果传 null，则没有保存图片功能
                            .previewPhotos(layout.getData()) // 所有图片
                            .currentPosition(position) // 当前图片的位置
                            .build());
                }
            }
        });
    }
    @JavascriptInterface
    public void showWheelFragment(final String[] info ,final String jsMethod){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.showWheelView(info, jsMethod);
            }
        });
    }

    /**
     * 板块类型分为： bl 板料    sl 石料
     * @param sy "1" 取板料(bl)，其他取石料(sl)
     */
    @JavascriptInterface
    public String getBlockType(String sy){
        Logger.e("-----------------"+sy);
        String appCustomPath = null;
        // Both branches read the same preference key, and sy only picks the default used when
        // nothing is stored. A stored value is returned for any sy.
        if(sy.equals("1")){
           appCustomPath = PreferenceUtils.getInstance().loadString(context, "app_custom_path", "hx_statement_bl");
        }else {
           appCustomPath = PreferenceUtils.getInstance().loadString(context, "app_custom_path", "hx_statement_sl");
        }
        Logger.d(appCustomPath);
        final String statement = appCustomPath;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value is both pushed into the page's codeListData function on the UI thread
                // and returned synchronously to the caller.
                provider.performJsMethod("javascript:codeListData('" + statement + "')");
            }
        });
        return appCustomPath;
    }

    @JavascriptInterface
    public String  getBlockType(){
        Logger.e("-----------------1");
        String appCustomPath = PreferenceUtils.getInstance().loadString(context, "app_custom_path", "hx_statement_bl");
        Logger.d(appCustomPath);
        final String statement = appCustomPath;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.performJsMethod("javascript:codeListData('" + statement + "')");
            }
        });
        return appCustomPath;
    }

    @JavascriptInterface
    public void showHaiXiMap(int status){
        // The Intent is built on the bridge thread and only the launch is posted to the UI thread.
        Intent intent = new Intent(activity,HaixiMapActivity.class);
        // Status 0 selects the block map and 1 the plate map. Any other status adds no
        // mapResources extra but still passes type.
        if (status == 0){
            intent.putExtra("mapResources", R.raw.img_map_block);
        } else if (status == 1){
            intent.putExtra("mapResources", R.raw.img_map_plate);
        }
        intent.putExtra("type",status);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

}
