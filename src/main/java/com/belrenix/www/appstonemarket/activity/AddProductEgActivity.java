/*
 * Runs the screen for filling in a project case. It has a header with title, description and case
 * pictures, a list of stone rows each with a name and a picture, and a footer for adding a stone
 * or deleting the case. Every picture action goes through a permission request, then the Matisse
 * picker, then onActivityResult, which picks an upload by request code; the upload's callback
 * updates the header or a row. The position field and preference entries under app_custom_path
 * carry state from a click to that later upload. Title and content are kept in CaseRecordStore
 * until the case is published or deleted.
 */
package com.belrenix.www.appstonemarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ImgModel;
import com.belrenix.www.appstonemarket.model.ProCaseDetailModel;
import com.belrenix.www.appstonemarket.model.ProCaseStoneImg;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.cache.CaseRecordStore;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.util.Holders.RefreshDraftListEvent;
import com.belrenix.www.appstonemarket.util.Holders.CloseDraftListEvent;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.utils.ScreenUtils;
import com.zhihu.matisse.Matisse;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProductEgActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.titleLayout)
    RelativeLayout titleLayout;
    @Bind(R.id.list_main)
    RecyclerView listMain;
    @Bind(R.id.tv_release)
    TextView mTvRelease;
    /**
     * Read from the "case_id" intent extra. It keys every server call and every CaseRecordStore
     * read and write on this screen.
     */
    private String caseId;
    private StoneImgAdapter adapter;
    private FooterViewHolder footerHolder;
    private HeaderViewHolder headerHolder;


    /**
     * The four request codes go to Matisse as forResult codes and come back in onActivityResult to
     * choose the upload. They must stay distinct or a result would reach the wrong upload.
     */
    private final int REQUEST_ADD_HEADER_IMG = 1;
    private final int REQUEST_ADD_STONE_IMG = 2;
    private final int REQUEST_REPLACE_HEADER_IMG = 3;
    private final int REQUEST_REPLACE_STONE_IMG = 4;

    /**
     * Stays true until some stone row has an image. getData or a successful addStone clears it,
     * and deleting the last imaged row sets it again. It gates publishCase and the quiet exit in
     * onBackPressed.
     */
    private boolean contentEmpty = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList has to run first, because initData and getData use headerHolder and adapter,
        // which are created there.
        setupList();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current title and content under caseId each time the screen pauses, so typed
        // text is kept even when the user leaves without confirming.
        CaseRecordStore.getInstance().updateCase(this,caseId,headerHolder.getTitle(),headerHolder.getContent());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        caseId = getIntent().getStringExtra("case_id");
        // An edit_type of 1 loads an existing case from the server. Any other value, including a
        // missing extra (default 0), only fills the title from "eg_title".
        if (getIntent().getIntExtra("edit_type", 0) == 1) {
            getData();
        }else{
            headerHolder.setTitle(getIntent().getStringExtra("eg_title"));
        }
    }

    private void getData() {
        // The user id is turned into a string by appending "". The response is parsed into
        // ProCaseDetailModel, which carries the header pictures and stone rows.
        StoneApi.getInstance().getProjectCaseDetail(caseId,getCurrentLoginUser().getId()+"",new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                final ProCaseDetailModel model = GsonHolder.getGson().fromJson(response.toString(), ProCaseDetailModel.class);
                // Title and content come from the local record for caseId, not from the server
                // model. Only the pictures and stone rows are taken from the response.
                CaseRecordStore.getInstance().queryCases(AddProductEgActivity.this,caseId,new CaseRecordStore.CaseRowCallback() {
                    @Override
                    public void onRow(String title, String content) {
                        headerHolder.setTitle(title);
                        headerHolder.setContent(content);
                    }
                });
                headerHolder.addPics(model.getIMG());
                // If the server returns any stone rows, the blank row that setupList added at data
                // index 0 is removed first, so the list starts with the real stones. With no
                // stones, the blank row stays and shows the add tile.
                if (model.getCASESTONEIMG().size() > 0) {
                    contentEmpty = false;
                    adapter.remove(0);
                    adapter.addData(model.getCASESTONEIMG());
                }
            }

            @Override
            public void onFailure(Object response, int requestCode) {

            }
        });
    }

    /**
     * Headers and footers are attached before the data. The single empty ProCaseStoneImg has a
     * null image url, so convert shows it as an add-image tile.
     */
    private void setupList() {
        listMain.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoneImgAdapter();
        listMain.setAdapter(adapter);
        addHeaderFooter();
        adapter.addData(new ProCaseStoneImg());
    }




    /**
     * The first dialog listener does nothing and works as the cancel button. The second sends
     * status value 2 for caseId; on success it posts RefreshDraftListEvent, deletes the local
     * record and closes the screen.
     */
    private void confirmDeleteCase() {
        DialogManager.getInstance().showDualActionDialog(this, "提示", "该工程案例尚未发布，是否确定删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoneApi.getInstance().changeProjectCaseStatus(caseId, 2, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        EventBus.getDefault().post(new RefreshDraftListEvent());
                        CaseRecordStore.getInstance().deleteCase(AddProductEgActivity.this,caseId);
                        finish();
                    }

                    @Override
                    public void onFailure(Object response, int requestCode) {

                    }
                });
            }
        });
    }


    /**
     * Binds one row per ProCaseStoneImg. A null imgUrl marks a row that has no picture yet: it
     * shows the add tile instead of the image.
     */
    class StoneImgAdapter extends BaseQuickAdapter<ProCaseStoneImg, BaseViewHolder> {


        /**
         * This is reassigned on every convert call, so it only refers to the name view of the most
         * recently bound row.
         */
        private TextView stoneNameText;


        public StoneImgAdapter() {
            super(R.layout.item_add_product_ed_stone);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ProCaseStoneImg item) {
            // The two layouts are mutually exclusive: a row with an image url shows the picture
            // and delete icon, and a row without one shows only the add tile.
            helper.getView(R.id.layout_item_stone).setVisibility(item.getImgUrl() == null ? View.GONE : View.VISIBLE);
            helper.getView(R.id.layout_add_stone_img).setVisibility(item.getImgUrl() == null ? View.VISIBLE : View.GONE);
            ImageLoader.loadCenterCropImage(AddProductEgActivity.this, item.getImgUrl(), ((ImageView) helper.getView(R.id.img_item_stone)));
            helper.getView(R.id.img_item_stone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the adapter's layout position into a data index by subtracting the
                    // header count. With the one header here, layout position 1 becomes data index
                    // 0. updateImg later reads this index to know which row to change.
                    position = helper.getLayoutPosition() - getHeaderLayoutCount();
                    // The clicked image's id is stored under "img_id". onActivityResult reads it
                    // back for the replacement upload, because the picker result carries no row
                    // information.
                    PreferenceUtils.getInstance().saveString(AddProductEgActivity.this, "app_custom_path", "img_id", item.getImgId());
                    checkPermissionThenPick(REQUEST_REPLACE_STONE_IMG, 1);
                }
            });

            stoneNameText = (TextView) helper.getView(R.id.et_stone_name);
            String stoneName = item.getProName();
            // An empty or null name shows placeholder text. The add-tile click treats that same
            // text as meaning that no name has been entered.
            if (TextUtils.isEmpty(stoneName)) {
                stoneName = "点击编辑编辑石种名称";
                stoneNameText.setText(stoneName);
            } else {
                stoneNameText.setText(item.getProName());
            }
            position = helper.getLayoutPosition() - getHeaderLayoutCount();
            stoneNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is prefilled with the current name. On verify, the name is set on
                    // the item and saved to preferences under the row's data index as a string,
                    // and the list is rebound.
                    DialogManager.getInstance().showStoneNameDialog(mContext, item.getProName(), new DialogManager.VerifyClickListener() {
                        @Override
                        public void onVerified(View v, String content) {
                            item.setProName(content);
                            // For example, the second stone row (layout position 2, one header)
                            // saves its name under key "1". addStone later reads it with position
                            // + "".
                            PreferenceUtils.getInstance().saveString(mContext,"app_custom_path",String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount()),content);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onVerifiedWithKey(View v, String content, String key) {

                        }
                    });
                }
            });
            helper.getView(R.id.layout_add_stone_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = helper.getLayoutPosition() - getHeaderLayoutCount();
                    String proName = item.getProName();
                    if (TextUtils.isEmpty(proName)) {
                        proName = "点击编辑编辑石种名称";
                    }
                    // Picking an image is blocked until the row has a real name, because addStone
                    // sends the name stored under the row's index.
                    if (proName.equals("点击编辑编辑石种名称")) {
                        toast("请先输入石种名称");
                    } else {
                        checkPermissionThenPick(REQUEST_ADD_STONE_IMG, 1);
                    }
                }
            });
            helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = helper.getLayoutPosition() - getHeaderLayoutCount();
                    // The stone id goes in the second argument and the first is empty. Header
                    // picture deletion at the holder uses the reverse arrangement.
                    StoneApi.getInstance().deleteSingleProjectCaseImg("", item.getStoneId(), new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // Marks the content empty once no remaining row has a stone image.
                            adapter.remove(position);
                            if (!hasStoneImage())
                                contentEmpty = true;
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Object response, int requestCode) {

                        }
                    });
                }
            });
        }
    }


    /**
     * The variable footer holds the header layout and header1 holds the footer layout. Each holder
     * binds its fields to the view it is given before that view is added to the adapter.
     */
    private void addHeaderFooter() {
        View footer = LayoutInflater.from(this).inflate(R.layout.header_add_product_eg, null);
        headerHolder = new HeaderViewHolder(footer);
        adapter.addHeaderView(footer);

        View header1 = LayoutInflater.from(this).inflate(R.layout.footer_add_product_eg, null);
        footerHolder = new FooterViewHolder(header1);
        adapter.addFooterView(header1);
    }


    @Override
    public void onBackPressed() {
        // The screen closes without asking only when title, content, header pictures and stone
        // images are all empty. Otherwise confirming saves title and content locally and then
        // finishes, and cancelling does nothing.
        if (TextUtils.isEmpty(headerHolder.getTitle()) && TextUtils.isEmpty(headerHolder.getContent()) && headerHolder.getPicCount() == 0 && contentEmpty) {
            finish();
        } else {
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您的工程案例还未发布,确定退出吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CaseRecordStore.getInstance().updateCase(AddProductEgActivity.this,caseId,headerHolder.getTitle(),headerHolder.getContent());
                    finish();
                }
            });
        }
    }

    /**
     * Adding a stone appends an empty row, which convert shows as an add tile. Delete asks for
     * confirmation through confirmDeleteCase.
     */
    class FooterViewHolder {

        @Bind(R.id.tv_add_stone)
        TextView tvAddStone;

        public FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.tv_add_stone, R.id.tv_del_pro})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_add_stone:
                    adapter.addData(new ProCaseStoneImg());
                    break;
                case R.id.tv_del_pro:
                    confirmDeleteCase();
                    break;
            }
        }
    }


    /**
     * Manages the title and content fields and the flow layout of case pictures. Three lists move
     * in step: picViews and deleteViews share indexes with the pictures currently shown, and
     * picImageViews collects every image view added. The add tile is shown only while fewer than
     * three pictures are present.
     */
    class HeaderViewHolder implements View.OnClickListener {


        @Bind(R.id.et_moment_add_share_theme)
        EditText etTitle;
        @Bind(R.id.et_moment_add_content)
        EditText etContent;

        @Bind(R.id.layout_flow_pic)
        FlowLayout flowLayout;
        @Bind(R.id.layout_pic)
        LinearLayout layoutPic;

        /**
         * Counts the pictures currently shown. addPics raises it and a successful delete lowers
         * it. It is also the tag given to each new delete icon.
         */
        int picCount;
        /**
         * Index into picImageViews of the picture last clicked for replacement. loadCurrentPic
         * reads it after the upload.
         */
        private int currentIndex = 0;
        private LinearLayout.LayoutParams itemParams;
        /**
         * The add tile is removed and re-added in the flow layout so that it always sits after the
         * pictures.
         */
        View addPicView;
        List<String> titles;
        List<View> picViews;
        List<View> deleteViews;
        List<View> picImageViews;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            titles = new ArrayList<>();
            picViews = new ArrayList<>();
            deleteViews = new ArrayList<>();
            picImageViews = new ArrayList<>();
            setupAddButton();
        }

        /**
         * The sizes are worked out in pixels. For example, with a 1080 px screen where the two
         * dip2px calls return 72 and 132 px: contentWidth 1008, widthRight 948, itemSize 316 and
         * itemMargin 30. Every tile, pictures included, shares these params.
         */
        private void setupAddButton() {
            addPicView = LayoutInflater.from(AddProductEgActivity.this).inflate(R.layout.item_product_add_img, null);
            // The tile's own click area uses this holder as its listener, so a tap ends in onClick
            // below.
            addPicView.findViewById(R.id.layout_add_pic).setOnClickListener(this);
            int contentWidth = ScreenUtils.getScreenWidth(getApplicationContext()) - ToolBarCreator.dip2px(getApplicationContext(), 24.0F);
            int widthRight = ScreenUtils.getScreenWidth(getApplicationContext()) - ToolBarCreator.dip2px(getApplicationContext(), 44.0F);
            int itemSize = widthRight / 3;
            int itemMargin = (contentWidth - widthRight) / 2;
            itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            Logger.e(contentWidth + " " + widthRight + " " + itemMargin);
            itemParams.setMargins(0, 0, itemMargin, 0);
            addPicView.setLayoutParams(itemParams);
            flowLayout.addView(addPicView);
        }

        public int getPicCount() {
            return picCount;
        }

        public void setTitle(String title){
            etTitle.setText(title);
        }

        /**
         * When either field loses focus, both title and content are saved together under caseId.
         * The switch cases add nothing beyond that.
         */
        @OnFocusChange({R.id.et_moment_add_share_theme, R.id.et_moment_add_content})
        public void focusChangedOnView(View view, boolean hasFocus) {
            if (!hasFocus) {
                switch (view.getId()) {
                    case R.id.et_moment_add_share_theme:
                        break;
                    case R.id.et_moment_add_content:
                        break;
                }
                CaseRecordStore.getInstance().updateCase(AddProductEgActivity.this,caseId,etTitle.getText().toString(),etContent.getText().toString());
            }
        }

        @Override
        public void onClick(View v) {
            checkPermissionThenPick(REQUEST_ADD_HEADER_IMG, 1);
        }

        @OnClick(R.id.layout_add_pic)
        public void onViewClicked() {
            checkPermissionThenPick(REQUEST_ADD_HEADER_IMG, 1);
        }

        public void setContent(String content) {
            etContent.setText(content);
        }

        /**
         * Loads the new url into the image view chosen by currentIndex, so currentIndex must be
         * set by a picture click before the picker opens.
         */
        public void loadCurrentPic(String url) {
            ImageLoader.loadCenterCropImage(AddProductEgActivity.this, url, ((ImageView) picImageViews.get(currentIndex)));
        }

        /**
         * Returns the title with empty text normalised to "". The back and publish checks test the
         * result with TextUtils.isEmpty.
         */
        public String getTitle() {
            String title = etTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            return title;
        }

        /**
         * Same normalisation as getTitle, for the description text.
         */
        public String getContent() {
            String content = etContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            return content;
        }

        /**
         * Appends pictures after those already shown. The add tile is taken out first so that new
         * pictures go before it. An empty list re-adds the tile at once, and the final check then
         * sees it already attached. A null url shows a toast and returns, which skips the
         * remaining urls and the final add-tile check.
         */
        public void addPics(final List<ImgModel> urls) {
            flowLayout.removeView(addPicView);
            if (urls.size() == 0) {
                flowLayout.addView(addPicView);
            }
            for (int i = 0; i < urls.size(); i++) {
                final int index = i;
                String url = urls.get(i).getImgUrl();
                View view = LayoutInflater.from(AddProductEgActivity.this).inflate(R.layout.item_product_eg_img, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.img_product);
                ImageView ivDelete = (ImageView) view.findViewById(R.id.img_delete);
                RelativeLayout rlPic = view.<RelativeLayout>findViewById(R.id.rl_pro_img);
                rlPic.setLayoutParams(itemParams);
                if (url == null) {
                    makeToast("图片加载失败!");
                    return;
                }
                ImageLoader.loadCenterCropImage(AddProductEgActivity.this, url, ivPic);
                // The tag is this picture's index in picViews and deleteViews. It lets the delete
                // callback remove the matching entries and is renumbered after each removal.
                ivDelete.setTag(picCount);
                deleteViews.add(ivDelete);
                picImageViews.add(ivPic);
                picCount++;
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // index is the position in this call's urls list. It picks the image id
                        // sent for deletion.
                        StoneApi.getInstance().deleteSingleProjectCaseImg(urls.get(index).getImgId(), "", new ResultCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                // The view is removed from the layout by index before the list
                                // entries at that index are dropped. For example, with tags 0,1,2,
                                // deleting 1 removes entry 1 from both lists, and the loop resets
                                // the remaining tags to 0 and 1.
                                flowLayout.removeView(picViews.get((Integer) v.getTag()));
                                picViews.remove(((Integer) v.getTag()).intValue());
                                deleteViews.remove(((Integer) v.getTag()).intValue());
                                picCount--;
                                for (int i = 0; i < picViews.size(); i++) {
                                    deleteViews.get(i).setTag(i);
                                }
                                // Re-adds the add tile once the count falls below three (unless it still shows).
                                if (picViews.size() < 3 && addPicView.getParent() == null) {
                                    flowLayout.addView(addPicView);
                                }
                            }

                            @Override
                            public void onFailure(Object response, int requestCode) {

                            }
                        });

                    }
                });
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the clicked image view's index so the replacement upload knows
                        // which picture to reload.
                        currentIndex = picImageViews.indexOf(v);
                        PreferenceUtils.getInstance().saveString(AddProductEgActivity.this, "app_custom_path", "img_id", urls.get(index).getImgId());
                        checkPermissionThenPick(REQUEST_REPLACE_HEADER_IMG, 1);
                    }
                });
                picViews.add(view);
                flowLayout.addView(view);
            }
            // After adding, the tile comes back only if fewer than three pictures are shown and it
            // is not already attached. A third picture therefore hides the tile.
            if (picViews.size() < 3 && addPicView.getParent() == null) {
                flowLayout.addView(addPicView);
            }
        }
    }


    /**
     * Data index of the stone row last clicked or bound. The row click handlers set it before
     * opening the picker, and addStone and updateImg read it when the upload returns.
     */
    int position;

    /**
     * Back goes through onBackPressed so that the same save-or-confirm checks apply. A click on
     * the title bar is consumed and does nothing.
     */
    @OnClick({R.id.iv_back,  R.id.tv_release,R.id.titleLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.titleLayout:
                break;
            case R.id.tv_release:
                publishCase();
                break;
        }
    }

    /**
     * Publishing needs a title, a description, at least one header picture and at least one stone
     * image. On success it deletes the local record, posts CloseDraftListEvent, opens
     * ProductEgCenterActivity and closes this screen.
     */
    private void publishCase() {
        if (TextUtils.isEmpty(headerHolder.getTitle())
                || TextUtils.isEmpty(headerHolder.getContent())
                || headerHolder.getPicCount() == 0 || contentEmpty) {
            toast("请先将案例补充完整再发布~！");
        } else {
            StoneApi.getInstance().replenishProjectCase(headerHolder.getTitle(), caseId, headerHolder.getContent(), new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    toast("发布成功~！");
                    CaseRecordStore.getInstance().deleteCase(AddProductEgActivity.this,caseId);
                    EventBus.getDefault().post(new CloseDraftListEvent());
                    startActivity(new Intent(AddProductEgActivity.this, ProductEgCenterActivity.class));
                    finish();
                }

                @Override
                public void onFailure(Object response, int requestCode) {

                }
            });
        }
    }




    /**
     * Returns true as soon as any row has a non-null image url. An empty data list returns false.
     */
    private boolean hasStoneImage() {
        for (ProCaseStoneImg stone : adapter.getData()) {
            if (stone.getImgUrl() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stone name is read from preferences under the current position, the key the name dialog
     * wrote. caseId and that name are sent as form parameters together with the file.
     */
    private void addStone(String file, String fileName) {
        String stoneName = PreferenceUtils.getInstance().loadString(this, "app_custom_path", position + "");
        HashMap<String, String> params = new HashMap<>();
        params.put("caseId", caseId);
        params.put("proName", stoneName);
        StoneApi.getInstance().uploadWithId("http://upload.example:8099/api/addCaseStone.do", file, fileName, params, new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                // contentEmpty is cleared before the response is parsed, so it changes even if the
                // parsing below throws.
                contentEmpty = false;
                try {
                    JSONObject respObj = new JSONObject(response.toString());
                    // "Data" holds a JSON string rather than a nested object, so it is parsed a
                    // second time before CASESTONEIMG is read as a list.
                    JSONObject dataObj = new JSONObject(respObj.getString("Data"));
                    List<ProCaseStoneImg> stones = GsonHolder.getGson().fromJson(dataObj.getString("CASESTONEIMG"), new TypeToken<List<ProCaseStoneImg>>(){}.getType());
                    // The first returned stone replaces the blank row at position. Rebinding then
                    // shows its picture in place of the add tile.
                    adapter.getData().set(position, stones.get(0));
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Uploads a header picture for caseId. The "Data" string is parsed into one ImgModel and
     * wrapped in a list, because addPics appends a list after the pictures already shown.
     */
    private void addHeaderImg(String file, String fileName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", caseId);
        StoneApi.getInstance().uploadWithId("http://upload.example:8099/api/addSingleProjectCaseImg.do", file, fileName, params, new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject respObj = new JSONObject(response.toString());
                    String s = respObj.getString("Data");//解析data
                    ImgModel pic = GsonHolder.getGson().fromJson(s, ImgModel.class);
                    List<ImgModel> imgModels = new ArrayList<>();
                    imgModels.add(pic);
                    headerHolder.addPics(imgModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * The tip dialog is shown after the request call. onDeny, onFinish and onGuarantee each
     * dismiss it, and only onFinish opens the picker, with action used as the request code.
     */
    private void checkPermissionThenPick(final int action, final int maxSelect) {
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openImagePicker(maxSelect, action);
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onClose() {

            }
        });
        TipDialog.createDialog(this)
                .setContent("用于拍照、获取相册照片等场景")
                .show();
    }

    /**
     * Image-only picker with at most maxSelect items. requestCode comes back unchanged in
     * onActivityResult.
     */
    private void openImagePicker(int maxSelect, int requestCode) {

        Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelect) // 选择数量
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .showSingleMediaType(true)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled. Just the first selected Uri is used, which
        // matches the limit of 1 that every caller passes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            Uri uri = uris.get(0);
            // The content resolver supplies the file path from the DATA column and the display
            // name from DISPLAY_NAME. The upload methods need both.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String file = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                switch (requestCode) {
                    case REQUEST_ADD_HEADER_IMG:
                        addHeaderImg(file, fileName);
                        break;
                    case REQUEST_ADD_STONE_IMG:
                        addStone(file, fileName);
                        break;
                    case REQUEST_REPLACE_HEADER_IMG:
                        // Both replacement cases send the image id saved under "img_id" when the
                        // picture was clicked. The last argument tells updateImg whether to
                        // refresh a header picture (1) or a stone row (2).
                        updateImg(PreferenceUtils.getInstance().loadString(this, "app_custom_path", "img_id"), file, fileName, 1);
                        break;
                    case REQUEST_REPLACE_STONE_IMG:
                        updateImg(PreferenceUtils.getInstance().loadString(this, "app_custom_path", "img_id"), file, fileName, 2);
                        break;
                }
            }
            // The cursor is closed after dispatch, whether or not moveToFirst found a row.
            cursor.close();
        }
    }

    /**
     * Sends imgId with the new file. On success, type 1 reloads the header picture at
     * currentIndex, and any other type sets the new url on the row at position and rebinds the
     * list.
     */
    private void updateImg(String imgId, String file, String fileName, final int type) {
        HashMap<String, String> params = new HashMap<>();

        params.put("imgId", imgId);
        StoneApi.getInstance().uploadWithId("http://upload.example:8099/api/updateProjectCaseImg.do", file, fileName, params, new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject respObj = new JSONObject(response.toString());
                    String s = respObj.getString("Data");//解析data
                    ImgModel pic = GsonHolder.getGson().fromJson(s, ImgModel.class);
                    ImageView ivPic = new ImageView(AddProductEgActivity.this);
                    ivPic.setImageResource(R.drawable.img_loading_homepage);

                    if (type == 1) {
                        headerHolder.loadCurrentPic(pic.getImgUrl());
                    } else {
                        adapter.getData().get(position).setImgUrl(pic.getImgUrl());
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    @Override
    public int getContentViewID() {
        return R.layout.activity_add_product_eg;
    }

}
