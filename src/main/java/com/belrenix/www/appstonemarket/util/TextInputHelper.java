/*
 * Wires input behavior onto EditText and TextView fields: clear buttons that appear only while
 * there is text and empty the field when clicked, a watcher that strips a given character, and a
 * routine that caps integer and decimal digits. The instance methods are reached through an
 * eagerly created singleton, while the character-filtering methods are static. Editing the
 * Editable inside afterTextChanged makes Android call the watchers again, so each rule is
 * reapplied after its own edit.
 */
package com.belrenix.www.appstonemarket.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.adapter.TrimmedTextWatcher;

/**
 * Description : 文字输入辅助类
 */
public final class TextInputHelper {

    private static TextInputHelper instance = new TextInputHelper();

    public static TextInputHelper getInstance() {
        return instance;
    }

    private TextInputHelper() {

    }

    /**
     * 清除按钮绑定
     * @param editText
     * @param clearButton
     */
    public void bindClearButton(final TextView editText, final View clearButton
            , final boolean hiddenWhenEmpty) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // INVISIBLE keeps the button's layout space; a hidden or disabled field also hides
                // the button.
                clearButton.setVisibility(s.toString().length() > 0
                        && editText.getVisibility() == View.VISIBLE
                        && editText.isEnabled() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // 清除事件
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the button again.
                editText.setText("");
            }
        });
    }

    /**
     * 清除按钮状态实时检测.
     *
     * @param editText    输入框
     * @param clearButton 清除按钮
     */
    public void bindClearButtonWithListener(final TextView editText, final View clearButton,
                                            final TrimmedTextWatcher listener) {

        editText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {

                clearButton.setVisibility(
                        s.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                // Visibility is updated before the caller's listener sees the change.
                listener.afterTextChanged(s);
            }

        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * 从字符串中移除指定字符
     * @param et
     */
    public static void removeCharacterOnChange(final EditText et,final String character){
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int dot_index = editable.indexOf(character);
                if (dot_index != -1) {
                    // Removes one occurrence per change; the replace triggers this method again,
                    // so pasting "1.2.3" with "." removes both points in turn and leaves "123".
                    s.replace(dot_index, dot_index+1, "");
                }
            }
        });
    }

    /**
     * 处理信息输入，将非法字符和超出位数的字符删除，实现方法，在afterTextChanged替换字符串
     * @param et edittext
     * @param s 输入值
     * @param decimalNum 小数位数
     * @param intNum 整数位数
     */
    public static void limitDecimalInput(EditText et, Editable s, int decimalNum, int intNum){
        // Meant to be called with et's own Editable, because the cursor positions are read from et
        // and applied to s.
        String text = s.toString();
        int dot_index = text.indexOf(".");

        if (dot_index < 0)
        {
            // Without a point only the integer limit applies: intNum 3 turns "12345" into "123".
            if (s.length() > intNum)
            {
                s.delete(intNum, s.length());
            }

            return;
        }

        //输入非法字符
        if(text.toString().length() - dot_index - 1 > decimalNum) {
            // Deletes the character just before the cursor: with decimalNum 2, "1.234" and the
            // cursor at the end, the result is "1.23".
            s.replace(et.getSelectionStart()-1, et.getSelectionStart(), "");
        }else if(dot_index == 0) {
            s.delete(dot_index, dot_index+1);
        }else if(dot_index > intNum) {
            // The integer part is longer than intNum: with the cursor at 0 the last character is
            // removed, otherwise the one before the cursor.
            if (et.getSelectionStart() == 0)
                s.delete(et.length()-1, et.length());
            else
                s.replace(et.getSelectionStart()-1, et.getSelectionStart(), "");
        }
    }
}
