/*
 * Shows a modal form for adding or editing a material, with a name, a type and a colour, and
 * passes the result to a MaterielCallback. The type and colour rows each open a ColorMtlPopup
 * built from the matching DicMtlType list, and a selection writes both the shown text and the id
 * into this dialog. In add mode the first entry of each list is preselected. In edit mode the
 * existing material's values are shown. The lists and mode must be supplied through setData before
 * show(), because onCreate reads them once.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMtlType;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.utils.ScreenUtils;

import java.util.List;

public class AddMaterielDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private EditText nameInput;
    private TextView typeView;
    private TextView colorView;
    private RelativeLayout typeLayout;
    private RelativeLayout colorLayout;

    private DicMateriel materiel;//编辑时用到
    private List<DicMtlType> colorList;//颜色数据
    private List<DicMtlType> typeList;//类型数据
    private String mode = "add";//add:添加；其他:编辑

    /**
     * typeId and colorId track the currently shown type and colour texts. They are set in
     * initViews and updated on each popup selection, and both are reported to the callback.
     */
    private int typeId;
    private int colorId;

    private MaterielCallback callback;
    private Context context;
    private static AddMaterielDialog sInstance;

    /**
     * The constructor only stores the context. The views are created in onCreate.
     */
    public AddMaterielDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    public AddMaterielDialog setCallback(MaterielCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del:
                this.dismiss();
                break;
            case R.id.tv_btn_sure:
                // Without a callback, confirm does nothing. Only the name is checked; type and
                // colour can be empty strings with id 0 when the lists were empty.
                if (callback != null) {
                    if (TextUtils.isEmpty(nameInput.getText().toString())) {
                        showToast("物料名称不能为空！");
                        nameInput.requestFocus();
                    } else {
                        // The callback receives the display texts of type and colour alongside
                        // their ids, read at the moment of confirmation.
                        callback.onMaterielConfirmed(nameInput.getText().toString(), typeView.getText().toString(),
                                colorView.getText().toString(),typeId,colorId);
                        this.dismiss();
                    }
                }
                break;
            case R.id.rl_materiel_type:
                // The current type text is passed so the popup can mark it as selected. The null
                // argument is the unused string-options form, which AddWarehouseDialog uses
                // instead of a list.
                ColorMtlPopup.create(typeLayout, context, typeList, null, typeView.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String selected, int id) {
                        typeView.setText(selected);
                        // The id is updated together with the text so that the pair stays
                        // consistent when it is confirmed.
                        typeId = id;
                    }
                }).show();
                break;
                case R.id.rl_materiel_color:
                // This works the same way as the type row, but uses colorList and the colour
                // fields.
                ColorMtlPopup.create(colorLayout, context, colorList, null, colorView.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String selected, int id) {
                        colorView.setText(selected);
                        colorId = id;
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_materiel, null);
        // The width is 309/375 of the screen width. For example, 1080 px gives 889 px after
        // integer division.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    /*创建点击空白可消失弹框*/
    public static AddMaterielDialog create(Context context) {
        // Each call replaces the static instance with a new dialog that closes on an outside tap.
        sInstance = new AddMaterielDialog(context);
        sInstance.setCanceledOnTouchOutside(true);
        return sInstance;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        nameInput = (EditText) findViewById(R.id.et_materiel_name);
        typeView = (TextView) findViewById(R.id.tv_materiel_type);
        colorView = (TextView) findViewById(R.id.tv_materiel_color);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_materiel_type);
        colorLayout = (RelativeLayout) findViewById(R.id.rl_materiel_color);

        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);

        // Any mode other than "add" is treated as edit for the title and for the preselection
        // branch below.
        titleView.setText(mode.equals("add") ? "添加物料" : "编辑物料");
        nameInput.setText(materiel != null ? materiel.getName() : "");
        // In add mode, a null or empty list gives an empty text and id 0. For example, typeList
        // [A(id 7), B(id 9)] preselects "A" with typeId 7.
        if (mode.equals("add")) {
            typeView.setText(typeList != null && typeList.size() > 0 ? typeList.get(0).getName() : "");
            colorView.setText(colorList != null && colorList.size() > 0 ? colorList.get(0).getName() : "");
            typeId = typeList != null && typeList.size() > 0 ? typeList.get(0).getId() : 0;
            colorId = colorList != null && colorList.size() > 0 ? colorList.get(0).getId() : 0;
        } else {
            // In edit mode the values come from the material. With no material, both texts are
            // empty and both ids are 0.
            typeView.setText(materiel != null ? materiel.getType() : "");
            colorView.setText(materiel != null ? materiel.getColor() : "");
            typeId = materiel != null ? materiel.getTypeId() : 0;
            colorId = materiel != null ? materiel.getColorId() : 0;
        }
    }

    /**
     * Concatenates each name followed by ";", so names A and B give "A;B;", and an empty list
     * gives "". The list must not be null. The result is also logged.
     */
    private String joinColorNames(List<DicMtlType> list) {
        String result = "";
        for (int i=0; i<list.size(); i++) {
            result = result + list.get(i).getName() + ";";
        }
        Logger.d("----------------------- " + result);

        return result;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * This must be called before show(), because initViews reads these fields only once, during
     * onCreate.
     */
    public AddMaterielDialog setData(String mode, DicMateriel materiel, List<DicMtlType> colorList, List<DicMtlType> typeList) {
        this.mode = mode;
        this.materiel = materiel;
        this.colorList = colorList;
        this.typeList = typeList;
        return this;
    }

    public interface MaterielCallback {
        void onMaterielConfirmed(String name, String type, String color, int typeId, int colorId);
    }
}
