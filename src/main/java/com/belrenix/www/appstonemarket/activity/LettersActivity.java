/*
 * Shows a list of owners grouped under letter headers, with a side letter index that jumps the
 * list and a search box whose text is sent to the server, with the hits shown in an overlay.
 * onCreate builds the adapters in initViews and only then calls getData, whose callback replaces
 * the shared owners list that LetterAdapter reads on every call and refreshes it. Each keystroke
 * in the search box triggers searchOwners, which fills SearchHitAdapter, and tapping a name in
 * either list opens HuoZhuActivity with that owner's erpCode and name.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.lettersView.LettersView;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneOwnerLetterModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.PinyinUtil;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LettersActivity extends BaseActivity implements LettersView.OnLettersListViewListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.main_list)
    ListView mainList;
    @Bind(R.id.tv_toast)
    TextView tvToast;
    @Bind(R.id.list_search_hit)
    RecyclerView listSearchHit;
    @Bind(R.id.layout_hint)
    FrameLayout layoutHint;
    @Bind(R.id.letters_view)
    LettersView lettersView;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    LetterAdapter letterAdapter;
    /**
     * LetterAdapter reads this field directly, so replacing the list only needs a notify, not a
     * new adapter; entries sharing a letter must sit next to each other for each group to get a
     * single header.
     */
    List<StoneOwnerLetterModel> owners = new ArrayList<>();
    String[] sampleNames = new String[]{"张三", "李四", "李七", "刘某人", "王五", "Android", "IOS", "王寡妇", "阿三", "爸爸", "妈妈", "CoCo", "弟弟", "尔康", "紫薇", "小燕子", "皇阿玛", "福尔康", "哥哥", "Hi", "I", "杰克", "克星", "乐乐", "你好", "Oppo", "皮特", "曲奇饼", "日啊", "思思", "缇娜", "U", "王大叔", "嘻嘻", "一小伙子", "撒贝宁", "吱吱", "舅舅", "老总", "隔壁老王", "许仙"};
    SearchHitAdapter searchAdapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_letters;
    }

    private void getData() {
        // Sends an empty query string, while searchOwners sends the typed text; letterAdapter must
        // already exist when the callback runs, which is why this follows initViews.
        StoneApi.getInstance().getHzUserList("", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The response is parsed as a JSON array of StoneOwnerLetterModel and replaces
                // owners wholesale; without the following notify the ListView would keep its old
                // row count.
                owners = GsonHolder.getGson().fromJson(object.toString(), new TypeToken<List<StoneOwnerLetterModel>>() {
                }.getType());
                letterAdapter.notifyDataSetChanged();
            }

            // On failure nothing changes, so owners keeps its previous contents.
            @Override
            public void onFailure(Object object, int code) {

            }
        });
    }

    private void initViews() {
        listSearchHit.setLayoutManager(new LinearLayoutManager(this));
        // Any touch on the hit list hides the soft keyboard; returning false leaves the event
        // unconsumed, so scrolling and taps on hits still work.
        listSearchHit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        searchAdapter = new SearchHitAdapter(LettersActivity.this);
        letterAdapter = new LetterAdapter(this);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the overlay and delete icon and sends a new search for the
                // whole current text on every edit.
                if (s.length() > 0) {
                    layoutHint.setVisibility(View.VISIBLE);
                    listSearchHit.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    searchOwners();
                } else {
                    // Emptying the field clears the hits in place and hides the delete icon; the
                    // overlay stays visible until tv_cancel is tapped.
                    hideSoftKeyboard();
                    ivDelete.setVisibility(View.GONE);
                    searchAdapter.getData().clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        listSearchHit.setAdapter(searchAdapter);
        // lettersView writes into tvToast and reports touched letters back through scrollToLetter.
        lettersView.setmTextView(tvToast);
        lettersView.setOnLettersListViewListener(this);
        mainList.setDivider(null);
        mainList.setAdapter(letterAdapter);
    }

    private List<StoneOwnerLetterModel> buildSampleList() {
        List<StoneOwnerLetterModel> ownerSample = new ArrayList<>();
        for (int i = 0; i < sampleNames.length; i++) {
            StoneOwnerLetterModel model = new StoneOwnerLetterModel();
            model.setUserName(sampleNames[i]);
            // The letter is the first character of PinyinUtil.getPinyin's result, uppercased; a
            // name whose pinyin came back empty would make substring throw.
            model.setLetter(PinyinUtil.getPinyin(sampleNames[i]).substring(0, 1).toUpperCase());
            ownerSample.add(model);
        }
        return ownerSample;
    }

    private void showSearchLayout() {
        // Acts only while the overlay is hidden, so tapping the search box again while it is up
        // changes nothing.
        if (layoutHint.getVisibility() == View.GONE) {
            layoutHint.setVisibility(View.VISIBLE);
            listSearchHit.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    private void searchOwners() {
        StoneApi.getInstance().getHzUserList(etSearch.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // setNewData makes the parsed hits the adapter's list and refreshes the overlay.
                List<StoneOwnerLetterModel> data = GsonHolder.getGson().fromJson(object.toString(), new TypeToken<List<StoneOwnerLetterModel>>() {
                }.getType());
                searchAdapter.setNewData(data);
            }

            @Override
            public void onFailure(Object object, int code) {

            }
        });
    }

    @Override
    public void scrollToLetter(String word) {
        // Example: word "B" makes getPositionForLetter scan owners from the top and return the
        // index of the first entry whose uppercased letter is 'B', or -1 if none matches; an empty
        // word makes charAt throw.
        int position = letterAdapter.getPositionForLetter(word.charAt(0));
        mainList.setSelection(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come before getData because the network callback calls
        // notifyDataSetChanged on the letterAdapter that initViews creates.
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    @OnClick({R.id.iv_back, R.id.etSearch, R.id.iv_delete, R.id.tv_cancel, R.id.layout_hint})
    public void onViewClicked(View view) {
        // iv_delete only empties the text; the resulting afterTextChanged call clears the hits and
        // hides the icon. A click on layout_hint matches no case and has no effect here.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.etSearch:
                showSearchLayout();
                break;
            case R.id.tv_cancel:
                // Cancel hides the overlay, hit list and itself and closes the keyboard, but keeps
                // the typed text and current hits.
                layoutHint.setVisibility(View.GONE);
                listSearchHit.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
        }
    }

    public void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Applies the same header rule as LetterAdapter, but over its own data list and with positions
     * taken from the view holder.
     */
    private class OwnerLetterAdapter extends BaseQuickAdapter<StoneOwnerLetterModel, BaseViewHolder> {

        public OwnerLetterAdapter() {
            super(R.layout.item_stone_owner_letters);
        }


        private int getLetterAt(int position) {
            // Returns the first character as stored, without case conversion; an empty letter
            // string makes charAt throw.
            return getData().get(position).getLetter().charAt(0);
        }

        public int getPositionForLetter(int section) {
            for (int i = 0; i < getData().size(); i++) {
                char firstChar = getData().get(i).getLetter().toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected void convert(BaseViewHolder helper, StoneOwnerLetterModel item) {
            int position = helper.getLayoutPosition();
            TextView letterView = (TextView) helper.getView(R.id.tv_header);
            TextView nameView = (TextView) helper.getView(R.id.tv_name);
            helper.getView(R.id.v_line);
            if (getPositionForLetter(getLetterAt(position)) == position) {
                letterView.setVisibility(View.VISIBLE);
                letterView.setText(item.getLetter());
            } else {
                letterView.setVisibility(View.GONE);
            }
            nameView.setText(item.getUserName());
        }
    }

    /**
     * ListView adapter over the activity's owners field, so it always reflects the current list
     * without being handed it; rows are recycled through ViewHolder tags.
     */
    public class LetterAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private StoneOwnerLetterModel currentItem;
        private Context context;

        public LetterAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(LettersActivity.this);
        }

        private int getLetterAt(int position) {
            // Returns the first character as stored, without case conversion; an empty letter
            // string makes charAt throw.
            return owners.get(position).getLetter().charAt(0);
        }

        @Override
        public int getCount() {
            return owners.size();
        }

        @Override
        public Object getItem(int position) {
            return owners.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its two TextViews are cached in a ViewHolder tag; otherwise the cached holder is
            // reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_stone_owner_letters, null);
                viewHolder.headerView = (TextView) convertView.findViewById(R.id.tv_header);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            currentItem = owners.get(position);
            // the letter header is shown only on the first entry of each letter
            if (getPositionForLetter(getLetterAt(position)) == position) {
                // Example: with letters A, A, B at positions 0, 1, 2, position 1 looks up 'A',
                // gets 0 and hides its header, while position 2 looks up 'B', gets 2 and shows
                // "B".
                viewHolder.headerView.setVisibility(View.VISIBLE);
                viewHolder.headerView.setText(currentItem.getLetter());
            } else {
                viewHolder.headerView.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(owners.get(position).getUserName());
            // The listener is set again on every bind so that a recycled row opens the entry for
            // its current position, not the one it was first built for.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens HuoZhuActivity with userId fixed at "-1" and isMyself false, passing
                    // the owner's erpCode and its user name as companyName.
                    context.startActivity(new Intent(context, HuoZhuActivity.class).putExtra("userId", "-1")
                            .putExtra("erpCode", owners.get(position).getErpCode())
                            .putExtra("isMyself", false).putExtra("companyName", owners.get(position).getUserName()));
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView headerView;
            TextView nameView;
        }

        public int getPositionForLetter(int section) {
            // Scans linearly from the top so the first match wins, and returns -1 when no entry's
            // uppercased letter equals section.
            for (int i = 0; i < getCount(); i++) {
                char firstChar = owners.get(i).getLetter().toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Its list is replaced by searchOwners and cleared in place when the search text becomes
     * empty; tapping a hit opens the same screen, with the same extras, as a main list row.
     */
    public class SearchHitAdapter extends BaseQuickAdapter<StoneOwnerLetterModel, BaseViewHolder> {
        private Context context;

        public SearchHitAdapter(Context context) {
            super(R.layout.item_search_hint);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final StoneOwnerLetterModel item) {
            helper.setText(R.id.tv_hint, item.getUserName());
            helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Intent is built from mContext, the context held by the base adapter,
                    // while the context passed to the constructor starts it.
                    context.startActivity(new Intent(mContext, HuoZhuActivity.class).putExtra("userId", "-1")
                            .putExtra("erpCode", item.getErpCode())
                            .putExtra("isMyself", false).putExtra("companyName", item.getUserName()));
                }
            });
        }
    }

    /**
     * Orders entries with String.compareTo on their letters, which is case-sensitive, so uppercase
     * letters sort before lowercase ones; sorting owners this way keeps each letter group
     * contiguous, as the header logic needs.
     */
    public class LetterComparator implements Comparator<StoneOwnerLetterModel> {
        @Override
        public int compare(StoneOwnerLetterModel o1, StoneOwnerLetterModel o2) {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
