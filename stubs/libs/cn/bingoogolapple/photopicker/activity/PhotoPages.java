// Part of the BGA photo picker stand-in: a ViewPager that shows photo paths/URLs full size (Glide).
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

final class PhotoPages {
    private PhotoPages() {
    }

    static ViewPager create(Context context, final List<String> photos, int current) {
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView with no pinch-zoom, unlike the library's preview
                // pages, which can be zoomed.
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(container.getContext()).load(photos.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        if (current >= 0 && current < photos.size()) {
            pager.setCurrentItem(current, false);
        }
        return pager;
    }
}
