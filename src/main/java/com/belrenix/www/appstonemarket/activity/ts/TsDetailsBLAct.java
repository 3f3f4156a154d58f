/*
 * Shows the detail screen for one stone-block listing. The id read from the intent is sent to
 * StoneApi, and the reply fills a header (a video or picture banner, price and stock), a list of
 * block rows, the shop strip and the collection toggle. The RecyclerView adapter carries both the
 * header and an expand footer, so initRecyclerView must run before getData's reply touches
 * headerView or llOpenAll. Bottom-bar clicks go through onClick, where complaining, collecting and
 * contacting first check for a logged-in user. Sharing requests storage permission, then opens a
 * share panel built from imageUrl, stoneName and shareDesc, which the reply fills in.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsFileVo;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.DensityUtils;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionCallback;

/**
 * <p>描述：淘石荒料详情</p>
 */
public class TsDetailsBLAct extends PerPlateBaseActivity {
    /**
     * Listing id taken from the "ts_id" extra; it is -1 when the extra is absent and is sent as-is
     * to the detail, collection and share requests.
     */
    private int tsId;
    @Bind(R.id.recycle_view) RecyclerView mRecycleList;
    private DetailAdapter adapter;
    /**
     * Holds every block row from the last reply; once the footer expands, it holds only the rows
     * after the first two.
     */
    private List<TsInventoryDet> stoneDetails = new ArrayList<>();
    @Bind(R.id.iv_logo) ImageView mIvLogo;
    @Bind(R.id.tv_shop_name) TextView mTvShopName;
    @Bind(R.id.tv_shop_address) TextView mTvShopAddress;
    @Bind(R.id.iv_collection) ImageView mIvCollection;
    @Bind(R.id.tv_collection) TextView mTvCollection;
    /**
     * Wraps the list header's views; it is null until initHeaderView runs, and both the detail
     * reply and the tab callbacks write through it.
     */
    private TsDtlsHeaderView headerView;
    private LinearLayout llOpenAll;
    private ImageView ivOpenDown;
    private ImageView ivOpenUp;
    /**
     * Shop owner id; it stays -1 until the reply arrives, so tapping complain or enter-shop
     * earlier passes -1 to the next screen.
     */
    private int tsUserId = -1;
    /**
     * Set from the reply as collectionId != 0, then flipped after each successful collect call; it
     * picks the icon, the label and whether a tap adds or cancels.
     */
    private boolean collected = false;
    /**
     * Zero means not collected. It is set from the reply, replaced by the id that an add request
     * returns, and sent back when cancelling.
     */
    private int collectionId; // 收藏我的收藏id

