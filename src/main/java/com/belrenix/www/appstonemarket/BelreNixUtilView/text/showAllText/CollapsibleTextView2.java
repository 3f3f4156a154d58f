/*
 * Shows a long text cut down to a set number of lines with a coloured suffix such as " Show All",
 * switches to the whole text plus " Hide", and turns 11-digit numbers that pass validation into
 * tap-to-dial links. setFullString reformats those numbers, records where each starts in
 * phoneRanges and posts the spanned text. The next onLayout that finds more lines than
 * collapsedLines calls applyExpanded once, which trims the text to fit, puts the suffix on its own
 * line and adds the phone spans again. Toggling happens through the suffix span when
 * suffixClickable, or else through a tap anywhere on the view.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.text.showAllText;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.util.AppLogger;
import com.belrenix.www.appstonemarket.util.PhoneUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CollapsibleTextView2 extends TextView {
    private String fullText;
    private String originalText;
    /**
     * Set true only by the suffix span. toggleClickListener reads it to skip the user's listener
     * for that tap, then sets it back to false.
     */
    private boolean clicked = false;
    /**
     * 当点击过链接之后，再单击textview，会认为自己也点击了，就会触发事件
     * 为此需要一个全局的boolean变量来判断单击事件
     */

    private int suffixColor = Color.BLUE;
    private int collapsedLines = 5;
    private String collapsedText = " Show All";
    private String expandedText = " Hide";
    private boolean suffixClickable = false;
    /**
     * Stays true until onLayout has collapsed the current text once. While it is true, a tap on
     * the view does not toggle.
     */
    private boolean needsLayoutCollapse = true;
    private boolean expanded = false;
    private OnClickListener userClickListener;

    public CollapsibleTextView2(Context context) {
        this(context, null);
    }

    public CollapsibleTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Resources.Theme theme = context.getTheme(); //.第一步获取主题资源对象
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView, defStyleAttr, 0); //根据属于动态获取各种属性值
        // 重写 获取 展开折叠的颜色 默认蓝色
        suffixColor = typedArray.getColor(3, Color.BLUE);
        // 折叠的行数 重写 需要默认值填充
        collapsedLines = typedArray.getInt(0, 1);
        // 折叠的文字 重写 需要默认值填充
        collapsedText = typedArray.getString(1);
        if (TextUtils.isEmpty(collapsedText)) {
            collapsedText = " Show All";
        }
        // 展开的文字 重写 需要默认值填充
        expandedText = typedArray.getString(2);
        if (TextUtils.isEmpty(expandedText)) {
            expandedText = " Hide";
        }
        // 折叠展开文字可否点击
        suffixClickable = typedArray.getBoolean(4, false);
        // Keeps any text set in XML so that setCollapsedLines and applyExpanded have something to
        // work on.
        originalText = getText() == null ? null : getText().toString();
        setMovementMethod(LinkMovementMethod.getInstance());
        // The toggle listener is registered through super because the overridden
        // setOnClickListener only stores the caller's listener.
        super.setOnClickListener(toggleClickListener);
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    public String getCollapsedText() {
        return collapsedText;
    }

    public String getExpandedText() {
        return expandedText;
    }

    public int getSuffixColor() {
        return suffixColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text that fits in collapsedLines never gets a suffix. The flag is cleared first because
        // applyExpanded posts a setText that causes another layout.
        if (needsLayoutCollapse && getLineCount() > collapsedLines) {
            needsLayoutCollapse = false;
            applyExpanded(expanded);
        }
    }

    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
        needsLayoutCollapse = true;
        // Setting the raw text again shows it whole until the next layout, which cuts it to the
        // new line count.
        setText(originalText);
    }

    public void setCollapsedText(String collapsedText) {
        this.collapsedText = collapsedText;
        applyExpanded(expanded);
    }

    public void setExpanded(boolean expanded) {
        // A call with the current state does nothing.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            applyExpanded(expanded);
        }
    }

    public void setExpandedText(String expandedText) {
        this.expandedText = expandedText;
        applyExpanded(expanded);
    }

    public void setFullString(String originalText) {
        // Null or empty input is ignored and the text shown before stays.
        if (TextUtils.isEmpty(originalText)) {
            return;
        }
        final SpannableString spannableString;
        // replacePhones refills phoneRanges as a side effect, and the loop below reads it.
        this.originalText = replacePhones(originalText);

        this.fullText = originalText;

        clicked = false;
        expanded = false;
        // New text always starts collapsed and waits for the next layout to be cut.
        needsLayoutCollapse = true;
        spannableString = new SpannableString(this.originalText);
        // Each number gets a dial link and a dark colour over 11 characters from its recorded
        // start. Example: start 5 covers 5 to 16.
        for (int i = 0; i < phoneRanges.size(); i++) {
            final int oriIndexStart = Integer.parseInt(phoneRanges.get(i)[1]);
            final String phone = phoneRanges.get(i)[0];
            Logger.e("setFullString - " + i + " " + this.originalText + " \n" + this.originalText.length() + " " + oriIndexStart);
            AppLogger.log("setFullString - " + i + " " + this.originalText + " \n" + this.originalText.length() + " " + oriIndexStart);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clicked = false;
                    Logger.e("isClick " + clicked);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // NEW_TASK lets startActivity work when the stored context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去除下划线
                }
            }, oriIndexStart, oriIndexStart + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(0xFF333333), oriIndexStart, oriIndexStart + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 变色

        }
        //正式施行
        post(new Runnable() {
            @Override
            public void run() {
                setText(spannableString);
            }
        });

    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is only stored: toggleClickListener calls it after handling the toggle.
        userClickListener = listener;
    }

    public void setSuffixColor(int suffixColor) {
        this.suffixColor = suffixColor;
        applyExpanded(expanded);
    }

    public void setSuffixTrigger(boolean suffixClickable) {
        this.suffixClickable = suffixClickable;
        applyExpanded(expanded);
    }

    /**
     * Attached over the suffix only when suffixClickable. It flips the state and sets clicked, so
     * the view-level tap that follows skips the user's listener.
     */
    private ClickableSpan expandSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            clicked = true;
            Logger.e("isClick " + clicked);
            if (suffixClickable) {
                expanded = !expanded;
                applyExpanded(expanded);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去除下划线
        }
    };
    private ClickableSpan collapseSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            clicked = false;
            Logger.e("isClick " + clicked);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去除下划线
        }
    };
    private OnClickListener toggleClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With a non-clickable suffix any tap toggles, but only once the first collapse has
            // happened.
            if (!suffixClickable && !needsLayoutCollapse) {
                expanded = !expanded;
                applyExpanded(expanded);
            }
            if (userClickListener != null && !clicked) {
                userClickListener.onClick(v);
            }
            clicked = false;
        }

    };

    private void applyExpanded(boolean expanded) {
        if (TextUtils.isEmpty(originalText)) {
            return;
        }
        String fullString = originalText;
        String suffixString;
        if (expanded) {
            suffixString = expandedText;
        } else {
            // collapsedLines below 1 throws, because no line index is left to cut at.
            int end = collapsedLines - 1;
            if (end < 0) {
                throw new RuntimeException("CollapsedLines must equal or greater than 1");
            }
            // Without a layout nothing can be measured, so the text shown is left as it is.
            if (getLayout() == null) {
                return;
            }
            final int lineEnd = getLayout().getLineEnd(end);
            suffixString = collapsedText;

            // Example: lineEnd 120 and the 9-character " Show All" give 110, which leaves room for
            // the suffix and the newline. A result of 0 or less falls back to lineEnd.
            int strLength = lineEnd - suffixString.length() - 1;
            AppLogger.log("suffix = " + suffixString);
            AppLogger.log("lineEnd = " + lineEnd + " newEnd = " + strLength);
            if (strLength <= 0) {
                strLength = lineEnd;
            }
            TextPaint paint = getPaint();
            // The width budget is the content width times the line count. Example: 300 px and 5
            // lines give 1500 px.
            int newWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * collapsedLines;
            String note1 = originalText;
            String note2;
            String note3 = suffixString;
            // 逐字缩短，直到内容加后缀不超过可用宽度
            while (true) {
                // Each pass drops one character until the prefix plus the suffix measures within
                // the budget.
                note2 = note1.substring(0, strLength) + note3;
//再次检测判断内容是否大于计算的结果
                if (paint.measureText(note2) > newWidth) {
                    strLength--;
                } else {
                    break;
                }
            }
            AppLogger.log("note1 = " + note1);
            // The suffix only counts toward the measurement here. It is added after a newline
            // below, so it sits on its own line.
            fullString = originalText.substring(0, strLength);
            AppLogger.log("note2 = " + fullString);

        }

        SpannableString spannableString = new SpannableString(fullString + "\n" + suffixString);
        int strEnd = spannableString.length();
        int suffixStrEnd = suffixString.length();
        if (suffixClickable) {
            spannableString.setSpan(expandSpan, spannableString.length() - suffixString.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Everything before the suffix, including the newline, gets the dark body colour, and the
        // suffix gets suffixColor.
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, spannableString.length() - suffixString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 变色

        spannableString.setSpan(new ForegroundColorSpan(suffixColor), spannableString.length() - suffixString.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 变色
        // 重新设置电话号码的点击和颜色
        for (int i = 0; i < phoneRanges.size(); i++) {
            // A new SpannableString replaces the old one, so the phone spans are built again. A
            // number whose 11-character range would pass the end is skipped. Example: length 50
            // and start 45 give an end of 56, so it is skipped.
            final int oriIndexStart = Integer.parseInt(phoneRanges.get(i)[1]);
            Logger.e("strLength e " + spannableString.length() + "oriLength e " + oriIndexStart);
            AppLogger.log("strLength e " + spannableString.length() + "oriLength e " + oriIndexStart);
            if (spannableString.length() >= oriIndexStart + 11) {
                final String phone = phoneRanges.get(i)[0];
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        clicked = false;
                        Logger.e("isClick " + clicked);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);//去除下划线
                    }
                }, oriIndexStart, oriIndexStart + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(0xFF333333), oriIndexStart, oriIndexStart + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 变色

            }
        }

        //正式施行
        final SpannableString finalSpannableString = spannableString;
        // Posted like setFullString, so the text is set after the current layout pass finishes.
        post(new Runnable() {
            @Override
            public void run() {
                setText(finalSpannableString);
            }
        });


    }

    private Context context;
    /**
     * Each entry holds a number and its start index as a decimal string, measured in the text as
     * it stands when that number is recorded.
     */
    private List<String[]> phoneRanges = new ArrayList<>();

    public boolean isSuffixClickable() {
        return suffixClickable;
    }

    public boolean isClicked() {
        return clicked;
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(View v, String phone);
    }

    /**
     * 替换文本中的手机号并记录其位置
     */
    private String replacePhones(String originalStr) {
        // Only 11-digit numbers that pass isValidPhoneNumber are kept. Each one is recorded, then
        // String.replace swaps every copy of it for the formatPhone result.
        List<String> list = PhoneUtils.extractNumbers(originalStr);
        System.out.println(list);
        phoneRanges.clear();
        for (int i = 0; i < list.size(); i++) {
            // 长度为11且通过校验才认为是电话号码
            if (list.get(i).length() == 11 && com.belrenix.www.appstonemarket.util.ViewHelper.isValidPhoneNumber(list.get(i))) {
                recordPhone(originalStr, list.get(i));

                originalStr = originalStr.replace(list.get(i), PhoneUtils.formatPhone(list.get(i)));
            }
        }
        return originalStr;
    }

    private void recordPhone(String str, String phone) {
        // Records only the first copy found by indexOf, and adds nothing when the number is
        // absent.
        if (!str.contains(phone)) {
            return;
        }
        String[] result = new String[2];
        result[0] = phone;
        result[1] = String.valueOf(str.indexOf(phone));
        Logger.e("setPhoneConstant - " + str + "\n" + result[0] + " " + result[1]);
        AppLogger.log("setPhoneConstant - " + str + "\n" + result[0] + " " + result[1]);
        phoneRanges.add(result);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
