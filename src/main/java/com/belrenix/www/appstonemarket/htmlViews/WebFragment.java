/*
 * Hosts one WebView in a fragment whose host activity must be an HtmlParentActivity, and builds
 * the whole view tree in code: a vertical LinearLayout holding a FrameLayout with the WebView and
 * a thin progress bar, optionally wrapped in a SwipeRefreshLayout. The caller sets the URL, the
 * header map and the refreshable flag before the view is created, and most loads the fragment
 * starts with loadUrl send that header map. Page scripts call back through the "control" bridge
 * object, whose private map this fragment reads and writes. They can also use "androidhtml" URLs,
 * which hand a key and its stored value to the activity's JsEventConsumeCallback. Image uploads go
 * to the activity, and their results are passed to a named JavaScript function, while load errors
 * swap the page for a tappable error image that retries.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.NetworkUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.util.Map;

public class WebFragment extends BasiceFragment implements ImageUploader {

	/**
	 * Name of the page's JavaScript function that receives upload results in onImgUploadResult; it
	 * is set through setCallbackFounction, so it must be set before a result arrives.
	 */
	private String callbackFc;
	private String url;
	private RefreshableWebView mWebView;
	private LinearLayout mView;
	private ProgressBar mProgressBar;
	private ImageView errorLayout;
	private SwipeRefreshLayout mRefreshlayout;
	/**
	 * Read when the view is built, to decide whether the WebView container sits inside a
	 * SwipeRefreshLayout, and read again by the error image's retry, so it must be set before
	 * onCreateView and left unchanged afterwards.
	 */
	private boolean refreshable = false;
	/**
	 * Header map passed through getHead with most loadUrl calls in this class.
	 */
	private Map params;
	private FrameLayout mWebViewContainer;
	JsInteration mJsHolder;
	private HtmlParentActivity mParentActivity;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void dealJavascriptLeak() {
		// Removes bridge objects that some older WebView versions register by themselves, so page
		// scripts cannot call into them; this runs right after creation, before any page loads.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
	}

	private Map getHead() {
		return params;
	}

	public boolean canGoBack() {
		return mWebView.canGoBack();
	}

	@Override
	public void doImgUploadByCamera() {
		mParentActivity.doImgUploadByCamera();

	}

	@Override
	public void doImgUploadByGallery() {
		mParentActivity.doImgUploadByGallery();
	}

	public SwipeRefreshLayout getRefreshLayout() {
		return mRefreshlayout;
	}

	public String getValue(String key) {
		Map<String, String> privateMap = mJsHolder.privateMap;
		// Uses remove rather than get, so each value can be read only once, and a second read of
		// the same key returns null.
		String value = privateMap.remove(key);
		return value;
	}

	public WebView getWebView() {
		return mWebView;
	}

	public void goBack() {
		mWebView.goBack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// EventBus throws if the same subscriber registers twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must be an HtmlParentActivity; any other host fails here with
		// ClassCastException.
		mParentActivity = (HtmlParentActivity) getActivity();
		mView = new LinearLayout(mParentActivity.getApplicationContext());
		mView.setOrientation(LinearLayout.VERTICAL);
		mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mWebViewContainer = new FrameLayout(mParentActivity.getApplicationContext());
		LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the container take the leftover height of the vertical LinearLayout.
		containerLayoutParams.weight = 1f;
		mWebViewContainer.setLayoutParams(containerLayoutParams);

		mWebView = new RefreshableWebView(mParentActivity.getApplicationContext());
		dealJavascriptLeak();
		ViewGroup.LayoutParams wvLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(wvLp);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.requestFocus();
		mWebView.setInitialScale(100);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		mWebView.setOnLoadMoreListener(new RefreshableWebView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Calls the page's own loadmore function when RefreshableWebView fires its
				// load-more listener.
				mWebView.loadUrl("javascript:loadmore()", getHead());
			}
		});

		mProgressBar = new ProgressBar(getActivity().getApplicationContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		// A 12-pixel bar pinned to the top; it is added after the WebView in the FrameLayout, so
		// it draws over the page.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 12);
		lp.gravity = Gravity.TOP;
		mProgressBar.setLayoutParams(lp);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);

		mWebViewContainer.addView(mWebView);
		mWebViewContainer.addView(mProgressBar);

		errorLayout = new ImageView(getActivity().getApplicationContext());
		errorLayout.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		ViewGroup.LayoutParams error2Lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		errorLayout.setLayoutParams(error2Lp);
		errorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The error image replaced everything in mView, so the retry puts back the wrapper
				// the refreshable flag chose and then reloads the stored URL.
				mView.removeView(v);

				if (refreshable) {
					mView.addView(mRefreshlayout);
				} else {
					mView.addView(mWebViewContainer);
				}

				mWebView.loadUrl(url, getHead());

			}
		});

		WebSettings settings = mWebView.getSettings();

		/* 网络-缓存机制 */
		if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {

			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		} else {

			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		/* HTML5应用缓存支持 */
		settings.setDomStorageEnabled(true); // 开启 DOM storage API
												// 功能
		settings.setDatabaseEnabled(true); // 开启 database storage API 功能
		settings.setGeolocationEnabled(true); // 开启 Geolocation 功能
		settings.setAppCacheEnabled(true); // 开启 Application Caches
		// 功能
		String appCacheDir = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
		settings.setAppCachePath(appCacheDir);
		settings.setGeolocationDatabasePath(appCacheDir);

		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		settings.setAllowFileAccess(false);

		int sdkInt = android.os.Build.VERSION.SDK_INT;
		if (sdkInt >= android.os.Build.VERSION_CODES.KITKAT) {
			// Before KitKat, images are held back during the load and switched on in
			// onPageFinished, so text can appear first.
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}

		// 图片的上传相关
		mJsHolder = new JsInterationCompat(mParentActivity, mParentActivity);
		// Routes the bridge's upload requests back to this fragment, which passes them on to the
		// activity.
		mJsHolder.setImageUploader(WebFragment.this);

		mWebView.addJavascriptInterface(mJsHolder, "control");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; any lower value shows it again, so the next navigation
				// reuses it.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == mProgressBar.getVisibility()) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}

		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// onDestroy clears mWebView, so a callback that arrives after destruction stops
				// here.
				if (mWebView == null) {
					return;
				}

				boolean loadsImagesAutomatically = mWebView.getSettings().getLoadsImagesAutomatically();
				if (!loadsImagesAutomatically) {
					mWebView.getSettings().setLoadsImagesAutomatically(true);
				}

				mParentActivity.recieveWebPageCommit();

				EventBus.getDefault().post(new Holders.MarkerF1());

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mParentActivity.onWebPageStart();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (failingUrl != null && failingUrl.startsWith("androidhtml")) {
					int index = failingUrl.indexOf("key=");
					String key = failingUrl.substring(index + 4);
					String value = getValue(key);

					FragmentActivity activity = getActivity();
					if (activity != null && activity instanceof JsEventConsumeCallback) {
						JsEventConsumeCallback callback = (JsEventConsumeCallback) activity;
						callback.onCallBack(key, value);
					}

					return;
				}

				// Any other error blanks the WebView and replaces the layout with the tappable
				// error image.
				mParentActivity.onWebPageError();
				mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				showErrorLayout();
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				Logger.d(TAG + "oldScale = " + oldScale + ",newScale = " + newScale);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url != null && url.startsWith("androidhtml")) {
					int index = url.indexOf("key=");
					String key = url.substring(index + 4);
					String value = getValue(key);

					FragmentActivity activity = getActivity();
					if (activity != null && activity instanceof JsEventConsumeCallback) {
						JsEventConsumeCallback callback = (JsEventConsumeCallback) activity;
						callback.onCallBack(key, value);
					}

					// Returning true stops the WebView from trying to open the androidhtml URL
					// itself.
					return true;

				} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {

					// mailto, geo and tel links go to whatever app handles ACTION_VIEW;
					// startActivity throws ActivityNotFoundException if no app does.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);

				} else {

					// Other links load in this same WebView, but without the header map.
					view.loadUrl(url);
				}
				return true;
			}
		});

		// A saved state restores the history; otherwise it loads url, which must already be set
		// through setUrl, with the headers.
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		} else {
			mWebView.loadUrl(url, getHead());
		}

		if (refreshable) {

			mRefreshlayout = new SwipeRefreshLayout(mParentActivity.getApplicationContext());
			mRefreshlayout.addView(mWebViewContainer);
			mView.addView(mRefreshlayout);
			mRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// Pull-to-refresh is handed to JSMethod along with this WebView.
					JSMethod.getInstance().onWebRefreshStart(mWebView);
				}

			});

		} else {
			mView.addView(mWebViewContainer);
		}

		return mView;
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Views are detached before the WebView is stopped and destroyed, and then the fields are
		// nulled, so any later call that touches mWebView or mView throws NullPointerException.
		mView.removeAllViews();

		mWebView.stopLoading();
		mWebView.removeAllViews();
		mWebView.destroy();

		mWebView = null;
		mView = null;

		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(Holders.FlagHolder flagBox) {
		// A FlagHolder whose flag is true reloads the stored url with the headers; a false flag is
		// ignored.
		if (flagBox.flag) {
			reloadContent();
		}
	}

	public void onFravorCallback() {
		JSMethod.getInstance().onFavorCallback(mWebView);
	}

	@Override
	public void onImgUploadResult(String strPicIds, String strPicPaths) {
		// Builds a javascript: URL that calls the stored function with both strings in single
		// quotes. For example, callbackFc "done", ids "1,2" and paths "/a.jpg" give
		// javascript:done('1,2','/a.jpg'). The strings are inserted as they are.
		mWebView.loadUrl("javascript:" + callbackFc + "(" + "'" + strPicIds + "'" + ","
				+ "'" + strPicPaths + "'" + ")", getHead());
	}

	public void perform(String js) {
		mWebView.perform(js);
	}

	public void putValue(String action, String value) {
		Map<String, String> privateMap = mJsHolder.privateMap;
		// Stores a value that a later androidhtml URL whose key equals action retrieves once
		// through getValue; a value already stored under that key is overwritten.
		privateMap.put(action, value);
	}

	public void reload() {
		mWebView.reload();
	}

	public void reloadContent() {
		mWebView.loadUrl(url, getHead());
	}

	/**
	 * Loads the given URL with the headers but does not replace the stored url, so the error retry
	 * and reloadContent() still use the original.
	 */
	public void reloadContent(String url) {
		mWebView.loadUrl(url, getHead());
	}

	@Override
	public void setCallbackFounction(String callbackFunction) {
		callbackFc = callbackFunction;
	}

	public void setParmas(Map params) {
		this.params = params;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	@Override
	public void setUploadUrl(String uploadUrl) {
		mParentActivity.setUploadUrl(uploadUrl);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected void showErrorLayout() {
		// Clears every child, including the WebView container or the refresh layout, so the retry
		// must add one back.
		mView.removeAllViews();
		mView.addView(errorLayout);
	}

	@Override
	public void showToast(String strMsg) {
		Toast.makeText(mParentActivity, strMsg, Toast.LENGTH_SHORT).show();
	}

}
