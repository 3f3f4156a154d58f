/*
 * Shows a bottom-anchored dialog listing TsInventoryDet entries with turn number and quantity,
 * dimensions and areas. A header shows the first entry's block number and the entry count. The
 * static show() only builds and configures the window. The caller must still call the instance
 * show() inherited from Dialog, whose first call runs onCreate to inflate the layout, find the
 * views and bind the close button. Before the data is bound, fillDefaults replaces null
 * measurements with zero so the adapter can round them without null checks.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 荒料盘点Dialog
 */
public class TurnDetailDialog extends Dialog {

    private Context context;
    private RecyclerView list;
    private TurnDetailAdapter adapter;
    private List<TsInventoryDet> details;
    /**
     * Latest dialog built by the static show(); replaced on each call.
     */
    private static TurnDetailDialog instance;
    private ImageView closeButton;
    private TextView blockNoView,turnsNumView;

    /**
     * Dialog构造器
     *
     * @param context    上下文
     * @param details    盘点荒料集合
     */
    public TurnDetailDialog(@NonNull Context context, List<TsInventoryDet> details) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.details = details;
    }

    /**
     * 创建底部弹出的Dialog实例
     */
    public static TurnDetailDialog show(Context context, List<TsInventoryDet> details) {
        // The window is configured here, before onCreate runs, so gravity, size and animation are
        // set by the time the dialog first appears.
        instance = new TurnDetailDialog(context, details);
        instance.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        instance.getWindow().setAttributes(params);
        instance.getWindow().setBackgroundDrawable(null);
        instance.getWindow().setWindowAnimations(R.style.bottom_dlg_anim);

        return instance;
    }

    /**
     * 界面填充缺失数据
     */
    private void fillDefaults() {
        for (TsInventoryDet stone : details) {
            // Edits the caller's objects in place: a null length becomes 0, which then displays as
            // 0.0.
            stone.setLength(stone.getLength() == null ? new BigDecimal("0") : stone.getLength());
            stone.setWidth(stone.getWidth() == null ? new BigDecimal("0") : stone.getWidth());
            stone.setHeight(stone.getHeight() == null ? new BigDecimal("0") : stone.getHeight());
            stone.setPreArea(stone.getPreArea() == null ? new BigDecimal("0") : stone.getPreArea());
            stone.setDedArea(stone.getDedArea() == null ? new BigDecimal("0") : stone.getDedArea());
            stone.setArea(stone.getArea() == null ? new BigDecimal("0") : stone.getArea());
        }
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_sale_turn_dtls, null);
        // The content width is set explicitly to the screen width so the layout spans the
        // bottom-anchored window.
        setContentView(content, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));

        // initViews must come first because bindListeners uses closeButton, which initViews looks
        // up.
        initViews();
        bindListeners();
    }

    class TurnDetailAdapter extends BaseQuickAdapter<TsInventoryDet, BaseViewHolder> {

        public TurnDetailAdapter() {
            super(R.layout.item_turn_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, TsInventoryDet item) {
            // Fills the string resource with the turn number and turn quantity.
            helper.setText(R.id.tv_turns_no, context.getResources().getString(R.string.string_ts_turns_no, item.getTurnNo(),item.getTurnQty()));
            // Rounding is half-up: one place for length and width, two for height, three for the
            // areas. Length 2.45 shows 2.5 and area 1.23456 shows 1.235. These calls rely on the
            // non-null values set by fillDefaults.
            helper.setText(R.id.tv_length, String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)));
            helper.setText(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)));
            helper.setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)));
            helper.setText(R.id.tv_pre_area, String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
            helper.setText(R.id.tv_ded_area, String.valueOf(item.getDedArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
            helper.setText(R.id.tv_real_area, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.btn_del);
        blockNoView = findViewById(R.id.tv_block_no);
        turnsNumView = findViewById(R.id.tv_turns_num);

        list = findViewById(R.id.recycle_view);
        list.setLayoutManager(new LinearLayoutManager(context));

        adapter = new TurnDetailAdapter();
        list.setAdapter(adapter);

        // Reads the first entry, so details must hold at least one element.
        blockNoView.setText("荒料号："+details.get(0).getBlockNo());
        turnsNumView.setText(details.size()+"\u531d");

        // Nulls are replaced before the data reaches the adapter, so convert never sees a null
        // measurement.
        fillDefaults();
        adapter.setNewData(details);
    }
}
