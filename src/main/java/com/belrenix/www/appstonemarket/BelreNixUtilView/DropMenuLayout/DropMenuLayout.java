/*
 * A LinearLayout showing one text label. Tapping the label toggles a popup list of two fixed
 * entries. Choosing an entry puts its first two characters on the label, closes the popup and
 * notifies an optional listener. The popup, list view and adapter are rebuilt on every opening,
 * while menuData is built once during construction. setSelectedIndex sets the label in code with a
 * 1-based index and does not notify the listener.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.DropMenuLayout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DropMenuLayout extends LinearLayout{

    private boolean menuShown;
    private OnItemSelectListener selectListener;

    private TextView pullDownText;
    private PopupWindow popupWindow;
    private ListView menuList;
    private View menuView;
    private List<String> items;
    private String selectedText;
    private String selectedItem;
    private SimpleAdapter adapter;
    private List<HashMap<String, String>> menuData;

    public DropMenuLayout(Context context){
        super(context);

        initView();
    }

    public DropMenuLayout(Context context, AttributeSet attr){
        super(context,attr);
        initView();
    }

    public DropMenuLayout(Context context, AttributeSet attr, int defStyleAttr){
        super(context,attr,defStyleAttr);
        initView();
    }

    /**
     * Returns this so it can be chained with setSelectedIndex.
     */
    public DropMenuLayout setOnItemSelectListener(
            OnItemSelectListener listener){
        this.selectListener = listener;

        return this;
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.drop_menu_layout, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // This lookup works because the inflated view was just added as a child.
        pullDownText = findViewById(R.id.tvPullDown);

        menuData = new ArrayList<HashMap<String, String>>();
        // menuData must exist before fillData runs, because fillData adds into it.
        fillData();

        pullDownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label while the popup is showing closes the popup instead of opening
                // a second one.
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    menuView = LayoutInflater.from(getContext()).inflate(R.layout.pop_menulist, null);
                    menuList = (ListView) menuView.findViewById(R.id.menu_list);

                    adapter = new SimpleAdapter(getContext(), menuData, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menu_item});
                    menuList.setAdapter(adapter);

                    menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each entry needs at least two characters, or substring throws.
                            String selectedItem = menuData.get(position).get("item").substring(0, 2);
                            pullDownText.setText(selectedItem);

                            if ((popupWindow != null) && popupWindow.isShowing())
                                popupWindow.dismiss();

                            // The listener gets a 0-based position, whereas setSelectedIndex
                            // expects a 1-based index.
                            if (selectListener != null)
                                selectListener.onItemSelected(selectedItem,position);
                        }
                    });

                    // The popup is twice the label's current width. This relies on the label
                    // having been laid out, which is true once it can be clicked.
                    popupWindow = new PopupWindow(menuView, pullDownText.getWidth() * 2, LayoutParams.WRAP_CONTENT);
                    ColorDrawable dw = new ColorDrawable(0x0000000);
                    popupWindow.setBackgroundDrawable(dw);
                    popupWindow.update();
                    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);

                    //下方显示
                    int bottom = pullDownText.getBottom();
                    // The popup is anchored directly below the label with no offset.
                    popupWindow.showAsDropDown(pullDownText, 0,0);

                    popupWindow.setTouchInterceptor(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Touches outside the popup close it and are consumed. Every other
                            // touch is passed on to the popup.
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                popupWindow.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    private void fillData() {
        // Clearing first means repeated calls do not duplicate the entries.
        if(menuData != null)
            menuData.clear();

        List<String> dataContainer = new ArrayList<>();
        dataContainer.add("\u6d77\u897f\u77f3\u6750\u57ce");
        dataContainer.add("\u9ad8\u65f6\u77f3\u6750\u57ce");

        for(String temp : dataContainer){
            HashMap<String, String> map = new HashMap<>();
            map.put("item",temp);

            menuData.add(map);
        }
    }

    public DropMenuLayout setSelectedIndex(int selectedIndex){

        // The index is 1-based: 1 shows the first entry and 2 the second, while 0 or 3 throws
        // IndexOutOfBoundsException.
        HashMap<String,String> temp = menuData.get(selectedIndex - 1);
        selectedItem = temp.get(("item")).substring(0, 2);

        pullDownText.setText(selectedItem);
        return this;
    }
}
