// Stand-in for RollViewPager's OnItemClickListener (com.jude.rollviewpager.OnItemClickListener).
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
