/*
 * Bridges JavaScript running in a WebView to native Android UI: dialogs, pickers, toasts, the
 * clipboard, action sheets, the progress dialog, new windows and the title bar. WebView calls the
 * @JavascriptInterface methods off the UI thread, so many of them post their work with
 * runOnUiThread and return early once the activity is finishing. Results go back to the page as a
 * "javascript:" URL that names a callback function and is handed to provider.performJsMethod, with
 * string arguments placed in single quotes and escaped by escapeJsString. The ViewProvider
 * supplies per-window state such as the id, title bar, progress dialog and refresh layout. New
 * windows are opened as HtmlBasicActivity with request code DFAULT_REQUEST.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import com.baoyz.actionsheet.ActionSheet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.utils.TitleBarStyle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance is bound to one activity and one ViewProvider for its whole life, so a bridge
 * object serves exactly one window.
 */
public class JsInteration {

    /**
     * Request code passed to startActivityForResult for every window this bridge opens, so the
     * opening activity can recognise those results.
     */
    public static final int DFAULT_REQUEST = 80;
    /**
     * Static, so one map is shared by every instance and every window in the process, while
     * privateMap below belongs to a single instance.
     */
    public static Map<String,String> publicMap  = new HashMap<String, String>();
    /**
     * Supplied through setImageUploader, and uploadImage depends on it being set first.
     */
    protected ImageUploader imgUploader;
    public Map<String,String> privateMap = new HashMap<String, String>();
    /**
     * Source of the window's id, title bar, progress dialog and refresh layout, and the only path
     * by which JavaScript is run back in the page.
     */
    protected ViewProvider provider;
    protected FragmentActivity activity;
    /**
     * The application context from the constructor, used for toasts and intents, which need no
     * activity window.
     */
    protected Context context;


    public JsInteration(FragmentActivity activity,ViewProvider provider){
        this.provider = provider;
        this.activity = activity;
        context  = activity.getApplicationContext();
    }

    public void setImageUploader(ImageUploader imgUploader){
        this.imgUploader = imgUploader;
    }

    /**
     * Called right after startActivityForResult so that the transition named by animationStyle
     * applies to the activity just started.
     */
    public void animatedByStyle(String animationStyle){
        ActivityAnimationHelper.performStartAnimation(activity,animationStyle);
    }

