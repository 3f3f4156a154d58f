/*
 * Shows the owner's personal home screen as a list. The list header holds block and plate stock
 * totals and up to three news rows, and PersonalMenuAdapter supplies the menu below. onCreate
 * builds the views, clears a secondary logon that is one day old or more, and then does one of two
 * things. It either shows a consent dialog, which on confirm records the logon and moves to the
 * feedback screen, or it marks the user as agreed and loads the header totals and the news. News
 * ids the user has opened are kept in preferences as a JSON list of strings, and that list decides
 * each row's colour.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;
import com.orhanobut.logger.Logger;
import com.google.gson.reflect.TypeToken;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaiXiOutStoreHistoryActivity;
import com.belrenix.www.appstonemarket.activity.HaixiInformationActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.PersonalMenuAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.model.HaiXiInformationModel;
import com.belrenix.www.appstonemarket.model.HaiXiPersonalHeaderModel;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.systemuser.ErpUser;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HaiXiPersonalActivity extends BaseActivity {

    public PersonalMenuAdapter adapter;

    private List<HaiXiInformationModel> infoList = new ArrayList<>();

    private List<HaiXiInformationModel> informationList = new ArrayList<>();

    private ImageView backButton;

    private TextView blockNumText;
    private TextView blockInstoreText;
    private TextView blockOutstoreText;

    private TextView plateNumText;
    private TextView plateInstoreText;
    private TextView plateOutstoreText;

    private TextView title1Text;
    private TextView title2Text;
    private TextView title3Text;

    private TextView type1Text;
    private TextView type2Text;
    private TextView type3Text;

    private TextView person1Text;
    private TextView person2Text;
    private TextView person3Text;

    private TextView time1Text;
    private TextView time2Text;
    private TextView time3Text;

    private ViewGroup infoLayout1;
    private ViewGroup infoLayout2;
    private ViewGroup infoLayout3;


    private TextView moreInfoText;

    private ImageView permissionButton;

    private ViewFlipper informationFlipper;

    private TextView titleText;

    private ListView listView;

    private SystemUser user;

    /**
     * Becomes true only when the secondary logon is still valid or the dialog is confirmed. The
     * permission button reads it, and initViews builds the adapter while it is still false.
     */
    public boolean agreed = false;

    /**
     * Cache of opened news ids. isNewsRead replaces it from preferences whenever the stored
     * history is non-null, and markNewsRead appends to it and saves the whole list back.
     */
    private List<String> readNewIds = new ArrayList<>();


    private void initFooter() {
        View footer = LayoutInflater.from(HaiXiPersonalActivity.this).inflate(R.layout.footer_haixi_personal, null);

        informationFlipper = (ViewFlipper) footer.findViewById(R.id.haiXiInformationVf);

        listView.addFooterView(footer);
    }

    private void initHeader() {
        View header = LayoutInflater.from(HaiXiPersonalActivity.this).inflate(R.layout.header_haixi_personal, null);

        blockNumText = (TextView) header.findViewById(R.id.tv_block_num);
        plateNumText = (TextView) header.findViewById(R.id.tv_plate_num);
        blockInstoreText = (TextView) header.findViewById(R.id.tv_block_instore);
        plateInstoreText = (TextView) header.findViewById(R.id.tv_plate_instore);
        blockOutstoreText = (TextView) header.findViewById(R.id.tv_block_outstore);
        plateOutstoreText = (TextView) header.findViewById(R.id.tv_plate_outstore);
        title1Text = (TextView) header.findViewById(R.id.tv_title1);
        title2Text = (TextView) header.findViewById(R.id.tv_title2);
        title3Text = (TextView) header.findViewById(R.id.tv_title3);
        type1Text = (TextView) header.findViewById(R.id.tv_type1);
        type2Text = (TextView) header.findViewById(R.id.tv_type2);
        type3Text = (TextView) header.findViewById(R.id.tv_type3);
        person1Text = (TextView) header.findViewById(R.id.tv_person1);
        person2Text = (TextView) header.findViewById(R.id.tv_person2);
        person3Text = (TextView) header.findViewById(R.id.tv_person3);
        time1Text = (TextView) header.findViewById(R.id.tv_time1);
        time2Text = (TextView) header.findViewById(R.id.tv_time2);
        time3Text = (TextView) header.findViewById(R.id.tv_time3);


        infoLayout1 = (ViewGroup) header.findViewById(R.id.layout_information1);
        infoLayout2 = (ViewGroup) header.findViewById(R.id.layout_information2);
        infoLayout3 = (ViewGroup) header.findViewById(R.id.layout_information3);
        moreInfoText = (TextView) header.findViewById(R.id.tv_more_information);

        moreInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HaiXiPersonalActivity.this, HaixiInformationActivity.class));
            }
        });

        // Needs backButton to be found already, so initViews must run first. This listener
        // replaces the identical one set there.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // This runs inside initViews before setAdapter is called, which older ListView versions
        // require for header views.
        listView.addHeaderView(header);

        findViewById(R.id.outStoreHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HaiXiPersonalActivity.this, HaiXiOutStoreHistoryActivity.class));
            }
        });
    }

    /**
     * Clears a stored secondary logon once it is old enough, so that onCreate asks for consent
     * again.
     */
    private void checkSecondaryLogon() {
        boolean isSecondaryLogon = StoneDBApi.getInstance().getSecondaryLogonStatus(this);
        if (isSecondaryLogon) {
            String lastTime = StoneDBApi.getInstance().getSecondaryLogonTime(this);
            String currentTime = DateUtils.getNowDateTimeString();
            long diffDays = DateUtils.daysFromMillis(DateUtils.diffMillis(currentTime, lastTime));
            // The gap is measured from the stored time to now. If DateUtils turns it into 0 days
            // the status is kept; if it turns it into 1 day or more, the status is set to false.
            if (diffDays >= 1) {
                //过期
                StoneDBApi.getInstance().setSecondaryLogonStatus(this, false);
            }
        }
    }

    /**
     * Only the translucent-status bit is changed. For example, on turns flags 0 into
     * FLAG_TRANSLUCENT_STATUS, and off clears just that bit and keeps every other flag.
     */
    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hai_xi_personal);
        EventBus.getDefault().register(this);
        // getCurrentLoginUser is called twice here. A null result is replaced by an empty
        // SystemUser, so user is never null in later calls.
        user = getCurrentLoginUser() != null ? getCurrentLoginUser() : new SystemUser();

        // Must run before the dialog and the code below, because both use adapter.
        initViews();


        // Runs before the status is read on the next line, so an expired logon reads as false and
        // brings the dialog back.
        checkSecondaryLogon();

        boolean isSecondaryLogon = StoneDBApi.getInstance().getSecondaryLogonStatus(this);
        if (!isSecondaryLogon) {
            // On confirm, the status and the current time are stored, which restarts the one-day
            // window. The screen then opens the feedback activity and finishes itself.
            DialogManager.getInstance().showEvaluateDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreed = true;
                    adapter.setOwnerEdition(true);
                    StoneDBApi.getInstance().setSecondaryLogonStatus(HaiXiPersonalActivity.this, true);
                    StoneDBApi.getInstance().setSecondaryLogonTime(HaiXiPersonalActivity.this, DateUtils.getNowDateTimeString());
                    startActivity(new Intent(HaiXiPersonalActivity.this, HaiXiFeedbackActivity.class));
                    finish();
                }
            });
            // Skips loading the header and the news while consent is pending.
            return;
        }


        // A valid logon counts as agreement, so the owner edition of the menu is turned on before
        // the data loads.
        agreed = true;
        adapter.setOwnerEdition(true);

        loadHeader();
        loadInformations();
    }

    /**
     * Runs on the main thread after a user change. It re-reads the login user, reloads the header
     * totals and rebuilds the title; the news rows are not reloaded.
     */
    @Subscribe
    public void onEventMainThread(Holders.UserChangedEvent event) {
        user = getCurrentLoginUser() != null ? getCurrentLoginUser() : new SystemUser();
        loadHeader();

        List<ErpUser> list = user.getErpUserList();
        // Only the entry whose code equals the current ERP user code sets the title. A sub user
        // shows as name(sub name). With no match the title stays as it was, and with several
        // matches the last one wins.
        for (int i = 0; i < list.size(); i++) {
            if (user.getCurErpUserCode().equals(list.get(i).getErpUserCode())) {
                if (list.get(i).getErpUserType().equals("sub")) {
                    titleText.setText(list.get(i).getErpUserName() + "(" + list.get(i).getSubUserName() + ")");
                } else {
                    titleText.setText(list.get(i).getErpUserName());
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the news each time the screen returns, for instance from a news detail page.
        // Rows opened there then come back in the read colour.
        loadInformations();
    }

    /**
     * Reads the saved history fresh on each call and checks for the model's id. An empty or
     * missing history gives false.
     */
    private boolean isNewsRead(HaiXiInformationModel model) {
        String json = PreferenceUtils.getInstance().getInformationReadHistory(this);
        Logger.t("testLog").d(json);
        // With a null history, readNewIds keeps its current contents, starting from the empty list
        // set at construction.
        if (json != null) {
            readNewIds = GsonHolder.getGson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < readNewIds.size(); i++) {
                if (model.getNewid().equals(readNewIds.get(i))) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Fills the header from the homepage JSON. Block count and volume share one line, and plate
     * count and area share another, each with its unit. Then the title is set and the menu is
     * enabled.
     */
    private void bindHeaderData(String json) {
        HaiXiPersonalHeaderModel model = GsonHolder.getGson().fromJson(json, HaiXiPersonalHeaderModel.class);
        blockNumText.setText(model.getBlockNum() + "颗" + "  " + model.getBlockVolume() + "m³");
        plateNumText.setText(model.getPlateNum() + "匝" + "  " + model.getPlateArea() + "㎡");
        blockInstoreText.setText(model.getBlockInstoreVolume() + "m³");
        plateInstoreText.setText(model.getPlateInstoreArea() + "㎡");
        blockOutstoreText.setText(model.getBlockOutstoreVolume() + "m³");
        plateOutstoreText.setText(model.getPlateOutstoreArea() + "㎡");

        List<ErpUser> list = user.getErpUserList();
        for (int i = 0; i < list.size(); i++) {
            if (user.getCurErpUserCode().equals(list.get(i).getErpUserCode())) {
                if (list.get(i).getErpUserType().equals("sub")) {
                    titleText.setText(list.get(i).getErpUserName() + "(" + list.get(i).getSubUserName() + ")");
                } else {
                    titleText.setText(list.get(i).getErpUserName());
                }
            }
        }


        // The block count from the response is passed to enableMenu as an Integer.
        adapter.enableMenu(Integer.valueOf(model.getBlockNum()));
        // Closes the progress view opened in loadHeader. On failure, the callback closes it
        // instead.
        dismissProgressView();
    }

    private void initViews() {


        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        permissionButton = (ImageView) findViewById(R.id.iv_permission_man);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreed) {
                    Intent intent = new Intent(HaiXiPersonalActivity.this, PermissionActivity.class);
                    startActivity(intent);
                } else {
                    toast("您拒绝了云仓货主版使用协议");
                }
            }
        });

        titleText = (TextView) findViewById(R.id.tv_title);

        listView = (ListView) findViewById(R.id.haiXiPersonalMainList);

        // Built with agreed still false. onCreate and the dialog switch it on later through
        // setOwnerEdition.
        adapter = new PersonalMenuAdapter(this, agreed);

        initHeader();
        listView.setAdapter(adapter);

    }

    /**
     * Shows a progress view and requests homepage data for the user's id, converted to a string.
     * On success, bindHeaderData parses the result and closes the progress view.
     */
    public void loadHeader() {

        showProgressView("正在获取数据");
        StoneApi.getInstance().getHzHomepage(user
                        .getId() + "",
                new ResultCallback() {
                    @Override
                    public void onFailure(Object obj, int errorCode) {
                        dismissProgressView();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        bindHeaderData(obj.toString());
                    }
                });
    }

    public void loadInformations() {

        // Asks for one page of up to three news items, page 1 and size 3. On failure, nothing on
        // screen changes.
        StoneApi.getInstance().getNewsList(1, 3, new ResultCallback() {
            @Override
            public void onFailure(Object obj, int errorCode) {
                ((ApiException) obj).getData();
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.t("testLog").d(obj.toString());
                informationList = GsonHolder.getGson().fromJson(obj.toString(), new TypeToken<List<HaiXiInformationModel>>() {
                }.getType());
                // Rows are filled in order from the first item. With 2 items only rows 1 and 2 are
                // bound. With 0 items or more than 3, none are bound. Rows left unbound keep their
                // earlier text and click listener.
                switch (informationList.size()) {
                    case 3:
                        bindInformation(title1Text, type1Text, person1Text, time1Text, informationList.get(0), infoLayout1);
                        bindInformation(title2Text, type2Text, person2Text, time2Text, informationList.get(1), infoLayout2);
                        bindInformation(title3Text, type3Text, person3Text, time3Text, informationList.get(2), infoLayout3);
                        break;
                    case 2:
                        bindInformation(title1Text, type1Text, person1Text, time1Text, informationList.get(0), infoLayout1);
                        bindInformation(title2Text, type2Text, person2Text, time2Text, informationList.get(1), infoLayout2);
                        break;
                    case 1:
                        bindInformation(title1Text, type1Text, person1Text, time1Text, informationList.get(0), infoLayout1);
                        break;
                }
            }
        });


    }

    /**
     * Sets the four texts of one news row and makes the row open the item's detail page in
     * HtmlBasicActivity.
     */
    private void bindInformation(TextView title, TextView type, TextView person, TextView time, final HaiXiInformationModel model, ViewGroup viewGroup) {
        // read news are shown grey, unread ones blue
        if (isNewsRead(model)) {
            title.setTextColor(Color.parseColor("#BEBEBE"));
            time.setTextColor(Color.parseColor("#BEBEBE"));
        } else {
            title.setTextColor(Color.parseColor("#86b7fe"));
            time.setTextColor(Color.parseColor("#86b7fe"));
        }
        title.setText(model.getTitle_content());
        type.setText(model.getType());
        person.setText(model.getPerson());
        time.setText(model.getTime());
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the item as read before the page opens, so the onResume reload shows
                // this row in the read colour.
                markNewsRead(model);
                TitleBarStyleCompat styleCompat = new TitleBarStyleCompat(
                        "海西资讯",
                        "",
                        "",
                        "",
                        "",
                        ""
                );
                // The detail URL ends with the item's newId. The page opens with the fixed news
                // title, pull-to-refresh turned off, and a right-in animation.
                Intent intent = new Intent(HaiXiPersonalActivity.this, HtmlBasicActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("content_url", new StringBuilder()
                        .append("http://news.example:8099/app/newDetail.html?newId=")
                        .append(model.getNewid()).toString());
                intent.putExtra("title_style_compat", styleCompat);
                intent.putExtra("refreshable", false);
                intent.putExtra("animation", "right_in");
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the id only if it is not already present, then saves the whole list as JSON. This
     * relies on readNewIds having been filled by isNewsRead while the row was bound.
     */
    private void markNewsRead(HaiXiInformationModel model) {
        if (!readNewIds.contains(model.getNewid())) {
            readNewIds.add(model.getNewid());
        }
        PreferenceUtils.getInstance().saveInformationReadHistory(this, GsonHolder.getGson().toJson(readNewIds));
    }
}