    private String collectAction = "addCollection";
    /**
     * Stays null when the reply has no shop user, so the contact button then shows a toast instead
     * of dialing.
     */
    private String phone = null;
    private String videoUrl = null;
    /**
     * Thumbnail for the share card; it keeps its initial value unless the reply has at least one
     * banner image.
     */
    private String imageUrl = "";
    private String stoneName = "";
    private String shareDesc = "";

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_details;
    }

    @Override
    protected void readIntentExtras() {
        tsId = getIntent().getIntExtra("ts_id", -1);
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     *  获取列表数据
     */
    private void getData() {
        StoneApi.getInstance().getInventoryDetail(tsId, new ResultCallback() {
            @Override
            public void onFailure(Object data, int errorCode) {
                Logger.e(data.toString() + "--" + errorCode);
                // Any failure, whatever its code, is shown as the item being taken off sale; the
                // dialog's button finishes the activity.
                DialogManager.getInstance().showConfirmDialogWithListener(TsDetailsBLAct.this, "提示", "该商品已下架", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                String json = data.toString();
                Logger.d(json);
                // A null parse result leaves the screen exactly as it was first laid out.
                TsInventory result = GsonHolder.getGson().fromJson(json, TsInventory.class);
                if (null != result) {
                    // A missing video object or a videoId of 0 hides the video pane and the
                    // video/picture tabs, leaving only the picture banner.
                    if (null == result.getVideo() || result.getVideo().getVideoId() == 0) {
                        headerView.mRLVideo.setVisibility(View.GONE);
                        headerView.mLLTab.setVisibility(View.GONE);
                        headerView.mPicView.setVisibility(View.VISIBLE);
                    } else {
                        headerView.mRLVideo.setVisibility(View.VISIBLE);
                        headerView.mLLTab.setVisibility(View.VISIBLE);
                        videoUrl = result.getVideo().getVideoUrl();
                        headerView.videoView.setUp(videoUrl, 1, "");
                        ImageLoader.loadImage(getApplicationContext(), result.getVideo().getImageUrl(), headerView.videoView.thumbImageView);
                    }
                    // banner
                    setupPicBanner(result.getImageList());
                    // When there is at least one image, the first image becomes the thumbnail for
                    // the share card.
                    if (!result.getImageList().isEmpty()) {
                        imageUrl = result.getImageList().get(0).getImageUrl();
                    }
                    // header
                    headerView.mIvStockType.setImageDrawable(getResources().getDrawable(R.drawable.ic_sale_bl));
                    headerView.mTvStoneName.setText(result.getStoneName());
                    // A unit of 吨 (ton) selects the per-weight price strings; any other unit
                    // selects the per-volume ones.
                    headerView.mTvPrice.setText(getResources().getString(result.getUnit().equals("吨")
                            ? R.string.string_ts_price_bl_weight
                            : R.string.string_ts_price_bl_volume, result.getPrice()));
                    headerView.mTvOriPrice.setText(getResources().getString(result.getUnit().equals("吨")
                            ? R.string.string_ts_ori_price_bl_weight
                            : R.string.string_ts_ori_price_bl_volume, result.getOriginalPrice()));

                    // 商品数量
                    headerView.mTvInventory.setText(getResources().getString(result.getUnit().equals("吨")
                            ? R.string.string_sale_inventory_bl_weight
                            : R.string.string_sale_inventory_bl_volume, result.getUnit().equals("吨")
                            ? result.getWeight()
                            : result.getInventory()));
                    stoneName = result.getStoneName();
                    // For a name X with original price 100, price 80 and unit 吨, this gives "X
                    // 原价：100/吨 现价：80/吨"; any other unit ends each price in /m³ instead.
                    shareDesc = result.getStoneName() + " 原价：" + result.getOriginalPrice()
                            + (result.getUnit().equals("吨") ? "/吨": "/m³")
                            + " 现价：" + result.getPrice()
                            + (result.getUnit().equals("吨") ? "/吨": "/m³");
                    // block list, shop and collection
                    stoneDetails.clear();
                    stoneDetails.addAll(result.getStoneDtlList());
                    // With three or more rows, only the first two go to the adapter and the footer
                    // is shown, while the full list stays in stoneDetails for the footer to
                    // append. With two or fewer rows, the adapter receives stoneDetails itself and
                    // the footer is hidden.
                    if (stoneDetails.size() > 2) {
                        llOpenAll.setVisibility(View.VISIBLE);
                        List<TsInventoryDet> list = new ArrayList<>();
                        list.add(stoneDetails.get(0));
                        list.add(stoneDetails.get(1));
                        adapter.setNewData(list);
                    } else {
                        adapter.setNewData(stoneDetails);
                        llOpenAll.setVisibility(View.GONE);
                    }
                    if (null != result.getTsUser()) {
                        ImageLoader.loadImageFullCache(getApplicationContext(), result.getTsUser().getShopLogo(), mIvLogo);
                        mTvShopName.setText(result.getTsUser().getShopName());
                        mTvShopAddress.setText(result.getTsUser().getAddress());
                        phone = result.getTsUser().getPhone();
                    }
                    // A collectionId of 0 means the current user has not collected this listing.
                    collectionId = result.getCollectionId();
                    collected = collectionId != 0;
                    mIvCollection.setImageDrawable(getResources()
                            .getDrawable(collected
                                    ? R.drawable.ic_ts_collection
                                    : R.drawable.ic_like));
                    mTvCollection.setText(collected ? "取消收藏" : "收藏");
                    tsUserId = result.getTsUserId();
                }
            }
        });
    }

    /**
     * Only selection state changes here; the video button, label and icon follow isVideo and the
     * picture button takes the opposite, without changing which pane is visible.
     */
    private void setTabSelected(boolean isVideo) {
        headerView.mBtnVideo.setSelected(isVideo);
        headerView.mTvVideo.setSelected(isVideo);
        headerView.mIcVideo.setSelected(isVideo);
        headerView.mBtnPic.setSelected(!isVideo);
    }

    /**
     * Entering the shop needs no login, while the other three actions send a logged-out user to
     * LoginActivity and stop there.
     */
    @OnClick({R.id.btn_complaint, R.id.ll_collection, R.id.btn_enter_shop, R.id.ll_contact_sellers})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_complaint:
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, TsComplaintAct.class)
                        .putExtra("ts_shop_id", tsUserId)
                        .putExtra("ts_stone_id" ,tsId));

                break;
            case R.id.ll_collection:
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Cancelling a collection asks for confirmation first, whereas adding runs at
                // once.
                if (collected) {
                    DialogManager.getInstance().showConfirmDialogWithListener(this, "提示", "确定要取消收藏吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collect("cancelCollection");
                        }
                    });
                } else {
                    collect("addCollection");
                }
                break;
            case R.id.btn_enter_shop:
                // 进入店铺
                startActivity(new Intent(this, TsShopsAct.class)
                        .putExtra("ts_shop_id", tsUserId));
                break;
            case R.id.ll_contact_sellers:
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (null == phone) {
                    toast("暂无联系方式");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved; the new-task flag starts it in a separate task.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance tied to the application context when this screen is
        // destroyed.
        UMShareAPI.get(getApplicationContext()).release();
    }

    /**
     * Order matters here: the adapter must exist before the header and footer are attached to it.
     */
    private void initRecyclerView() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new DetailAdapter();
        mRecycleList.setAdapter(adapter);
        initHeaderView(); // header
        initOpenAllFooter(); // footer
    }

    private void openShareStatement() {
        Logger.e(">>>>>>>>>");
        TitleBarStyleCompat compat = new TitleBarStyleCompat(
                "商品分享",
                null,
                null,
                null,
                null,
                null
        );
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(tsId));
        map.put("type", "huangliao");
        Logger.e(map.toString());
        Intent intent = new Intent(this, HtmlStatementActivity.class);
        intent.putExtra("id", 0);
        intent.putExtra("content_url", buildUrl("http://www.shop.example:8099/app/taoshi/tsShare.html", map));
        intent.putExtra("title_style_compat", compat);
        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        intent.putExtra("pwms_report_type", 0);
        intent.putExtra("params", map);
        startActivity(intent);
    }

    /**
     * Builds the expand footer. It is visible only when the reply had more than two rows, and one
     * tap appends the remaining rows and hides it again.
     */
    private void initOpenAllFooter() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_open_all, null);
        llOpenAll = v.findViewById(R.id.ll_open_all);
        ivOpenDown = v.findViewById(R.id.iv_open_down);
        ivOpenUp = v.findViewById(R.id.iv_open_up);
        llOpenAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(GsonHolder.getGson().toJson(stoneDetails));
                // the first two rows are already shown, append the rest
                stoneDetails.remove(1);
                stoneDetails.remove(0);
                Logger.d(GsonHolder.getGson().toJson(stoneDetails));
                adapter.addData(stoneDetails);
                llOpenAll.setVisibility(View.GONE);
            }
        });
        adapter.addFooterView(v);
    }

    private void initHeaderView() {
        // The video tab is marked selected before any reply arrives, even if the reply later hides
        // the video pane.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_sale_details_header, null);
        headerView = new TsDtlsHeaderView(v);
        setTabSelected(true);
        headerView.setListener(new TsDtlsHeaderView.HeaderListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onShare() {
                requestStoragePermission(); // request and then share
            }

            @Override
            public void onPicTabSelected() {
                // Switching to pictures stops the video, so it does not play on behind the banner: a
                // clip still loading is let go (once loaded, the player would start it anyway), a
                // playing or stalled one is paused and shows paused; a player never started is left.
                setTabSelected(false);
                if (headerView.videoView.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) JCVideoPlayer.releaseAllVideos();
                if (headerView.videoView.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING
                        && headerView.videoView.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) return;
                headerView.videoView.onEvent(3);
                JCMediaManager.instance().mediaPlayer.pause();
                headerView.videoView.setUiWitStateAndScreen(5);
                JCVideoPlayer.BACKUP_PLAYING_BUFFERING_STATE = -1;   // the stall's end then keeps it paused
                headerView.videoView.updateStartImage();
            }


            @Override
            public void onVideoTabSelected() {
                setTabSelected(true);
            }
        });
        adapter.addHeaderView(v);
    }

    private void requestStoragePermission() {
        // The tip dialog is shown before the request is issued, and every permission callback
        // hides it again.
        TipDialog.createDialog(this).setContent("用于读取存储内容、分享等场景").show();
        PermissionRequests.requestWriteReadStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {
                TipDialog.dismissExisting();
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                // Sharing starts only from onFinish; deny, close and guarantee just hide the tip,
                // and a denial also shows a toast.
                shareToWeixin();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
    }

    // share to weixin
    private void shareToWeixin() {
        // Uses whatever imageUrl, stoneName and shareDesc the last detail reply left in the
        // fields.
        UMImage image = new UMImage(getApplicationContext(), imageUrl);

        UMWeb web = new UMWeb("https://www.shop.example/app/taoshi/tsShare.html?id=" + tsId + "&type=huangliao");
        // A name longer than 10 characters is cut to its first 10 plus "...". For example, a
        // 12-character name becomes 10 characters and "...", while a name of exactly 10 characters
        // is kept whole.
        String title = stoneName.length() > 10 ? stoneName.substring(0, 10) + "..." : stoneName;
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(shareDesc);

        // The panel offers only the two WEIXIN targets; each outcome is reported with a toast, and
        // onStart does nothing.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override public void onStart(SHARE_MEDIA share_media) {}

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        toast("分享取消");
                    }
                })
                .open();
    }

    private void setupPicBanner(List<TsFileVo> data) {
        ViewGroup.LayoutParams parent = headerView.mPicView.getLayoutParams();
        parent.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner is forced to full width and a height of 265 dp, converted to pixels for the
        // layout params.
        parent.height = ToolBarCreator.dip2px(getApplicationContext(), 265.0f);
        Logger.e("height---" + DensityUtils.px2dp(getApplicationContext(), parent.height));
        // The autoplay delay (3000 ms) and the transition length (1000 ms) are set only when there
        // are two or more images.
        if (data.size() > 1) {
            headerView.mPicView.setPlayDelay(3000);
            headerView.mPicView.setAnimationDurtion(1000);
        }
        // This local adapter hides the list adapter field of the same name and serves only the
        // banner.
        PicAdapter adapter = new PicAdapter(headerView.mPicView);
        headerView.mPicView.setAdapter(adapter);
        headerView.mPicView.setHintView(new ColorPointHintView(getApplicationContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        adapter.setImages(data);
    }

    class DetailAdapter extends BaseQuickAdapter<TsInventoryDet, BaseViewHolder> {
        public DetailAdapter() {
            super(R.layout.item_sale_details_bl);
        }

        /**
         * Each numeric value is rounded half-up: length and width to 1 decimal, height to 2, and
         * volume and weight to 3. For example, a length of 2.35 shows as 2.4 and a weight of 1.2
         * shows as 1.200.
         */
        @Override protected void convert(BaseViewHolder helper, TsInventoryDet item) {
            helper.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_mtl_type, item.getStoneType())
                    .setText(R.id.tv_length, String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_volume, String.valueOf(item.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_weight, String.valueOf(item.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_wsh_name, String.valueOf(item.getWarehouseName()));
        }
    }

    /**
     * action is either "addCollection" or "cancelCollection". On success, an add reply body is
     * parsed as the new collectionId, while a cancel reply is shown as a toast; both then flip
     * collected and redraw the icon and label. A failure goes to handleRequestError and leaves the
     * state unchanged.
     */
    private void collect(final String action) {
        StoneApi.getInstance().collectionOpt(action, "stone", tsId, collectionId, new ResultCallback() {
            @Override
            public void onFailure(Object data, int errorCode) {
                handleRequestError(data.toString(), errorCode);
            }

            @Override
            public void onSuccess(Object data) {
                String result = data.toString();
                Logger.e(result);
                if (action.equals("addCollection")) {
                    // A reply body that is not a plain integer makes parseInt throw before
                    // collected is flipped.
                    collectionId = Integer.parseInt(result);
                    toast("收藏成功");
                } else {
                    toast(result);
                }
                collected = !collected;
                mIvCollection.setImageDrawable(getResources().getDrawable(collected
                        ? R.drawable.ic_ts_collection
                        : R.drawable.ic_like));
                mTvCollection.setText(collected ? "取消收藏" : "收藏");
            }
        });
    }

    /**
     * Loop pager for the banner. getRealCount gives the number of real pages so the pager can wrap
     * around, and each page is a new center-cropped ImageView loaded from the image at that
     * position.
     */
    class PicAdapter extends LoopPagerAdapter {

        private List<TsFileVo> images = new ArrayList<>();

        public PicAdapter(RollPagerView rollPagerView) {
            super(rollPagerView);
        }

        /**
         * Swaps in the given list reference and asks the pager to rebuild its pages.
         */
        public void setImages(List<TsFileVo> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(p);
            ImageLoader.loadImage(getApplicationContext(), images.get(position).getImageUrl(), imageView);
            return imageView;
        }

        @Override public int getRealCount() {
            return images.size();
        }
    }

    @Override public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every video on pause stops playback once the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Appends "?" and then each key=value& pair, and finally drops the last character. For {id=7,
     * type=huangliao} this yields url?id=7&type=huangliao, with the pair order following the map's
     * iteration. An empty map drops the "?" itself and returns url unchanged. Values are appended
     * as given.
     */
    public String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        Logger.e(sb.substring(0, sb.length() - 1));
        return sb.substring(0, sb.length() - 1);
    }
}
