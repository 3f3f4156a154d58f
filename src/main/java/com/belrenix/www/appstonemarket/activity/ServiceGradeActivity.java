/*
 * Shows a service evaluation in one of two modes chosen by the "type" extra: "check" shows an
 * existing evaluation read-only, and any other value lets the user rate. onCreate reads the extras
 * and builds a list whose adapter has three parts: a header with four overall stars, one row per
 * service person with five stars each, and a footer with a comment box and submit button. getData
 * then fetches the evaluation for the "id" extra. The response fills the rows and, in check mode,
 * the header stars and comment. Submitting serializes the rows with their levels, sends them with
 * the overall level and comment, posts ServiceGradedEvent and closes the screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ServiceGradeModel;
import com.belrenix.www.appstonemarket.model.ServiceGradePersonModel;
import com.belrenix.www.appstonemarket.model.ServicePersonModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;

import app.net.http.request.callback.ResultCallback;
import library.common.core.image.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceGradeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    private String serviceType;
    HeaderViewHolder headerHolder;
    GradeAdapter adapter;
    /**
     * Mode from the intent. The header click handler, every row star handler, the header subtitle
     * and the footer button all compare it with "check".
     */
    String type;
    /**
     * Overall rating sent on submit, as a 1-based star count in text. selectStar is its only
     * writer, so it stays null until a header star is picked or a check-mode load selects one.
     */
    String starLevel;
    /**
     * Index 0–3 of the header star last set by selectStar; -1 until one is set.
     */
    int selectedStar = -1;
    ServiceGradeModel gradeModel;
    EditText commentEdit;
    TextView commitButton;
    public TextView reloadButton;
    public ViewGroup errorView;
    public TextView errorMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initViews because the title bar, header subtitle and footer
        // button depend on them.
        type = getIntent().getStringExtra("type");
        serviceType = getIntent().getStringExtra("service_type");
        initViews();
        getData();
    }

    private void initViews() {
        mTvTitle.setText(serviceType);
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GradeAdapter();
        // The adapter must exist before addHeader and addFooter, which add their views to it.
        addHeader();
        addFooter();
        mainList.setAdapter(adapter);
        // The error view is built before getData starts, so either callback can hand it to
        // createErrorView.
        initErrorView();
    }

    /**
     * Returns the one error view built by initErrorView with its message replaced, so every
     * failure reuses the same view instance.
     */
    public View createErrorView(String name){
        errorMessage.setText(name);
        return errorView;
    }

    public void getData(){
        StoneApi.getInstance().getServiceEval(getIntent().getStringExtra("id"),
                new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int tag) {
                        // A failure shows the error view; its reload button shows the loading view
                        // and calls getData again.
                        adapter.setEmptyView(createErrorView("系统错误"));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // An empty response body is treated as no data instead of being parsed.
                        if (o.toString() != null &&
                                !o.toString().equals("")){
                            List<ServiceGradeModel> models = (List<ServiceGradeModel>)
                                    GsonHolder.getGson().fromJson(o.toString(),
                                            new TypeToken<List<ServiceGradeModel>>(){}.getType());
                            // The size check runs before models.get(0), so an empty JSON
                            // array shows the empty view instead.
                            if (models.size() == 0){
                                //暂无数据
                                adapter.setEmptyView(createErrorView("暂无数据"));
                                return;
                            }
                            gradeModel = models.get(0);
                            if (type.equals("check")){
                                //查看
                                headerHolder.selectStar(Integer.valueOf(gradeModel.getServiceEvalLevel())-1);
                                commentEdit.setText(gradeModel.getServiceComment());
                                commentEdit.setEnabled(false);
                            }
                            List<ServiceGradePersonModel> personModels = gradeModel.getServiceUserEvalList();
                            // setNewData replaces the rows, then initRatings rebuilds starLevels
                            // with one entry per new row; it must run after setNewData because it
                            // sizes the list from getData().
                            adapter.setNewData(personModels);
                            adapter.initRatings();

                        }else {
                            adapter.setEmptyView(createErrorView("暂无数据"));
                        }
                    }
                });
    }

    public void initErrorView() {

        errorView = (ViewGroup) LayoutInflater.from(ServiceGradeActivity.this).inflate(
                R.layout.layout_net_error, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData();
            }
        });

    }

    public void showLoadingView() {
        // Shows the loading layout as the empty view until the next response replaces it, inflated
        // into the list's parent.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    private void addHeader(){
        View header = LayoutInflater.from(this).inflate(R.layout.header_service_grade,null);
        headerHolder = new HeaderViewHolder(header);
        headerHolder.tvTitle.setText(type.equals("check") ? "您对本次服务的评价" : "您的评价对我们的服务人员至关重要,\n请谨慎评价");
        adapter.addHeaderView(header);
    }


    private void addFooter(){
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_commit,null);
        commentEdit = (EditText) footer.findViewById(R.id.ed_word);
        commitButton = (TextView) footer.findViewById(R.id.tv_commit);
        // Hiding the button in check mode leaves commitEvaluation reachable only while rating.
        if (type.equals("check")){
            commitButton.setVisibility(View.GONE);
        }
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitEvaluation();
            }
        });
        adapter.addFooterView(footer);
    }

    private void commitEvaluation(){
        showProgressView("正在提交");
        adapter.getData();
        // Each row that has been bound or tapped holds level+1 written by setStarSelected. In
        // rating mode a bound row that was never tapped therefore serializes with "0".
        String personsJson = GsonHolder.getGson().toJson(adapter.getData());
        StoneApi.getInstance().starService(getCurrentLoginUser().getUserName(),getIntent().getStringExtra("id"),
                getCurrentLoginUser().getId()+"",starLevel,commentEdit.getText().toString(),personsJson,new ResultCallback() {
            @Override
            public void onFailure(Object error, int tag) {
                dismissProgressView();
                makeToast("评价失败");
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgressView();
                makeToast("评价成功");
                // The event goes to the default EventBus before finish() closes the screen.
                EventBus.getDefault().post(new Holders.ServiceGradedEvent());
                finish();
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_service_grade;
    }

    /**
     * Binds the header's subtitle and four star images. As an inner class it writes the activity's
     * selectedStar and starLevel directly. The stars are kept in a list whose index is the star's
     * position, which selectStar uses.
     */
    class HeaderViewHolder {
        @Bind(R.id.tv_title_2)
        TextView tvTitle;
        @Bind(R.id.img_1_star)
        ImageView img1Star;
        @Bind(R.id.img_2_star)
        ImageView img2Star;
        @Bind(R.id.img_3_star)
        ImageView img3Star;
        @Bind(R.id.img_4_star)
        ImageView img4Star;

        List<View> stars;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            stars = new ArrayList<>();
            stars.add(img1Star);
            stars.add(img2Star);
            stars.add(img3Star);
            stars.add(img4Star);
        }

        /**
         * Selects only the star at position and clears the others; a row instead lights every star
         * up to its level. For example selectStar(1) selects the second star alone and sets
         * starLevel to "2". selectedStar changes only for positions 0–3, while starLevel is
         * written for any position.
         */
        public void selectStar(int position){
            for (int i=0; i<stars.size(); i++){
                if (i == position){
                    stars.get(i).setSelected(true);
                    selectedStar = position;
                }else {
                    stars.get(i).setSelected(false);
                }
            }
            starLevel = (position +1)+"";
        }

        @OnClick({R.id.img_1_star, R.id.img_2_star, R.id.img_3_star, R.id.img_4_star})
        public void onViewClicked(View view) {
            // Clicks are ignored in check mode, so the header shows only what the loaded
            // evaluation set.
            if (type.equals("check")) return;
            switch (view.getId()) {
                case R.id.img_1_star:
                    selectStar(0);
                    break;
                case R.id.img_2_star:
                    selectStar(1);
                    break;
                case R.id.img_3_star:
                    selectStar(2);
                    break;
                case R.id.img_4_star:
                    selectStar(3);
                    break;
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Renders one row per service person with a name, an avatar and five stars. It keeps each
     * row's chosen star index in starLevels, so a recycled view is redrawn with its own row's
     * rating, and it writes that level into the row's model for submission.
     */
    private class GradeAdapter extends BaseQuickAdapter<ServiceGradePersonModel, BaseViewHolder> {

        /**
         * Star index 0–4 for each data position, -1 for none; filled by initRatings and updated by
         * setStarSelected.
         */
        List<Integer> starLevels;
        HashMap<Integer,String> ratingCache;

        public GradeAdapter(){
            super(R.layout.item_service_grade);
        }

        @Override
        protected void convert(final BaseViewHolder holder, ServiceGradePersonModel item) {
            holder.setText(R.id.tv_name,item.getName());
            ImageLoader.getInstance(mContext).display((ImageView)holder.getView(R.id.img_avatar),item.getUserHead());

            // Layout positions count the one header view, so it is subtracted to get the data
            // index: layout position 1 is row 0.
            bindStarRating(holder,holder.getLayoutPosition() - adapter.getHeaderLayoutCount());

            // Each handler computes the row index when clicked rather than at bind time, so it
            // uses the holder's current position.
            holder.getView(R.id.img_1_star).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("check")) return;
                    setStarSelected(holder.getLayoutPosition() - adapter.getHeaderLayoutCount(),0,holder);
                }
            });

            holder.getView(R.id.img_2_star).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("check")) return;
                    setStarSelected(holder.getLayoutPosition() - adapter.getHeaderLayoutCount(),1,holder);
                }
            });

            holder.getView(R.id.img_3_star).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("check")) return;
                    setStarSelected(holder.getLayoutPosition() - adapter.getHeaderLayoutCount(),2,holder);
                }
            });

            holder.getView(R.id.img_4_star).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("check")) return;
                    setStarSelected(holder.getLayoutPosition() - adapter.getHeaderLayoutCount(),3,holder);
                }
            });

            holder.getView(R.id.img_5_star).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("check")) return;
                    setStarSelected(holder.getLayoutPosition() - adapter.getHeaderLayoutCount(),4,holder);
                }
            });
        }

        /**
         * 绘制星级
         */
        private void bindStarRating(BaseViewHolder holder,int position){
            // Re-applies the stored level on every bind, because a recycled view may still show
            // another row's stars. This also writes the level back into the item's model.
            setStarSelected(position,starLevels.get(position),holder);
        }

        /**
         * 重置星级，初始化缓存
         */
        public void initRatings(){
            // Both collections are recreated, so earlier taps are discarded whenever new data
            // arrives.
            starLevels = new ArrayList<>();
            ratingCache = new HashMap<>();
            if (!type.equals("check")){
                for (int i=0; i<getData().size(); i++){
                    starLevels.add(-1);
                }
            }else {
                for (int i=0; i<getData().size(); i++){
                    // Stored levels are 1-based text, so "5" becomes index 4 and lights all five
                    // stars.
                    starLevels.add(Integer.valueOf(
                            getData().get(i).getStarLevel())-1);
                }
            }
        }

        private void bindEditText(BaseViewHolder holder,ServicePersonModel item){
            // The item is stored in the view's tag, and the watcher reads the tag when text
            // changes, so input goes to whichever item the view is bound to at that moment.
            holder.getView(R.id.ed_word).setTag(item);
            if (!TextUtils.isEmpty(item.getEdInput())){
                ((EditText)holder.getView(R.id.ed_word)).setText(item.getEdInput());
            }else {
                ((EditText)holder.getView(R.id.ed_word)).setText("");
            }
            ((EditText)holder.getView(R.id.ed_word)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ServicePersonModel model = (ServicePersonModel) holder.getView(R.id.ed_word).getTag();
                    model.setEdInput(charSequence + "");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        private void setStarSelected(int position,int level,BaseViewHolder holder){
            List<View> stars =new ArrayList<>();
            stars.add(holder.getView(R.id.img_1_star));
            stars.add(holder.getView(R.id.img_2_star));
            stars.add(holder.getView(R.id.img_3_star));
            stars.add(holder.getView(R.id.img_4_star));
            stars.add(holder.getView(R.id.img_5_star));

            for (int i=0; i<stars.size(); i++){
                // Stars up to and including level are selected: level 2 selects the first three,
                // and level -1 selects none.
                if (i <= level){
                    stars.get(i).setSelected(true);
                }else {
                    stars.get(i).setSelected(false);
                }
            }

            // remove(int) drops the entry at position and add puts the new level at the same
            // index, so the list keeps its size and order.
            starLevels.remove(position);
            starLevels.add(position,level);
            // Writes the 1-based count back as text, so level -1 stores "0".
            getData().get(position).setStarLevel((level+1) +"");
        }
    }
}