    /**
     * Lists, codes and default checks are ";"-separated and matched by index. For example, names
     * "A;B;C", codes "a;b;c" and checks "1;0" start with A checked. If the user then also checks C
     * and confirms, the callback receives ('a;c','A;C'). itemCodes needs an entry at every index a
     * name can be checked at.
     */
    @JavascriptInterface
    public void showMutiChoiceDialog(final String title, final String itemCodes, final String itemNames, final String defaultChecks, final String callbackFc){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog needs a live activity window, so nothing is shown once the activity is
                // finishing.
                if (activity.isFinishing())
                    return;
                final String[] itemsArr = itemNames.split(";");
                final String[] itemcodesArr = itemCodes.split(";");
                String[] defaultCheckArr = defaultChecks.split(";");
                // The length comes from the item list, so an item without a matching entry in
                // defaultChecks starts unchecked. Only "1" counts as checked, and any
                // other value starts unchecked.
                final boolean []checks = new boolean[itemsArr.length];
                for(int i = 0;i<checks.length && i<defaultCheckArr.length;i++){
                    checks[i] = defaultCheckArr[i].equals("1");
                }
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMultiChoiceItems(itemsArr, checks, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                 // The same checks array is read by the positive button, so this
                                 // listener keeps it in step with what the user taps.
                                 checks[which] = isChecked;
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds both lists in item order, each entry followed by ";".
                                StringBuffer names = new StringBuffer();
                                StringBuffer codes = new StringBuffer();
                                for(int i =0;i<checks.length;i++){
                                       if(checks[i]){
                                           names.append(itemsArr[i]+";");
                                           codes.append(itemcodesArr[i]+";");
                                       }
                                }
                                String retName ="";
                                String retCode = "";
                                // Drops the trailing ";". When nothing is checked both results
                                // stay empty and the callback still runs with ('','').
                                if(names.length()>0){
                                    retName =  names.subSequence(0,names.length()-1).toString();
                                    retCode =  codes.subSequence(0,codes.length()-1).toString();
                                }
                                // Escaping keeps quotes, backslashes and line breaks in codes or
                                // names from ending the single-quoted literals early.
                                provider.performJsMethod("javascript:"+callbackFc+"('"+escapeJsString(retCode)+"','"+escapeJsString(retName)+"')");
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * A type of 0 opens the camera and 1 opens the gallery. Any other value only stores the URL
     * and callback name. setImageUploader must have supplied an uploader before this is called.
     */
    @JavascriptInterface
    public void uploadImage(final int type,final String uploadUrl, final String callbackFunction){
        imgUploader.setUploadUrl(uploadUrl);
        imgUploader.setCallbackFounction(callbackFunction);
        if(0 == type)
            if(null != imgUploader)
                imgUploader.doImgUploadByCamera();

        if(1 == type) {
            if (null != imgUploader) {
                imgUploader.doImgUploadByGallery();
            }
        }
    }

    /**
     * Not exposed to JavaScript. It shows a centred short toast, then runs the named callback with
     * no arguments about one second later. An empty callback name skips the call.
     */
    public void showCompleteToast(String title, final String callbackFc){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing())
                    return;
                Toast toast = Toast.makeText(activity, title, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.setText(title);
                toast.show();

                // The sleep runs on its own thread so the UI thread is not blocked while waiting
                // to call back.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(1000);
                            if(!callbackFc.equals("")) {
                                provider.performJsMethod("javascript:" + callbackFc + "()");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });

    }
    /**
     * Uses the custom input layout. Confirm dismisses the dialog and passes the trimmed text to
     * the callback. Cancel only dismisses, so the page gets no callback in that case.
     */
    @JavascriptInterface
    @SuppressLint("InflateParams")
    public void showInputDialog(String title, String defVal, String hint, final String callbackFc){
        activity.runOnUiThread((new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;
                // Inflated with no parent because setView attaches it to the dialog, which is why
                // InflateParams is suppressed.
                View v = activity.getLayoutInflater().inflate(R.layout.dialog_input_layout,null);
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setView(v);
                // The dialog is created before the listeners are wired because both click handlers
                // need it in order to dismiss it.
                final AlertDialog dialog = b.create();
                View confirm = v.findViewById(R.id.tv_confirm);
                View cancle = v.findViewById(R.id.tv_cancel);
                TextView titile = (TextView)v.findViewById(R.id.tv_dialog_title);
                final EditText input = (EditText) v.findViewById(R.id.et_input);
                titile.setText(title);
                input.setText(defVal);
                input.setHint(hint);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 转义后放入 js 字符串字面量
                        String text = input.getText().toString().trim()
                                .replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        // For example, typing It's yields the call callback('It\'s').
                        provider.performJsMethod("javascript:"+callbackFc+"('"+text+"')" );
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }));
    }

