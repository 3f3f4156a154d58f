/*
 * Shows one outbound order: a header with order, consignee, company and vehicle fields above a
 * list of its stone blocks, all fetched by the order id in the launching intent. onCreate
 * registers for refresh events, builds the list and header, then loads. The load callback fills
 * shared fields that bindDetailData applies to the header and toolbar, with the isServer extra
 * deciding which actions appear. Picking an appointment slot on a wheel leads through a
 * confirmation to startService, whose success posts a refresh event that reloads this screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.zxing.WriterException;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.Holders.OutstoreRefreshEvent;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.OutstoreHistoryDetialModel;
import com.belrenix.www.appstonemarket.qrcode.QrCodeUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutstoreHistroyActivity extends BaseActivity {
    /**
     * Renders one block per row; rows read the activity's outType, so they depend on the detail
     * having loaded.
     */
    private class OutstoreHistoryAdapter extends BaseQuickAdapter<OutstoreHistoryDetialModel, BaseViewHolder> {
        Context context;

        public OutstoreHistoryAdapter(Context context) {
            super(R.layout.item_outstore_history_detail);
            this.context=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OutstoreHistoryDetialModel item) {
            // getLayoutPosition counts the single header view, so the first block shows 1 rather
            // than 0.
            helper.setText(R.id.tv_num,""+helper.getLayoutPosition())
                    .setText(R.id.tv_stone_id,item.getBlockNo())
                    .setText(R.id.tv_stone_name,item.getBlockName())
                    .setText(R.id.tv_stone_turns,item.getBlockTurns())
                    .setText(R.id.tv_stone_address,item.getLocationName())
                    .setText(R.id.tv_slab_turns_id,item.getTurnsNo());


            // outType is assigned in loadOutstoreDetail before setNewData runs, so rows bind with
            // the current order's type.
            if (outType.equals("")) {
                hideSlabFields(helper,item);
            } else if (outType.equals("")) {
                showSlabFields(helper,item);
            }

        }


        /**
         * GONE removes both slab rows from layout, so they take no space; the message field shows
         * the block count.
         */
        private void hideSlabFields(BaseViewHolder helper, OutstoreHistoryDetialModel item) {
            helper.getView(R.id.layout_slab_turn).setVisibility(View.GONE);
            helper.getView(R.id.layout_slab_turns_id).setVisibility(View.GONE);
            helper.setText(R.id.title3,"")
                   .setText(R.id.tv_stone_message,item.getBlockNum()+"");
        }

        /**
         * Explicitly sets the slab rows visible again, since a recycled row may still carry GONE
         * from an earlier bind.
         */
        private void showSlabFields(BaseViewHolder helper, OutstoreHistoryDetialModel item) {
            helper.getView(R.id.layout_slab_turn).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_slab_turns_id).setVisibility(View.VISIBLE);
            helper.setText(R.id.title3,"")
                    .setText(R.id.tv_stone_message,item.getBlockNum()+"");
        }
    }
    /**
     * Text payload for the order's QR code, read from the detail response; encoded on tap, and an
     * empty value keeps the QR icon hidden.
     */
    String qrCode;


    /**
     * Holds the header's views; the constructor binds them against the inflated header view passed
     * in.
     */
    class ViewHolder {
        @Bind(R.id.tv_outstore_id)     TextView tvOutstoreId;
        @Bind(R.id.tv_outstore_time)   TextView tvOutstoreTime;
        @Bind(R.id.tv_outstore_status) TextView tvOutstoreStatus;

        @Bind(R.id.tv_outstore_csn_name)   TextView tvCsnName;
        @Bind(R.id.tv_outstore_csn_phone)  TextView tvCsnPhone;
        @Bind(R.id.tv_csn_setting)         TextView tvCsnSetting;

        @Bind(R.id.tv_company_name)   TextView tvCompanyName;
        @Bind(R.id.tv_company_phone)  TextView tvCompanyPhone;

        @Bind(R.id.tv_car_type)       TextView tvCarType;

        @Bind(R.id.layout_company)   ViewGroup layoutCompany;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.main_list) RecyclerView mainList;
    @Bind(R.id.img_qr_code) ImageView imgQRCode;

    @Bind(R.id.tv_commit) TextView tvCommit;
    @Bind(R.id.tv_erp_schedule) TextView tvSchedule;




    /**
     * Taken from the intent and checked before the commit screen opens; it may be absent, which
     * the click handler guards with isEmpty.
     */
    private String cancelStatus;
    /**
     * Defaults to true when the extra is missing, which hides the QR icon, commit button and
     * schedule link.
     */
    boolean isServer;

    ViewHolder headerHolder;

    /**
     * These order fields are overwritten by every load and read afterwards by bindDetailData and
     * the click handlers.
     */
    String outstoreId;
    String outstoreStatus;
    String outstoreDate;
    String outType;
    String csnName;
    String csnPhone;
    String serviceStatus;
    String userName;
    String userPhone;
    String scnStatus;
    String carType;

    /**
     * Set when a wheel entry is confirmed; startService, reached only through that confirmation,
     * appends seconds to it.
     */
    String appointTime;
    List<OutstoreHistoryDetialModel> blockList=new ArrayList<>();


    OutstoreHistoryAdapter adapter;

    /**
     * Offers slots from 01:00 to 23:30 in half-hour steps: 23 hours times 2 gives 46 entries, 47
     * with the leading entry. Hours below 10 are zero-padded, so 5 becomes "05:00".
     */
    private void showFullDayWheel(final String date) {
        List<String> data=new ArrayList<>();
        for(int i=1;i<24;i++){
            data.add((i>9 ? i:"0"+i)+":00");
            data.add((i>9 ? i:"0"+i)+":30");
        }
        // The first wheel entry stays empty.
        String[] timeStrs=new String[data.size()+1];
        timeStrs[0]="";
        for(int i=0;i<data.size();i++)
            timeStrs[i+1]=data.get(i);

        showWheelView(timeStrs,date);
    }

    /**
     * Fetches by the intent's id rather than the outstoreId field, so the first load works before
     * any field is set.
     */
    private void loadOutstoreDetail() {
        showProgressView("");
        StoneApi.getInstance().getOutBoundDetail(getIntent().getStringExtra("outstoreId"), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String responseStr=response.toString();
                com.orhanobut.logger.Logger.d(responseStr);
                dismissProgressView();
                try {
                    // The response must be a JSON array and only its first object is read; an
                    // empty array or a missing key throws JSONException, which closes the screen
                    // below.
                    JSONObject object=new JSONArray(responseStr).getJSONObject(0);
                    outstoreId=object.getString("outstoreId");
                    outstoreStatus=object.getString("outstoreStatus");
                    outstoreDate=object.getString("outstoreDate");
                    outType = object.getString("OUT_TYPE");
                    csnName=object.getString("");
                    csnPhone =object.getString("csnPhone");

                    qrCode = object.getString("qrCode");
                    serviceStatus = object.getString("servicestatus");
                    userName = object.getString("userName");
                    userPhone = object.getString("userPhone");
                    scnStatus=object.getString("scnStatus");
                    carType=object.getString("");

                    blockList = GsonHolder.getGson().fromJson(object.getString("bolcks"), new TypeToken<List<OutstoreHistoryDetialModel>>() {
                    }.getType());
                    // The adapter receives the new blocks before the header is rebound, both from
                    // the same response.
                    adapter.setNewData(blockList);
                    bindDetailData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows a toast and finishes the activity rather than leaving
                    // half-filled views.
                    makeToast("解析错误,请联系后台人员!");
                    finish();
                }
            }
            @Override
            public void onFailure(Object msg, int errorCode) {
                // Any failed load, including reloads triggered by events or returned results,
                // closes the screen.
                dismissProgressView();
                makeToast("");
                finish();
            }
        });
    }

    /**
     * Offers only today's remaining half-hour slots. At 14:20 hour 14 adds just 14:30, and hours
     * 15 to 23 add two each, giving 19 slots plus the leading entry; at 14:45 hour 14 adds none.
     */
    private void showTodayWheel() {
        Calendar now=Calendar.getInstance();
        int hourNow=now.get(Calendar.HOUR_OF_DAY);
        int minNow=now.get(Calendar.MINUTE);
        int year=now.get(Calendar.YEAR);
        int month=now.get(Calendar.MONTH)+1;
        int day=now.get(Calendar.DAY_OF_MONTH);
        String date = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
        List<String> data=new ArrayList<>();
        // Only half-hour slots that are still ahead today.
        for(int i=hourNow;i<24;i++){
            // The test is inclusive, so at exactly 14:30 the 14:30 slot is still offered.
            if(i==hourNow){
                if(minNow<=30)
                data.add((i>9 ? i:"0"+i)+":30");
            }else {
                data.add((i>9 ? i:"0"+i)+":00");
                data.add((i>9 ? i:"0"+i)+":30");
            }

        }
        String[] timeStrs=new String[data.size()+1];
        timeStrs[0]="";
        for(int i=0;i<data.size();i++)
            timeStrs[i+1]=data.get(i);

        showWheelView(timeStrs,date);
    }

    /**
     * Inflates the header with no parent and adds it to the adapter, which must already exist.
     * Tapping the consignee setting opens ChooseDriverActivity with request code 0 and the current
     * order fields; its result reloads the detail in onActivityResult.
     */
    private void initHeaderView(){
        View view= LayoutInflater.from(this).inflate(R.layout.header_outstore_history,null);
        headerHolder=new ViewHolder(view);
        adapter.addHeaderView(view);
        headerHolder.tvCsnSetting.setOnClickListener((v)->{
            ArrayList<Object> list=new ArrayList<>();
            startActivityForResult(new Intent(this, ChooseDriverActivity.class)
                    .putExtra("isAmend",true)
                    .putExtra("outstoreType",true)
                    .putExtra("chooseList",list)
                    .putExtra("csnPhone",csnPhone)
                    .putExtra("",csnName)
                    .putExtra("outstoreId",outstoreId),0);
        });
        // Server mode shows the company block and hides the consignee setting; bindDetailData may
        // change both again later.
        headerHolder.layoutCompany.setVisibility(isServer?View.VISIBLE:View.GONE);
        headerHolder.tvCsnSetting.setVisibility(isServer?View.GONE:View.VISIBLE);
    }

    private void initViews() {
        cancelStatus=getIntent().getStringExtra("cancelStatus");
        isServer=getIntent().getBooleanExtra("isServer",true);
        imgQRCode.setVisibility(isServer?View.GONE:View.VISIBLE);
        tvCommit.setVisibility(isServer?View.GONE:View.VISIBLE);

        mainList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before initHeaderView because the header is attached to it there,
        // and both precede setAdapter.
        adapter=new OutstoreHistoryAdapter(this);
        initHeaderView();
        mainList.setAdapter(adapter);
    }


    /**
     * Requires a completed load, since it dereferences the parsed strings. Visibility is decided
     * in layers: a baseline from isServer, per-status overrides from the switch, then the
     * scnStatus rule for non-server screens.
     */
    private void bindDetailData() {
        // The commit button is enabled only when serviceStatus is not "0" and outType passes its
        // check.
        tvCommit.setEnabled(!serviceStatus.equals("0")&&outType.equals(""));
        headerHolder.tvOutstoreId.setText(outstoreId);
        headerHolder.tvOutstoreTime.setText(outstoreDate);
        headerHolder.tvCsnName.setText(csnName);
        headerHolder.tvCsnPhone.setText(csnPhone);
        headerHolder.tvCompanyName.setText(userName);
        headerHolder.tvCompanyPhone.setText(userPhone);

        if (carType.equals("")) {
            carType="";
        } else if (carType.equals("")) {
            carType="";
        } else if (carType.equals("")) {
            carType="";
        } else if (carType.equals("")) {
            carType="";
        }
        headerHolder.tvCarType.setText(carType);

        tvSchedule.setVisibility(isServer?View.GONE:View.VISIBLE);
        // The QR icon stays hidden in server mode or when the payload is empty, even before the
        // status switch.
        imgQRCode.setVisibility(isServer||qrCode.length()<=0?View.GONE:View.VISIBLE);

        // Status -1 hides the consignee setting, schedule link and QR icon; 0 and 4 hide the
        // setting; 2 and 3 show it only for non-server screens, and 2 also hides the QR icon.
        // Other values keep the baseline.
        switch ((outstoreStatus)){
            case "-1":
                headerHolder.tvOutstoreStatus.setTextColor(Color.parseColor(""));
                headerHolder.tvOutstoreStatus.setText("");
                headerHolder.tvCsnSetting.setVisibility(View.GONE);
                tvSchedule.setVisibility(View.GONE);
                imgQRCode.setVisibility(View.GONE);

                break;
            case "0":
                headerHolder.tvOutstoreStatus.setTextColor(Color.parseColor(""));
                headerHolder.tvOutstoreStatus.setText("");
                headerHolder.tvCsnSetting.setVisibility(View.GONE);
                break;
            case "2":
                headerHolder.tvOutstoreStatus.setTextColor(Color.parseColor(""));
                headerHolder.tvOutstoreStatus.setText("");
                headerHolder.tvCsnSetting.setVisibility(View.VISIBLE);

                headerHolder.tvCsnSetting.setVisibility(isServer?View.GONE:View.VISIBLE);
                imgQRCode.setVisibility(View.GONE);

                break;
            case "3":
                headerHolder.tvOutstoreStatus.setTextColor(Color.parseColor(""));
                headerHolder.tvOutstoreStatus.setText("");
                headerHolder.tvCsnSetting.setVisibility(View.VISIBLE);

                headerHolder.tvCsnSetting.setVisibility(isServer?View.GONE:View.VISIBLE);

                break;
            case "4":
                headerHolder.tvOutstoreStatus.setTextColor(Color.parseColor(""));
                headerHolder.tvOutstoreStatus.setText("");
                headerHolder.tvCsnSetting.setVisibility(View.GONE);

                break;
        }

        // For non-server screens this decides the setting's visibility last, overriding the
        // switch: status 0 with scnStatus "1" ends up visible.
        if(!isServer)headerHolder.tvCsnSetting.setVisibility(scnStatus.equals("1")? View.VISIBLE:View.GONE);

        // The listener is replaced on every load and reads csnPhone when tapped; ACTION_DIAL only
        // opens the dialer with the number filled in, without placing the call.
        headerHolder.tvCsnPhone.setOnClickListener((v)->{
            DialogManager.getInstance().showDualActionDialog(this,"","要拨打提货人的电话吗?",(n)->{},(l)->{
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""+csnPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        });

    }

    /**
     * Posts the service request for this order, falling back to the current minute when no slot
     * was picked.
     */
    private void startService() {
        HashMap<String,Object> params=new HashMap<>();
        Calendar now=Calendar.getInstance();
        int hourNow=now.get(Calendar.HOUR_OF_DAY);
        int minNow=now.get(Calendar.MINUTE);
        int year=now.get(Calendar.YEAR);
        int month=now.get(Calendar.MONTH)+1;
        int day=now.get(Calendar.DAY_OF_MONTH);
        // Used as the appointment when no time was picked.
        String defaultTime= year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day)+" "
                +(hourNow>9?hourNow:"0"+hourNow)+":"+(minNow>9?minNow:"0"+minNow)+":00";

        // An empty id is sent when no user is logged in.
        params.put("sendUserId",getCurrentLoginUser()!=null ? getCurrentLoginUser().getId() : "");
        // The order number comes from the header text that bindDetailData filled.
        params.put("outBoundNo",headerHolder.tvOutstoreId.getText());
        params.put("",1);
        // A picked slot of the form "YYYY-MM-DD HH:mm" gets ":00" appended to match the fallback's
        // format.
        params.put("appointTime",appointTime.equals("")?(defaultTime):(appointTime+":00"));
        showProgressView("");
        StoneApi.getInstance().addService(params, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressView();
                makeToast("发起服务成功");
                // This activity is itself subscribed, so the posted event also reloads this
                // screen.
                EventBus.getDefault().post(new OutstoreRefreshEvent());
                DialogManager.getInstance().showServiceStatusDialog(OutstoreHistroyActivity.this,0,"");
            }

            @Override
            public void onFailure(Object msg, int errorCode) {
                dismissProgressView();
                Log.d("startServiceError",appointTime.equals("")?(defaultTime):(appointTime+":00"));
                makeToast("发起服务失败");
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the consignee-setting request, returning data with RESULT_OK, reloads; a cancelled
        // return leaves the screen as it was.
        if (data != null && requestCode == 0) {
            if (resultCode == RESULT_OK) {
                loadOutstoreDetail();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check prevents registering twice; onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Views and the adapter must exist before loading, since the load callback fills both.
        initViews();
        loadOutstoreDetail();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_outstore_histroy;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(OutstoreRefreshEvent event) {
        loadOutstoreDetail();
    }

    @OnClick({R.id.iv_back, R.id.img_qr_code,
            R.id.tv_erp_schedule,
            R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_erp_schedule:
                // The schedule screen gets the intent's order id, so it does not depend on a
                // finished load.
                startActivity(new Intent(this, ErpCheckScheduleActivity.class)
                        .putExtra("outBoundNo",getIntent().getStringExtra("outstoreId")));
                break;
            case R.id.tv_commit:
                // A non-empty cancelStatus in either blocking state shows an explanatory dialog
                // instead of opening the commit screen; the message depends on which state
                // matched.
                if(!TextUtils.isEmpty(cancelStatus)
                        &&(cancelStatus.equals("")||cancelStatus.equals(""))){
                    DialogManager.getInstance().showConfirmDialog(this,""
                            ,cancelStatus.equals("")?"该出库单发起了撤销申请，无法发起服务":"该出库单已撤销，无法发起服务");
                    return;
                }
                // The commit screen gets the outstoreId field, which comes from the loaded detail.
                startActivity(new Intent(this, ServiceOutstoreCommitActivity.class)
                        .putExtra("outBoundNo",outstoreId));
                break;
            case R.id.img_qr_code:
                Bitmap qrCode = null;
                try {
                    // Encodes the payload at size 500; if encoding throws, the bitmap stays null
                    // and the toast below is shown instead.
                    qrCode = QrCodeUtil.encodeQrCode(this.qrCode, 500);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                if (qrCode == null) {
                    makeToast("订单信息为空");
                    return;
                }
                DialogManager.getInstance().showQrCodeDialog(this, qrCode);
                break;
        }
    }

    /**
     * Shows the appointment wheel for the given date. Confirming stores the slot and asks once
     * more before startService runs. Tapping the date opens a date picker, which closes this wheel
     * and opens a new one for the chosen day.
     */
    public void showWheelView(String[] data, String date) {
        WheelPickerDialog wheelDialog=WheelPickerDialog.newInstance(data,"", "",true,false,true, date);
        wheelDialog.setListener(new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onConfirm(String selectItem) {

                if(!selectItem.equals("")){
                    // A slot is joined to its date, so "YYYY-MM-DD" and "14:30" give "YYYY-MM-DD
                    // 14:30".
                    appointTime=date+" "+selectItem;
                }else appointTime=selectItem;
                wheelDialog.dismiss();
                DialogManager.getInstance().showDualActionDialog(OutstoreHistroyActivity.this,"","确定要开始服务吗?",(n)->{},(l)->{
                    startService();
                });
            }

            @Override
            public void onSelected(String value) {

            }

            @Override
            public void onCancel(String value) { wheelDialog.dismiss(); }
            @Override
            public void onDateClick(TextView textView) {
                showDatePicker(true,textView,wheelDialog);
            }
        } );
        wheelDialog.show(getSupportFragmentManager(),"");
    }

    /**
     * Only the start date from the range dialog is used. It is written into the wheel's date text,
     * then the current wheel is replaced: today's date gets only the remaining slots, any other
     * day gets the full list.
     */
    private void showDatePicker(boolean isYear, TextView textView,WheelPickerDialog wheelDialog) {
        Calendar now = Calendar.getInstance();
        new DateRangeDialog(this, 0, (view1, startYear, startMonth, startDayOfMonth,
                                     view2, endYear, endMonth, endDayOfMonth, isStart) -> {
            String.format("", startYear, startMonth + 1, startDayOfMonth);
            // Calendar months are zero-based, so startMonth 6 shows as "07".
            textView.setText(startYear + "-" + ((startMonth + 1) > 9 ? (startMonth + 1) : "0" + (startMonth + 1)) +
                    "-" + (startDayOfMonth > 9 ? startDayOfMonth : "0" + startDayOfMonth));
            // Compares against the time captured when the picker opened, not when the date was
            // chosen.
            if(now.get(Calendar.YEAR)==startYear&&now.get(Calendar.MONTH)==startMonth&&now.get(Calendar.DAY_OF_MONTH)==startDayOfMonth){
                wheelDialog.dismiss();
                showTodayWheel();
            }  else {
                wheelDialog.dismiss();
                showFullDayWheel(startYear+"-" + ((startMonth + 1) > 9 ? (startMonth + 1) : "0" + (startMonth + 1)) +
                        "-" + (startDayOfMonth > 9 ? startDayOfMonth : "0" + startDayOfMonth));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), true, isYear, System.currentTimeMillis()).show();
    }

}
