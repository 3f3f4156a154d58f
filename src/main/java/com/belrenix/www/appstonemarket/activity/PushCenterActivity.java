/*
 * Lists the login user's messages and lets subclasses reuse the screen. getMsgType chooses which
 * messages the request asks for, onMessageClick decides what a tap does, and onMessagesLoaded runs
 * after each successful load. onCreate wires the list and then calls loadMessages, which skips the
 * request when nobody is logged in. The one empty view shows the not-logged-in text, the
 * load-failed text, or the layout's own text when the list has no rows. PushDetailActivity
 * overrides all three hooks.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.pushmodel.PushDetailModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.net.http.request.callback.ResultCallback;

/**
 * Message centre (started by MainActivity for a push, and by the old home's bell): the login
 * user's messages (findMsgSimpleList.do, msgType "center"); a row opens PushDetailActivity with
 * that message's type.
 */
public class PushCenterActivity extends BaseActivity {
    protected ListView listView;
    protected TextView emptyView;
    protected MessageAdapter adapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_push_center;
    }

    /**
     * This is the type sent to findMsgSimpleList; PushDetailActivity returns its "type" extra
     * instead.
     */
    protected String getMsgType() {
        return "center";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.list_msg);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The list shows emptyView whenever the adapter has no rows, so the texts set in
        // loadMessages appear in place of the list.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(adapter.getItem(position));
            }
        });
        loadMessages();
    }

    protected void onMessageClick(PushDetailModel msg) {
        // Passes the message's type and id on; the detail screen loads that type and scrolls to
        // that id.
        startActivity(new Intent(this, PushDetailActivity.class)
                .putExtra("type", msg.getMessageType()).putExtra("id", msg.getId()));
    }

    protected void loadMessages() {
        // With no login user, no request is made, and the list stays empty under the login prompt.
        if (getCurrentLoginUser() == null) {
            emptyView.setText("您还未登录");
            return;
        }
        showProgressView();
        // Requests the first page of at most 50 messages, with the first argument passed as true.
        StoneApi.getInstance().findMsgSimpleList(true, 1, 50, getCurrentLoginUser().getId() + "", getMsgType(), new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressView();
                List<PushDetailModel> list = GsonHolder.getGson().fromJson(o.toString(), new TypeToken<List<PushDetailModel>>() {
                }.getType());
                // The adapter is filled before the hook runs, so onMessagesLoaded can scroll
                // listView to a row.
                adapter.setData(list);
                onMessagesLoaded(list);
            }

            @Override
            public void onFailure(Object o, int i) {
                dismissProgressView();
                emptyView.setText("加载失败");
            }
        });
    }

    /**
     * Does nothing here; subclasses override it.
     */
    protected void onMessagesLoaded(List<PushDetailModel> list) {
    }

    /** One row per message: title, content, time; unread ones show the mark. */
    public static class MessageAdapter extends BaseAdapter {
        private final List<PushDetailModel> data = new ArrayList<>();

        /**
         * Replaces all rows; a null list leaves the adapter empty.
         */
        public void setData(List<PushDetailModel> list) {
            data.clear();
            if (list != null) data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PushDetailModel getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The message id serves as the row id.
            return data.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and every field below is set each time, so no value from
            // an earlier message remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_msg, parent, false);
            }
            PushDetailModel msg = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(msg.getMessageTitle());
            ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(msg.getMessageContent());
            ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(msg.getCreateTime());
            // A read value of 0 means unread.
            convertView.findViewById(R.id.img_unread).setVisibility(msg.getMessageRead() == 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
