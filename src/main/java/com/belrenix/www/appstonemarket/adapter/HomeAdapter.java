/*
 * Backs the home screen list with a single row that holds the whole home page layout, with the
 * header sized to the screen width. The context must be a HomeActivity, which the click handlers
 * cast to for the side menu, the current user and toasts. The block and plate entries open
 * RankingListActivity with isBlock true or false when a user is logged in, and otherwise send the
 * user to LoginActivity. The repertory entry goes through verifySecondaryLogon before
 * HaiXiPersonalActivity can open. On first inflation the title bar is padded for the status bar.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.RankingListActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class HomeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always one row, since the home page is a single item.
        return 1;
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
        HomeViewHolder holder = null;
        // Inflates and wires the holder only for a new row; the status bar padding is applied
        // inside this branch because applyStatusBarPadding grows the height each time it runs.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_homepage, null);
            holder = new HomeViewHolder();
            holder.personalImage = (ImageView) convertView.findViewById(R.id.img_enter_personal);
            holder.repertoryImage = (ImageView) convertView.findViewById(R.id.img_my_repertory);
            holder.blockLayout = (ViewGroup) convertView.findViewById(R.id.layout_block);
            holder.plateLayout = (ViewGroup) convertView.findViewById(R.id.layout_plate);
            holder.titleLayout = (ViewGroup) convertView.findViewById(R.id.layout_title);
            holder.homeImage = (ImageView) convertView.findViewById(R.id.img_home_page);
            convertView.setTag(holder);
            // 修改顶部padding
            applyStatusBarPadding(holder.titleLayout);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }

        // 设置顶部图片高度670:634
        ViewGroup.LayoutParams layoutParams = holder.homeImage.getLayoutParams();
        // Uses integer math that multiplies before dividing, e.g. a 1080 px wide screen gives 1080
        // * 634 / 670 = 1021 px high.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = layoutParams.width * 634 / 670;

        // Listeners are set on every call, outside the inflation branch, so they are attached
        // whether the row is new or reused.
        holder.personalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) context).openLeftMenu();
            }
        });

        holder.repertoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifySecondaryLogon();
            }
        });

        holder.blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a logged-in user, a toast says the user has not logged in or registered,
                // and the login screen opens instead of the ranking list.
                if (((HomeActivity) context).getCurrentLoginUser() == null) {
                    ((HomeActivity) context).makeToast("您还没有登录或注册");
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                } else {
                    // isBlock true asks the ranking list for blocks; the plate entry below passes
                    // false.
                    context.startActivity(new Intent(context, RankingListActivity.class).putExtra("isBlock", true));
                }
            }
        });

        holder.plateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((HomeActivity) context).getCurrentLoginUser() == null) {
                    ((HomeActivity) context).makeToast("您还没有登录或注册");
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                } else {
                    context.startActivity(new Intent(context, RankingListActivity.class).putExtra("isBlock", false));
                }
            }
        });

        return convertView;
    }

    /**
     * Has three outcomes: with no user, a "not logged in" toast is shown and nothing else happens;
     * a stored secondary logon status of true opens HaiXiPersonalActivity directly; otherwise a
     * verify dialog asks for a password.
     */
    private void verifySecondaryLogon() {
        if (((HomeActivity) context).getCurrentLoginUser() == null) {
            ((HomeActivity) context).makeToast("您还未登录");
            return;
        } else {
            if (StoneDBApi.getInstance().getSecondaryLogonStatus(context)) {
                context.startActivity(new Intent(context, HaiXiPersonalActivity.class));
                return;
            } else {
                DialogManager.getInstance().showVerifyDialog(context, "", "SecondaryLogon", new DialogManager.VerifyClickListener() {
                    @Override
                    public void onVerifiedWithKey(View view, String key1, String key2) {
                    }

                    @Override
                    public void onVerified(View view, String password) {
                        // An empty password only shows a "password cannot be empty" toast; any
                        // other input shows the progress view with a verifying message.
                        if ("".equals(password)) {
                            ((HomeActivity) context).makeToast("密码不能为空");
                        } else {
                            ((HomeActivity) context).showProgressView("正在验证");
                        }
                    }
                });
            }
        }

    }

    /**
     * On KitKat and later the title bar is made taller by the status bar height and padded down by
     * the same amount, so its content sits below the status bar. The height grows on each call, so
     * getView applies it once, when it inflates the row.
     */
    public void applyStatusBarPadding(ViewGroup titleLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager statusBarHelper = new SystemBarTintManager((HomeActivity)context);
            int statusBarHeight = statusBarHelper.getConfig().getStatusBarHeight();
            ToolBarCreator.dip2px(context, 50.0F);
            ToolBarCreator.dip2px(context, 180.0F);
            titleLayout.getLayoutParams().height = titleLayout.getLayoutParams().height + statusBarHeight;
            titleLayout.setPadding(0, statusBarHeight, 0, 0);
            titleLayout.requestLayout();
        }
    }

    private class HomeViewHolder {
        ImageView personalImage;
        ImageView repertoryImage;

        ViewGroup blockLayout;
        ViewGroup plateLayout;

        ViewGroup titleLayout;

        ImageView homeImage;
    }
}
