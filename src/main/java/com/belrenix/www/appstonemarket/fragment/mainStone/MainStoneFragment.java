package com.belrenix.www.appstonemarket.fragment.mainStone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.CollectionModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.http.request.callback.ResultCallback;
import de.greenrobot.event.EventBus;

/**
 * One tab of MainStoneDetailActivity: the owner's blocks ("huangliao") or slabs ("daban") of one stone
 * (detailsearch.do); the row count goes to the tab title as Holders.FlagIntPair(isBlock, count).
 * Arguments: main_stone_model, type, company_name, main_stone_name, data_source.
 */
public class MainStoneFragment extends BasiceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_stone, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final boolean isBlock = "huangliao".equals(args.getString("type"));
        String dataSource = args.getString("data_source");
        final ListView listView = (ListView) view.findViewById(R.id.main_list);
        SystemUser user = getBasicActivity() == null ? null : getBasicActivity().getCurrentLoginUser();
        StoneApi.getInstance().getDetailSearch("", "", "", "", "", "", "", "", isBlock ? "huangliao" : "daban", false,
                (dataSource == null ? "" : dataSource) + args.getString("company_name"), args.getString("main_stone_name"),
                user == null ? "" : user.getId() + "", "", new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        List<CollectionModel> rows = GsonHolder.getGson().fromJson(result.toString(),
                                new TypeToken<List<CollectionModel>>() {
                                }.getType());
                        if (rows == null) {
                            rows = new ArrayList<>();
                        }
                        // one row a stone: number, size/volume text, yard area
                        List<Map<String, String>> items = new ArrayList<>();
                        for (CollectionModel row : rows) {
                            Map<String, String> item = new HashMap<>();
                            item.put("id", row.getStoneId());
                            item.put("message", row.getStoneMessage());
                            item.put("area", row.getStorerreaName());
                            items.add(item);
                        }
                        if (getContext() != null) {
                            listView.setAdapter(new SimpleAdapter(getContext(), items, R.layout.item_main_stone,
                                    new String[]{"id", "message", "area"},
                                    new int[]{R.id.tv_stone_id, R.id.tv_stone_message, R.id.tv_position}));
                        }
                        EventBus.getDefault().post(new Holders.FlagIntPair(isBlock, rows.size()));
                    }

                    @Override
                    public void onFailure(Object error, int code) {
                    }
                });
        return view;
    }
}
