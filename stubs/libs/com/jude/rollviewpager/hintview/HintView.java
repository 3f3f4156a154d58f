// Stand-in for RollViewPager's HintView (com.jude.rollviewpager.HintView): the page indicator a RollPagerView shows.
package com.jude.rollviewpager.hintview;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
