/*
 * Builds the side menu, whose rows depend on two flags: whether the user is logged in and whether
 * the user is verified. Users who are logged in and verified get nine rows, logged-in but
 * unverified users get three, and guests get three. getView picks one of three bind methods using
 * the same flag test as getCount, which keeps the row count and the switch cases in step. Each
 * bind method fills a recycled row through a view holder and replaces its click listener, which
 * opens an activity, the web page host or the phone dialer. verifySecondaryPassword guards entry
 * to the merchant center behind a second password that the server checks, and it caches a passed
 * check in StoneDBApi.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChangePasswordActivity;
import com.belrenix.www.appstonemarket.activity.CollectionActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

public class LeftMenuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by getCount, by getView and by some click listeners at click time, so a change through
     * setState also alters listeners already attached.
     */
    private boolean isLoggedIn;
    private boolean isVerified;
    /**
     * Type codes for users. sellerUserType is compared with the logged-in user's type in
     * verifySecondaryPassword.
     */
    private static String sellerUserType = "hxhz";
    private static String commonUserType = "common";
    private static String adminUserType = "admin";


    public LeftMenuAdapter(Context context, boolean isLoggedIn, boolean isVerified) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isLoggedIn = isLoggedIn;
        this.isVerified = isVerified;
    }

    /**
     * Call this whenever login or verification changes. Notifying makes the list re-run getCount
     * and re-choose the bind method for every row.
     */
    public void setState(boolean isLoggedIn, boolean isVerified) {
        this.isLoggedIn = isLoggedIn;
        this.isVerified = isVerified;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each count must equal the number of cases in the bind method that getView picks: 9
        // covers cases 0 to 8 in bindFullItem, and 3 covers cases 0 to 2 in bindLimitedItem or
        // bindGuestItem.
        if (isLoggedIn && isVerified) return 9;
        // Unverified users and guests both get three rows, but those rows are different ones,
        // bound by different methods.
        if (isLoggedIn && !isVerified) return 3;
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuViewHolder holder;
        // The holder stores the three child views in the row's tag, so a recycled row skips the
        // findViewById lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_leftmenufragment, null);
            holder = new MenuViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.img_title);
            holder.title = (TextView)convertView.findViewById(R.id.tv_title);
            holder.goNext = (TextView)convertView.findViewById(R.id.tv_go_next);
            convertView.setTag(holder);
        }else{
            holder = (MenuViewHolder)convertView.getTag();
        }
        // Checks the flags in the same order as getCount, so the bound row matches the count the
        // list was given.
        if (isLoggedIn && isVerified) return bindFullItem(holder, position, convertView);
        if (isLoggedIn && !isVerified) return bindLimitedItem(holder, position, convertView);
        return bindGuestItem(holder, position, convertView);
    }
    private class MenuViewHolder{
        ImageView icon;
        TextView title;
        TextView goNext;
    }

    /**
     * Binds the nine rows for a verified login. Every case replaces the click listener, because
     * the row may have been recycled from another position with a different target.
     */
    private View bindFullItem(MenuViewHolder holder, int position, View convertView) {
        switch (position) {
            case 0:
                holder.icon.setImageResource(R.drawable.img_yewubanli_leftmenu);
                holder.title.setText("海西商户入口");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HaiXiPersonalActivity.class));
                    }
                });
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.img_change_login_password);
                holder.title.setText("修改登录密码");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false selects the login-password change. Case 2 opens the same screen
                        // with true to change the second-level password.
                        context.startActivity(new Intent(context, ChangePasswordActivity.class)
                                .putExtra("isSecondPassword", false));
                    }
                });
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.img_change_second_password_new);
                holder.title.setText("修改货主二级密码");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ChangePasswordActivity.class)
                                .putExtra("isSecondPassword", true));
                    }
                });
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.img_amend_message);
                holder.title.setText("修改企业信息");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar settings go to HtmlBasicActivity together with the page
                        // URL. Pull-to-refresh is turned off and an entry animation is named.
                        TitleBarStyleCompat compat = new TitleBarStyleCompat("修改企业信息", "保存", "", "savefunc()", "", "");
                        Intent indent = new Intent(context, HtmlBasicActivity.class);
                        // Extras for HtmlBasicActivity: the id, the page URL, the title bar
                        // settings, refresh turned off and the right_in animation.
                        indent.putExtra("id", 0);
                        indent.putExtra("content_url", "http://shop.example/" + "Consignor/hzEdit");
                        indent.putExtra("title_style_compat", compat);
                        indent.putExtra("refreshable", false);
                        indent.putExtra("animation", "right_in");
                        context.startActivity(indent);
                    }
                });
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.img_add_product_photos);
                holder.title.setText("石材图片展示");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //上传石材图片
                        context.startActivity(new Intent(context, UploadingStoneImageActivity.class)
                                .putExtra("content_url", "http://shop.example/" + "Consignor/productAdd")
                                .putExtra("title_style_compat", new TitleBarStyleCompat("石材图片展示", null, null, null, null, null)));

                    }
                });
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.img_my_collection);
                holder.title.setText("我的收藏");
                holder.goNext.setText("");
                // This always holds here, since bindFullItem is reached only when isLoggedIn and
                // isVerified are both true, so the listener is always set.
                if (isLoggedIn) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, CollectionActivity.class));
                        }
                    });
                }
                break;
            case 6:
                holder.icon.setImageResource(R.drawable.img_friend_zone);
                holder.title.setText("我的圈");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StoneOwnerCenterActivity.class);
                        // The user id comes from casting the context to HomeActivity. This row
                        // therefore works only when the adapter was built with a HomeActivity as
                        // its context, and the id is turned into a string by appending "".
                        context.startActivity(new Intent(context, StoneOwnerCenterActivity.class)
                                .putExtra("userId", ((HomeActivity) context).getCurrentLoginUser().getId()+"")
                                .putExtra("erpCode", "")
                                .putExtra("isMyself", true));
                    }
                });
                break;
            case 7:
                holder.icon.setImageResource(R.drawable.img_call_customer_service_new);
                holder.title.setText("联系客服");
                holder.goNext.setText("400-0123456");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when
                        // the context is not an activity.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000-123-456"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
            case 8:
                holder.icon.setImageResource(R.drawable.img_call_customer_service_new);
                holder.title.setText("权限分配");
                // Permission assignment, the last of the nine rows, is shown only to verified
                // logins.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PermissionActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Guest menu with three rows; none of them needs a logged-in user.
     */
    private View bindGuestItem(MenuViewHolder holder, int position, View convertView) {
        switch (position) {
            case 0:
                holder.icon.setImageResource(R.drawable.img_my_collection);
                holder.title.setText("我的收藏");
                holder.goNext.setText(" ");
                // Guests who tap the collection row are sent to the login screen instead of their
                // collection.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.img_feedback_new);
                holder.title.setText("意见反馈");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The feedback row opens the dialer with the same number as the
                        // customer-service row.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000-123-456"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.img_call_customer_service_new);
                holder.title.setText("联系客服");
                holder.goNext.setText("400-0123456");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000-123-456"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Menu for a logged-in user who is not yet verified: password change, collection and customer
     * service.
     */
    private View bindLimitedItem(MenuViewHolder holder, int position, View convertView) {
        switch (position) {

            case 0:
                holder.icon.setImageResource(R.drawable.img_change_login_password);
                holder.title.setText("修改登录密码");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ChangePasswordActivity.class)
                                .putExtra("isSecondPassword", false));
                    }
                });
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.img_my_collection);
                holder.title.setText("我的收藏");
                holder.goNext.setText("");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isLoggedIn is read when the row is tapped, not when it is bound. If
                        // setState has cleared it before the list redraws, the tap does nothing.
                        if (isLoggedIn) {
                            context.startActivity(new Intent(context, CollectionActivity.class));
                        }
                    }
                });
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.img_call_customer_service_new);
                holder.title.setText("联系客服");
                holder.goNext.setText("4000-123-456");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000-123-456"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }


    /**
     * Runs its checks in order. With no logged-in user it shows a toast and stops, and likewise if
     * the user's type is not sellerUserType. If the cached second-logon flag is set, it opens the
     * merchant center at once. Otherwise it shows the verify dialog. The context is cast to
     * HomeActivity throughout.
     */
    private void verifySecondaryPassword() {
        if (((HomeActivity) context).getCurrentLoginUser() == null) {
            ((HomeActivity) context).makeToast("您还未登录");
            return;
        } else if (!((HomeActivity) context).getCurrentLoginUser().getUserType().equals(sellerUserType)) {
            ((HomeActivity) context).makeToast("您还不是货主");
            return;
        }
        // A true flag left by an earlier successful check skips the password prompt entirely.
        if (StoneDBApi.getInstance().getSecondaryLogonStatus(context)) {
            context.startActivity(new Intent(context, HaiXiPersonalActivity.class));
            return;
        }
        final DialogManager passwordFragment = DialogManager.getInstance();
        passwordFragment.showVerifyDialog(context, "", "SecondaryLogon",
                new DialogManager.VerifyClickListener() {
                    @Override
                    public void onVerified(View v, String text) {
                        // Empty input is rejected locally with a toast, and no request is sent.
                        if ("".equals(text)) {
                            ((HomeActivity) context).makeToast("密码不能为空");
                            return;
                        }
                        ((HomeActivity) context).showProgressView("正在验证");
                        // The typed password goes through HomeActivity.encode before it is sent
                        // with the user's id. The progress view stays up until one of the
                        // callbacks dismisses it.
                        StoneApi.getInstance().verifyTwoLevelPass(((HomeActivity) context).encode(text) , ((HomeActivity) context).getCurrentLoginUser().getId() + "",
                                new ResultCallback() {
                                    @Override
                                    public void onFailure(Object an, int errorCode) {
                                        ((HomeActivity) context).dismissProgressView();
                                        // Failure clears the cached flag, so the next attempt
                                        // prompts again. The error object is cast to ApiException
                                        // to read its data for the error message.
                                        StoneDBApi.getInstance().setSecondaryLogonStatus(context, false);
                                        ((HomeActivity) context).onErrorResult(((ApiException) an).getData().toString());
                                    }

                                    @Override
                                    public void onSuccess(Object an) {
                                        ((HomeActivity) context).dismissProgressView();
                                        // Success caches the flag, so later calls go straight to
                                        // the merchant center until the flag is cleared.
                                        StoneDBApi.getInstance().setSecondaryLogonStatus(context, true);
                                        context.startActivity(new Intent(context, HaiXiPersonalActivity.class));
                                        ((HomeActivity) context).makeToast("验证成功");
                                    }
                                });
                    }

                    @Override
                    public void onVerifiedWithKey(View v, String text, String fingerKey) {

                    }
                });
    }
}
