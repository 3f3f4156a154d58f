/*
 * Runs a two-step sign-up flow. The phone-check fragment fills fl_content first; onPhoneVerified
 * then swaps in RegisterFragment for the verified number with a slide animation. onRegistered
 * stores the mobile and password through StoneDBApi, logs in with them and closes the activity. A
 * global layout listener estimates the soft keyboard height and saves it to preferences.
 * SmsReceiver pulls a verification code out of incoming messages and hands it to the phone-check
 * fragment while that fragment is attached. The default EventBus is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.MobileCheckFragment;
import com.belrenix.www.appstonemarket.fragment.RegisterFragment;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.ResultCallback;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 注册
 * */
public class RegistActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    private SmsReceiver smsReceiver;
    /**
     * Must be true only while smsReceiver is registered. onDestroy unregisters it only then,
     * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean smsReceiverRegistered;
    private ImageView backButton;
    /**
     * Kept so SmsReceiver can push a code into it. The field stays set after onPhoneVerified
     * replaces the fragment, so the receiver checks isAdded first.
     */
    private MobileCheckFragment verifyFragment;
    /**
     * Prepare the UI of this activity.
     */

    private void initView() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back arrow behaves like the system back key.
                onBackPressed();
            }
        });

        // Put the phone-check step into the container first; onPhoneVerified later replaces it with the
        // register form.
        FragmentTransaction mgr = getSupportFragmentManager().beginTransaction();
        verifyFragment = MobileCheckFragment.newInstance();
        mgr.replace(R.id.fl_content, verifyFragment);
        mgr.commit();

        final View relativeLayoutMain = findViewById(R.id.rl_main_regist);
        // Fires on every layout pass of the root layout, so the stored value is rewritten each
        // time the keyboard opens. Passes without a keyboard leave the last saved value in place.
        relativeLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                relativeLayoutMain.getWindowVisibleDisplayFrame(r);

                // Root height minus the visible frame height. For example, a root of 1920 with
                // frame top 72 and bottom 1100 gives 1920 - 1028 = 892 px.
                final int heightDiff = relativeLayoutMain.getRootView().getHeight() - (r.bottom - r.top);
                // Looks up the platform status bar dimension. An id of 0 means it was not found,
                // and statusBarHeight stays 0.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
                // With a 72 px status bar, 892 - 72 = 820 exceeds 200, so a keyboard is taken to
                // be open. Smaller gaps are ignored.
                if (heightDiff - statusBarHeight > 200) { // if more than 200 pixels, its probably a keyboard...
                    // The saved height is the measured gap plus ToolBarCreator.dip2px of 42 (for
                    // example, 820 plus that value). It is stored under key keyBoardHeight in the
                    // app_setting_share_path preferences.
                    final int keyBoardHeight = heightDiff - statusBarHeight + ToolBarCreator.dip2px((getApplicationContext()), (float) 42.0);
                    PreferenceUtils.getInstance().saveInt(getApplicationContext(), "app_setting_share_path", "keyBoardHeight", keyBoardHeight);
                }


            }
        });
    }


    @Override
    public void onPhoneVerified(String mobile) {
        FragmentTransaction mgr = getSupportFragmentManager().beginTransaction();
        // Set before replace so the slide-in and slide-out animations apply to this replacement.
        mgr.setCustomAnimations(R.anim.my_anim_right_in, R.anim.my_anim_left_out);
        mgr.replace(R.id.fl_content, RegisterFragment.newInstance(mobile));
        mgr.commit();
    }

    @Override
    public void onRegistered(String mobile, String password) {
        // Account and password are saved first, then login is called with the same values, then
        // the activity finishes.
        StoneDBApi.getInstance().saveLoginAccount(this, mobile);
        StoneDBApi.getInstance().saveLoginPassword(this, password);
        this.login(mobile, password);
        finish();
    }

    /*
    *  统一返回界面响应
    * */
    @Override
    public void onClick(View v) {
        // Only the title_bar_left_menu id reacts, by finishing the activity; every other id is
        // ignored.
        switch (v.getId()) {
            case R.id.title_bar_left_menu:


                finish();
                break;

            default:
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
        viewListener();
        // Registered after the views are set up. The matching unregister is the first step of
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (smsReceiverRegistered) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Subscriber for Holders.FlagHolder events on the default EventBus, active between register
     * and unregister. The body takes no action.
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagHolder boxPrimary) {

    }


    private void viewListener() {

    }


    /**
     * Get the sms from mobile phone provider.
     */
    class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SMS_RECEIVED action is parsed. equals is called on getAction, so the action
            // must not be null.
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) doWhenSmsRecived(intent);
        }

        private void doWhenSmsRecived(Intent intent) {
            SmsMessage[] messages;
            String origAddress;
            String messageBody;
            String timestamp;
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // Each entry of the pdus extra is one raw PDU, turned into an SmsMessage in the
                // same order.
                Object[] pdus = (Object[]) bundle.get("pdus");
                messages = new SmsMessage[pdus.length];
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }

                for (SmsMessage message : messages) {
                    messageBody = message.getMessageBody();
                    origAddress = message.getOriginatingAddress();

                    Date dt = new Date(message.getTimestampMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    timestamp = sdf.format(dt);

                    // Only messages containing the marker text are used. The code is the six
                    // characters right after the four-character prefix; for example, a prefix at
                    // index 10 gives substring(14, 20).
                    if (messageBody.contains("石材在线")) {
                        int index = messageBody.indexOf("验证码是");
                        String verifyCode = messageBody.substring(index + 4, index + 10);
                        // The code goes only to a phone-check fragment that is still attached,
                        // since onPhoneVerified replaces it with the register form.
                        if (verifyFragment != null && verifyFragment.isAdded())
                            verifyFragment.setVerifyCode(verifyCode);
                    }
                }
            }
        }
    }


}
