/*
 * Shows a WebFragment page beneath a native search bar whose hint, buttons and JavaScript function
 * names come from a SearchStyle parcelable and optional intent extras. Typing is debounced through
 * mHandler: 500 ms after the last change, the trimmed text is passed to the page's search function
 * as a quoted string. The right text button and the search icon also run page functions, and a
 * three-step tutorial overlay appears when the intent marks a first visit. onCreate needs its
 * order: initRightBtn patches searchStyle before initView reads it, and initData creates
 * mWebFragment before any listener can fire and reach it.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.ActivityDialogManager;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONObject;

import library.common.core.image.ImageLoader;

public class NewOfferingActivity extends HtmlParentActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller must put the SearchStyle parcelable.
     */
    public static final String STYLE = "Style";
    private EditText mSearchCompleteEditText;

    private ImageView mSearchDelete, mSearchButton;
    private ImageView mBackBtn;
    private ImageView ivPhoto;
    private SearchStyle searchStyle;
    private Handler mHandler;

    private ViewGroup introduceLayout; //引导页
    private ImageView imgIntroduce;
    /**
     * Tutorial step counter running from 0 to 2; each tap on the overlay advances it.
     */
    private int clickTimes = 0;

    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_offering);
        // There is no null check, so the intent must carry the STYLE extra or later calls on
        // searchStyle will throw.
        searchStyle = getIntent().getParcelableExtra(STYLE);

        initRightBtn();
        firstEnterSearchPage();
        initView();
        initData();
        EventBus.getDefault().register(this);
        viewListener();
        // The handler is bound to the main looper, and message 10 is the debounce token for
        // searchCompany.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10) {
                    searchCompany();
                }
            }
        };
    }

    //首次进入搜索界面增加教程
    private void firstEnterSearchPage() {
        //判断是否是首次进入搜索界面
        String firstEnterSearchPage = getIntent().getStringExtra("firstEnterSearchPage");
        introduceLayout = (ViewGroup) findViewById(R.id.layout_introduce);
        imgIntroduce = (ImageView) findViewById(R.id.img_introduce);
        imgIntroduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps swap to the second, then the third image, and the third tap hides the
                // overlay. clickTimes stays at 2 after that.
                if (clickTimes == 0) {
                    imgIntroduce.setImageResource(R.drawable.img_search_introduce2);
                    clickTimes++;
                } else if (clickTimes == 1) {
                    imgIntroduce.setImageResource(R.drawable.img_search_introduce3);
                    clickTimes++;
                } else if (clickTimes == 2) {
                    imgIntroduce.setVisibility(View.GONE);
                    introduceLayout.setVisibility(View.GONE);
                }
            }
        });

        // The overlay shows only when the extra equals "first", and sethasUsed then records the
        // key so callers can skip it next time.
        if ("first".equals(firstEnterSearchPage)) {
            introduceLayout.setVisibility(View.VISIBLE);
            imgIntroduce.setVisibility(View.VISIBLE);
            sethasUsed(this, "first_enter_searchpage"); //保存状态
        }

    }

    /**
     * 获取首页搜索页的输入
     */
    @Subscribe
    public void onEventMainThread(final Holders.SearchTextEvent text) {
        // The event payload is ignored and the text comes from the intent extra. After it is sent,
        // the extra is reset to "" so later events do nothing.
        String searchString = getIntent().getStringExtra("searchText");
        if (searchString != null && !"".equals(searchString)) {
            mSearchCompleteEditText.setText(searchString);
            // JSONObject.quote turns the text into a quoted, escaped JS string literal, so ab"c
            // becomes "ab\"c".
            mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.rightBtnJs + "(" + JSONObject.quote(searchString) + ")");
            getIntent().putExtra("searchText","");
        }
    }

    /**
     * Cached screen Y below which a touch hides the keyboard; 0 means it is not computed yet.
     */
    int canTouchY = 0;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When no right-button function is configured, the page's ChangeStonelist function is
            // called instead.
            if (TextUtils.isEmpty(searchStyle.rightBtnJs))
                mWebFragment.getWebView().loadUrl("javascript:ChangeStonelist()");
            else mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.rightBtnJs + "()");
        }
    };

    /**
     * 设置跳转界面过来的搜索输入
     */
    private void setTextFromLastActivity() {
        String searchString = getIntent().getStringExtra("searchText");
        // Only null is skipped; an empty string still clears the field and triggers a search.
        if (searchString != null) {
            mSearchCompleteEditText.setText(searchString);
            doDelayedSearch(searchString);
        }
    }

    @Override
    public void setSearchEditText(String text) {
        // Skipping identical text avoids setText, which would fire afterTextChanged and schedule
        // another search from the page's own update.
        if (mSearchCompleteEditText.getText().toString().equals(text)) return;
        mSearchCompleteEditText.setText(text);
    }

    // 网页尚未就绪时每隔一秒重试
    private void doDelayedSearch(final String searchText) {
        // While the WebView is null, it retries once a second: a background thread sleeps, then
        // posts the call back to the UI thread, repeating until the view exists.
        if (mWebFragment.getWebView() != null) {
            mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.rightBtnJs + "(" + JSONObject.quote(searchText) + ")");
            mWebFragment.getWebView().setWebViewClient(new WebViewClient());
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(1000);
                        NewOfferingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doDelayedSearch(searchText);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    private void initData() {
        mWebFragment = new WebFragment();
        mWebFragment.setUrl(searchStyle.url);
        mWebFragment.setRefreshable(refreshable);
        // commit() runs asynchronously, so getWebView() can be null right after this;
        // searchCompany and doDelayedSearch check for that.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mWebFragment).commit();
    }

    private void initRightBtn() {
        String rightText = getIntent().getStringExtra("rightText");
        String rightBtnJs = getIntent().getStringExtra("rightBtnJs");
        // Intent extras override the parcelable's values only when they are present.
        if(rightText != null){
            searchStyle.rightText = rightText;
        }
        if (rightBtnJs != null) {
            searchStyle.rightBtnJs = rightBtnJs;
        }
    }

    private void initView() {
        mSearchCompleteEditText = (EditText) findViewById(R.id.etSearch);
        mSearchDelete = (ImageView) findViewById(R.id.ivDelete);
        mSearchButton = (ImageView) findViewById(R.id.ivRight);
        tvRight = (TextView) findViewById(R.id.tvRight);
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        mSearchCompleteEditText.setHint(searchStyle.searchHint);
        // The text button appears only for a non-empty rightText. Its handler does nothing unless
        // rightBtnJs is also set.
        if(!TextUtils.isEmpty(searchStyle.rightText)){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(searchStyle.rightText);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if(!TextUtils.isEmpty(searchStyle.rightBtnJs)){
                    //该按钮是搜索按钮
                    mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.rightBtnJs + "()");
                    // The same function is called twice, first with no argument and then with the
                    // quoted field text.
                    mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.rightBtnJs + "(" + JSONObject.quote(mSearchCompleteEditText.getText().toString()) + ")");
                }
                }
            });
        }
        // In any other mode the field keeps its layout-defined visibility and the back icon is
        // unchanged.
        if (searchStyle.openMode == SearchStyle.EDIT) {
            mSearchCompleteEditText.setVisibility(View.VISIBLE);
            mBackBtn.setImageResource(R.drawable.title_back);
        }
        // searchHint must be non-null. The icon shows only for this exact hint, and INVISIBLE
        // keeps its space in the bar.
        if (searchStyle.searchHint.equals("找石种")) {
            mSearchButton.setVisibility(View.VISIBLE);
        } else {
            mSearchButton.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(searchStyle.rightImageUrl)) {
            ImageLoader.getInstance(this).display(mSearchButton, searchStyle.rightImageUrl);
        }
        mSearchCompleteEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus can change before the fragment is attached, and getWebView would not be
                // usable then.
                if(!NewOfferingActivity.this.mWebFragment.isAdded()) return;

                if (!hasFocus)
                    hideSoftKeyboard();
                else
                    mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.searchLabelJsMethod + "()");
            }
        });
        mSearchCompleteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.searchLabelJsMethod + "()");
            }
        });
        mSearchCompleteEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                }
                // Returning false lets the IME's default handling continue after the keyboard is
                // hidden.
                return false;
            }
        });
    }

    private void showEditLayout() {
        mSearchCompleteEditText.setVisibility(View.VISIBLE);
        mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.searchLabelJsMethod + "()");
        mSearchCompleteEditText.requestFocus();
        showSoftKeyboard(mSearchCompleteEditText);
    }

    private int getCanTouchArea() {
        int[] location = new int[2];
        mBackBtn.getLocationOnScreen(location);
        // The back button's top on screen plus 50 dp through dip2px. For example, a top of 75 with
        // dip2px returning 150 gives 225.
        return location[1] + ToolBarCreator.dip2px(this, 50.0F);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        // It is computed lazily on the first touch, since positions are not laid out in onCreate.
        // It is then cached and not recomputed.
        if (canTouchY == 0) {
            canTouchY = getCanTouchArea();
        }
        boolean isInvalidArea = ev.getRawY() > canTouchY;
        // Any press starting below the toolbar hides the keyboard, and the event is still
        // dispatched normally.
        if (action == MotionEvent.ACTION_DOWN && isInvalidArea) {
            hideSoftKeyboard();
        }

        return super.dispatchTouchEvent(ev);
    }

    private void viewListener() {
        mBackBtn.setOnClickListener(this);
        mSearchDelete.setOnClickListener(this);
        mSearchButton.setOnClickListener(listener);
        mSearchCompleteEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels the pending search and schedules a new one 500 ms later, so
                // typing "abc" quickly triggers a single search with "abc".
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessageDelayed(10, 500L);
                if (s.length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public SwipeRefreshLayout getRefreshLayour() {
        return mWebFragment.getRefreshLayout();
    }

    /**
     * 搜索公司
     */
    public void searchCompany() {
        // The debounce can fire before the fragment or its WebView exists, and in that case the
        // search is dropped.
        if (mWebFragment == null) {
            return;
        }
        if (mWebFragment.getWebView() == null) {
            return;
        }
        mWebFragment.getWebView().loadUrl("javascript:" + searchStyle.searachBtnJsMethod + "(" + JSONObject.quote(getSearchParams()) + ")");
    }


    private String getSearchParams() {
        // Surrounding spaces are stripped, so "  granite " is sent as "granite".
        return mSearchCompleteEditText.getText().toString().trim();
    }

    @Override
    public void recieveWebPageCommit() {
        // Once the page reports it is ready, EDIT mode focuses the field and opens the keyboard.
        super.recieveWebPageCommit();
        if(searchStyle.openMode == SearchStyle.EDIT){
            showSoftKeyboard(mSearchCompleteEditText);
            mSearchCompleteEditText.requestFocus();
        }
    }

    @Override
    public void performResetRightBtn(String styleType, String methodName, String iconUrl) {
        // Passing listener keeps the reset button's click falling back to the configured or
        // default page function.
        ToolBarCreator.performResetRightBtn(this, mSearchButton, styleType, methodName, listener, iconUrl);
    }

    @Override
    public void onClick(View v) {
        // The search icon uses listener, so only the back and delete buttons reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                hideSoftKeyboard();
                onBackPressed();
                break;
            case R.id.ivDelete:
                // Clearing fires afterTextChanged, which hides the delete icon and schedules a
                // search with empty text.
                mSearchCompleteEditText.setText("");
                break;
        }
    }
}
