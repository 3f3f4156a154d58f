/*
 * Lists a user's contact people or contact addresses and lets the user add, edit and delete them.
 * The "link_type" extra picks the list: 2 means people, and any other value means addresses.
 * onCreate reads the extras, builds the list and error views, then fetches. Every later refetch
 * replaces the adapter's data: pull-to-refresh, the error view's retry, and each successful add,
 * edit or delete all call getData again. Adding and editing share LinkManDialog, while editing and
 * deleting share modifyLink, which takes an operation string. Failures and empty results attach
 * one shared error view as the list's empty view.
 */
package com.belrenix.www.appstonemarket.activity.link;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.LinkManDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneOwnerFriendCenterModel;
import com.belrenix.www.appstonemarket.model.contact.LinkManModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import java.util.List;

/**
 * 联系人，联系地址管理
 */
public class LinkManagerActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTVTitle;
    @Bind(R.id.tv_link_add)
    TextView mTvLinkAdd;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.list_link)
    RecyclerView mListLink;
    /**
     * Inflated once in initNetErrorView and reused by every showErrorMessage call. messageView and
     * reloadButton are children of this view.
     */
    private ViewGroup netErrorView;
    private TextView messageView;
    /**
     * Only the value 2 is ever tested, so any other value, including the default 1, behaves as
     * addresses.
     */
    private int linkType;//1.联系地址管理 2联系人管理 ；
    private LinkAdapter adapter;
    private TextView reloadButton;
    /**
     * Comes from the "userId" extra and is sent with every list, add and edit request. It is null
     * if the extra is absent.
     */
    private String userId;
    private StoneOwnerFriendCenterModel ownerModel;

    @Override
    public int getContentViewID() {
        return R.layout.activity_link_manager;
    }

    private void getData() {
        // Maps linkType to the API's type string: 2 gives "person", and 1 or any other value gives
        // "address". addLink and modifyLink repeat the same mapping.
        String type = linkType == 2 ? "person" : "address";

        // Both callback branches stop the refresh spinner, so a pull gesture's indicator does not
        // stay on.
        StoneApi.getInstance().getContactsList(type, userId, new ResultCallback() {
            @Override
            public void onFailure(Object Tag, int errorCode) {
                adapter.loadMoreFail();
                showErrorMessage("加载失败");
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object Tag) {
                String json = Tag.toString();
                com.orhanobut.logger.Logger.d(json);
                // Parses the response text as a JSON array of LinkManModel. A TypeToken is used
                // because the generic list type is erased at runtime.
                List<LinkManModel> models = GsonHolder.getGson().fromJson(json, new com.google.gson.reflect.TypeToken<List<LinkManModel>>() {
                }.getType());
                if (models != null && models.size() > 0) {
                    adapter.setNewData(models);
                } else {
                    // A null or empty result clears the list and relabels the reload button, which
                    // turns it into an add button (see initNetErrorView).
                    adapter.setNewData(null);
                    showErrorMessage("暂无数据");
                    reloadButton.setText("添加数据");
                }
                mRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void initView() {
        initNetErrorView();
        // Uses the same linkType test as the rest of the class, so it must run after
        // readIntentExtras.
        mTVTitle.setText(linkType == 2 ? getResources().getString(R.string.string_link_man_manager) : getResources().getString(R.string.string_link_address_manager));
        mListLink.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LinkAdapter();
        // Sets the adapter's footer to the white footer layout and maps its loading, failed and
        // end states to ids in that layout.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });
        mListLink.setAdapter(adapter);
        // Pull-to-refresh refetches the whole list; getData takes no page or offset.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();

            }
        });

    }

    private void readIntentExtras() {
        // Defaults to 1, so a missing extra gives the address list.
        linkType = getIntent().getIntExtra("link_type", 1);
        userId = getIntent().getStringExtra("userId");
    }

    private void initNetErrorView() {
        // Inflated with a null parent because the adapter attaches it later as its empty view.
        netErrorView = (ViewGroup) LayoutInflater.from(LinkManagerActivity.this)
                .inflate(R.layout.layout_net_error, null);
        messageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its mode. After an empty result it reads "添加数据"
                // and opens the add dialog; otherwise a tap retries the fetch.
                if (reloadButton.getText().toString().equals("添加数据")) {
                    showLinkDialog(2, null);
                } else {
                    getData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_link_add})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_link_add:
                // Mode 2 with no model opens the dialog for adding.
                showLinkDialog(2, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initView and getData both read linkType, and getData's callbacks use
        // the adapter that initView creates.
        readIntentExtras();
        initView();
        getData();
    }

    /**
     * Sets the message text and attaches the returned view as the list's empty view.
     */
    private View showErrorMessage(String message) {
        messageView.setText(message);
        adapter.setEmptyView(netErrorView);
        return netErrorView;
    }

    /**
     * Mode 1 edits the given model and any other mode adds. In edit mode, model must be non-null
     * because its ID is read when the user saves.
     */
    private void showLinkDialog(final int mode, final LinkManModel model) {
        LinkManDialog.create(this).setData(linkType, mode, model).setListener(new LinkManDialog.LinkSaveListener() {
            @Override
            public void onSave(String name, String phone, String address, boolean isDefault) {
                if (mode == 1) {
                    modifyLink(model.getID(), "edit", phone, name, address, isDefault);
                } else {
                    addLink(name, phone, address, isDefault);
                }
            }
        }).show();
    }

    private void addLink(String name, String phone, String address, boolean isDefault) {
        String type = linkType == 2 ? "person" : "address";
        // isDefault is sent as 1 or 0. On success the list is fetched again rather than updated
        // locally.
        StoneApi.getInstance().addContacts(type, userId, name, phone, address, isDefault ? 1 : 0, new ResultCallback() {
            @Override
            public void onFailure(Object Tag, int errorCode) {
                com.orhanobut.logger.Logger.e(Tag.toString());
                toast("添加失败");
            }

            @Override
            public void onSuccess(Object Tag) {
                com.orhanobut.logger.Logger.e(Tag.toString());
                toast("添加成功");
                getData();
            }
        });

    }

    private void modifyLink(final int id, final String operation, String phone, String name, String address, boolean isDefault) {
        String type = linkType == 2 ? "person" : "address";
        // operation sets both the request's action and which toast is shown. Only "edit" is
        // tested, so any other value is reported as a delete.
        StoneApi.getInstance().editContacts(type, userId, operation, id, phone, name, address, isDefault ? 1 : 0, new ResultCallback() {
            @Override
            public void onFailure(Object Tag, int errorCode) {
                if (operation.equals("edit")) {
                    toast("修改失败");
                } else {
                    toast("删除失败");
                }
            }

            @Override
            public void onSuccess(Object Tag) {
                com.orhanobut.logger.Logger.e(Tag.toString());
                if (operation.equals("edit")) {
                    toast("修改成功");
                } else {
                    toast("删除成功");
                }
                getData();
            }
        });
    }

    private void confirmDelete(final int id) {
        // The first listener does nothing; only the second listener sends the delete.
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定删除该信息？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete sends empty phone, name and address and a default flag of 0 along with the id.
                modifyLink(id, "delete", "", "", "", false);
            }
        });
    }

    class LinkAdapter extends BaseQuickAdapter<LinkManModel, BaseViewHolder> {

        public LinkAdapter() {
            super(R.layout.item_link_manager);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LinkManModel item) {
            // In this adapter's setGone, true means visible. So the default badge shows only when
            // IS_DEFAULT is 1, and the phone shows only when linkType is 2.
            helper.setGone(R.id.iv_default, item.getIS_DEFAULT() == 1);
            helper.setText(R.id.item_name, linkType == 2 ? item.getCONTACTS_NAME() : item.getCONTACTS_ADDRESS());
            helper.setGone(R.id.item_phone, linkType == 2);//地址不显示电话
            helper.setText(R.id.item_phone, item.getCONTACTS_PHONE());
            // The icon is chosen by the same linkType test as the name text.
            helper.setImageDrawable(R.id.item_iv, linkType == 2 ? mContext.getResources().getDrawable(R.drawable.ic_link_man) : mContext.getResources().getDrawable(R.drawable.ic_link_address));
            // Edit opens the dialog in mode 1 with this row's model. Delete first asks for
            // confirmation, passing this row's ID.
            helper.setOnClickListener(R.id.tv_link_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLinkDialog(1, item);
                }
            }).setOnClickListener(R.id.tv_link_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item.getID());
                }
            });

        }
    }
}
