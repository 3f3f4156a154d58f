/*
 * Shows a list of contacts in a dialog pinned to the bottom of the screen: either people with
 * phone numbers or addresses, depending on a type code. Callers chain create, withData and the
 * listener setters, then call show. onCreate inflates the layout and initViews reads the stored
 * type, flag and list, so withData has to run before the dialog is first shown. Tapping a row
 * reports the type and the row model to the contact listener, while the cancel and edit buttons
 * both close the dialog.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.contact.LinkManModel;
import com.belrenix.www.utils.ScreenUtils;

import java.util.List;

public class ContactBottomDialog extends Dialog implements View.OnClickListener {
    // 2 lists contact persons with phone numbers, any other value lists contact addresses
    private int type = 2;
    /**
     * Controls whether the edit button is visible; it is read once, in initViews.
     */
    private boolean showEdit;
    private String title;
    private List<LinkManModel> contacts;

    /**
     * Holds the most recently created dialog; each call to create replaces it.
     */
    private static ContactBottomDialog instance;

    private Context context;
    private LinearLayout bottomLayout;
    private TextView titleView;
    private TextView cancelView;
    private TextView editView;
    private RecyclerView recyclerView;
    private ContactAdapter adapter;
    private OnContactSelectListener contactListener;
    private OnEditListener editListener;

    public interface OnContactSelectListener {
        void onContactSelected(int type, LinkManModel data);
    }

    public interface OnEditListener {
        void edit();
    }

    /**
     * Returns this so the setters can be chained after create.
     */
    public ContactBottomDialog withContactListener(OnContactSelectListener listener) {
        this.contactListener = listener;
        return this;
    }

    public ContactBottomDialog withEditListener(OnEditListener listener) {
        this.editListener = listener;
        return this;
    }

    public ContactBottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    private void updateTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Every click routed here ends in dismiss, so cancel only closes the dialog, and edit first
     * runs the edit listener when one is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dlg_cancel:

                break;
            case R.id.tv_dlg_edit:
                if (editListener != null) {
                    editListener.edit();
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content width is fixed to the screen width in pixels; the window itself is sized and
        // placed in create.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null)
                , new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context),
                        ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    /**
     * Window attributes are set here, before show, so the dialog opens at the bottom, spans the
     * full width and wraps its height. Clearing the background drawable removes the default dialog
     * frame, and the window animation style drives the enter and exit motion.
     */
    public static ContactBottomDialog create(Context context) {
        instance = new ContactBottomDialog(context);

        instance.setCanceledOnTouchOutside(true);

        Window window = instance.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        instance.getWindow().setAttributes(layoutParams);
        instance.getWindow().setBackgroundDrawable(null);

        instance.getWindow().setWindowAnimations(R.style.bottom_dlg_anim);
        return instance;
    }

    /**
     * Lists of up to three contacts keep the height from the layout. Longer lists get a fixed
     * height of four fifteenths of the screen and scroll inside it; for example, a 1920 px screen
     * gives 1920*4/15 = 512 px. Multiplying before dividing avoids losing precision to integer
     * division.
     */
    private void adjustListHeight() {
        if (contacts.size() <= 3) return;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight(context) * 4) / 15);
        recyclerView.setLayoutParams(lp);
    }

    private void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_dlg);
        titleView = (TextView) findViewById(R.id.tv_dlg_title);
        cancelView = (TextView) findViewById(R.id.tv_dlg_cancel);
        editView = (TextView) findViewById(R.id.tv_dlg_edit);

        recyclerView = (RecyclerView) findViewById(R.id.list_dlg);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Runs before the adapter is attached and needs the contacts list set by withData.
        adjustListHeight();
        adapter = new ContactAdapter();
        recyclerView.setAdapter(adapter);

        // A row tap reports the current type with the row model and leaves the dialog open; null
        // items and a missing listener are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinkManModel item = (LinkManModel) adapter.getItem(position);
                if (item != null) {
                    if (contactListener != null) {
                        contactListener.onContactSelected(type, item);
                    }
                }
            }
        });
        adapter.setNewData(contacts);

        cancelView.setOnClickListener(this);
        editView.setOnClickListener(this);
        // The title text depends only on type.
        titleView.setText(type == 2 ? "联系人" : "联系地址");
        editView.setVisibility(showEdit ? View.VISIBLE : View.GONE);
    }

    public ContactBottomDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public ContactBottomDialog withData(boolean showEdit, int type, List<LinkManModel> contacts) {
        this.showEdit = showEdit;
        this.type = type;
        this.contacts = contacts;
        return this;
    }

    /**
     * Slides the given view up from one view height below its place to its final place over 2000
     * ms. Fill-after keeps the view at the end position, and the listener callbacks do nothing.
     */
    public void animateIn(View view) {
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0.0f);

        ta.setDuration(2000);
        ta.setFillAfter(true);
        ta.setFillEnabled(true);

        view.startAnimation(ta);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Binds each LinkManModel to item_bottom_dlg, reading the dialog's current type on every bind.
     */
    class ContactAdapter extends BaseQuickAdapter<LinkManModel, BaseViewHolder> {

        public ContactAdapter() {
            super(R.layout.item_bottom_dlg);
        }

        @Override
        protected void convert(BaseViewHolder helper, LinkManModel item) {
            // Type 2 shows the contact name with the phone number and a phone icon. Any other type
            // shows the address and hides both the phone text and the icon, because setGone shows
            // a view only when its flag is true.
            helper.setText(R.id.item_name, type == 2 ? item.getCONTACTS_NAME() : item.getCONTACTS_ADDRESS())
                    .setText(R.id.item_phone, item.getCONTACTS_PHONE())
                    .setImageDrawable(R.id.item_iv, type == 2
                            ? mContext.getResources().getDrawable(R.drawable.ic_take_phone)
                            : mContext.getResources().getDrawable(R.drawable.ic_nav))
                    .setGone(R.id.item_phone, type == 2)
                    .setGone(R.id.item_iv, type == 2);
        }
    }


}
