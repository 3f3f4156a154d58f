/*
 * Shows the current user's fans or followed users in one list, chosen by the Intent's "type"
 * extra, and lets the user follow back or unfollow from each row. onCreate reads the type, builds
 * the adapter, prepares a reusable error view, shows a loading placeholder and requests the list.
 * The request callback either fills the adapter or replaces the empty view with a message. Row
 * buttons either open a confirm dialog or call follow and cancelFollow directly. Those callbacks
 * edit the adapter's data in place and post a Holders.CodeText on the EventBus. The shared field
 * listType decides the title, which button each row shows, and what each callback changes.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.FocusModel;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;

import com.google.gson.reflect.TypeToken;
import library.common.core.image.ImageLoader;
import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansAndFocusActivity extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_fans_and_focus;
    }

    /**
     * Filled by FansAndFocusActivity$$ViewBinder from these IDs.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.main_list)
    RecyclerView mainList;

    FocusAdapter adapter;

    /**
     * Holds "fans" or "gz" as the switch statements read it; any other value matches neither
     * branch.
     */
    String listType;

    /**
     * One error view is inflated once and reused for the empty, failed and reload states; since
     * only its text changes, every use shows the latest message.
     */
    ViewGroup errorView;
    TextView errorMessage;
    TextView reloadButton;

    /**
     * Returns the shared errorView after setting its message, so callers can pass the result
     * straight to setEmptyView.
     */
    private View errorViewWithMessage(String msg)
    {
        errorMessage.setText(msg);
        return  errorView;
    }

    private void initTitle()
    {
        // The launching Intent must carry a "type" extra; if it is missing, equals throws a
        // NullPointerException here.
        listType = getIntent().getStringExtra("type");
        boolean isFans = listType.equals("fans");
        // Any type other than "fans" gets the followed-users title.
        tvTitle.setText(isFans ? "我的粉丝" : "我的关注");
    }

    private void initErrorView()
    {
        // Inflated without a parent so it can later be handed to the adapter as a detached empty
        // view.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error,null);

        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload first restores the loading placeholder, so the error view is replaced
                // while the request runs.
                showLoading();
                loadData();
            }
        });
    }

    private void initList()
    {
        // Must run before showLoading and loadData, because both use adapter.
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FocusAdapter(this);
        mainList.setAdapter(adapter);
    }

    private void loadData()
    {

        // The user ID is turned into a string by concatenation; passing listType lets the same
        // call serve both list types.
        StoneApi.getInstance().getFansList(listType, getCurrentLoginUser().getId()+"", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Gson parses the response as a JSON array of FocusModel; a null or empty result
                // takes the message branch below.
                List<FocusModel> models = GsonHolder.getGson().fromJson(response.toString(), new TypeToken<List<FocusModel>>(){}.getType());
                if (models == null || models.size() == 0) {
                    // For example, "gz" picks the followed-users noun and "fans" picks the fans
                    // noun for the "you have none yet" message.
                    String name = listType.equals("gz") ? "关注人" : "粉丝";
                    adapter.setEmptyView(errorViewWithMessage("您还没有任何"+name));
                    return;
                }
                adapter.setNewData(models);
            }

            @Override
            public void onFailure(Object response, int errCode) {
                // Failure reuses the same error view with a load-failed message; its reload button
                // retries the request.
                adapter.setEmptyView(errorViewWithMessage("加载失败"));
            }
        });
    }

    public void showLoading()
    {
        // The loading layout is inflated into the list's parent and set as the adapter's empty
        // view, so it stands in until rows or an error message replace it.
        adapter.setEmptyView(R.layout.loading_view,(ViewGroup) mainList.getParent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: listType must be set before loadData reads it, the adapter must exist
        // before showLoading, and the error view must exist before any callback calls
        // errorViewWithMessage.
        super.onCreate(savedInstanceState);
        initTitle();
        initList();
        initErrorView();
        showLoading();
        loadData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * An inner class, so it reads the activity's listType and uses getCurrentLoginUser and
     * makeToast directly.
     */
    public class FocusAdapter extends BaseQuickAdapter<FocusModel,BaseViewHolder>
    {

        Context context;
        public FocusAdapter(Context context) {
            super(R.layout.item_fans_and_focus);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final FocusModel model) {
            // The avatar URL is a fixed host prefix joined with the model's relative image path.
            ImageLoader.getInstance(context).display((ImageView) helper.getView(R.id.img_friends_avatar), "http://www.image-host.example:8099"+model.getImg());
            helper.setText(R.id.tv_friends_name,model.getName());

            helper.getView(R.id.img_friends_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users of type "hxhz" open HuoZhuActivity with isStoneOwner true; all others
                    // open StoneOwnerCenterActivity with it false. userId is sent as a string and
                    // erpCode as empty.
                    mContext.startActivity(new Intent(mContext, model.getUserType().equals("hxhz") ? HuoZhuActivity.class:StoneOwnerCenterActivity.class)
                            .putExtra("userId","" + model.getId())
                            .putExtra("erpCode","")
                            .putExtra("isMyself",false)
                            .putExtra("companyName",model.getName())
                            .putExtra("isStoneOwner",model.getUserType().equals("hxhz"))
                    );
                }
            });
            helper.getView(R.id.tv_friends_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the name reuses the avatar's listener instead of building a second
                    // intent.
                    helper.getView(R.id.img_friends_avatar).callOnClick();
                }
            });

            final CheckedTextView cancelButton = (CheckedTextView) helper.getView(R.id.ctv_for_focus);
            CheckedTextView updateButton = (CheckedTextView) helper.getView(R.id.ctv_for_fans);

            // Only the button that matches the list type is shown; both branches set both
            // visibilities because a recycled row may carry the other state.
            switch (FansAndFocusActivity.this.listType)
            {
                case "gz":
                    updateButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    // The layout position is read at bind time and stored in the listener; it is
                    // not refreshed if rows move later.
                    bindCancelClick(cancelButton,model,helper.getLayoutPosition());
                    break;
                case "fans":
                    cancelButton.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);
                    updateFollowButton(updateButton,model,helper.getLayoutPosition());
                    break;
            }
        }

        /**
         * Keeps the row's adapter, model and bind-time position so the dialog's confirm listener
         * can reach them.
         */
        class CancelFollowListener implements View.OnClickListener
        {
            final FocusAdapter adapter;
            final FocusModel model;
            final int position;

            CancelFollowListener(FocusAdapter adapter, FocusModel model, int position) {
                this.adapter = adapter;
                this.model = model;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Unfollowing always goes through a confirm dialog; only the confirm button calls
                // cancelFollow, and dismiss does nothing.
                DialogManager.getInstance().showDualActionDialog(FansAndFocusActivity.this, "提示", "确定要取消对该用户的的关注吗?", new CancelFollowDismissListener(this), new CancelFollowConfirmListener(this));
            }

            class CancelFollowDismissListener implements View.OnClickListener
            {
                final CancelFollowListener listener;
                CancelFollowDismissListener(CancelFollowListener listener) {
                    this.listener = listener;
                }

                @Override
                public void onClick(View v) {
                    // no action on dismiss
                }
            }

            class CancelFollowConfirmListener implements  View.OnClickListener
            {
                final CancelFollowListener listener;
                CancelFollowConfirmListener(CancelFollowListener listener) {
                    this.listener = listener;
                }

                @Override
                public void onClick(View v) {
                    // The row changes only after the server call succeeds, inside cancelFollow's
                    // callback.
                    listener.adapter.cancelFollow(listener.model, listener.position);
                }
            }
        }

        private void bindCancelClick(CheckedTextView view, FocusModel model, int position)
        {
            view.setOnClickListener(new CancelFollowListener(this, model, position));
        }

        class ToggleFollowListener implements View.OnClickListener
        {
            final FocusAdapter adapter;
            final CheckedTextView view;
            final FocusModel model;
            final int position;

            ToggleFollowListener(FocusAdapter adapter, CheckedTextView view, FocusModel model, int position) {
                this.adapter = adapter;
                this.view = view;
                this.model = model;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The checked state set by updateFollowButton picks the action. Checked (mutual)
                // asks for confirmation before unfollowing; unchecked follows at once.
                if (view.isChecked())
                {
                    DialogManager.getInstance().showDualActionDialog(FansAndFocusActivity.this, "提示", "确定要取消对该用户的的关注吗?", new ToggleDismissListener(this),new ToggleConfirmListener(this));
                }
                else
                {
                    adapter.follow(model,position);
                }
            }

            class ToggleDismissListener implements View.OnClickListener
            {

                final ToggleFollowListener listener;

                ToggleDismissListener(ToggleFollowListener listener) {
                    this.listener = listener;
                }

                @Override
                public void onClick(View v) {
                    // no action on dismiss
                }
            }

            class ToggleConfirmListener implements View.OnClickListener
            {
                final ToggleFollowListener listener;

                ToggleConfirmListener(ToggleFollowListener listener){
                    this.listener = listener;
                }

                @Override
                public void onClick(View v) {
                    listener.adapter.cancelFollow(listener.model,listener.position);
                }
            }
        }

        private void updateFollowButton(final CheckedTextView view, final FocusModel model, int position)
        {
            // Only the exact status "相互关注" counts as mutual; any other value, including the one
            // cancelFollow writes, shows the follow-back state. getAttStatus must not return null.
            if (model.getAttStatus().equals("相互关注"))
            {
                view.setChecked(true);
                view.setText("互相关注");
                view.setTextColor(Color.parseColor("#3385FF"));
            }
            else
            {
                view.setChecked(false);
                view.setText("加关注");
                view.setTextColor(Color.parseColor("#FF8200"));
            }

            // A new listener is set on every bind, replacing the one left from the row this view
            // last showed.
            view.setOnClickListener(new ToggleFollowListener(this,view,model,position));
        }

        private void followFromMoment(final Moment moment)
        {
            // Sends a friend operation of kind "gz" for the moment's friend; the status in the
            // JSON reply picks the toast.
            StoneApi.getInstance().friendOperation(moment.friendId, getCurrentLoginUser().getId()+"", "", "gz", "", "", new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        int status = json.getInt("status");

                        // Status 1 or 2 is reported as followed and 0 as unfollowed, each posting
                        // a CodeText with that status and the moment's creator. Any other status
                        // does nothing.
                        if (status == 1 || status == 2) {
                            makeToast("关注成功");
                            EventBus.getDefault().post(new Holders.CodeText(status, moment.create_user));
                        } else if (status == 0) {
                            makeToast("取消关注成功");
                            EventBus.getDefault().post(new Holders.CodeText(status, moment.create_user));
                        }

                    } catch (JSONException e) {
                        // A reply without a numeric status lands here, and its message is shown as
                        // a toast.
                        e.printStackTrace();
                        makeToast(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Object response, int errCode) {
                    makeToast("关注失败");
                }
            });
        }

        private void follow(final FocusModel model, final int position)
        {
            // IDs go current user first, then the row's user, both turned into strings.
            StoneApi.getInstance().attOperation(getCurrentLoginUser().getId()+"", model.getId()+"", new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    makeToast("关注成功");
                    // The followed list changes nothing locally. The fans list marks the stored
                    // row as mutual, redraws it, and posts code 2 with the user's ID.
                    switch (FansAndFocusActivity.this.listType)
                    {
                        case "gz":
                            break;
                        case "fans":
                            // Writing the status into the model and then calling
                            // notifyDataSetChanged makes updateFollowButton redraw the row as
                            // checked.
                            FocusAdapter.this.getData().get(position).setAttStatus("相互关注");
                            FocusAdapter.this.notifyDataSetChanged();
                            EventBus.getDefault().post(new Holders.CodeText(2,model.getId() + ""));
                            break;
                    }
                }

                @Override
                public void onFailure(Object response, int errCode) {
                    makeToast("关注失败");
                }
            });
        }

        private void cancelFollow(final FocusModel model, final int position)
         {
             // Same call as follow; the success branch depends on listType, not on the reply body.
             StoneApi.getInstance().attOperation(getCurrentLoginUser().getId()+"", model.getId()+"", new ResultCallback() {
                 @Override
                 public void onSuccess(Object response) {
                     makeToast("取消关注成功");
                     switch (FansAndFocusActivity.this.listType) {
                         case "gz":
                             // In the followed list the row is removed by object, not by position.
                             // If it was the last row, the shared error view with the "none yet"
                             // message becomes the empty view.
                             FocusAdapter.this.getData().remove(model);
                             if (FocusAdapter.this.getData().size() == 0) {
                                 String name = listType.equals("gz") ? "关注人" : "粉丝";
                                 adapter.setEmptyView(errorViewWithMessage("您还没有任何" + name));
                             }
                             FocusAdapter.this.notifyDataSetChanged();
                             // Code 0 with the user's ID is posted after unfollowing in both
                             // branches.
                             EventBus.getDefault().post(new Holders.CodeText(0,model.getId() + ""));
                             break;
                         case "fans":
                             // In the fans list the row stays and drops back to the follow-back
                             // state, so updateFollowButton redraws it unchecked.
                             FocusAdapter.this.getData().get(position).setAttStatus("加关注");
                             FocusAdapter.this.notifyDataSetChanged();
                             EventBus.getDefault().post(new Holders.CodeText(0,model.getId() + ""));
                             break;
                     }
                 }
                 @Override
                 public void onFailure(Object response, int errCode) {
                     makeToast("取消关注失败");
                 }
             });
         }
    }
}
