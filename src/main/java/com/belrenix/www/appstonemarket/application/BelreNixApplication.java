/*
 * Application subclass that keeps a static singleton, tracks open activities, and starts the app's
 * services only after the privacy policy has been agreed. The setup runs in onCreate when the
 * stored agreement flag is already true; otherwise it waits in welcomeCallback for a later onInit
 * call. Two registries are kept. One is an ordered list of activities filled through addActivity
 * and removeActivity. The other is a SparseArray of HTML activities keyed by int id, which the
 * finish, reload and JavaScript helpers look up. Directory paths are computed once during setup
 * and served from static fields.
 */
package com.belrenix.www.appstonemarket.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.WelcomeActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlParentActivity;
import com.belrenix.www.appstonemarket.htmlViews.ViewProvider;
import com.belrenix.www.appstonemarket.model.StoneCache;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.push.PushManager;
import com.belrenix.www.appstonemarket.util.CrashReporter;
import com.belrenix.www.appstonemarket.util.UmengHelper;
import com.belrenix.www.appstonemarket.util.UserSession;
import com.belrenix.www.utils.PreferenceUtils;
import com.umeng.socialize.PlatformConfig;

import cn.jpush.android.api.JPushInterface;

import cn.jiguang.api.utils.JCollectionAuth;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BelreNixApplication extends MultiDexApplication
{
    public static final String TAG = "swhTag--->>";
    public boolean isInitialized = false;

    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    //记录所有活动的Activity
    private List<Activity> activityStack = new ArrayList<>();
    public int tabIndex = 1;

    //唯一实例
    public static BelreNixApplication instance;
    private static MessageHandler messageHandler;

    public WelcomeActivity.InitCallback welcomeCallback;

    // Market chosen in the person tab (1 or 2); StoneApi signs every request with it.
    public int erpId = 1;
    /**
     * Set to true by clearLoginInfo.
     */
    public boolean needLogin;
    public boolean loggedOut;
    public boolean forceLogoutHandled;


    /**
     * SparseArray keeps keys in ascending order, so index order here is id order.
     * getHtmlActivityIdsString and finishHtmlActivitiesAbove rely on that.
     */
    private SparseArray<HtmlParentActivity> htmlActivities = new SparseArray<>();

    private static String externalDir;//首次获取后合理缓存,不要每次用都进行File操作
    private static String imageDir;
    private static String videoDir;

    /**
     * The root folder must exist before its video and image subfolders, since mkdir creates only
     * the last path element. Until this runs, the static directory getters return null.
     */
    private void initDirs() {
        externalDir = getExternalFilesDir(null).getPath();
        File file = new File(externalDir);
        if(!file.exists())
            file.mkdir();

        videoDir = externalDir+"/video";
        file = new File(videoDir);
        if(!file.exists())
            file.mkdir();

        imageDir = externalDir+"/image";
        file = new File(imageDir);
        if(!file.exists())
            file.mkdir();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Loads the secondary dex files into the class loader before onCreate runs any code that
        // needs them.
        MultiDex.install(base);
    }

    public SparseArray<HtmlParentActivity> getHtmlActivities() {
        return htmlActivities;
    }

    public boolean isActivityStackEmpty() {
        return activityStack.size() == 0;
    }

    /**
     * Resets the UI after logout. Home-type activities log out and switch to their first tab
     * without closing, and every other tracked activity is finished.
     */
    public void refreshHome() {
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity instanceof HomeActivity) {
                HomeActivity home = (HomeActivity) activity;
                home.handleLogout();
                home.selectTab(0, false);
            } else if(activity instanceof MainActivity){
                MainActivity homeNew = (MainActivity) activity;
                homeNew.forceLogout();
                homeNew.selectTab(0,false);
            }
            else {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance and getContext work for the setup calls that
        // follow.
        instance = this;
        // Reads the stored agreement flag. When it is false, none of the services below start
        // here.
        boolean isPolicyAgree = PreferenceUtils.getInstance().loadBoolean(getApplicationContext(),
                "app_setting_share_path",
                "is_policy_agree");
        //同意隐私政策后再进行初始化
        if (isPolicyAgree) {
            // A VmPolicy built from an empty builder has no detections, and it replaces whatever
            // VM policy was active.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            initUmeng();
            initPush();
            initLogger();
            StoneApi.getInstance().setContext(getApplicationContext());
            // Registers the StoneUser and StoneCache model classes with the ActiveAndroid
            // database.
            com.activeandroid.ActiveAndroid.initialize(buildConfig());
            UserSession.init(getApplicationContext());
//网络状态监听
            NetStateReceiver.registerNetworkStateReceiver(instance);
            initDirs();
            disableHiddenApiWarning();
        }

        // Created on every launch, agreed or not. It repeats the setup above step for step, so a
        // change to one sequence must be copied into the other.
        welcomeCallback = new WelcomeActivity.InitCallback() {
            @Override
            public void onInit() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                }
                initUmeng();
                initPush();
                initLogger();
                StoneApi.getInstance().setContext(getApplicationContext());
                com.activeandroid.ActiveAndroid.initialize(buildConfig());
                UserSession.init(getApplicationContext());
//网络状态监听
                NetStateReceiver.registerNetworkStateReceiver(instance);
                initDirs();
                disableHiddenApiWarning();
            }
        };
    }


    /**
     * Clears the API's context, finishes every tracked activity, then ends the process with
     * System.exit(0). The size is read once, before the loop starts.
     */
    @Override
    public void onTerminate()
    {
        super.onTerminate();
        StoneApi.getInstance().clearContext();
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            activityStack.get(i).finish();
        }
        System.exit(0);
    }

    /**
     * Unknown ids are ignored. The entry is not removed here; removeHtmlActivity does that.
     */
    public void finishHtmlActivity(int id){
        HtmlParentActivity activity = htmlActivities.get(id);
        if(activity!=null){
            activity.finish();
        }
    }

    public void removeActivity(Activity activity)
    {
        activityStack.remove(activity);
    }

    public List<Activity> getActivities() {
        return activityStack;
    }

    /**
     * Builds a quoted, pipe-separated list of ids in ascending order, e.g. keys 3, 5 and 8 give
     * '3|5|8', and an empty map gives ''.
     */
    public String getHtmlActivityIdsString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("'");
        int size = htmlActivities.size();
        for (int i = 0; i < size; ++i)
        {
            buffer.append(htmlActivities.keyAt(i));
            if(i!=size-1)
                buffer.append("|");
        }
        buffer.append("'");
        return buffer.toString();
    }

    //跳过最顶部的ViewProvider,返回其下一个ViewProvider的id
    public int getTopViewProviderId()
    {
        boolean isFirstOne = true;
        // Scans from the end of the list, where the most recently added activity sits. With
        // provider A (id 2) followed later by provider B (id 5), B is skipped and 2 is returned.
        // Fewer than two providers give -1.
        for (int i = activityStack.size()-1; i>-1; --i)
        {
            Activity activity = activityStack.get(i);
            if (activity instanceof ViewProvider)
            {
                if (isFirstOne)
                    isFirstOne = false;
                else
                {
                    ViewProvider vp = (ViewProvider) activity;
                    return vp.getId();
                }
            }
        }

        return -1;
    }

    /**
     * Checks every key and starts from 0, so an empty map, or one with only negative ids, returns
     * 0.
     */
    public int getMaxHtmlId(){
        int size = htmlActivities.size();
        int maxId = 0;
        for (int i = 0; i < size; i++) {
            int id = htmlActivities.keyAt(i);
            if(id>maxId)
                maxId = id;
        }
        return maxId;
    }

    public void finishAllActivities()
    {
        // The list is not cleared here; entries leave it only through removeActivity.
        for(int i = 0;i<activityStack.size();i++)
        {
            activityStack.get(i).finish();
        }
    }

    public void removeHtmlActivity(int id)
    {
        htmlActivities.remove(id);
    }

    public static Context getContext()
    {
        return instance;
    }

    public void addActivity(Activity activity)
    {
        activityStack.add(activity);
    }

    public void putHtmlActivity(int id, HtmlParentActivity activity)
    {
        htmlActivities.put(id, activity);
    }

    public void reloadHtmlActivity(int id)
    {
        // indexOfKey is negative when the id is absent, so missing ids are ignored. keyAt then
        // gives back the same id for the lookup.
        int index = htmlActivities.indexOfKey(id);
        if(index>=0)
        {
            int key = htmlActivities.keyAt(index);
            htmlActivities.get(key).reload();
        }
    }

    public static MessageHandler getMessageHandler()
    {
        return messageHandler;
    }

    public static String getImageDir() {
        return imageDir;
    }

    public static BelreNixApplication getInstance() {
        return instance;
    }

    public static String getExternalDir() {
        return externalDir;
    }

    public static String getVideoDir() {
        return videoDir;
    }

    public void runJsInHtmlActivity(int id,String func)
    {
        // The function text gets a "javascript:" prefix, e.g. "refresh()" becomes
        // "javascript:refresh()". Unknown ids do nothing.
        HtmlParentActivity activity = htmlActivities.get(id);
        if(activity!=null)
            activity.performJsMethod("javascript:"+func);
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public void runJsInTopView(String func)
    {
        // Targets the second-from-top ViewProvider and uses its id as the htmlActivities key, so
        // providers are expected to be registered under that same id. A result of -1 means no such
        // provider, and nothing runs.
        int topProviderId = getTopViewProviderId();
        if(topProviderId!=-1)
        htmlActivities.get(topProviderId).performJsMethod("javascript:"+func);
    }

    public void finishHtmlActivitiesAbove(int id)
    {
        // Keys are sorted ascending, so this finishes every entry with a larger id, without a
        // transition animation, and leaves the given id open. With keys 1, 4, 7 and 9 and id 4,
        // entries 7 and 9 are finished, and an absent id does nothing. Finished entries stay in
        // the map.
        int index = htmlActivities.indexOfKey(id);
        if(index>=0)
        {
            int size = htmlActivities.size();
            for (int i = index + 1; i < size; i++) {
                int key = htmlActivities.keyAt(i);
                HtmlParentActivity activity = htmlActivities.get(key);
                if(activity!=null)
                {
                    activity.finish();
                    activity.overridePendingTransition(0,0);
                }
            }
        }
    }

    public static void copyAssets(Context context, String assetPath, String targetPath) {
        try {
            // A path that lists children is treated as a folder: it is created with mkdirs and
            // walked recursively. Anything else, including an empty asset folder, is opened as a
            // single file. Existing target files are left untouched. Each call has its own catch,
            // so a failure is printed and ends only that branch.
            String[] fileList = context.getAssets().list(assetPath);
            if(fileList.length > 0) {
                File targetDir = new File(targetPath);
                targetDir.mkdirs();

                for(String f : fileList) {
                    copyAssets(context, assetPath + "/" + f, targetPath + "/" + f);
                }

            } else {
                InputStream inputStream = context.getAssets().open(assetPath);
                File targetFile = new File(targetPath);
                if(!targetFile.exists()){
                    FileOutputStream outputStream = new FileOutputStream(targetFile);

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }

                    outputStream.flush();
                    inputStream.close();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUmeng() {
        Logger.e("initUmengShared");
        // Starts the analytics helper, then registers the app credentials for the Weixin and QQ
        // Zone share platforms.
        UmengHelper.initUmeng(getApplicationContext());
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    private com.activeandroid.Configuration buildConfig() {
        Class[] checkList = {
                StoneUser.class,
                StoneCache.class
        };
        // The model list passed here decides which tables the ActiveAndroid database knows about.
        return new com.activeandroid.Configuration.Builder(this).addModelClasses(checkList).create();
    }

    private void initLogger() {
        // Starts the crash reporter for this package, then adds a Logger adapter whose isLoggable
        // returns false for every level, so Logger calls produce no output.
        CrashReporter.getInstance().init(this,"com.belrenix.www.appstonemarket");
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(0)
                .logStrategy(new LogcatLogStrategy())
                .tag("testTang_logger")
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int logLevel, String text) {
                return false;
            }
        });
    }

    public static boolean isDebugMode() {
        return false;
    }

    private void initPush() {
        // Collection consent is granted before the push library is initialized. Debug logging
        // follows isDebugMode, which always returns false.
        JCollectionAuth.setAuth(this, true);
        JPushInterface.setDebugMode(isDebugMode());
        JPushInterface.init(getApplicationContext());
    }

    public void onReady(){
    }

    // Called by LogoutHelper: forgets the stored user so getCurrentLoginUser answers null.
    public void clearLoginInfo() {
        // Only needLogin is set; loggedOut and forceLogoutHandled keep their values.
        needLogin = true;
        PreferenceUtils.getInstance().saveSystemUser(this, null);
        PreferenceUtils.getInstance().saveString(this, "app_custom_path", "user_code", null);
    }

    // MomentAdapter: show the content in the alternate (CollapsibleTextView2) view.
    public static boolean useAlternateContentView() {
        return false;
    }

    private void disableHiddenApiWarning(){
        // Runs only on API 28 and above. It gets the current ActivityThread through its static
        // currentActivityThread method, hence invoke(null), and sets that object's
        // mHiddenApiWarningShown field to true. Any reflection failure is printed and ignored.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P)return;
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isMainProcess() {
        // Returns true when some running process has this process's pid and is named exactly as
        // the package. A separate process with a suffixed name does not match.
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles messages on the looper of the thread that creates it, and keeps the given Context
     * for opening pages.
     */
    public static class MessageHandler extends Handler
    {
        private Context context;

        public MessageHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj is cast to String, so senders must pass a String or null. Null or empty text
            // is ignored, and anything else opens the push page with empty arguments.
            String extra = (String) msg.obj;
            if(!TextUtils.isEmpty(extra))
            {
                PushManager.openPushPage(context, "", "");
            }
        }
    }
}
