/*
 * Activity that shows a web page in a WebFragment under a configurable title bar. onCreate reads
 * the extras content_url, title_style, title_style_compat, params and firstEnterFriendZone. It
 * then builds the title bar, shows the first-use overlay when requested, and places the fragment
 * in fl_content. mWebFragment, refreshable and sethasUsed are inherited from HtmlParentActivity.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.utils.TitleBarStyle;

import java.util.Map;

public class HtmlBasicActivity extends HtmlParentActivity {
    private View mTitleBar;
    private TitleBarStyle titleBarStyle;
    private TitleBarStyleCompat titleBarStyleCompat;
    private ImageView imgIntroduce;
    private ViewGroup introduceLayout;

    @Override
    public View getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        // The title bar view must be found before initTitlebar, which builds into it.
        mTitleBar = findViewById(R.id.title_bar);

        Intent intent = getIntent();
        String url = intent.getStringExtra("content_url");
        titleBarStyle = intent
                .getParcelableExtra("title_style");

        titleBarStyleCompat = intent
                .getParcelableExtra("title_style_compat");

        initTitlebar();
        firstEnterFriendZone();
        mWebFragment = new WebFragment();
        // Unchecked raw Map from the intent; it is null when the extra is absent.
        Map params = (Map) getIntent().getSerializableExtra("params");
        mWebFragment.setParmas(params);
        mWebFragment.setUrl(url);
        mWebFragment.setRefreshable(refreshable);
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mWebFragment).commit();
    }

    private void firstEnterFriendZone() {
        String firstEnterFriendZone = getIntent().getStringExtra("firstEnterFriendZone");
        introduceLayout = (ViewGroup) findViewById(R.id.layout_introduce);
        imgIntroduce = (ImageView) findViewById(R.id.img_introduce);  //首次进入使用说明图片
        // Tapping the image hides both the image and its overlay layout.
        imgIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgIntroduce.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
            }
        });
        // Only the exact value "first" shows the overlay; the key is then passed to sethasUsed.
        if("first".equals(firstEnterFriendZone)){
            introduceLayout.setVisibility(View.VISIBLE);
            imgIntroduce.setVisibility(View.VISIBLE);
            sethasUsed(this,"first_enter_friend_zone");
        }
    }

    /**
     * Lets callers rebuild the title bar after creation with a new style.
     */
    public void resetTitleBar(TitleBarStyleCompat styleCompat){
        ToolBarCreator.createTitleBar(this,mTitleBar,styleCompat);
    }

    private void initTitlebar() {
        // A compat style takes precedence; the older TitleBarStyle is used only when the compat
        // extra is absent.
        if(titleBarStyleCompat!=null){
            ToolBarCreator.createTitleBar(this,mTitleBar,titleBarStyleCompat);
        }else{
            ToolBarCreator.createTitleBar(this, mTitleBar, titleBarStyle,
                    null, this);
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshLayour() {
        // Valid only after onCreate has created the fragment; before that, mWebFragment is null.
        return mWebFragment.getRefreshLayout();
    }

}
