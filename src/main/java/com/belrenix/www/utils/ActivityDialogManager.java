/*
 * Keeps one shared instance that tracks activities and offers small helpers for dialogs, the soft
 * keyboard, list heights, comma-joined text and server-time parsing. The helpers do not depend on
 * one another. The only shared state is the activity list, which grows through addActivity.
 * Finished or destroyed entries are removed only when another activity is added.
 */
package com.belrenix.www.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers for activities and dialogs (dismiss, keyboard, list height) and two text helpers.
 */
public class ActivityDialogManager {
    /**
     * Created eagerly; the private constructor stops any other instance from being made.
     */
    private static final ActivityDialogManager instance = new ActivityDialogManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityDialogManager() {
    }

    public static ActivityDialogManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removes through the iterator, because removing from the list during a for-each loop
        // would throw ConcurrentModificationException.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        // Adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void dismissDialog(Dialog dialog) {
        // A null dialog or one that is already hidden is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        // With nothing focused there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // Sizes the list to show all its rows (inside a dialog or a scroll view).
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED, so each row reports its natural height.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list not yet attached to a parent may have no layout params.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers sit only between rows. For example, 3 rows of 100 px with 2 px dividers give
        // 300 + 2 × 2 = 304; an empty adapter gives 0.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    // "a,b,c"
    public String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    // getSysTime.do answers the server time, in ms or as "yyyy-MM-dd HH:mm:ss"; 0 when unreadable.
    public long parseServerTime(String text) {
        // A null or blank answer becomes "", which fails both parses and returns 0.
        String s = text == null ? "" : text.trim();
        // The length check keeps a lone quote character from reaching substring(1, 0), which would
        // throw. For example, "\"123\"" becomes "123" and parses to 123.
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Parsed in the device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
            } catch (ParseException e2) {
                return 0;
            }
        }
    }
}
