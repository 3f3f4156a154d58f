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
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LettersActivity;
import com.belrenix.www.appstonemarket.activity.PushCenterActivity;
import com.belrenix.www.appstonemarket.activity.SearchMainActivity;
import com.belrenix.www.appstonemarket.activity.search.SearchMainNewActivity;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneExhibition;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.ScreenUtils;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewHomeFragmentS extends BasiceFragment {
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
    @Bind(R.id.tv_unread)
    TextView tvUnread;
    @Bind(R.id.layout_push_center)
    ViewGroup layoutPushCenter;
    @Bind(R.id.layout_send_slab_msg)
    RelativeLayout layoutSendSlabMsg;
    @Bind(R.id.layout_send_block_msg)
    RelativeLayout layoutSendBlockMsg;
    @Bind(R.id.layout_send_hgy_msg)
    RelativeLayout layoutSendHgyMsg;
    @Bind(R.id.layout_send_life_msg)
    RelativeLayout layoutSendLifeMsg;
    @Bind(R.id.v_fall_line)
    View vFallLine;
    @Bind(R.id.img_stone_owner_List)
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

    boolean firstLoad = true;
    HomeFragmentS allFragment;
    HomeFragmentS focusFragment;

    private List<StoneExhibition> exhibitions;
    private TabPagerAdapter pagerAdapter;

    List<String> tabTitles = new ArrayList<>();
    RelativeLayout.LayoutParams fallLineParams;
    Runnable slideDownTask = new Runnable() {
        int remainingSteps = 5;

        @Override
        public void run() {
            Log.d("PrintActivity", "---------mTimeTask---------" + System.currentTimeMillis());
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) layoutMainTitle.getLayoutParams();
            // Each step moves the title bar down by a fifth of the two send-type panels' combined
            // height, less 10 px. The task runs six times (remainingSteps goes 5 down to -1), so
            // the total shift is 6/5 of that height minus 60 px. slideUpTask undoes exactly the
            // same amount.
            lp1.topMargin = lp1.topMargin + layoutChooseSendType1.getHeight() / 5 + layoutChooseSendType2.getHeight() / 5 - 10;
            layoutMainTitle.setLayoutParams(lp1);
            remainingSteps--;
            // The counter is reset before the task stops so that the same Runnable instance can be
            // posted again for the next open. The dim overlay is shown only after the last step.
            if (remainingSteps == -1) {
                remainingSteps = 5;
                vDark.setVisibility(View.VISIBLE);
            } else
                layoutMainTitle.postDelayed(this, 1);
        }
    };
    Runnable slideUpTask = new Runnable() {
        int remainingSteps = 5;

        @Override
        public void run() {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) layoutMainTitle.getLayoutParams();
            // This is the exact inverse of slideDownTask's step: minus a fifth of each panel
            // height, plus 10 px. Six steps bring topMargin back to where it was only if both
            // panel heights are unchanged since the slide down.
            lp1.topMargin = lp1.topMargin - (layoutChooseSendType1.getHeight() / 5 + layoutChooseSendType2.getHeight() / 5) + 10;
            layoutMainTitle.setLayoutParams(lp1);
            remainingSteps--;
            if (remainingSteps == -1) {
                remainingSteps = 5;
                // The overlay stays if the search panel is still open, because the overlay is
                // shared by the send menu and the search panel.
                if (layoutSearchMsg.getVisibility() == View.GONE)
                    vDark.setVisibility(View.GONE);
            } else
                layoutMainTitle.postDelayed(this, 1);
        }
    };
    private BannerAdapter bannerAdapter;

    private void updateBanner(List<StoneExhibition> exhibitions) {
        mHomeAdViewPager.setVisibility(View.VISIBLE);
        // An empty list gets one blank StoneExhibition added, so the banner has a page to show.
        // This modifies the caller's list, which is also the field used by the click handler.
        if (exhibitions.size() == 0) {
            exhibitions.add(new StoneExhibition());
        }
        bannerAdapter.setExhibitions(exhibitions);
    }

    private void loadExhibitions() {
        StoneApi.getInstance().getStoneExhibition(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("swhTag--->>", response.toString());
                exhibitions = GsonHolder.getGson().fromJson(response.toString(), new TypeToken<List<StoneExhibition>>() {
                }.getType());
                // A null or empty parse hides the banner. Failures leave it in whatever state it
                // had.
                if (exhibitions != null && exhibitions.size() > 0) {
                    updateBanner(exhibitions);
                } else {
                    mHomeAdViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Object failInfo, int flag) {

            }
        });

    }

    private void setupBanner() {
        ViewGroup.LayoutParams lp = mHomeAdViewPager.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner height is 2/7 of the screen width. For example, a 1080 px wide screen gives a
        // height of 308 px.
        lp.height = ScreenUtils.getScreenWidth(getContext()) * 2 / 7;
        mHomeAdViewPager.setLayoutParams(lp);

        //设置播放时间间隔
        mHomeAdViewPager.setPlayDelay(3000);
        mHomeAdViewPager.setAnimationDurtion(1000);
        //设置适配器
        bannerAdapter = new BannerAdapter(mHomeAdViewPager);

        mHomeAdViewPager.setAdapter(bannerAdapter);

        //设置圆点指示器
        mHomeAdViewPager.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#999999") , Color.parseColor("#ffffff")));
        //图片点击事件
        mHomeAdViewPager.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), HtmlBasicActivity.class);
                intent.putExtra("id", 0);
                // The position indexes the fragment's exhibitions field, which is the list last
                // loaded and the same list the adapter shows.
                intent.putExtra("content_url", exhibitions.get(position).getStoneExhibitionUrl());
                intent.putExtra("title_style_compat","");
                startActivity(intent);
            }
        });

        loadExhibitions();
    }

    private void setupViews() {
        tabTitles.add("全部消息");
        tabTitles.add("大板");
        tabTitles.add("荒料");
        tabTitles.add("花岗岩");
        tabTitles.add("生活");

        // The header actions are shown only to logged-in users. LoginStateEvent later toggles them
        // between VISIBLE and INVISIBLE, not GONE, so the header layout keeps its space.
        sendMessage.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);
        layoutPushCenter.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);
        mainVp.setOffscreenPageLimit(1);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mainVp.setAdapter(pagerAdapter);
        fallLineParams = (RelativeLayout.LayoutParams) vFallLine.getLayoutParams();
        final int fallLineWidth = layoutFallLine.getLayoutParams().width;
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is animated only while scrolling between page 0 and page 1. In the
                // first half of the swipe it shrinks the right margin from 70% of the width down
                // to -30%. In the second half it grows the left margin from -28% up to 72%.
                if (position == 0) {
                    if (positionOffset <= 0.5) {
                        // At offset 0 with a width of 100, the right margin is 100 - 30 = 70. At
                        // offset 0.5 it is 0 - 30 = -30.
                        fallLineParams.setMargins(0, 0, (int) (fallLineWidth * (1.0f - 2 * positionOffset)) - fallLineWidth * 30 / 100, 0);
                        Logger.t("testAlex123").d("前半段 : " + ((int) (fallLineWidth * (1.0f - 2 * positionOffset)) - fallLineParams.width));
                        vFallLine.setLayoutParams(fallLineParams);
                    } else {
                        fallLineParams.setMargins((int) (fallLineWidth * (2 * positionOffset - 1)) - fallLineWidth * 28 / 100, 0, 0, 0);
                        Logger.t("testAlex123").d("后半段 : " + ((int) (fallLineWidth * (2 * positionOffset - 1)) - fallLineParams.width));
                        vFallLine.setLayoutParams(fallLineParams);

                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvAll.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setTextColor(Color.parseColor("#999999"));
                    tvAll.setChecked(true);
                    tvFocus.setChecked(false);
                } else if (position == 1) {
                    tvAll.setTextColor(Color.parseColor("#999999"));
                    tvFocus.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setChecked(true);
                    tvAll.setChecked(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a tab that is already checked does nothing, so the page switch and the
                // red-status reload happen only on a real change.
                if (!tvAll.isChecked()){
                    mainVp.setCurrentItem(0);
                    tvAll.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setTextColor(Color.parseColor("#999999"));
                    tvAll.setChecked(true);
                    tvFocus.setChecked(false);
                    ((HomeActivity) getBasicActivity()).loadFriendRedStatus();
                }
            }
        });
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvFocus.isChecked()){
                    mainVp.setCurrentItem(1);
                    tvAll.setTextColor(Color.parseColor("#999999"));
                    tvFocus.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setChecked(true);
                    tvAll.setChecked(false);
                    // Switching to the focus tab marks the "attention" messages as read on the
                    // server before the red-dot status is reloaded.
                    markAttentionRead();
                    ((HomeActivity) getBasicActivity()).loadFriendRedStatus();
                }
            }
        });
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.callOnClick();
            }
        });
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFocus.callOnClick();
            }
        });
        // The tag on sendMessage records whether the send menu is open. Every open/close path
        // reads it as a boolean, so it must be set before any click can happen.
        sendMessage.setTag(false);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: if the menu is open, slide it up; otherwise slide it down. The tag flips
                // immediately, while the animation itself runs over later frames.
                if ((boolean) sendMessage.getTag()) {
                    layoutMainTitle.postDelayed(slideUpTask, 1);
                    sendMessage.setTag(false);
                } else {
                    layoutMainTitle.postDelayed(slideDownTask, 1);
                    sendMessage.setTag(true);
                }
            }
        });

        imgStoneOwnerList.setVisibility(getBasicActivity().getCurrentLoginUser() == null ? View.GONE : View.VISIBLE);
        imgStoneOwnerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), LettersActivity.class));
            }
        });
        vDark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP and ACTION_MOVE on the overlay are consumed without closing anything.
                // Only other actions, such as DOWN, close the search panel and the send menu.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    return true;
                }
                vDark.setVisibility(View.GONE);
                hideSearchPanel();
                if ((boolean) sendMessage.getTag())
                    layoutMainTitle.postDelayed(slideUpTask, 1);
                sendMessage.setTag(false);
                // Returning false after handling DOWN means this listener does not claim the
                // gesture.
                return false;
            }
        });
        layoutPushCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PushCenterActivity.class));
            }
        });
        imgSearchMsg.setVisibility(getBasicActivity().getCurrentLoginUser() != null ? View.VISIBLE : View.GONE);
        imgSearchMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchMainNewActivity.class)
                        .putExtra("isBlock", true)
                        .putExtra("searchType", "3"));
            }
        });
        tvQuitSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchPanel();
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a prompt instead of searching. After a search, the panel
                    // closes and the field is cleared so the next open starts empty.
                    if (etSearch.getText() == null || etSearch.getText().toString().equals("")) {
                        getBasicActivity().makeToast("请输入关键字");
                    } else {
                        startActivity(new Intent(getContext(), SearchMainActivity.class)
                                .putExtra("searchText", etSearch.getText().toString())
                                .putExtra("isBlock", true)
                                .putExtra("searchType", "3"));
                        hideSearchPanel();
                        etSearch.setText("");
                    }

                }
                // Returning false lets the default IME handling run as well.
                return false;
            }
        });
    }

    private void hideSearchPanel() {
        getBasicActivity().hideSoftKeyboard(etSearch);
        layoutSearchMsg.setVisibility(View.GONE);
        vDark.setVisibility(View.GONE);
    }

    private void markAttentionRead() {
        // When no user is logged in, an empty id string is sent.
        StoneApi.getInstance().updateMsgRead(getBasicActivity().getCurrentLoginUser() != null ? "" + getBasicActivity().getCurrentLoginUser().getId() : "", "shangquanattmsg", new ResultCallback() {
            @Override
            public void onFailure(Object failInfo, int flag) {
                Log.d("removeUnreadPushMsgNum", failInfo.toString() + "failed");
            }

            @Override
            public void onSuccess(Object response) {
                Log.d("removeUnreadPushMsgNum", response.toString() + "success");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice if onCreate runs again for the same instance.
        // EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_new_home, container, false);
        // Views are bound here and released in onDestroyView. After unbind the fields are null,
        // yet event handlers can still arrive while the fragment stays registered.
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Holders.ValueHolder valueHolder) {
        // The value is parsed as an integer, so a non-numeric value throws.
        showUnreadCount(Integer.valueOf(valueHolder.value));
    }

    /**
     * Both layout_send_buy_msg and layout_send_fl_msg are wired here even though they have no
     * fields.
     */
    @OnClick({R.id.layout_send_block_msg, R.id.layout_send_buy_msg, R.id.layout_send_fl_msg, R.id.layout_send_hgy_msg, R.id.layout_send_life_msg, R.id.layout_send_slab_msg})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.layout_send_block_msg:
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra("msgType", "huangliao"));
                break;
            case R.id.layout_send_buy_msg:
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra("msgType", "qiugou"));
                break;
            case R.id.layout_send_fl_msg:
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra("msgType", "fuliao"));
                break;
            case R.id.layout_send_hgy_msg:
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra("msgType", "huagangyan"));
                break;
            case R.id.layout_send_life_msg:
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra("msgType", "shenghuo"));
                break;
            case R.id.layout_send_slab_msg:
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class).putExtra("msgType", "daban"));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both child fragments are created once per view, with their message type passed as
        // arguments. TabPagerAdapter returns these exact instances.
        Bundle bundleAll = new Bundle();
        bundleAll.putString("messageType", "all");
        allFragment = new HomeFragmentS();
        allFragment.setArguments(bundleAll);
        Bundle bundleFocus = new Bundle();
        bundleFocus.putString("messageType", "attention");
        focusFragment = new HomeFragmentS();
        focusFragment.setArguments(bundleFocus);
        // setupViews must run before setupBanner only for the order of UI setup. Both need the
        // views bound in onCreateView.
        setupViews();
        setupBanner();
    }

    public int getCurrentPage() {
        // This returns 0 when the view is not bound, for example before onCreateView or after
        // onDestroyView.
        if (mainVp == null)
            return 0;
        return mainVp.getCurrentItem();
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagText flagText) {
        if (flagText.flag)
            imgNewMsgAll.setVisibility(View.VISIBLE);
        else
            imgNewMsgAll.setVisibility(View.GONE);
        // The badge is hidden only for the exact text "0". Values above 10 show "9+", so the value
        // 10 itself is still shown as "10".
        if (!flagText.text.equals("0")) {
            tvNewMsgFriend.setVisibility(View.VISIBLE);
            tvNewMsgFriend.setText(Integer.valueOf(flagText.text) > 10 ? "9+" : flagText.text);
        } else
            tvNewMsgFriend.setVisibility(View.GONE);
    }

    private void showUnreadCount(int count) {
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(count + "");
            // The text shrinks as the digits grow: size 10 for 1 to 9, size 9 for 10 to 99, and
            // size 7 for 100 and above, where the text is capped as "99+".
            if (count >= 10) {
                tvUnread.setTextSize(9);
                if (count >= 100) {
                    tvUnread.setTextSize(7);
                    tvUnread.setText("99+");
                }
            } else tvUnread.setTextSize(10);
        } else tvUnread.setVisibility(View.GONE);
    }

    /**
     * This reaches TabLayout's private mTabStrip field by reflection. If that field is absent,
     * tabStrip stays null and the next line throws. The left and right values are in dp and are
     * converted to pixels with the system display metrics.
     */
    public void setTabMargins(TabLayout tabs, int left, int right) {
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
        int mLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        int mRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets an equal weight of 1 with zero width, so the tabs share the strip
            // evenly, separated by the given margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = mLeft;
            params.rightMargin = mRight;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.LoginStateEvent event) {
        if (event.loggedIn) {
            sendMessage.setVisibility(View.VISIBLE);
            layoutPushCenter.setVisibility(View.VISIBLE);
            imgStoneOwnerList.setVisibility(View.VISIBLE);
            imgSearchMsg.setVisibility(View.VISIBLE);
        } else {
            sendMessage.setVisibility(View.INVISIBLE);
            layoutPushCenter.setVisibility(View.INVISIBLE);
            imgStoneOwnerList.setVisibility(View.INVISIBLE);
            imgSearchMsg.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.ExhibitionRefreshEvent event){
        loadExhibitions();
    }

    @Subscribe
    public void onEventMainThread(Holders.HideHeaderButtonsEvent event){
        sendMessage.setVisibility(View.INVISIBLE);
        layoutPushCenter.setVisibility(View.INVISIBLE);
        imgStoneOwnerList.setVisibility(View.INVISIBLE);
        imgSearchMsg.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onEventMainThread(Holders.CloseSendMenuEvent event){
        // The menu is closed only if it is open, so slideUpTask never runs without a prior slide
        // down.
        if ((boolean) sendMessage.getTag()) {
            vDark.setVisibility(View.GONE);
            layoutMainTitle.postDelayed(slideUpTask, 1);
            sendMessage.setTag(false);
        }
    }

    private void showSearchPanel() {
        // An open send menu is closed first so both panels are never shown together.
        if ((boolean) sendMessage.getTag()) {
            layoutMainTitle.postDelayed(slideUpTask, 1);
            sendMessage.setTag(false);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        layoutSearchMsg.startAnimation(animation);
        layoutSearchMsg.setVisibility(View.VISIBLE);
        vDark.setVisibility(View.VISIBLE);
        etSearch.requestFocus();
        getBasicActivity().showSoftKeyboardAftetInitViews(etSearch);
    }

    class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only positions 0 and 1 exist (getCount is 2). Any other position would yield null.
            if (position == 0) {
                fragment = allFragment;
            }
            if (position == 1) {
                fragment = focusFragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabTitles holds five titles, but only the first two are used as page titles.
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    class BannerAdapter extends com.jude.rollviewpager.adapter.LoopPagerAdapter {
        /**
         * The adapter keeps the list it is given, not a copy. Changes to the caller's list show up
         * here after the next notifyDataSetChanged.
         */
        private List<StoneExhibition> exhibitions = new ArrayList<>();

        public BannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setExhibitions(List<StoneExhibition> exhibitions) {
            this.exhibitions = exhibitions;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            //根据position来填充不同的视图进来
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // One new ImageView is made per page. The image is loaded from the exhibition at the
            // same position that the click handler reads.
            ImageLoader.loadImage(getContext(), exhibitions.get(position).getStoneExhibitionImg(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return exhibitions.size();
        }
    }
}
