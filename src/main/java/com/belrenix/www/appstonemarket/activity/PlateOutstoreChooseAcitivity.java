/*
 * Lets the user pick which pieces of a stone block to take out of stock, by turn or by piece, and
 * returns the choice to the caller. onCreate reads the model, byTurn and isRevise extras before
 * initViews, because the title, adapter and header all use them. The adapter and the commit
 * handler share the same model instance. Commit writes the selected area into that model and sends
 * it back with RESULT_OK.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WrapRecyclerView.DividerItemDecoration;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WrapRecyclerView.WrapRecyclerView;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.PlateOutstoreAdapter;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.utils.ScreenUtils;

import com.orhanobut.logger.Logger;
import library.common.core.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 板块的按片选择界面
 * <p>
 * 需要传递进来的包括：
 * 1. boolean 是否是按匝出库
 * 2. boolean 是否是修改
 * 3. model
 */
public class PlateOutstoreChooseAcitivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private TextView commitButton;
    private WrapRecyclerView mainList;
    private PlateOutstoreAdapter adapter;

    /**
     * Must arrive under the model extra; a null model would fail in initViews when its turns are
     * read.
     */
    private HaiXiOutstoreModel model;
    private boolean byTurn;
    /**
     * In revise mode, commit is allowed even with no pieces chosen.
     */
    private boolean reviseMode;

    /**
     * 初始化控件
     */
    private void initViews() {
        // These lookups need setContentView to have run, and addHeaderView below needs mainList
        // and model already set.
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(byTurn ? "按匝出库" : "按片出库");
        commitButton = findViewById(R.id.commitBtn);
        mainList = findViewById(R.id.plateOutstoreMainList);

        adapter = new PlateOutstoreAdapter(this, model, byTurn);

        Logger.e("ddddddddddddd " + model.getTurns().size());

        addHeaderView();
        mainList.setLayoutManager(new LinearLayoutManager(this));
        mainList.setItemAnimator(new DefaultItemAnimator());
        mainList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line)));
        mainList.setAdapter(adapter);
    }


    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from model.getPiecesByUsers(); an empty list blocks commit
                // unless reviseMode is on.
                if (model.getPiecesByUsers().size() == 0 && !reviseMode) {
                    makeToast("请选择您想要出库的石材");
                    return;
                }
                //数据传输回去之前 需要先设置 model的总面积
                model.setTotalArea(adapter.getSelectedArea());

                Intent intent = new Intent();

                new ArrayList<>().add(model);

                //传入intent
                intent.putExtra("plateByUserChoose", model);
                intent.putExtra("byTurn", byTurn);

                // The caller receives the updated model under plateByUserChoose and the mode under
                // byTurn.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void addHeaderView() {
        // Inflated without a parent; the image's layout params come from its own parent inside the
        // header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_plate_choose, null);
        ImageView img = headerView.findViewById(R.id.stoneImgModel);
        ViewGroup.LayoutParams params = img.getLayoutParams();

        // Integer math sizes the image from screen width: on a 1080 px wide screen, 1080*200/720 =
        // 300 wide and 300*175/200 = 262 high, with the .5 dropped.
        params.width = ScreenUtils.getScreenWidth(this) * 200 / 720;
        params.height = params.width * 175 / 200;
        img.setLayoutParams(params);

        ImageView imgModel = headerView.findViewById(R.id.stoneImgModel);
        // The image path is appended to the image host as given.
        ImageLoader.getInstance(this).display(imgModel, "http://www.images.example" + model.getImgpath());
        ((TextView) headerView.findViewById(R.id.blockIDTv)).setText(model.getErpID() + "/" + model.getBlockID());
        ((TextView) headerView.findViewById(R.id.blockNameTv)).setText(model.getBlockName());
        ((TextView) headerView.findViewById(R.id.blockTurnTv)).setText(model.getTurns().size() + "");
        ((TextView) headerView.findViewById(R.id.blockTypeTv)).setText(model.getBlockClasses());
        ((TextView) headerView.findViewById(R.id.plateAreaTv)).setText(calculateTotalArea(model) + "㎡");
        mainList.addHeaderView(headerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plate_outstore_choose_acitivity);

        model = (HaiXiOutstoreModel) getIntent().getSerializableExtra("model");
        byTurn = getIntent().getBooleanExtra("byTurn", false);
        reviseMode = getIntent().getBooleanExtra("isRevise", false);
        initViews();
        setListener();
    }

    /**
     * 通过板块的信息，计算出所有石材的总面积
     */
    private String calculateTotalArea(HaiXiOutstoreModel m) {
        // Sums the area of every piece in every turn, selected or not, so the header shows the
        // whole block's plate area.
        double totalArea = 0d;
        for (int i = 0; i < m.getTurns().size(); i++) {
            for (int j = 0; j < m.getTurns().get(i).getPieces().size(); j++) {
                totalArea += m.getTurns().get(i).getPieces().get(j).getArea();
            }
        }

        // The pattern always prints three decimals and drops a zero integer part: 12.3456 gives
        // 12.346 and 0.5 gives .500. The decimal sign follows the default locale.
        DecimalFormat df = new DecimalFormat("#.000");

        return df.format(totalArea);
    }


}
