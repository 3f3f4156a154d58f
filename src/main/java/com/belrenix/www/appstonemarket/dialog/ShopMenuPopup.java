/*
 * Builds a drop-down menu with four entries (home, collection, messages and my shop) that starts
 * the matching activity. The entry for the screen the caller is already on, given by shopType, is
 * skipped. The constructor inflates the content and loads the current user from preferences as
 * JSON, and show2 creates and anchors the PopupWindow. onClick dismisses that window, so show2
 * must run before any click. Dismissal is forwarded to an optional DismissCallback.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsCollectionAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsApplyShopAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsUser;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.utils.ScreenUtils;

public class ShopMenuPopup implements PopupWindow.OnDismissListener, View.OnClickListener {

    private LinearLayout goHomeLayout;
    private LinearLayout collectionLayout;
    private RelativeLayout msgLayout;
    private LinearLayout myShopLayout;
    private TextView shopText;

    private SelectCallback selectCallback;
    private DismissCallback dismissCallback;
    private PopupWindow popupWindow;
    private View anchorView;//基准view
    private View contentView;//内容view
    private Context context;
    private static ShopMenuPopup sInstance;

    /**
     * An entry whose number matches shopType only closes the menu and starts no activity.
     */
    private int shopType; // 1:首页 2:收藏 3:消息 4:店铺
    private String userType;
    private TsUser user;

    public ShopMenuPopup(View anchorView, Context context, int shopType) {
        this.anchorView = anchorView;
        this.context = context;
        this.shopType = shopType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_ts_sel_sown, null, true);
        // If the stored JSON parses to null, user is null and userType falls back to "common".
        // That routes the shop entry to the apply screen.
        user = GsonHolder.getGson().fromJson(PreferenceUtils.getInstance().
                loadString(context, "app_custom_path", "ts_user_info"), TsUser.class);
        userType =  user != null ? user.getUserType() : "common";
        initViews(contentView);
    }

    private void initViews(View contentView) {
        goHomeLayout = contentView.findViewById(R.id.ll_go_home);
        collectionLayout = contentView.findViewById(R.id.ll_go_collection);
        msgLayout = contentView.findViewById(R.id.ll_msg);
        myShopLayout = contentView.findViewById(R.id.ll_my_shop);
        shopText = contentView.findViewById(R.id.tv_shop_text);

        goHomeLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        myShopLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A user with status 4 gets a toast, and the menu returns early without navigating or
        // dismissing.
        if (user != null && user.getStatus() == 4) {
            Toast.makeText(context, "您的店铺被封禁，暂时无法操作", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.ll_go_home:
                if (shopType != 1) {
                    context.startActivity(new Intent(context, HomeActivity.class));
                }
                break;
            case R.id.ll_go_collection:
                if (shopType != 2) {
                    context.startActivity(new Intent(context, TsCollectionAct.class));
                }
                break;
            case R.id.ll_msg:
                if (shopType != 3) {
                    // The messages entry starts HomeActivity, the same target as the home entry.
                    context.startActivity(new Intent(context, HomeActivity.class));
                }
                break;
            case R.id.ll_my_shop:
                if (shopType != 4) {
                    // Only userType "shop" opens shop management. Every other type, including the
                    // "common" fallback, opens the shop application screen.
                    if (userType.equals("shop")) {
                        context.startActivity(new Intent(context, TsShopManageAct.class));
                    } else {
                        context.startActivity(new Intent(context, TsApplyShopAct.class));
                    }
                }
                break;
        }
        // Runs after every handled click, including a skipped current-screen entry. It needs the
        // window that show2 created.
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public static ShopMenuPopup create(View anchorView, Context context, int shopType) {
        // Each call replaces the static instance with a newly built menu. Nothing is shown until
        // show2.
        sInstance = new ShopMenuPopup(anchorView, context, shopType);
        return sInstance;
    }

    public ShopMenuPopup show2() {
        // The menu is half the screen width. The final true makes the window focusable.
        popupWindow = new PopupWindow(contentView,ScreenUtils.getScreenWidth(context) /2, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // A background drawable is set together with outside-touchable so that a tap outside
        // closes the menu.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        // The menu is placed directly below the anchor view with no offset.
        popupWindow.showAsDropDown(anchorView, 0, 0);
        popupWindow.update();
        return this;
    }

    public ShopMenuPopup setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public ShopMenuPopup setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
        return this;
    }

    /**
     * Forwards a selection and closes the menu only when a selectCallback is set. It also needs
     * show2 to have run.
     */
    private void notifySelected(String selectedStr,int position) {
        if (selectCallback != null) {
            selectCallback.onItemSelected(selectedStr, position);
            popupWindow.dismiss();
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public interface SelectCallback {
        void onItemSelected(String selectedStr,int position);
    }
}
