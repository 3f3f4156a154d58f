/*
 * Shows a splash advertisement passed in the launching intent, counts down its display time on
 * screen, then opens MainActivity and passes on the toPushCenter flag. onCreate reads both extras,
 * loads the image with Glide and starts a CountDownTimer whose onFinish does the hand-off.
 * onDestroy cancels that timer. With no advertise extra, no image is loaded and no timer is
 * started.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.model.StartAdvertise;

public class StartAdvertiseAct extends FragmentActivity {
    private ImageView adImage;
    private TextView countDownText;

    private StartAdvertise advertise;

   private boolean toPushCenter;

   private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        adImage = findViewById(R.id.img_advertise);
        countDownText = findViewById(R.id.cut_down);
        // Null when the intent has no "advertise" extra, in which case the whole block below is
        // skipped.
        advertise =(StartAdvertise) getIntent().getSerializableExtra("advertise");
        toPushCenter = getIntent().getBooleanExtra("toPushCenter",false);
        if (advertise!=null){
            // This ImageView is never shown; it only turns the loading resource into a Drawable
            // for Glide's placeholder.
            ImageView tempImg = new ImageView(this);
            tempImg.setImageResource(R.drawable.img_loading_homepage);
            // Falls back to the app icon resource when the ad has no image value.
            Glide.with(this).load(advertise.getStartAdvertisementImg()!=null?advertise.getStartAdvertisementImg():R.drawable.icon)
                    .apply(new RequestOptions().placeholder(tempImg.getDrawable()).error(R.drawable.img_load_failed1).dontAnimate())
                    .into(adImage);
            countDownText.setText(advertise.getStartAdvertisementTime()+"s 跳过");
             // Seconds become milliseconds with one tick per second; onTick divides with
             // truncation, so 2999 ms left displays as 2.
             countDownTimer =new CountDownTimer(advertise.getStartAdvertisementTime()*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownText.setText(millisUntilFinished/1000+"s 跳过");
                }

                @Override
                public void onFinish() {
                    countDownText.setText("0s 跳过");
                        Intent intent = new Intent(StartAdvertiseAct.this, MainActivity.class).putExtra("toPushCenter",toPushCenter);
                        startActivity(intent);
                        // finish takes the ad off the back stack, so Back from MainActivity does
                        // not return here.
                        finish();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from launching MainActivity after this activity is gone; the
        // timer is null when no ad was supplied.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
