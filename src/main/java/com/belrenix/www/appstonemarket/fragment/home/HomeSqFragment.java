/*
 * Builds the moments tab of the main screen and passes user actions on through EventBus. initViews
 * finds the views. initData creates one FriendListFragment per entry of TYPES and binds them to
 * the pager and the tabs. initListeners wires search, clear and send, and the two
 * onEventMainThread handlers update the bell count and the dot from events posted elsewhere. TYPES
 * and TITLES are paired by index, so both arrays must keep the same length and order.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.PushCenterActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.dialog.SendTypePopup;
import com.belrenix.www.appstonemarket.fragment.friend.FriendListFragment;
import com.belrenix.www.appstonemarket.util.Holders;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's moments tab: one FriendListFragment per friend type, a keyword search (posts
 * LabeledCount / ClearSearchEvent to the lists) and the send button (supply / want-buy). As the old home's
 * NewHomeFragment, it shows what MainActivity posts: the unread count on the bell (which opens the message
 * centre) and the new-moments dot.
 */
public class HomeSqFragment extends BaseMaterialFragment {
    // friend types and titles as the old home (NewHomeFragmentS) and AddFriendMessageActivity name them
    private static final String[] TYPES = {"all", "daban", "huangliao", "huagangyan", "shenghuo"};
    private static final String[] TITLES = {"全部消息", "大板", "荒料", "花岗岩", "生活"};

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private EditText searchEdit;
    private TextView quitSearch;
    private View sendButton;
    private TextView unreadView;
    private View newMomentsDot;
    /**
     * Filled once in initData; the pager asks this list for its pages by position.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_sq;
    }

    @Override
    protected void initViews(View root) {
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        searchEdit = root.findViewById(R.id.et_search);
        quitSearch = root.findViewById(R.id.tv_quit_search);
        sendButton = root.findViewById(R.id.img_add_friend_message);
        unreadView = root.findViewById(R.id.tv_unread);
        newMomentsDot = root.findViewById(R.id.img_new_msg_all);
        // The bell area opens PushCenterActivity whether or not the user is logged in.
        root.findViewById(R.id.layout_push_center).setOnClickListener(v -> startActivity(new Intent(getActivity(), PushCenterActivity.class)));
    }

    @Override
    protected void readArguments() {
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(Holders.ValueHolder unread) {
        // The value must be a whole-number string, shown as it is. The badge hides at zero or
        // below: "3" shows 3 and "0" hides it.
        unreadView.setText(unread.value);
        unreadView.setVisibility(Integer.parseInt(unread.value) > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagText newMoments) {
        // A true flag shows the dot and false hides it.
        newMomentsDot.setVisibility(newMoments.flag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The order of TYPES fixes the tab order: position 0 is "all", titled 全部消息.
        for (String type : TYPES) {
            FriendListFragment fragment = new FriendListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Keeps one page on each side of the current one ready.
        viewPager.setOffscreenPageLimit(1);
        // getItem returns the prebuilt instances rather than new ones; getCount comes from the
        // list and getPageTitle from TITLES at the same index.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Creates the tabs from getPageTitle and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false lets the editor's default
                // handling run too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box shows a prompt and posts nothing.
                    if (isTextEmpty(searchEdit)) {
                        getBasicActivity().makeToast("请输入关键字");
                    } else {
                        getBasicActivity().hideSoftKeyboard(searchEdit);
                        // The keyword goes out untrimmed, as a LabeledCount for the lists to
                        // filter on.
                        EventBus.getDefault().post(new Holders.LabeledCount(searchEdit.getText().toString()));
                    }
                }
                return false;
            }
        });
        quitSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before ClearSearchEvent is posted, so the box is already
                // empty when the lists react.
                searchEdit.setText("");
                getBasicActivity().hideSoftKeyboard(searchEdit);
                EventBus.getDefault().post(new Holders.ClearSearchEvent());
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, a toast shows and LoginActivity opens instead of the popup.
                if (!((MainActivity) getActivity()).isLoggedIn()) {
                    ((MainActivity) getActivity()).makeToast("您还没有登录或注册");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                SendTypePopup.create(v, getContext()).setListener(new SendTypePopup.SendTypeListener() {
                    @Override
                    public void onSelected(int type) {
                        // Popup choice 0 sends msgType gongying; any other choice sends qiugou.
                        startActivity(new Intent(getActivity(), AddFriendMessageActivity.class)
                                .putExtra("msgType", type == 0 ? "gongying" : "qiugou"));
                    }
                }).show();
            }
        });
    }

    /**
     * Left empty: this fragment fetches nothing itself.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
    }
}
