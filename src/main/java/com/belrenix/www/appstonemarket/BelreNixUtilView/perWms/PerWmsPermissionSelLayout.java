/*
 * A permission row that shows one text, read from styleable attributes, in one of two TextViews
 * chosen by a type attribute, next to an image whose selected state tracks a boolean. The
 * constructor reads the attributes before initView runs, so the text and type are fixed after
 * construction. setClick and isClick write and read the selection, and each write also updates the
 * image's selected state.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.perWms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

/**
 * 权限勾选组
 */
public class PerWmsPermissionSelLayout extends LinearLayout implements View.OnClickListener {

    private TextView permission1View, permission2View;
    private ImageView selectButton;

    private String permissionText;
    private int permissionType;
    private boolean selected = false;

    public PerWmsPermissionSelLayout(Context context) {
        this(context, null);
    }

    public PerWmsPermissionSelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerWmsPermissionSelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PerWmsPermissionSelLayout,
                defStyleAttr, 0);

        // Styleable index 2 supplies the text and index 3 the type, which defaults to 1 when the
        // attribute is absent.
        permissionText = array.getString(2);
        permissionType = array.getInt(3, 1);

        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_pwms_permission, null);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        selectButton = (ImageView) rootView.findViewById(R.id.btn_sel);

        permission1View = (TextView) rootView.findViewById(R.id.tv_permission1);
        permission2View = (TextView) rootView.findViewById(R.id.tv_permission2);

        // Type 1 shows the first view and type 2 the second. Any other value hides both, even
        // though both still receive the text.
        permission1View.setVisibility(permissionType == 1 ? VISIBLE : GONE);
        permission2View.setVisibility(permissionType == 2 ? VISIBLE : GONE);

        permission1View.setText(permissionText);
        permission2View.setText(permissionText);

        // selected is still false here, so the image starts in its unselected state.
        selectButton.setSelected(selected);
    }

    public boolean isClick() {
        return this.selected;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Keeps the field and the image's selected state in step, so isClick always matches what the
     * image shows.
     */
    public void setClick(boolean selected) {
        this.selected = selected;
        selectButton.setSelected(this.selected);
    }
}
