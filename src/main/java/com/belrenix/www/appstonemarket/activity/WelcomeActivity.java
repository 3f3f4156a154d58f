/*
 * Startup screen that decides which activity opens next. onCreate reads the "toPushCenter" extra,
 * registers the activity with the application and checks a stored flag. If the flag is false, a
 * privacy-policy dialog appears: declining closes the screen, and accepting runs the application's
 * init callback, records agreement and moves to the guide. Otherwise the callback runs and a start
 * advertisement is requested, which leads to the advertisement screen or the main screen. Every
 * move goes through navigateTo, which waits one second off the UI thread, forwards the
 * advertisement and push flag, then finishes this screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StartAdvertise;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.ScreenHelper;
import com.belrenix.www.utils.PreferenceUtils;

import app.net.http.request.callback.ResultCallback;

import cn.jpush.android.api.JPushInterface;

public class WelcomeActivity extends FragmentActivity {

    public static final String ADVISE_OBJ_KEY = "ADVISE_OBJ";

    private ImageView imageView;
    /**
     * Copied from the launching intent in onCreate and passed on to whichever activity is started
     * next.
     */
    public boolean toPushCenter;

    // Scales the image to the screen width and centre-crops it to the view's height.
    public static void setCroppedBackground(final Activity activity, final View view, final int id) {
        Point size = new Point();

        // Fills size with the display dimensions, so size.x is the screen width in pixels.
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(size);

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);

        // A resource that cannot be decoded leaves the view's background unchanged.
        if (bitmap == null)
            return;

        // Keeps the aspect ratio at screen width; for example, a 720x1600 image on a 1080-wide
        // screen gives 1600*1080/720 = 2400.
        int height = Math.round((float) (bitmap.getHeight() * size.x) * 1.0f / (float) bitmap.getWidth());
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size.x, height, false);

        // Cropping waits for a pre-draw pass because the view's measured height is only known
        // after layout.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                // The listener stays registered, so later passes return early once an earlier pass
                // has recycled the source.
                if (scaledBitmap.isRecycled())
                    return true;

                int h = view.getMeasuredHeight();
                int heightCh = Math.max(0, (scaledBitmap.getHeight() - h) / 2);
                // Removes heightCh rows from the top and bottom. Example: a 1080x2400 scaled
                // bitmap in a 2000-high view gives heightCh 200 and a 2000-row strip. If the view
                // is taller than the bitmap, heightCh is held at 0 and the whole bitmap is kept.
                Bitmap cropped = Bitmap.createBitmap(scaledBitmap, 0, heightCh, scaledBitmap.getWidth(), scaledBitmap.getHeight() - heightCh * 2);
                // createBitmap may hand back the source itself when the region covers the whole
                // bitmap, and recycling is skipped then because the drawable still uses it.
                if (!cropped.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), cropped));
                // Returning true lets the current draw proceed.
                return true;
            }
        });
    }

    private void startActivityDelayed(final Class<?> cls, final StartAdvertise advertise) {
        // The one-second pause runs on a new thread so it does not block the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    // advertise is null for every destination except the advertisement screen.
                    Intent intent = new Intent(WelcomeActivity.this, cls).putExtra("advertise", advertise);
                    intent.putExtra("toPushCenter", toPushCenter);
                    WelcomeActivity.this.startActivity(intent);
                    WelcomeActivity.this.finish();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, nothing is started and this screen stays open.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private boolean isFirstUse() {
        return PreferenceUtils.getInstance().loadBoolean(getApplicationContext(), "app_setting_share_path", "is_first_use");
    }

    private boolean isUpdateVersion() {
        // The concatenation gives the key "is_update_version1".
        return PreferenceUtils.getInstance().loadBoolean(getApplicationContext(), "app_setting_share_path", "is_update_version" + 1);
    }

    private void fetchAdvertise() {
        StoneApi.getInstance().getStartAdvertisement(new ResultCallback() {
            @Override
            public void onFailure(Object data, int errorCode) {
                // A failed request still moves on, to the main screen without an advertisement.
                navigateTo(MainActivity.class, null);
            }

            @Override
            public void onSuccess(Object data) {
                // The response text is parsed as JSON, and a null result sends the user to the
                // main screen instead.
                StartAdvertise advertise = GsonHolder.getGson().fromJson(data.toString(), StartAdvertise.class);
                if (advertise != null) {
                    navigateTo(StartAdvertiseAct.class, advertise);
                } else {
                    navigateTo(MainActivity.class, null);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Immersive mode is set before super.onCreate, and only on devices with a navigation bar.
        if (ScreenHelper.hasNavigationBar(this)) {
            ScreenHelper.setImmersive(getWindow());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        Log.e("JIGUANG-JPush", "reg_id = " + JPushInterface.getRegistrationID(this));
        final BelreNixApplication app = (BelreNixApplication) getApplication();
        // Paired with removeActivity in onDestroy.
        app.addActivity(this);

        toPushCenter = getIntent().getBooleanExtra("toPushCenter", false);

        if (!isFirstUse()) {
            // The first listener handles declining and closes the screen, and the second handles
            // agreeing.
            DialogManager.getInstance().showPrivacyPolicyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // welcomeCallback may be null, so onInit only runs when it is set; both
                    // branches call it before navigating.
                    if (app.welcomeCallback != null) {
                        app.welcomeCallback.onInit();
                    }
                    // Agreement is stored under "is_policy_agree", and this path goes to the guide
                    // without requesting an advertisement.
                    PreferenceUtils.getInstance().saveBoolean(getApplicationContext(), "app_setting_share_path", "is_policy_agree", true);
                    navigateTo(GuideActivity.class, null);
                }
            });
        }
        else {
            if (app.welcomeCallback != null) {
                app.welcomeCallback.onInit();
            }
            fetchAdvertise();
        }
    }

    @Override
    protected void onDestroy() {
        ((BelreNixApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    /**
     * The single exit point of this screen, always delayed and always finishing it.
     */
    public void navigateTo(Class<?> cls, StartAdvertise advertise) {
        startActivityDelayed(cls, advertise);
    }

    public interface InitCallback {
        public void onInit();
    }
}