    /**
     * Each option string gives the JavaScript function name before ";" and the button label after
     * it. For example, "onYes;Accept" calls onYes() from a button labelled Accept. "onYes" alone
     * calls onYes() under the default label. In "a;b;c" only a and b are used. Parsing happens on
     * the calling thread, and the final copies below let the click listeners capture the results.
     */
    @JavascriptInterface
    public void showConfirmDialog(final String title, final String content, final int btnStyle,  String confirmOptions, String refuseOptions, String cancelOptions){
        // 选项格式为 "js;按钮文字"，不含分号时整段作为 js，按钮文字取默认值
        String cJs = confirmOptions;
        String cTitle = "是";
        final String []confirmParts = confirmOptions.split(";");
        // split never returns null, so only the length decides: one part means no label was given.
        if(confirmParts != null && confirmParts.length != 1) {
            cJs = confirmParts[0];
            cTitle = confirmParts[1];
        }
        String rJs = refuseOptions;
        String rTitle = "否";
        final String []refuseParts = refuseOptions.split(";");
        if(refuseParts != null && refuseParts.length != 1) {
            rJs = refuseParts[0];
            rTitle = refuseParts[1];
        }
        String cc_js = cancelOptions;
        String cc_Title = "取消";
        final String []cancelParts = cancelOptions.split(";");
        if(cancelParts != null && cancelParts.length != 1) {
            cc_js = cancelParts[0];
            cc_Title = cancelParts[1];
        }

        // These final copies are needed because the anonymous listeners can only capture
        // effectively final locals.
        final String confirmJs = cJs;
        final String confirmTitle = cTitle;
        final String refuseJs = rJs;
        final String refuseTitle = rTitle;
        final String cancelJs = cc_js;
        final String cancelTitle = cc_Title;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                provider.performJsMethod("javascript:"+confirmJs+"()");
                            }
                        });
                // A btnStyle of 1 adds a cancel button as the negative one. A btnStyle of 2 puts
                // cancel on the neutral button and refuse on the negative one. Any other value
                // leaves only confirm, so the refuse options are used only in style 2.
                if (btnStyle==1) {
                    b.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            provider.performJsMethod("javascript:" + cancelJs + "()");
                        }
                    });
               } else if(btnStyle == 2){
                    b.setNeutralButton(cancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            provider.performJsMethod("javascript:" + cancelJs + "()");
                        }
                    });

                    b.setNegativeButton(refuseTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            provider.performJsMethod("javascript:" + refuseJs + "()");
                        }
                    });
                }
                b.show();

            }
        });

    }

    /**
     * Shows the toast directly with the application context, without the UI-thread hop or
     * finishing check used elsewhere.
     */
    @JavascriptInterface
    public void showToast(String content){
        Toast.makeText(context,content,Toast.LENGTH_SHORT).show();
    }

    /**
     * A single confirm button calls the callback with no arguments, unless the callback name is
     * empty.
     */
    @JavascriptInterface
    public void showAlertDialog(final String title, final String content, final String callbackFc){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;

                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton( "确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(!callbackFc.equals("")) {
                                    provider.performJsMethod("javascript:"+callbackFc+"()" );
                                }
                            }
                        })
                        .show();
            }
        });
    }



    /**
     * seletedIndex picks the initially checked item, and -1 means none. For example, with names
     * "Red;Blue", codes "r;b" and index 1, pressing confirm without changes calls
     * callback('b','Blue').
     */
    @JavascriptInterface
    public void showSingleChoiceDialog(final String title, final String itemCodes, final String itemNames,
                                       final int seletedIndex, final String callbackFc){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;
                // A mutable holder is used because the radio listener must update the choice and a
                // captured local int cannot be reassigned.
                final Tag tag = new Tag();
                tag.which = seletedIndex;
                final String[] itemsArr = itemNames.split(";");
                final String[] itemcodesArr = itemCodes.split(";");
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(title)
                        .setSingleChoiceItems(itemsArr, seletedIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                 tag.which  = which;
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                int which  = tag.which ;
                                // This happens only when no item was preselected and the user
                                // tapped none. Confirm then closes the dialog without calling
                                // back.
                                if(which == -1)
                                    return;
                                String item = itemsArr[which];
                                String itemCode = itemcodesArr[which];
                                if(!callbackFc.equals("")) {
                                    provider.performJsMethod("javascript:" + callbackFc + "('" + escapeJsString(itemCode) + "','" + escapeJsString(item) + "')");
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Opens a 24-hour picker set to the current time. The callback gets 'hour:minute' without zero
     * padding, so 9:05 arrives as '9:5'.
     */
    @JavascriptInterface
    public void chooseTime(final String callbackFc){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        provider.performJsMethod("javascript:"+callbackFc+"('"+hourOfDay+":"+minute+"')");
                    }
                },c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),true){
                    @Override
                    protected void onStop() {
                        // 不调用 super.onStop()
                    }
                }.show();
            }
        });

    }

    /**
     * Opens a date picker set to today. DatePicker months are zero-based, hence the +1, so picking
     * the fifth of March sends 'year.3.5' without padding.
     */
    @JavascriptInterface
    public void chooseDate(final String callbackFc){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        provider.performJsMethod("javascript:"+callbackFc+"('"+year+"."+(month+1)+"."+dayOfMonth+"')");
                    }
                }, c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE)){
                    @Override
                    protected void onStop() {
                        // 不调用 super.onStop()
                    }
                }.show();
            }
        });

    }

    /**
     * Shows the shared copy dialog. Only its click copies the number to the clipboard as plain
     * text labelled "phoneNum", and the page gets no callback.
     */
    @JavascriptInterface
    public void copyPhoneNumber(final String number){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d("testLog",number);
                DialogManager.getInstance().showCopyDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("phoneNum",number);
                        clipboardManager.setPrimaryClip(clipData);
                    }
                });
            }
        });
    }

    /**
     * Splits items on ";" into button titles. Taps go to the provider's listener, so this bridge
     * itself calls nothing in the page.
     */
    @JavascriptInterface
    public void showActionSheet(final String items){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] itemArray = items.split(";");
                ActionSheet.createBuilder(activity,activity.getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(itemArray)
                        .setCancelableOnTouchOutside(true)
                        .setListener(provider.getActionSheetItemClickListener())
                        .show();
            }
        });
    }

    /**
     * The provider owns the progress dialog. A null from it means the window has none, and the
     * call does nothing.
     */
    @JavascriptInterface
    public void showProgressbar(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;
                Dialog pb = provider.getProgressDialog();
                if(pb!=null)
                    pb.show();
            }
        });

    }

    /**
     * Dismisses the same provider-owned dialog that showProgressbar shows.
     */
    @JavascriptInterface
    public void dismissProgressbar(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing())
                    return;

                Dialog pb = provider.getProgressDialog();
                if(pb!=null)
                    pb.dismiss();
            }
        });
    }


    /**
     * Delegates to the provider on the UI thread, so the provider decides which window the id
     * selects.
     */
    @JavascriptInterface
    public void CloseWindowById(final int id){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                  provider.closeWindowById(id);
            }
        });

    }

    /**
     * Copies the title-bar arguments into a TitleBarStyle and opens HtmlBasicActivity. It passes
     * the extras "id", "content_url", "title_style", "refreshable" and "animation". Only a
     * refreshAgus of 1 makes the window refreshable, and any other value turns refresh off.
     */
    @JavascriptInterface
    public void CreateNormalWindow(final int id, final String title, final String titleBarBackgroud,
                                   final String titleLeftButtonImg, final String titleRightButtonImg,final  String titlePopMenuItems,
                                   final  String titlePopMenuItemImgs,final  String titlePopMenuItemOptionsJSs,
                                   final String targetUrl,final String animationStyle, final int refreshAgus){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TitleBarStyle style = new TitleBarStyle();
                style.title = title;
                style.titleBarBackground = titleBarBackgroud;
                style.titleLeftButtonImg = titleLeftButtonImg;
                style.titleRightButtonImg = titleRightButtonImg;
                style.titlePopMenuItemImgs = titlePopMenuItemImgs;
                style.titlePopMenuItems = titlePopMenuItems;
                style.titlePopMenuItemOptionsJSs = titlePopMenuItemOptionsJSs;
                Intent i = new Intent(context,HtmlBasicActivity.class);
                i.putExtra("id",id);
                i.putExtra("content_url",targetUrl);
                i.putExtra("title_style",style);
                i.putExtra("refreshable",refreshAgus==1);
                i.putExtra("animation",animationStyle);
                activity.startActivityForResult(i, DFAULT_REQUEST);
                animatedByStyle(animationStyle);
            }
        });

    }

    /**
     * Same as the full version with refreshAgus fixed at 0, so windows opened this way are not
     * refreshable.
     */
    @JavascriptInterface
    public void CreateNormalWindow(final int id, final String title, final String titleBarBackgroud,
                                   final String titleLeftButtonImg, final String titleRightButtonImg,final  String titlePopMenuItems,
                                   final  String titlePopMenuItemImgs,final  String titlePopMenuItemOptionsJSs, final String targetUrl,final String animationStyle){
        CreateNormalWindow(id,title,titleBarBackgroud,titleLeftButtonImg,titleRightButtonImg,titlePopMenuItems,titlePopMenuItemImgs,titlePopMenuItemOptionsJSs,targetUrl,animationStyle,0);
    }

    /**
     * Not exposed to JavaScript directly, since CreateWindowByTitleBarCompat is its bridge entry.
     * The title bar arrives as JSON and is sent under "title_style_compat" instead of
     * "title_style".
     */
    public void CreateNormalWindow(final int id, final String titleBarJson,
                                   final String targetUrl,final String animationStyle, final int refreshAgus){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gson parses on the UI thread, and malformed JSON throws a JsonSyntaxException
                // there.
                TitleBarStyleCompat style = GsonHolder.getGson().fromJson(titleBarJson,TitleBarStyleCompat.class);
                Intent i = new Intent(context,HtmlBasicActivity.class);
                i.putExtra("id",id);
                i.putExtra("content_url",targetUrl);
                i.putExtra("title_style_compat",style);
                i.putExtra("refreshable",refreshAgus==1);
                i.putExtra("animation",animationStyle);
                activity.startActivityForResult(i, DFAULT_REQUEST);
                animatedByStyle(animationStyle);
            }
        });

    }

    /**
     * JavaScript entry point for the JSON title-bar variant.
     */
    @JavascriptInterface
    public void CreateWindowByTitleBarCompat(final int id, final String titleBarJson,
                                             final String targetUrl,final String animationStyle, final int refreshAgus){
        CreateNormalWindow(id,titleBarJson,targetUrl,animationStyle,refreshAgus);
    }

    @JavascriptInterface
    public void SetTitle(final String title, final String titleBackground){
        // Checked on the calling thread, and the title bar view is fetched before posting, so the
        // edit is applied to the view current at call time.
        if(activity.isFinishing())
            return;
            final View titleBar =provider.getTitleBar();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                     ToolBarCreator.editTitleBar(activity,titleBar,title,titleBackground);
                }
            });
    }

    /**
     * This getter and the ones below answer synchronously on the bridge thread straight from the
     * provider, with no UI-thread hop.
     */
    @JavascriptInterface
    public int GetCurrentWindowID(){
       return provider.getId();
    }

    @JavascriptInterface
    public int GetLastWindowId(){
        return provider.getLastWindowId();
    }

    @JavascriptInterface
    public String GetAllWidowID(){
        return provider.getAllWindowId();
    }

    @JavascriptInterface
    public void ResumeExistWindow(int windowId){
        provider.resumeExistWindow(windowId);
    }

    @JavascriptInterface
    public void reLoadPage(final int windowId){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assumes the application object is a BelreNixApplication. The reload is
                // delegated to it by window id.
                BelreNixApplication application = (BelreNixApplication) activity.getApplication();
                application.reloadHtmlActivity(windowId);
            }
        });
    }
    /**
     * Parses the JSON every time, but applies it only when the host activity is an
     * HtmlBasicActivity. Otherwise the parsed style is dropped.
     */
    @JavascriptInterface
    public void resetTitleBar(final String titleBarJson){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TitleBarStyleCompat style = GsonHolder.getGson().fromJson(titleBarJson,TitleBarStyleCompat.class);
                if(activity instanceof HtmlBasicActivity) {
                    ((HtmlBasicActivity)activity).resetTitleBar(style);
                }
            }
        });
    }
    /**
     * Posts to the refresh layout's own queue rather than through runOnUiThread. It shows the
     * page's error text and stops the refresh spinner.
     */
    @JavascriptInterface
    public void onWebRefreshError(String errMsg){
        final SwipeRefreshLayout refreshLayour = provider.getRefreshLayour();
        refreshLayour.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,errMsg,Toast.LENGTH_SHORT).show();
                refreshLayour.setRefreshing(false);
            }
        });
    }

    /**
     * Same path as onWebRefreshError, but with a fixed message, after which the spinner is
     * stopped.
     */
    @JavascriptInterface
    public void onWebRefreshComplet(){
        final SwipeRefreshLayout refreshLayour = provider.getRefreshLayour();
        refreshLayour.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,"刷新成功",Toast.LENGTH_SHORT).show();
                refreshLayour.setRefreshing(false);
            }
        });
    }

    /**
     * Mutable holder for the single-choice selection, where -1 means nothing selected.
     */
    class Tag{
        int which = -1;
    }

    /**
     * A null input becomes an empty string. Backslashes are doubled first so the backslashes added
     * by the later steps are not doubled again. For example, a'b\c becomes a\'b\\c. U+2028 and
     * U+2029 are escaped as well because they count as line terminators in JavaScript source.
     */
    private static String escapeJsString(String s) {
        if (s == null)
            return "";
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

}
