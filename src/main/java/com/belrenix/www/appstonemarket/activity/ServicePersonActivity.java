/*
 * Shows the people for a service, loaded by getApplyList using the intent's "id" and "type" extras
 * and the current user's id. Each row shows a name, phone number and avatar. Tapping a row opens a
 * two-button dialog whose second action opens the dialer. While loading, the adapter's empty view
 * shows a loading layout. An empty reply or a failure swaps in a shared error view, whose reload
 * button fetches the data again.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ServicePersonModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.util.List;

public class ServicePersonActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    ServicePersonAdapter adapter;
    @Override
    public int getContentViewID() {
        return R.layout.activity_service_person;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList must come first, because showLoading and getData both use the adapter, and the
        // error path uses the error view it inflates.
        setupList();
        showLoading();
        getData();
    }
    private void getData() {
        StoneApi.getInstance().getApplyList(getIntent().getStringExtra("id"),getCurrentLoginUser().getId()+"",getIntent().getStringExtra("type"), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
               String json = result.toString();
               // An empty body is treated like an empty list and shows the error view, without
               // trying to parse it.
               if(json ==null || json.equals("")){
                   adapter.setEmptyView(showError(""));
                   return;
               }
               // The TypeToken keeps the element type, so Gson builds ServicePersonModel objects
               // rather than maps.
               List<ServicePersonModel> lists = GsonHolder.getGson().fromJson(json,new com.google.gson.reflect.TypeToken<List<ServicePersonModel>>(){}.getType());
                if(lists.size() == 0)
                    adapter.setEmptyView(showError(""));
                else
                    adapter.setNewData(lists);
            }
            @Override
            public void onFailure(Object result, int errorCode) {
                adapter.setEmptyView(showError(""));
            }
        });




    }
    final void dialPhone(String phone){
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void setupList()
    {
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter =  new ServicePersonAdapter();
        mainList.setAdapter( adapter);
        initErrorView();
    }
    /**
     * Inflated once in initErrorView with no parent and reused as the empty view on every error.
     */
    public ViewGroup errorView;
    public TextView errorMessage;
    public TextView reloadButton;
    /**
     * Sets the message on the shared error view and returns it for setEmptyView.
     */
    public View showError(String message){
        errorMessage.setText(message);
        return errorView;
    }
    public void initErrorView()
    {
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error,null);
        errorMessage = (TextView)errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView)errorView.findViewById(R.id.tv_reload);
        // Reload puts the loading layout back before fetching, so the error view does not stay up
        // during the new request.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getData();
            }
        }  );
    }
    public void  showLoading()
    {
        // Needs the list's parent as the container for inflating the loading layout.
        adapter.setEmptyView(R.layout.loading_view,(ViewGroup)mainList.getParent());
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {onBackPressed();}
    /**
     * Binds each ServicePersonModel to an item_service_person row.
     */
    class ServicePersonAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ServicePersonModel, com.chad.library.adapter.base.BaseViewHolder> {
        public ServicePersonAdapter() {
            super(R.layout.item_service_person);
        }
        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final ServicePersonModel servicePersonModel) {
            helper.setText(R.id.tv_name,servicePersonModel.getUserName()).setText(R.id.tv_phone,servicePersonModel.getPhone())
                    ;
            library.common.core.image.ImageLoader.getInstance(mContext).display((ImageView)helper.getView(R.id.img_avatar), servicePersonModel.getImg());
            helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showDualActionDialog(mContext, "", ""+servicePersonModel.getUserName()+"", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials the phone number of the row the dialog was opened from.
                            dialPhone(servicePersonModel.getPhone());
                        }
                    });
                }
            });
        }
    }
}
