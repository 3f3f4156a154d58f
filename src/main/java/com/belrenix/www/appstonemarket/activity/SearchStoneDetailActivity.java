/*
 * Shows one search result and the records behind it. onCreate reads the SearchResultModel and
 * filter extras, builds the list with a header bound to that model, then fetches records through
 * StoneApi.getDetailSearch. The JSON reply is parsed into CollectionModel objects and given to
 * StoneDetailAdapter. isBlock decides the units, the weight row and the type string sent with the
 * request. From the header, the user can open the image viewer, the company page, or a confirm
 * dialog that calls sendCallPhoneSms and then opens the dialer. getContentViewID supplies the
 * layout; this class never calls setContentView itself.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.StoneDetailAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.CollectionModel;
import com.belrenix.www.appstonemarket.model.SearchResultModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

public class SearchStoneDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleView;
    private ImageView mapButton;
    /**
     * Bound by SearchStoneDetailActivity$$ViewBinder, which also routes this view's clicks to
     * setClickListener.
     */
    @Bind(R.id.iv_back)
    public ImageView ivBack;
    private ViewGroup rootLayout;
    private ListView listView;

    /*---------------Header View 相关-------------*/
    ImageView stoneImageView;
    ImageView callButton;
    TextView stoneNameView;
    TextView stoneNumView;
    TextView stoneMessageView;
    TextView stoneWeightView;
    TextView companyNameView;
    TextView phoneNumView;

    private StoneDetailAdapter adapter;
    /**
     * Read from the "clickModel" extra. initViews and every request dereference it, so the extra
     * must be present.
     */
    private SearchResultModel stoneModel;
    /**
     * Filter and size values pass unchanged from the intent into every getDetailSearch call. Each
     * is null when its extra is absent.
     */
    String widthFilter;
    String heightFilter;
    String lengthFilter;
    String volumeFilter;
    String width;
    String height;
    String length;
    String volume;
    /**
     * The page loadNextPage asks for. A successful refresh resets it to 2, and each successful
     * next-page load raises it by 1, giving 2, 3, 4 and so on.
     */
    private int pageIndex = 2;
    /**
     * Read with default true, so a missing extra shows block units and sends "huangliao".
     */
    private boolean isBlock = true;

    @Override
    public int getContentViewID() {
        return R.layout.activity_search_stone_detail;
    }


    /**
     * The first listener is empty; only the second records the call and then dials.
     */
    private void showCallConfirm(final String phone) {
        DialogManager.getInstance().showDualActionDialog(SearchStoneDetailActivity.this, "提示", "确认是否给对方拨打电话？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordCall(phone);
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
    }

    private void recordCall(final String phone) {
        // Needs a logged-in user; callButton's handler opens the dialog only when
        // getCurrentLoginUser is non-null. The request's outcome is only logged and does not hold
        // up dialing.
        SystemUser user = this.getCurrentLoginUser();
        StoneApi.getInstance().sendCallPhoneSms(phone, user.getUserPhone(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object result, int status) {
                Logger.e(result.toString());
            }

            @Override
            public void onSuccess(Object result) {
                Logger.d(result.toString());
            }
        });

    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        stoneModel = (SearchResultModel) intent.getSerializableExtra("clickModel");
        isBlock = intent.getBooleanExtra("isBlock", true);
        widthFilter = intent.getStringExtra("widthFilter");
        heightFilter = intent.getStringExtra("heightFilter");
        lengthFilter = intent.getStringExtra("lengthFilter");
        volumeFilter = intent.getStringExtra("volumeFilter");
        width = intent.getStringExtra("width");
        height = intent.getStringExtra("height");
        length = intent.getStringExtra("length");
        volume = intent.getStringExtra("volume");
    }


    private void addHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_search_stone_detail, null);
        stoneImageView = (ImageView) header.findViewById(R.id.img_stone);
        callButton = (ImageView) header.findViewById(R.id.img_call);
        stoneNameView = (TextView) header.findViewById(R.id.tv_stone_name);
        stoneNumView = (TextView) header.findViewById(R.id.tv_stone_num);
        stoneMessageView = (TextView) header.findViewById(R.id.tv_stone_message);
        stoneWeightView = (TextView) header.findViewById(R.id.tv_stone_weight);
        companyNameView = (TextView) header.findViewById(R.id.tv_company_name);
        phoneNumView = (TextView) header.findViewById(R.id.tv_phone_num);
        // Added before listView.setAdapter runs in initViews. On older Android versions, ListView
        // rejects headers added after an adapter has been set.
        listView.addHeaderView(header);
        // Needs titleView, which initViews assigns just before calling this method.
        this.bindStoneDetail(stoneModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because initViews builds the adapter and header from
        // stoneModel and isBlock.
        this.readIntentExtras();
        initViews();
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initViews() {
        rootLayout = (ViewGroup) findViewById(R.id.activity_search_stone_detail);
        listView = (ListView) findViewById(R.id.main_list);
        mapButton = (ImageView) findViewById(R.id.img_map);
        mapButton.setVisibility(View.VISIBLE);
        mapButton.setOnClickListener(this);
        initPlaceholder();
        // The adapter gets isBlock and the model's data source; the records arrive later through
        // setCollections.
        adapter = new StoneDetailAdapter(this, isBlock, stoneModel.getDataSource());
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.addHeaderView();
        listView.setAdapter(adapter);
    }

    private void loadNextPage() {
        // Requests page pageIndex with size 10, without refresh.
        requestStoneList(false, pageIndex, 10);
    }

    private void loadFirstPage() {
        // refresh set to true makes a successful reply reset pageIndex to 2.
        requestStoneList(true, 1, 10);
    }


    private void initPlaceholder() {
    }

    @Override
    public void onClick(View v) {
        // ivBack gets its own click listener from the view binder, which calls setClickListener;
        // this method is registered here only on mapButton.
        if (v == ivBack) {
            this.onBackPressed();
        } else if (v == mapButton) {
            Intent intent = new Intent(this, HaixiMapActivity.class);
            // Passes the raw map resource id and type 0 unchanged to HaixiMapActivity.
            intent.putExtra("mapResources", R.raw.img_map_block);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_back)
    public void setClickListener() {
        onBackPressed();
    }


    private void requestStoneList(final boolean refresh, int pageNum, int pageSize) {
        // The progress view is dismissed on both success and failure.
        this.showProgressView();
        SystemUser user = getCurrentLoginUser();
        // Sends "huangliao" for blocks and "daban" for slabs, along with the model's data source
        // joined by + with its ERP code and the stone id. The user id goes as a string, or "" when
        // logged out; for example, id 42 becomes "42".
        StoneApi.getInstance().getDetailSearch(widthFilter, heightFilter, lengthFilter, volumeFilter, width, height, length, volume,
                isBlock ? "huangliao" : "daban",
                false, stoneModel.getDataSource() + stoneModel.getErpCode(),
                stoneModel.getStoneName(), user == null ? "" : "" + user.getId(),stoneModel.getStoneId(),
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Logger.d("setStoneId",stoneModel.getStoneId());
                        // The result's toString is parsed as a JSON array of CollectionModel.
                        List<CollectionModel> lists = GsonHolder.getGson().fromJson(result.toString(), new TypeToken<List<CollectionModel>>() {
                        }.getType());
                        if (refresh) {
                            pageIndex = 2;

                        } else {
                            pageIndex++;

                        }
                        adapter.setCollections(lists);
                        dismissProgressView();
                    }

                    @Override
                    public void onFailure(Object result, int status) {
                        dismissProgressView();
                    }
                });
    }


    private void bindStoneDetail(final SearchResultModel model) {
        stoneNameView.setText(model.getStoneName());
        // Units follow isBlock. Blocks show the count with 颗, volume in m³ and weight in 吨 (for
        // example, 12 gives "12颗"). Slabs use 匝 and ㎡ and hide the weight row.
        stoneNumView.setText(model.getStoneNum() + (isBlock ? "颗" : "匝"));
        stoneMessageView.setText(model.getStoneTotalMessage() + (isBlock ? "m³" : "㎡"));
        phoneNumView.setText("电话 : " + model.getPhone());
        titleView.setText(model.getStoneName());
        if (isBlock) {
            stoneWeightView.setVisibility(View.VISIBLE);
            stoneWeightView.setText(model.getStoneWeight() + "吨");
        } else {
            stoneWeightView.setVisibility(View.GONE);
            stoneWeightView.setText(model.getStoneWeight());
        }
        companyNameView.setText(model.getCompanyName());
        companyNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the owner page keyed by ERP code and company name, with isMyself false and
                // userId passed as the literal "-1".
                startActivity(new Intent(SearchStoneDetailActivity.this, HuoZhuActivity.class)
                        .putExtra("userId", "-1")
                        .putExtra("erpCode", model.getErpCode())
                        .putExtra("isMyself", false)
                        .putExtra("companyName", model.getCompanyName()));
            }
        });

        // get(0) needs the model to carry at least one image URL.
        library.common.core.image.ImageLoader.getInstance(this).display(stoneImageView, model.getImgUrl().get(0));

        stoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SearchStoneDetailActivity.this, PinchImagesActivity.class);
                // Passes the whole URL list, opening at the first image with the thumbnail flag
                // off.
                intent.putExtra("newphotos", (Serializable) stoneModel.getImgUrl());
                intent.putExtra("clickPosition", 0);
                intent.putExtra("show_photos_is_thumbnail", false);
                // The shared-element transition uses the name "test"; the viewer must give its
                // image that same name for the animation to line up.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchStoneDetailActivity.this,
                        stoneImageView, "test");
                startActivity(intent, options.toBundle());
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user gets a toast and the login screen instead of the dialog.
                // recordCall relies on this guard.
                if (getCurrentLoginUser() == null) {
                    makeToast("您还没有登录或注册");
                    startActivity(new Intent(SearchStoneDetailActivity.this,LoginActivity.class));
                    return;
                }
                showCallConfirm(model.getPhone());

            }
        });
    }
}
