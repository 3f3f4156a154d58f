/*
 * View helpers: dp-sized shape backgrounds, relative-time text, phone-number and login checks,
 * thumbnail URL rewriting, text truncation, an expand/collapse toggle for list items,
 * trailing-zero cleanup in number fields, keyboard toggling and toasts. Relative time is computed
 * by DateUtils.diffMillis against the current time, and DateUtils.formatTimeAgo turns it into a
 * label. The thumbnail helpers replace everything from the last dot onward with "_mini.jpg".
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.view.shape.ShapeStyler;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ViewHelper {

    public static void applyStrokedBackground(Context mContext, View mView, int strokeColor, int strokeWidth,
                                              int solidColor, int radius1, int radius2) {
        // Colors arrive as resource ids and are resolved here; all sizes are dp values converted
        // to pixels by dip2px before ShapeStyler receives them.
        ShapeStyler.setShapeBackground(mView, mContext.getResources().getColor(strokeColor),
                ToolBarCreator.dip2px(mContext, strokeWidth), mContext.getResources().getColor(solidColor),
                ToolBarCreator.dip2px(mContext, strokeWidth), ToolBarCreator.dip2px(mContext, radius1), ToolBarCreator.dip2px(mContext, radius2));
    }

    public static void applyFilledBackground(Context mContext, View mView, int strokeColor, int strokeWidth,
                                              int solidColor, int radius1, int radius2,int radius3) {
        ShapeStyler.setShapeBackground(mView, mContext.getResources().getColor(strokeColor),
                ToolBarCreator.dip2px(mContext, strokeWidth), mContext.getResources().getColor(solidColor),
                ToolBarCreator.dip2px(mContext, radius1), ToolBarCreator.dip2px(mContext, radius2), ToolBarCreator.dip2px(mContext, radius3));
    }

    public static String formatRelativeTime(String mString){
        // Null input keeps -1, which the formatter renders as 刚刚.
        long timeDiff = -1;
        if (mString != null) {
            // The string must start with yyyy-MM-dd HH:mm; otherwise diffMillis returns -1 and the
            // label is 刚刚 as well.
            timeDiff = DateUtils.diffMillis(DateUtils.getNowDateTimeString(), mString);
        }
        return formatTimeAgo(timeDiff);
    }

    private static String formatTimeAgo(long timeDiff) {
        return DateUtils.formatTimeAgo(timeDiff);
    }

    public static boolean isValidPhoneNumber(String str) throws PatternSyntaxException {
        // Inputs shorter than 11 characters fail without running the regex.
        if(str.length()<11) return false;
        // A three-character prefix from the listed groups followed by exactly 8 digits, 11
        // characters in all.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(19[8,9])|(166)|(147))\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 将图片地址转换为缩略图地址（xxx.jpg -> xxx_mini.jpg）
     * @param originList
     * @return
     */
    public static List<String> toMiniImageList(List<String> originList) {
        if(originList==null) return new ArrayList<>();
        List<String> newList = new ArrayList<>();
        for(int i=0; i < originList.size(); i++) {
            String url = originList.get(i);
            int lastdot = url.lastIndexOf(".");
            // Each URL must contain a dot; "a/b.png" becomes "a/b_mini.jpg" because the extension
            // is always replaced with .jpg.
            url = url.substring(0,lastdot)+"_mini.jpg";
            newList.add(url);
        }
        return newList;
    }

    public static String[] getMiniImageUrls(String firstUrl,boolean hasMoreThanOne){
        if(firstUrl==null) return new String[]{};
        String miniUrl = firstUrl.substring(0,firstUrl.lastIndexOf("."))+"_mini.jpg";
        // Element 0 is the thumbnail only when hasMoreThanOne is true; element 1 is always the
        // original.
        return new String[]{hasMoreThanOne? miniUrl: firstUrl,firstUrl};
    }

    public static String toMiniImageUrl(String baseImg) {
        if(!TextUtils.isEmpty(baseImg)) {
            int lastdot = baseImg.lastIndexOf(".");
            return baseImg.substring(0,lastdot)+"_mini.jpg";
        }
        // Null or empty input yields null.
        return null;
    }

    /*截取前limit个字符，超出的部分以三个点代替*/
    public static String truncateWithEllipsis(String mString,int limit){
        if (!TextUtils.isEmpty(mString)){
            if (mString.length()>limit){
                // "abcdef" with limit 3 gives "abc...".
                return mString.substring(0,limit)+"...";
            }else {
                return mString;
            }
        }else {
            return "";
        }
    }

    public static boolean isLoggedIn(Context context) {
        // A user counts as logged in when a stored user object is present in preferences.
        return PreferenceUtils.getInstance().getSystemUser(context)!=null;
    }

    /**
     * 更新titleitem展开收缩状态
     * @param listId 展开时显示、收缩时隐藏的视图的id（如R.id.recycle_view）
     */
    public static void bindExpandToggle(final BaseViewHolder holder,final int listId){
        final ImageView pullDownIcon = (ImageView) holder.getView(R.id.iv_pull_down);
        final ImageView pullUpIcon = (ImageView) holder.getView(R.id.iv_pull_up);
        // Matches the list's visibility to the pull-up icon's current state when the holder is
        // bound.
        holder.setGone(listId, pullUpIcon.getVisibility()==View.VISIBLE);
        holder.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons flip between VISIBLE and GONE, then the list's visibility follows the
                // pull-up icon again.
                pullDownIcon.setVisibility(pullDownIcon.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                pullUpIcon.setVisibility(pullUpIcon.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                holder.setGone(listId, pullUpIcon.getVisibility()==View.VISIBLE);
            }
        });
    }

    /**
     *
     * @param editText  要去除小数点后０的edittext
     * @param gainFocus edittext是否处于焦点状态
     */
    public static void trimTrailingZeros(EditText editText,boolean gainFocus){
        String s = editText.getText().toString();
        int dot = s.indexOf(".");
        int cursorPos = editText.getSelectionStart();
        int textCount = s.length();
        if (dot<0){
            return;
        }
        // Applies only while the field is focused and the cursor sits at the very end, not at 0.
        if(gainFocus && cursorPos!=0 && cursorPos==textCount) {
            // A fraction of one to three zeros is dropped together with the point: "12.00" becomes
            // "12", while "12.50" is kept.
            if(s.substring(dot+1,textCount).equals("000")){
                editText.setText(s.substring(0,dot));
                return;
            }
            if(s.substring(dot+1,textCount).equals("00")){
                editText.setText(s.substring(0,dot));
                return;
            }
            if(s.substring(dot+1,textCount).equals("0")){
                editText.setText(s.substring(0,dot));
                return;
            }
        }
        // Otherwise the same text is set back.
        editText.setText(s);
    }

    /**
     * 隐藏和显示软键盘
     * @return 是否隐藏了软键盘
     */
    public static boolean toggleKeyboard(Context context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // When the hide call returns true, the keyboard is asked to show again for v and true is
        // returned.
        boolean hidden = inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if(hidden) {
            inputMethodManager.showSoftInput(v,0);
        }
        return hidden;
    }



    public static void showToast(Context context,String toastContent){
        Toast.makeText(context, toastContent, Toast.LENGTH_SHORT).show();
    }
}
