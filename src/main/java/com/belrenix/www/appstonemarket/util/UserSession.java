/*
 * Holds the logged-in StoneUser for the process. init loads it once from StoneDBApi, saveUser
 * replaces it from a login JSON response, and initHandler posts a login-ready event on the main
 * thread. getInstance returns null until init has run.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneUser;

import de.greenrobot.event.EventBus;

import com.activeandroid.query.Delete;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
    private static boolean initialized = false;

    private static UserSession instance;
    private Context context;

    private UserSession(Context context) {
        this.context = context;
        currentUser = StoneDBApi.getInstance().getCurrentLoginUser(context);
    }

    public static UserSession getInstance() {
        return instance;
    }

    StoneUser currentUser;

    public static  void init(Context context) {
        synchronized (UserSession.class) {
            // The flag turns repeat calls into no-ops, so the context from the first call is the
            // one kept.
            if (initialized) return;
            initialized = true;
            instance = new UserSession(context);
        }
    }

    public StoneUser saveUser(String loginJson) {
        StoneUser stoneUser = null;
        // If the JSON cannot be parsed, stoneUser stays null and the method returns null without
        // touching the stored user.
        try {
            stoneUser = StoneUser.Builder.build(new JSONObject(loginJson));

            // Remove any stored copy of this user before saving the new one
            new Delete().from(StoneUser.class).where("userCode=?", stoneUser.getUserCode()).execute();
            StoneDBApi.getInstance().saveLoginUserCode(context, stoneUser.getUserCode());
            stoneUser.save();
            currentUser = stoneUser;
            return stoneUser;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stoneUser;
    }
    private void notifyLoginReady() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Holders.LoginStateEvent(true));
                // The handler is cleared once the event is posted, so notifyLoginReady needs
                // initHandler to create a new handler before it can post again.
                handler.removeCallbacks(this);
                handler = null;

            }
        });

    }
    private Handler handler;

    public void initHandler(){

        handler = new Handler(Looper.getMainLooper());
        notifyLoginReady();

    }
}
