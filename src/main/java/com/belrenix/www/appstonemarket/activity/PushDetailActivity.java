package com.belrenix.www.appstonemarket.activity;

import com.belrenix.www.appstonemarket.model.pushmodel.PushDetailModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.util.List;

import app.net.http.request.callback.ResultCallback;

/**
 * The messages of one type (extra "type"; "center" from the person page = all of them), shown in
 * full; opening it marks that type read (updateMsgRead.do). Extra "id" (from the message centre)
 * scrolls to that message.
 */
public class PushDetailActivity extends PushCenterActivity {

    @Override
    protected String getMsgType() {
        String type = getIntent().getStringExtra("type");
        return type != null ? type : "center";
    }

    @Override
    protected void onMessageClick(PushDetailModel msg) {
    }

    @Override
    protected void onMessagesLoaded(List<PushDetailModel> list) {
        int id = getIntent().getIntExtra("id", -1);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getId() == id) listView.setSelection(i);
        }
        StoneApi.getInstance().updateMsgRead(getCurrentLoginUser().getId() + "", getMsgType(), new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(Object o, int i) {
            }
        });
    }
}
