/*
 * Full-screen image viewer: it reads image urls, an optional caption and a start position from the
 * launching intent, then shows the images in a ViewPager with a page counter. Pages scrolled away
 * are queued in recycledLayouts and reused by the adapter. Saving chains showSaveActionSheet,
 * SaveActionListener, SaveThread and saveImage2, which downloads the full-size bitmap off the UI
 * thread and posts the result toast back to it.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.ViewHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PinchImagesActivity extends BaseActivity{
	@Bind(R.id.vp_image)
	ViewPager vpImage;
	@Bind(R.id.tv_page_num)
	TextView tvPageNum;
	/**
	 * <Thumbnail,Original>
	 */
	private List<String[]> pageUrls;
	private boolean showThumbnail;
	private List<String> photoUrls = new ArrayList<String>();
	int clickPosition = 0;
	@Bind(R.id.tv_content)
	TextView tvContent;
	@Bind(R.id.layout_content)
	ScrollView layoutContent;
	int lineCount = 0;
	String content;
	private LinkedList<PinchImageView> pinchViews = new LinkedList<PinchImageView>();
	private LinkedList<PinchImagesLayout> recycledLayouts  = new LinkedList<PinchImagesLayout>();
	@Bind(R.id.btn_change_original)
	TextView mBtnChangeOriginal; //显示原图按钮
	@Override
	public int getContentViewID() {
		return R.layout.activity_pinch_images;
	}
	/**
	 * Requires the newphotos extra, since addAll throws on a null list; the thumbnail flag falls
	 * back to false and the start position to 0.
	 */
	private void readIntentExtras() {
		showThumbnail =  getIntent().getBooleanExtra("show_photos_is_thumbnail", false);
		photoUrls.addAll(getIntent().getStringArrayListExtra("newphotos"));
		content = getIntent().getStringExtra("content");
		Logger.e(content);
		clickPosition = getIntent().getIntExtra("clickPosition",0);
	}
	/**
	 * Caps the caption box at 200 pixels once the text wraps past four lines, e.g. 6 lines gives
	 * 200 while 3 lines keeps the layout height.
	 */
	private void adjustContentHeight() {
		if(lineCount > 4) {
			layoutContent.getLayoutParams().height = 200;
		}
	}
	private void initViews(){
		tvContent.setText(content);
		// The line count is known only after layout, so it is read here; this callback may fire
		// again on later layout passes.
		tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				lineCount = tvContent.getLineCount();
				adjustContentHeight();
			}
		});
		layoutContent.setVisibility(content==null||content.equals("")?View.GONE: View.VISIBLE);
		// setCurrentItem runs before the page listener is added, so the first counter text is set
		// by hand; clickPosition 0 with 5 urls shows 1/5.
		tvPageNum.setText((clickPosition+1) + "/" + photoUrls.size());
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		vpImage.setAdapter(adapter);
		vpImage.setCurrentItem(clickPosition);
		vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}
			@Override
			public void onPageSelected(int position) {
				tvPageNum.setText((position+1) + "/" + photoUrls.size());
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
	}
	/**
	 * readIntentExtras must run before initViews, which reads content, clickPosition and photoUrls
	 * and needs the bound views already set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		initViews();
		StatusBarUtil.setColor(this, getResources().getColor(R.color.black));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void showActionSheet(String titles, ActionSheet.ActionSheetListener listener) {
		String[] items = titles.split(";");
		ActionSheet.createBuilder(this,
				getSupportFragmentManager()).setCancelButtonTitle("取消")
				.setOtherButtonTitles(items).setCancelableOnTouchOutside(true)
				.setListener(listener).show();
	}
	/**
	 * Runs on SaveThread because Glide's get() blocks until the bitmap is downloaded; each outcome
	 * is shown through runOnUiThread.
	 */
	final void saveImage2(int position) {
		try {
				Bitmap bitmap =  Glide.with(this)
						.asBitmap()
						.load(photoUrls.get(position))
						.submit(Integer.MIN_VALUE, Integer.MIN_VALUE)//原图的大小
						
						.get();
				if (bitmap != null) {
					// A null return from saveBitmap is taken as a failed save; either way the
					// progress view opened by SaveActionListener is dismissed.
					if (BitmapFileSaver.saveBitmap(PinchImagesActivity.this, bitmap) == null) {
						// This worker thread has no Looper, so the Toast is shown on the UI thread
						// and the thread ends once the save is done.
						runOnUiThread(() -> Toast.makeText(PinchImagesActivity.this, "图片保存出错!", Toast.LENGTH_LONG).show());
						dismissProgressView();
					} else {
						runOnUiThread(() -> Toast.makeText(PinchImagesActivity.this, "图片保存成功!", Toast.LENGTH_LONG).show());
						dismissProgressView();
					}
				}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			// The download failed: told as a failed save.
			e.printStackTrace();
			runOnUiThread(() -> Toast.makeText(PinchImagesActivity.this, "图片保存出错!", Toast.LENGTH_LONG).show());
			dismissProgressView();
		}
	}
	/**
	 * Builds the url list of all pages, using the original url for the given page.
	 * @param original displays original if true, thumbnail if false
	 */
	private List<String> buildPageUrls(int index, boolean original) {
		// E.g. three pages with index 1 and original true gives thumbnail 0, original 1, thumbnail
		// 2; with original false every entry is a thumbnail.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < pageUrls.size(); i++) {
			list.add(i == index && original ? pageUrls.get(i)[1] : pageUrls.get(i)[0]);
		}
		return list;
	}

	public void showSaveActionSheet(int position) {
		showActionSheet("保存", new SaveActionListener(this, position));
	}
	/**
	 * Pages are PinchImagesLayout views that double as the page keys, so isViewFromObject compares
	 * them by identity.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photoUrls.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			PinchImagesLayout layout = (PinchImagesLayout) object;
			container.removeView(layout);
			recycledLayouts.add(layout);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			PinchImagesLayout layout;
			// A reused layout was built with the same showThumbnail flag, so its change button
			// still matches.
			if(recycledLayouts.size() > 0) {
				layout = recycledLayouts.remove();
			} else {
				layout = new PinchImagesLayout(PinchImagesActivity.this,showThumbnail);
			}


			// setImgUrl resets the page to its thumbnail, so a reused layout drops the previous
			// page's original-image state.
			layout.setImgUrl(ViewHelper.getMiniImageUrls(photoUrls.get(position), showThumbnail));
			// The layout stores this listener and calls it when either image is tapped, so tapping
			// a page leaves the viewer.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
			container.addView(layout);
			return layout;
		}
	}
 class SaveActionListener implements ActionSheet.ActionSheetListener {
		private int position;
		private PinchImagesActivity activity;
		SaveActionListener(PinchImagesActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

		}

		/**
		 * The index is not read because the sheet has one button; SaveThread keeps the blocking
		 * save off the UI thread.
		 */
		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {

			activity.showProgressView("正在保存");
			new SaveThread(this).start();
		}
	}
	class SaveThread extends  Thread {
		private SaveActionListener listener;
		SaveThread(SaveActionListener listener) {

			this.listener = listener;
		}
		@Override
		public void run() {
			listener.activity.saveImage2(listener.position);
		}
	}
}
