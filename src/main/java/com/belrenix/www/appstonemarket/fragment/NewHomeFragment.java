package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LettersActivity;
import com.belrenix.www.appstonemarket.activity.PushCenterActivity;
import com.belrenix.www.appstonemarket.activity.SearchMainActivity;
import com.belrenix.www.appstonemarket.activity.search.SearchMainNewActivity;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneExhibition;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BasiceFragment {

    @Bind(R.id.main_vp)
    ViewPager mainVp;
    @Bind(R.id.img_add_friend_message)
    ImageView sendMessage;
    @Bind(R.id.layout_choose_send_type1)
    View layoutChooseSendType1;
    @Bind(R.id.layout_choose_send_type2)
    View layoutChooseSendType2;
    @Bind(R.id.layout_main_title)
    View layoutMainTitle;
    @Bind(R.id.view_dark)
    View vDark;
    @Bind(R.id.tv_unread)//我的小红点
    TextView tvUnread;
    @Bind(R.id.layout_push_center)//系统通知
    ViewGroup layoutPushCenter;
    @Bind(R.id.layout_send_slab_msg)//点击发个人消息（发大板）
    RelativeLayout layoutSendSlabMsg;
    @Bind(R.id.layout_send_block_msg)//点击发个人消息（发荒料）
    RelativeLayout layoutSendBlockMsg;
    @Bind(R.id.layout_send_hgy_msg)//点击发个人消息（发花岗岩）
    RelativeLayout layoutSendHgyMsg;
    @Bind(R.id.layout_send_life_msg)//点击发个人消息（发生活信息）
    RelativeLayout layoutSendLifeMsg;
    @Bind(R.id.v_fall_line)
    View vFallLine;
    @Bind(R.id.img_stone_owner_List)//联系人列表
    ImageView imgStoneOwnerList;
    @Bind(R.id.layout_fall_line)
    RelativeLayout layoutFallLine;
    @Bind(R.id.tv_all)
    CheckedTextView tvAll;
    @Bind(R.id.tv_focus)
    CheckedTextView tvFocus;
    @Bind(R.id.btn_all)
    View btnAll;
    @Bind(R.id.btn_focus)
    View btnFocus;
    @Bind(R.id.img_new_msg_all)
    ImageView imgNewMsgAll;
    @Bind(R.id.img_new_msg_friend)
    TextView tvNewMsgFriend;
    @Bind(R.id.img_search_friend_msg)
    ImageView imgSearchMsg;
    @Bind(R.id.layout_search_msg)
    ViewGroup layoutSearchMsg;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_quit_search)
    TextView tvQuitSearch;
    @Bind(R.id.home_ad_pager)
    RollPagerView mHomeAdViewPager;
    private RollImageAdapter adImageAdapter;
    RelativeLayout.LayoutParams fallLineParams;

    HomePagerAdapter pagerAdapter;
    boolean enabled = true;
    HomeFragment allFragment, focusFragment;
    List<String> tabTitles = new ArrayList<>();
    private List<StoneExhibition> exhibitions;
    /**
     * Slides the title bar down in six steps (count runs 5 down to -1), each step adding a fifth
     * of both option panels' heights minus 10 px, then shows the dark mask. For panels of 100 and
     * 50 px, each step adds 20 + 10 - 10 = 20 px, so 120 px in total.
     */
    Runnable showDarkTask = new Runnable() {
        // Step counter shared across runs; it is reset to 5 only when the last step fires, so a
        // second post while a slide is running also decrements this same counter.
        int count = 5;

        @Override
        public void run() {
            Log.d("PrintActivity", "---------mTimeTask---------" + System.currentTimeMillis());
            RelativeLayout.LayoutParams layoutMainTitleLP = (RelativeLayout.LayoutParams) layoutMainTitle.getLayoutParams();
            // Integer division truncates per panel, so the total shift depends on each panel's
            // height being laid out (non-zero) when this runs.
            layoutMainTitleLP.topMargin += layoutChooseSendType1.getHeight() / 5 + layoutChooseSendType2.getHeight() / 5 -10;
            layoutMainTitle.setLayoutParams(layoutMainTitleLP);
            count--;
            if (count == -1) {
                count = 5;
                vDark.setVisibility(View.VISIBLE);
            } else {
                // Reschedules itself after 1 ms so the margin change reads as an animation rather
                // than a jump.
                layoutMainTitle.postDelayed(this, 1);
            }
        }
    };
    /**
     * Mirror of showDarkTask: subtracts exactly the per-step amount that was added, so the title
     * returns to its start only if both panel heights are unchanged between show and hide.
     */
    Runnable hideDarkTask = new Runnable() {
        int count = 5;

        @Override
        public void run() {
            RelativeLayout.LayoutParams layoutMainTitleLP = (RelativeLayout.LayoutParams) layoutMainTitle.getLayoutParams();
            layoutMainTitleLP.topMargin -= layoutChooseSendType1.getHeight() / 5 + layoutChooseSendType2.getHeight() / 5 - 10;
            layoutMainTitle.setLayoutParams(layoutMainTitleLP);
            count--;
            if (count == -1) {
                count = 5;
                // The mask stays up while the search panel is open, because that panel also relies
                // on vDark.
                if (layoutSearchMsg.getVisibility() == View.GONE) {
                    vDark.setVisibility(View.GONE);
                }
            } else {
                layoutMainTitle.postDelayed(this, 1);
            }
        }
    };

    public NewHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Shows the ad pager and hands the list to the adapter; an empty list gets one blank
     * exhibition so the looping pager has a page to show. The list passed in is changed in place.
     */
    private void updateAds(List<StoneExhibition> exhibitions) {
        mHomeAdViewPager.setVisibility(View.VISIBLE);
        if (exhibitions.size() == 0) {
            exhibitions.add(new StoneExhibition());
        }
        adImageAdapter.setData(exhibitions);

    }


    /**
     * Fetches the exhibitions and replaces the field with the parsed list; null or empty results
     * hide the pager. Failures are ignored, leaving the pager in its last state.
     */
    private void loadExhibitions() {
        StoneApi api = StoneApi.getInstance();
        api.getStoneExhibition(new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object userTag) {
                Log.e("adTag--->>", userTag.toString());
                // A TypeToken is needed because the element type of a generic List is erased at
                // runtime and Gson could not build StoneExhibition items from a plain List.class.
                if (mHomeAdViewPager == null) {
                    return;
                }
                exhibitions = GsonHolder.getGson().fromJson(userTag.toString(), new TypeToken<List<StoneExhibition>>() { //gson解析类型必须用TypeToken!!!
                }.getType());
                if (null != exhibitions && exhibitions.size() > 0) {
                    updateAds(exhibitions);
                } else {
                    mHomeAdViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Object userTag, int errorCode) {
            }
        });
    }

    /**
     * Sizes the ad pager to the full width and 2/7 of the screen width in height (a 1080 px wide
     * screen gives 308 px), then sets it up and starts the first load.
     */
    private void initAdPager() {
        ViewGroup.LayoutParams mHomeAdViewPagerLP = mHomeAdViewPager.getLayoutParams();
        mHomeAdViewPagerLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mHomeAdViewPagerLP.height = ScreenUtils.getScreenWidth(getContext()) * 2 / 7;
        mHomeAdViewPager.setLayoutParams(mHomeAdViewPagerLP);
        //设置播放时间间隔
        mHomeAdViewPager.setPlayDelay(3000);
        mHomeAdViewPager.setAnimationDurtion(1000);
        //设置适配器
        adImageAdapter = new RollImageAdapter(mHomeAdViewPager);
        mHomeAdViewPager.setAdapter(adImageAdapter);
        //设置指示器
        mHomeAdViewPager.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        mHomeAdViewPager.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), HtmlBasicActivity.class);
                intent.putExtra("id", 0);
                // Reads from the fragment's exhibitions field, so the clicked position must match
                // the list last given to the adapter.
                intent.putExtra("content_url", exhibitions.get(position).getStoneExhibitionUrl());
                intent.putExtra("title_style_compat", "");//标题样式
                startActivity(intent);
            }
        });
        loadExhibitions();
    }

    /**
     * Builds the two-page message pager, its tab switching, the sliding underline, and the
     * publish, search, contacts and notice buttons. Parts that need a user are hidden when no one
     * is logged in.
     */
    private void initMainViews() {
        tabTitles.add("全部消息");
        tabTitles.add("大板");
        tabTitles.add("荒料");
        tabTitles.add("花岗岩");
        tabTitles.add("生活");
        sendMessage.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);
        layoutPushCenter.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);//设置聊天 和 通知可见与否
        // One offscreen page keeps both the all and the focus page alive, since the adapter only
        // has two pages.
        mainVp.setOffscreenPageLimit(1);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        mainVp.setAdapter(pagerAdapter);
        fallLineParams = (RelativeLayout.LayoutParams) vFallLine.getLayoutParams();
        // Reads the width from the layout params, not the measured width, so this is the value
        // from the layout file (a match or wrap constant would be negative).
        int fullWidth = layoutFallLine.getLayoutParams().width;
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the move between page 0 and page 1 animates the underline. The first half
                // shrinks its right margin and the second half grows its left margin, moving it
                // from the left tab to the right one.
                if (position==0){
                    //向左滑动 0->1
                    if (positionOffset<=0.5){
                        // At offset 0 the right margin is full width minus 30%, i.e. 70% of
                        // fullWidth; at offset 0.5 it reaches -30%.
                        fallLineParams.setMargins(0, 0, (int) ( fullWidth *(1- positionOffset *2))-fullWidth *30/100, 0);
                        com.orhanobut.logger.Logger.d("testLine123", "前半段 : "+((int) ( fullWidth *(1- positionOffset *2))-fallLineParams.width));
                    vFallLine.setLayoutParams(fallLineParams);}else {   //后半段
                        // At offset just over 0.5 the left margin starts near -28% of fullWidth
                        // and reaches 72% at offset 1.
                        fallLineParams.setMargins((int) ( fullWidth *( positionOffset *2-1))-fullWidth *28/100, 0, 0, 0);
                        com.orhanobut.logger.Logger.d("testLine123", "后半段 : "+((int) ( fullWidth *( positionOffset *2-1))-fallLineParams.width));
                        vFallLine.setLayoutParams(fallLineParams);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    tvAll.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setTextColor(Color.parseColor("#999999"));
                    tvAll.setChecked(true);
                    tvFocus.setChecked(false);
                } else if (i == 1) {
                    tvAll.setTextColor(Color.parseColor("#999999"));
                    tvFocus.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setChecked(true);
                    tvAll.setChecked(false);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while already checked, so repeated taps neither re-select the page
                // nor re-query the red dot status.
                if (!tvAll.isChecked()) {
                    mainVp.setCurrentItem(0);
                    //触发切换动画
                    tvAll.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setTextColor(Color.parseColor("#999999"));
                    tvAll.setChecked(true);
                    tvFocus.setChecked(false);
                    ((HomeActivity) (getBasicActivity())).loadFriendRedStatus();
                }

            }
        });
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvFocus.isChecked()) {
                    mainVp.setCurrentItem(1);
                    //触发切换动画
                    tvAll.setTextColor(Color.parseColor("#999999"));
                    tvFocus.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setChecked(true);
                    tvAll.setChecked(false);
                    // Opening the focus tab marks attention messages as read on the server before
                    // the red dot status is reloaded.
                    clearAttentionUnread();
                    ((HomeActivity) (getBasicActivity())).loadFriendRedStatus();

                }
            }
        });
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The larger hit areas just forward to the tab labels so both paths share the same
                // checked-state guard.
                tvAll.callOnClick();
            }
        });
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFocus.callOnClick();
            }
        });

        //发布信息事件
        sendMessage.setTag(false);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) sendMessage.getTag()) {
                    layoutMainTitle.postDelayed(hideDarkTask, 1);
                    sendMessage.setTag(false);
                } else {
                    layoutMainTitle.postDelayed(showDarkTask, 1);
                    sendMessage.setTag(true);
                }

            }
        });
        //联系人列表事件
        imgStoneOwnerList.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);//设置联系人列表可见与否
        imgStoneOwnerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContext().startActivity(new Intent(getContext(), LettersActivity.class));
            }
        });

        //背景蒙版设置//点击不反应
        vDark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN (and other non-up/move actions) closes the mask; up and move
                // are consumed so one tap does not act twice.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                vDark.setVisibility(View.GONE);
                hideSearch();
                if ((boolean) sendMessage.getTag()) {
                    layoutMainTitle.postDelayed(hideDarkTask, 1);
                }
                sendMessage.setTag(false);
                // Returning false lets the down event reach views below the mask after it is
                // hidden.
                return false;
            }
        });
        //通知列表点击事件
        layoutPushCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PushCenterActivity.class));
            }
        });

        //搜索栏设置
        imgSearchMsg.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);
        imgSearchMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchMainNewActivity.class).putExtra("isBlock", true).putExtra
                        ("searchType", "3"));
            }
        });

        tvQuitSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //如果不为空，跳转至搜索结果界面,同时清空隐藏记录
                    if (etSearch.getText() != null && !etSearch.getText().toString().equals("")) {
                        startActivity(new Intent(getContext(), SearchMainActivity.class).putExtra
                                ("searchText", etSearch.getText().toString()).putExtra("isBlock", true).putExtra
                                ("searchType", "3"));
                        hideSearch();
                        etSearch.setText("");
                    } else {
                        getBasicActivity().makeToast("请输入关键字");
                    }
                }
                // Always returns false, so the IME still handles its own action after this
                // listener.
                return false;
            }
        });
    }

    private void hideSearch() {
        getBasicActivity().hideSoftKeyboard(etSearch);
        layoutSearchMsg.setVisibility(View.GONE);
        vDark.setVisibility(View.GONE);
    }

    private void clearAttentionUnread() {
        StoneApi api = StoneApi.getInstance();
        // With no logged-in user an empty id is sent.
        api.updateMsgRead(getBasicActivity().getCurrentLoginUser() != null ? getBasicActivity().getCurrentLoginUser()
                .getId() + "" : "", "shangquanattmsg", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object userTag) {
                Log.d("removeUnreadPushMsgNum", userTag.toString() + "success");

            }

            @Override
            public void onFailure(Object userTag, int errorCode) {
                Log.d("removeUnreadPushMsgNum", userTag.toString() + "failed");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Guards against registering twice when the fragment is created again, since EventBus
        // rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; event handlers that touch these views after this point would
        // find them null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Holders.ValueHolder updateNoticeUnreadEvent) {
        // The event value is parsed as an int, so a non-numeric value throws here.
        updateUnreadCount(Integer.valueOf(updateNoticeUnreadEvent.value));
        //在这里显示小红点
    }

    @OnClick({R.id.layout_send_buy_msg, R.id.layout_send_fl_msg, R.id.layout_send_slab_msg, R.id
            .layout_send_block_msg, R.id.layout_send_hgy_msg,
            R.id.layout_send_life_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_send_buy_msg://发送求购消息
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra
                        ("msgType", "qiugou"));
                break;
            case R.id.layout_send_fl_msg://发送寻找辅料消息
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra
                        ("msgType", "fuliao"));
                break;
            case R.id.layout_send_slab_msg://发送大板消息
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra
                        ("msgType", "daban"));
                break;
            case R.id.layout_send_block_msg://发送荒料消息
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra
                        ("msgType", "huangliao"));
                break;
            case R.id.layout_send_hgy_msg://发送花岗岩消息
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra
                        ("msgType", "huagangyan"));
                break;
            case R.id.layout_send_life_msg://发送生活信息
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra
                        ("msgType", "shenghuo"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh Bundle for each child so the two HomeFragments do not share one arguments
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("messageType", "all");
        allFragment = new HomeFragment();
        allFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putString("messageType", "attention");
        focusFragment = new HomeFragment();
        focusFragment.setArguments(bundle);
        // Child fragments must exist before initMainViews, because the pager adapter hands them
        // out directly.
        initMainViews();
        initAdPager();
    }

    /**
     * Returns 0 before the view is bound or after it is unbound.
     */
    public int getCurrentPage() {
        return mainVp == null ? 0 : mainVp.getCurrentItem();
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagText flagText) {
        if (flagText.flag) {
            imgNewMsgAll.setVisibility(View.VISIBLE);
        } else {
            imgNewMsgAll.setVisibility(View.GONE);
        }
        // Counts above 10 show as "9+"; a value of exactly 10 is still shown as "10".
        if (!flagText.text.equals("0")) {
            tvNewMsgFriend.setVisibility(View.VISIBLE);
            tvNewMsgFriend.setText((Integer.valueOf(flagText.text) > 10) ? "9+" : flagText.text);
        } else {
            tvNewMsgFriend.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the unread badge with its font shrinking as the digits grow: 1-9 at size 10, 10-99 at
     * 9, and 100 or more as "99+" at 7. Zero or negative hides it.
     */
    private void updateUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText("" + unreadCount);
            if (unreadCount >= 10) {
                tvUnread.setTextSize(9);
                if (unreadCount >= 100) {
                    tvUnread.setTextSize(7);
                    tvUnread.setText("99+");
                }
            } else {
                tvUnread.setTextSize(10);
            }
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * Reaches the private mTabStrip field of TabLayout by reflection to give every tab equal
     * weight and dp margins. If the field is not found, tabStrip stays null and the next line
     * throws.
     */
    public void setTabPadding(TabLayout tabs, int leftPadding, int rightPadding) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp with the system display metrics, not the context's, so the result follows
        // the device density.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftPadding, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightPadding, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 拉伸搜索页面
     */
    private void showSearch() {
        // Closes an open publish panel first so it and the search panel never slide at the same
        // time.
        if ((boolean) sendMessage.getTag()) {
            layoutMainTitle.postDelayed(hideDarkTask, 1);
            sendMessage.setTag(false);
        }
        //点击按钮弹出搜索框
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        layoutSearchMsg.startAnimation(animation);
        layoutSearchMsg.setVisibility(View.VISIBLE);
        vDark.setVisibility(View.VISIBLE);
        etSearch.requestFocus();
        getBasicActivity().showSoftKeyboardAftetInitViews(etSearch);
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagHolder loginSuccessEvent) {
        if (sendMessage == null) {
            return;
        }
        if (loginSuccessEvent.flag) {
            sendMessage.setVisibility(View.VISIBLE);//设置发布信息可见与否
            layoutPushCenter.setVisibility(View.VISIBLE);//设置聊天 和 通知可见与否
            imgStoneOwnerList.setVisibility(View.VISIBLE);//设置联系人列表可见与否
            imgSearchMsg.setVisibility(View.VISIBLE);
        } else {
            sendMessage.setVisibility(View.INVISIBLE);//设置发布信息可见与否
            layoutPushCenter.setVisibility(View.INVISIBLE);//设置聊天 和 通知可见与否
            imgStoneOwnerList.setVisibility(View.INVISIBLE);//设置联系人列表可见与否
            imgSearchMsg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A bottom tab click refreshes the ads.
     */
    @Subscribe
    public void onEventMainThread(Holders.BottomTabBarClickEvent bottomTabBarClickEvent){
        loadExhibitions();
    }
    @Subscribe
    public void onEventMainThread(Holders.LogoutEvent logOutEvent){
        if (sendMessage == null) {
            return;
        }
        sendMessage.setVisibility(View.INVISIBLE);//设置发布信息可见与否
        layoutPushCenter.setVisibility(View.INVISIBLE);//设置聊天 和 通知可见与否
        imgStoneOwnerList.setVisibility(View.INVISIBLE);//设置联系人列表可见与否
        imgSearchMsg.setVisibility(View.INVISIBLE);
    }

    /**
     * After a message is sent the publish panel is closed, but only if it is open, so hideDarkTask
     * never runs without a matching show.
     */
    @Subscribe
    public void onEventMainThread(Holders.AddFriendMessageSendSuccessEvent addFriendMessageSendSuccessEvent){
        if ((boolean) sendMessage.getTag()) {
            vDark.setVisibility(View.GONE);
            layoutMainTitle.postDelayed(hideDarkTask, 1);
            sendMessage.setTag(false);
        }
    }

    /**
     * Returns the two prebuilt child fragments for pages 0 and 1 and null for anything else;
     * getCount fixes the range at two.
     */
    class HomePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) fragment = allFragment;
            if (position == 1) fragment = focusFragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles 0 and 1 are the only ones used; the other three entries in tabTitles are
            // never reached.
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Looping ad adapter; getRealCount is the real item count, and the wrapped positions it passes
     * to getView stay within it.
     */
    class RollImageAdapter extends LoopPagerAdapter {
        private List<StoneExhibition> items = new ArrayList<>();

        public RollImageAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * Keeps a reference to the caller's list, not a copy, so later changes to that list show
         * up after the next refresh.
         */
        public void setData(List<StoneExhibition> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT));
            ImageLoader.loadImageWithIcon(getContext(), items.get(position).getStoneExhibitionImg(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return items.size();
        }
    }


}
