/*
 * Screen that photographs a document through a scanning camera view, sends the cropped picture to
 * a table-recognition service and returns the parsed result to the activity that started it.
 * Pressing OK takes the picture, and the crop is saved, compressed and sent from background
 * threads. The raw recognition text comes back through uiHandler to the main thread, which posts
 * it to ocrParse together with the current template id. A what 1 message on uiHandler, and the
 * ocrParse failure branch, show the camera again and hide the progress bar so the user can retry.
 * The template id and name start from the intent's model list and a remembered preference, and the
 * top-right popup replaces them and saves the new pick.
 */
package com.belrenix.www.appstonemarket.activity.perWms.pic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.TableModelPopup;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.StoneNote;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.download.FileUtils;
import com.belrenix.www.utils.PreferenceUtils;


import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcameralib.MaskView;
import me.pqpo.smartcameralib.SmartCameraView;
import me.pqpo.smartcameralib.SmartScanner;

import org.json.JSONException;
import org.json.JSONObject;

public class PerPlatePicRecognitionAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.camera_view)
    SmartCameraView mCameraView;
    @Bind(R.id.progress_bar)
    LinearLayout mProgressBar;
    private boolean isRecognizing = false;
    /**
     * Template list from the intent; readIntentExtras replaces a missing extra with an empty list.
     */
    private List<TableModel> models;
    /**
     * Template id sent with the OCR text to ocrParse; stays 0 when no template can be chosen, for
     * example when models is empty.
     */
    private int modelId = 0;
    private String modelName;
    /**
     * Read from the is_block extra, defaulting to false; selects which preference key stores the
     * template choice.
     */
    private boolean isBlock;

    /**
     * Created with no Looper, so it is tied to the thread that constructs the activity, the main
     * thread; background callbacks send messages here so that view changes and the parse request
     * start on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // What 1 is the failure path: the camera is shown again and the progress bar hidden so
            // another picture can be taken.
            if (msg.what == 1) {

                mCameraView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                // Every other what is read as a recognition result, so obj must be set; the
                // success callback in recognizeTable sends what 0 with the response text.
                submitResult(msg.obj.toString());
            }
        }
    };

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_pic_recognition;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    // 表格识别返回的示例数据
    private String sampleRecognitionJson() {
        // Canned response in the shape the table service returns: a tables array whose table holds
        // a head block of text lines, then rows of cells, then a tail block. Each cell gives start
        // and end column and row indexes (sx, sy, ex, ey), a width, a height and a text array that
        // may be null. A cell with sx 1 and ex 4 covers three columns.
        String str = "{\"request_id\":\"20190321140208_f068deb377eeb7d6bd7709c24710c30e\",\"success\":true,\"tables\":[[{\"text\":[\"示例集团 示例仓储集团\",\"1\",\"SAMPLE MARBLE\",\"荒料仓储入库单\",\"客户:张三(示例商行)_客户单号:HX1902008 人库日期:2019-02-02\",\"柜数:13\",\"收货单号:BM SH 190202001 入库类型:柜货\",\"供应商:\"],\"type\":\"head\"},[{\"ex\":1,\"ey\":1,\"height\":87,\"sx\":0,\"sy\":0,\"text\":[\"物科名称\"],\"width\":282},{\"ex\":2,\"ey\":1,\"height\":88,\"sx\":1,\"sy\":0,\"text\":[\"物料类别\"],\"width\":237},{\"ex\":3,\"ey\":1,\"height\":89,\"sx\":2,\"sy\":0,\"text\":[\"园区荒料号\"],\"width\":302},{\"ex\":4,\"ey\":1,\"height\":89,\"sx\":3,\"sy\":0,\"text\":[\"客户荒料号\"],\"width\":303},{\"ex\":5,\"ey\":1,\"height\":90,\"sx\":4,\"sy\":0,\"text\":[\"尺寸\"],\"width\":341},{\"ex\":6,\"ey\":1,\"height\":90,\"sx\":5,\"sy\":0,\"text\":[\"件数|\"],\"width\":114},{\"ex\":7,\"ey\":1,\"height\":90,\"sx\":6,\"sy\":0,\"text\":[\"立方数\"],\"width\":178},{\"ex\":8,\"ey\":1,\"height\":91,\"sx\":7,\"sy\":0,\"text\":[\"库区\"],\"width\":345},{\"ex\":9,\"ey\":1,\"height\":91,\"sx\":8,\"sy\":0,\"text\":[\"柜号\"],\"width\":276}],[{\"ex\":1,\"ey\":2,\"height\":85,\"sx\":0,\"sy\":1,\"text\":[\"白玉兰兰\"],\"width\":282},{\"ex\":2,\"ey\":2,\"height\":85,\"sx\":1,\"sy\":1,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":2,\"height\":85,\"sx\":2,\"sy\":1,\"text\":[\"HXAG004511\"],\"width\":303},{\"ex\":4,\"ey\":2,\"height\":85,\"sx\":3,\"sy\":1,\"text\":[\"M1841\"],\"width\":303},{\"ex\":5,\"ey\":2,\"height\":85,\"sx\":4,\"sy\":1,\"text\":[\"3000*1600*1550\"],\"width\":342},{\"ex\":6,\"ey\":2,\"height\":85,\"sx\":5,\"sy\":1,\"text\":[\"1\"],\"width\":114},{\"ex\":7,\"ey\":2,\"height\":85,\"sx\":6,\"sy\":1,\"text\":[\"7.440\"],\"width\":178},{\"ex\":8,\"ey\":2,\"height\":85,\"sx\":7,\"sy\":1,\"text\":[\"荒料2仓1区\"],\"width\":345},{\"ex\":9,\"ey\":2,\"height\":85,\"sx\":8,\"sy\":1,\"text\":[\"RSU2009009\"],\"width\":276}],[{\"ex\":1,\"ey\":3,\"height\":83,\"sx\":0,\"sy\":2,\"text\":[\"哈雷石\"],\"width\":282},{\"ex\":2,\"ey\":3,\"height\":84,\"sx\":1,\"sy\":2,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":3,\"height\":85,\"sx\":2,\"sy\":2,\"text\":[\"HXAG004512\"],\"width\":303},{\"ex\":4,\"ey\":3,\"height\":86,\"sx\":3,\"sy\":2,\"text\":[\"M1850\"],\"width\":302},{\"ex\":5,\"ey\":3,\"height\":87,\"sx\":4,\"sy\":2,\"text\":[\"2800*1950*1650\"],\"width\":342},{\"ex\":6,\"ey\":3,\"height\":88,\"sx\":5,\"sy\":2,\"text\":[\"1\"],\"width\":113},{\"ex\":7,\"ey\":3,\"height\":89,\"sx\":6,\"sy\":2,\"text\":[\"9.009\"],\"width\":178},{\"ex\":8,\"ey\":3,\"height\":90,\"sx\":7,\"sy\":2,\"text\":[\"荒料2仓1区\"],\"width\":345},{\"ex\":9,\"ey\":3,\"height\":91,\"sx\":8,\"sy\":2,\"text\":[\"RSU 2053444\"],\"width\":276}],[{\"ex\":1,\"ey\":4,\"height\":87,\"sx\":0,\"sy\":3,\"text\":[\"哈雷石\"],\"width\":282},{\"ex\":2,\"ey\":4,\"height\":87,\"sx\":1,\"sy\":3,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":4,\"height\":87,\"sx\":2,\"sy\":3,\"text\":[\"HXAG004513\"],\"width\":303},{\"ex\":4,\"ey\":4,\"height\":88,\"sx\":3,\"sy\":3,\"text\":[\"M1851\"],\"width\":302},{\"ex\":5,\"ey\":4,\"height\":88,\"sx\":4,\"sy\":3,\"text\":[\"3000*1750*1750\"],\"width\":342},{\"ex\":6,\"ey\":4,\"height\":88,\"sx\":5,\"sy\":3,\"text\":[\"1\"],\"width\":113},{\"ex\":7,\"ey\":4,\"height\":88,\"sx\":6,\"sy\":3,\"text\":[\"9.188\"],\"width\":178},{\"ex\":8,\"ey\":4,\"height\":88,\"sx\":7,\"sy\":3,\"text\":[\"荒料2仓1区\"],\"width\":345},{\"ex\":9,\"ey\":4,\"height\":89,\"sx\":8,\"sy\":3,\"text\":[\"IRSU2059102\"],\"width\":275}],[{\"ex\":1,\"ey\":5,\"height\":84,\"sx\":0,\"sy\":4,\"text\":[\"哈雷石\"],\"width\":282},{\"ex\":2,\"ey\":5,\"height\":85,\"sx\":1,\"sy\":4,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":5,\"height\":85,\"sx\":2,\"sy\":4,\"text\":[\"HXAG004514\"],\"width\":305},{\"ex\":4,\"ey\":5,\"height\":84,\"sx\":3,\"sy\":4,\"text\":[\"M1845\"],\"width\":302},{\"ex\":5,\"ey\":5,\"height\":85,\"sx\":4,\"sy\":4,\"text\":[\"2600*1650*1750\"],\"width\":342},{\"ex\":6,\"ey\":5,\"height\":85,\"sx\":5,\"sy\":4,\"text\":[\"1\"],\"width\":113},{\"ex\":7,\"ey\":5,\"height\":85,\"sx\":6,\"sy\":4,\"text\":[\"7.508\"],\"width\":178},{\"ex\":8,\"ey\":5,\"height\":85,\"sx\":7,\"sy\":4,\"text\":[\"荒料2仓1区\"],\"width\":347},{\"ex\":9,\"ey\":5,\"height\":85,\"sx\":8,\"sy\":4,\"text\":[\"IRSU2245914\"],\"width\":275}],[{\"ex\":1,\"ey\":6,\"height\":87,\"sx\":0,\"sy\":5,\"text\":[\"哈雷石\"],\"width\":281},{\"ex\":2,\"ey\":6,\"height\":87,\"sx\":1,\"sy\":5,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":6,\"height\":88,\"sx\":2,\"sy\":5,\"text\":[\"HXAG004515\"],\"width\":305},{\"ex\":4,\"ey\":6,\"height\":88,\"sx\":3,\"sy\":5,\"text\":[\"M1843\"],\"width\":302},{\"ex\":5,\"ey\":6,\"height\":89,\"sx\":4,\"sy\":5,\"text\":[\"2400*1700*1950\"],\"width\":342},{\"ex\":6,\"ey\":6,\"height\":89,\"sx\":5,\"sy\":5,\"text\":[\"11:11\"],\"width\":111},{\"ex\":7,\"ey\":6,\"height\":89,\"sx\":6,\"sy\":5,\"text\":[\"7.956\"],\"width\":178},{\"ex\":8,\"ey\":6,\"height\":90,\"sx\":7,\"sy\":5,\"text\":[\"荒料2仓1区\"],\"width\":347},{\"ex\":9,\"ey\":6,\"height\":90,\"sx\":8,\"sy\":5,\"text\":[\"RSU2347310\"],\"width\":274}],[{\"ex\":1,\"ey\":7,\"height\":81,\"sx\":0,\"sy\":6,\"text\":[\"哈雷石\"],\"width\":281},{\"ex\":2,\"ey\":7,\"height\":82,\"sx\":1,\"sy\":6,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":7,\"height\":82,\"sx\":2,\"sy\":6,\"text\":[\"HXAG004516\"],\"width\":305},{\"ex\":4,\"ey\":7,\"height\":83,\"sx\":3,\"sy\":6,\"text\":[\"M1840\"],\"width\":302},{\"ex\":5,\"ey\":7,\"height\":83,\"sx\":4,\"sy\":6,\"text\":[\"3000*1600*1550\"],\"width\":342},{\"ex\":6,\"ey\":7,\"height\":83,\"sx\":5,\"sy\":6,\"text\":[\"1\"],\"width\":111},{\"ex\":7,\"ey\":7,\"height\":83,\"sx\":6,\"sy\":6,\"text\":[\"7-440\"],\"width\":178},{\"ex\":8,\"ey\":7,\"height\":84,\"sx\":7,\"sy\":6,\"text\":[\"荒料2仓1区\"],\"width\":347},{\"ex\":9,\"ey\":7,\"height\":84,\"sx\":8,\"sy\":6,\"text\":[\"RSU2482705\"],\"width\":274}],[{\"ex\":1,\"ey\":8,\"height\":88,\"sx\":0,\"sy\":7,\"text\":[\"哈雷石\"],\"width\":281},{\"ex\":2,\"ey\":8,\"height\":88,\"sx\":1,\"sy\":7,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":8,\"height\":88,\"sx\":2,\"sy\":7,\"text\":[\"HXAG004517\",\"IP\"],\"width\":306},{\"ex\":4,\"ey\":8,\"height\":88,\"sx\":3,\"sy\":7,\"text\":[\"M1852\"],\"width\":302},{\"ex\":5,\"ey\":8,\"height\":89,\"sx\":4,\"sy\":7,\"text\":[\"2600*1650*1750\"],\"width\":342},{\"ex\":6,\"ey\":8,\"height\":89,\"sx\":5,\"sy\":7,\"text\":[\"1\"],\"width\":111},{\"ex\":7,\"ey\":8,\"height\":89,\"sx\":6,\"sy\":7,\"text\":[\"7.508\"],\"width\":178},{\"ex\":8,\"ey\":8,\"height\":89,\"sx\":7,\"sy\":7,\"text\":[\"荒料2仓1区\"],\"width\":347},{\"ex\":9,\"ey\":8,\"height\":90,\"sx\":8,\"sy\":7,\"text\":[\"RSU2497602\"],\"width\":274}],[{\"ex\":1,\"ey\":9,\"height\":83,\"sx\":0,\"sy\":8,\"text\":[\"哈雷石\"],\"width\":281},{\"ex\":2,\"ey\":9,\"height\":83,\"sx\":1,\"sy\":8,\"text\":[\"大理石\"],\"width\":237},{\"ex\":3,\"ey\":9,\"height\":84,\"sx\":2,\"sy\":8,\"text\":[\"HXAG004518\"],\"width\":306},{\"ex\":4,\"ey\":9,\"height\":84,\"sx\":3,\"sy\":8,\"text\":[\"M1848\"],\"width\":301},{\"ex\":5,\"ey\":9,\"height\":85,\"sx\":4,\"sy\":8,\"text\":[\"3000*1650*1550\"],\"width\":343},{\"ex\":6,\"ey\":9,\"height\":85,\"sx\":5,\"sy\":8,\"text\":null,\"width\":111},{\"ex\":7,\"ey\":9,\"height\":85,\"sx\":6,\"sy\":8,\"text\":[\"7.673\"],\"width\":178},{\"ex\":8,\"ey\":9,\"height\":85,\"sx\":7,\"sy\":8,\"text\":[\"荒料2仓1区\"],\"width\":347},{\"ex\":9,\"ey\":9,\"height\":85,\"sx\":8,\"sy\":8,\"text\":[\"RSU2650305\"],\"width\":273}],[{\"ex\":1,\"ey\":10,\"height\":83,\"sx\":0,\"sy\":9,\"text\":[\"备注:\"],\"width\":281},{\"ex\":4,\"ey\":10,\"height\":84,\"sx\":1,\"sy\":9,\"text\":null,\"width\":834},{\"ex\":5,\"ey\":10,\"height\":84,\"sx\":4,\"sy\":9,\"text\":[\"合计:\"],\"width\":343},{\"ex\":6,\"ey\":10,\"height\":85,\"sx\":5,\"sy\":9,\"text\":[\"13\"],\"width\":110},{\"ex\":7,\"ey\":10,\"height\":85,\"sx\":6,\"sy\":9,\"text\":[\"99.511\"],\"width\":178},{\"ex\":9,\"ey\":10,\"height\":86,\"sx\":7,\"sy\":9,\"text\":[\"打印日期:2019-02-141424\"],\"width\":615}],{\"text\":[\"账务仓管:复核:吊装肌现场仓管服客户代表:\",\"第一联(白色)存根第三联《红包》客片第三联(蓝色)吊装第四|第四联<口卫)\",\"JING\",\"iQIII\"],\"type\":\"tail\"}]]}    ";
        return str;
    }

    /**
     * Builds the JSON request body. image holds the file's Base64 text, and configure holds the
     * option object serialized to a string rather than nested, giving a body such as
     * {"image":"...","configure":"{\"format\":\"json\",...}"}. Returns null if a put throws
     * JSONException.
     */
    private String buildRequestBody(String imgPath) {
        try {
            JSONObject configObject = new JSONObject();
            configObject.put("format", "json");
            configObject.put("finance", false);
            configObject.put("dir_assure", false);
            String configure = configObject.toString();
            JSONObject bodyObject = new JSONObject();
            bodyObject.put("image", readImageBase64(imgPath));
            if (configure.length() > 0) {
                bodyObject.put("configure", configure);
            }
            return bodyObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the file into a byte array sized by available() and returns it as Base64; NO_WRAP
     * keeps the encoded text free of line breaks.
     */
    private String readImageBase64(String path) {
        InputStream inputStream;
        byte[] bytes = null;

        try {
            inputStream = new FileInputStream(path);
            bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    /**
     * Runs table recognition for the compressed image at imgPath and reports back only through
     * uiHandler: what 0 with the response text on success, what 1 on failure.
     */
    private void recognizeTable(String imgPath) {
        // Started on its own thread, so the caller, itself a background thread in the capture
        // chain, returns at once.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The OCR service's table parse (StoneApi.recognizeOcrTable: same URL, image as Base64).
                StoneApi.getInstance().recognizeOcrTable(imgPath, new app.net.http.request.callback.ResultCallback() {
                            @Override
                            public void onFailure(Object reasonObj, int code) {
                                // Network failure or non-200 answer: toast, then what 1 to bring
                                // the camera back. The compressed image is kept on this path.
                                Logger.d(String.valueOf(reasonObj), new Object[0]);

                                showToast("识别失败");
                                Message msg = new Message();
                                msg.what = 1;
                                uiHandler.sendMessage(msg);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                Message msg = new Message();
                                StringBuilder sb = new StringBuilder();
                                // The file is deleted only after an answer.
                                sb.append(String.valueOf(response));
                                Logger.d(sb.toString());
                                // 删除图片
                                FileUtils.deleteFile(getApplicationContext(), imgPath);
                                // The raw response text travels in obj; the handler passes it to
                                // submitResult on the main thread.
                                msg.obj = sb.toString();
                                msg.what = 0;
                                uiHandler.sendMessage(msg);

                            }
                        });
            }
        }.start();
    }

    //提交图片识别后的结果
    private void submitResult(String jsonStr) {
        // modelId is read when this runs, not when the picture was taken, so a template picked in
        // the popup in between is the one sent.
        StoneApi.getInstance().ocrParse(jsonStr, modelId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                showToast("后台返回数据失败");
                // The same reset as what 1 on uiHandler: the camera comes back and the progress
                // bar is hidden.
                mCameraView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                Logger.d(error.toString(), new Object[0]);
            }

            @Override
            public void onSuccess(Object response) {
                showToast("识别成功");
                String result = response.toString();
                Logger.d(result);
                // The answer is mapped onto StoneNote with the shared Gson and returned to the
                // caller under pwms_stone_note with RESULT_OK, then the activity closes.
                StoneNote note = GsonHolder.getGson().fromJson(result, StoneNote.class);
                setResult(RESULT_OK, new Intent().putExtra("pwms_stone_note", note));
                finish();
            }
        });
    }

    /**
     * Posts the toast to the main thread, so the background callbacks above can call it directly.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PerPlatePicRecognitionAct.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    interface ResultCallback{
        void onResult(String result);
    }

    /**
     * Sets the edge and line detection parameters of SmartScanner. These are static fields, so
     * they apply to every SmartScanner use in the process, not just this screen.
     */
    private void initScanner() {

        SmartScanner.DEBUG = true;
        /**
         * canny边缘检测低阈值
         */
        SmartScanner.cannyThreshold1 = 20;

        /**
         * canny边缘检测高阈值
         */
        SmartScanner.cannyThreshold2 = 50;

        /**
         * hough线段检测参数
         */
        SmartScanner.houghLinesThreshold = 130;

        /**
         * hough线段检测参数
         */
        SmartScanner.houghLinesMinLineLength = 80;

        /**
         * hough线段检测参数
         */
        SmartScanner.houghLinesMaxLineGap = 10;

        /**
         * 高斯模糊半径
         */
        SmartScanner.gaussianBlurRadius = 3;

        /**
         * 检测比例
         */
        SmartScanner.detectionRatio = 0.1f;

        /**
         * 最小边长比例
         */
        SmartScanner.checkMinLengthRatio = 0.8f;

        /**
         * 归一化 size
         */
        SmartScanner.maxSize = 300;

        /**
         * 夹角阈值
         */
        SmartScanner.angleThreshold = 5f;

        // Called after every field is assigned, so the values it reloads are the ones set above.
        SmartScanner.reloadParams();
    }

    @Override
    protected void initView() {
        MaskView maskView = (MaskView) mCameraView.getMaskView();
        // 边线颜色
        maskView.setMaskLineColor(0xFF00ADB5);
        // 显示扫描线
        maskView.setShowScanLine(true);
        // Both gradient colours share the same RGB and differ only in alpha, 0xFF to 0x00, so the
        // scan line fades out along its length.
        maskView.setScanLineGradient(0xFF00ADB5, 0x0000ADB5);
        // 边线宽度
        maskView.setMaskLineWidth(2);
        // 边线圆角角度
        maskView.setMaskRadius(5);
        // 扫描速度
        maskView.setScanSpeed(6);
        // 渐变长度
        maskView.setScanGradientSpread(80);
        // Sizing runs inside post so the camera view's width and height are read after layout,
        // when they are no longer 0.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = mCameraView.getWidth();
                int measuredHeight = mCameraView.getHeight();
                Log.e("sssss", "h=" + measuredHeight + " w=" + measuredWidth);
                // Portrait: the mask takes 83% of the width and 90% of the height, e.g. 1080x1920
                // gives (int)896.4 = 896 by 1728.
                if (measuredWidth < measuredHeight) {

                    float w = measuredWidth * 0.83f;
                    float h = measuredHeight * 0.9f;
                    maskView.setMaskSize((int) w, (int) h);
                    Log.e("sssss", "h=" + w + " w=" + h);
                } else {
                    // Landscape or square: the mask is 80% of the width and 0.63 times that tall,
                    // e.g. width 1920 gives 1536 by (int)967.68 = 967.
                    float w = measuredWidth * 0.8f;
                    maskView.setMaskSize((int) w, (int) (w * 0.63));
                }

            }
        });
        mCameraView.setMaskView(maskView);
        // Capture chain: takePicture from the OK button lands in onPictureTaken, which crops the
        // JPEG through the camera view before the crop is saved, compressed and recognized.
        mCameraView.addCallback(new com.google.android.cameraview.CameraView.Callback() {
            @Override
            public void onCameraOpened(com.google.android.cameraview.CameraView cameraView) {
                super.onCameraOpened(cameraView);

            }

            @Override
            public void onPictureTaken(com.google.android.cameraview.CameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                mCameraView.cropJpegImage(data, new SmartCameraView.CropCallback() {
                    @Override
                    public void onCropped(Bitmap cropped) {
                        // A null crop leaves the screen unchanged; the camera has not been hidden
                        // yet, so no reset is needed.
                        if (cropped != null) {

                            // The camera is hidden and the progress shown before the slow work
                            // starts; the failure paths below undo this through what 1 or the
                            // submitResult failure branch.
                            mCameraView.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.VISIBLE);
                            // The crop is written to a file first because the compressor takes a
                            // path.
                            final String savedPath = BitmapFileSaver.saveBitmapToFile(PerPlatePicRecognitionAct.this, cropped);
                            Logger.d("----------------------" + savedPath, new Object[0]);
                            // On success the uncompressed file at savedPath is deleted and only
                            // the returned file goes on to recognition; on error savedPath is
                            // deleted and the camera returns through what 1.
                            ImageCompressor.compress(PerPlatePicRecognitionAct.this, savedPath, 500, new ImageCompressor.CompressListener() {
                                @Override
                                public void onSuccess(final File file) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FileUtils.deleteFile(getApplicationContext(), savedPath);
                                            String path = file.getPath();
                                            Uri uri = Uri.fromFile(file);
                                            // Asks the media scanner to index the compressed file
                                            // before it is sent for recognition.
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                                            recognizeTable(path);
                                            Logger.d(path, new Object[0]);
                                        }
                                    }).start();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.d("图片压缩失败：", e.getMessage());
                                    FileUtils.deleteFile(getApplicationContext(), savedPath);
                                    uiHandler.sendEmptyMessage(1);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses the template. If the stored id is 0 or is not in models, the first model is used and
     * its id saved back; otherwise the stored id is kept with its looked-up name. Example: stored
     * 7 with model ids 3 and 5 gives modelId 3, and 3 is saved; an empty list gives id 0 and an
     * empty name.
     */
    @Override
    protected void readIntentExtras() {
        // Unchecked cast of the serialized list; a missing extra becomes an empty list just below,
        // so size() here and in getModelNameById does not meet null.
        models = (List<TableModel>) getIntent().getSerializableExtra("pwms_model_list");
        isBlock = getIntent().getBooleanExtra("is_block", false);
        models = models == null ? new ArrayList<TableModel>() : models;
        // Block and non-block screens remember their template under separate keys, pwms_model_bl
        // and pwms_model_sl, with the same selection rules.
        if (isBlock) {
            int blockModelID = PreferenceUtils.getInstance().loadPathInt(PerPlatePicRecognitionAct.this, "pwms_model_bl");

            Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + blockModelID, new Object[0]);
            // A stored 0 means no saved choice.
            if (blockModelID == 0) {
                modelId = models.size() > 0 ? models.get(0).getId() : 0;
                modelName = models.size() > 0 ? models.get(0).getModelName() : "";
                PreferenceUtils.getInstance().savePathInt(PerPlatePicRecognitionAct.this, "pwms_model_bl", modelId);
                Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + blockModelID, new Object[0]);
            } else {
                modelName = getModelNameById(blockModelID);
                Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + blockModelID, new Object[0]);
                // null means the saved id is no longer in models, so the choice is reset the same
                // way as for 0.
                if (modelName == null) {
                    modelId = models.size() > 0 ? models.get(0).getId() : 0;
                    modelName = models.size() > 0 ? models.get(0).getModelName() : "";
                    PreferenceUtils.getInstance().savePathInt(PerPlatePicRecognitionAct.this, "pwms_model_bl", modelId);
                    Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + blockModelID, new Object[0]);
                } else {
                    modelId = blockModelID;
                    Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + blockModelID, new Object[0]);
                }
            }
        } else {
            // The same rules as the block branch, under pwms_model_sl.
            int sLabModelID = PreferenceUtils.getInstance().loadPathInt(PerPlatePicRecognitionAct.this, "pwms_model_sl");
            Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + sLabModelID, new Object[0]);
            if (sLabModelID == 0) {
                modelId = models.size() > 0 ? models.get(0).getId() : 0;
                modelName = models.size() > 0 ? models.get(0).getModelName() : "";
                PreferenceUtils.getInstance().savePathInt(PerPlatePicRecognitionAct.this, "pwms_model_sl", modelId);
                Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + sLabModelID, new Object[0]);
            } else {
                modelName = getModelNameById(sLabModelID);
                Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + sLabModelID, new Object[0]);
                if (modelName == null) {
                    modelId = models.size() > 0 ? models.get(0).getId() : 0;
                    modelName = models.size() > 0 ? models.get(0).getModelName() : "";
                    PreferenceUtils.getInstance().savePathInt(PerPlatePicRecognitionAct.this, "pwms_model_sl", modelId);
                    Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + sLabModelID, new Object[0]);
                } else {
                    modelId = sLabModelID;
                    Logger.d("modelId=" + modelId + " selModel=" + modelName + "  " + sLabModelID, new Object[0]);
                }
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initScanner();
    }

    @Override
    protected void setListener() {
    }

    /**
     * Shared handler for the three clickable views wired in the view binder.
     */
    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:

                // The popup receives the list and the current modelName; a pick updates both
                // fields and this screen type's preference key, so readIntentExtras restores that
                // pick next time.
                TableModelPopup.create(mTvCreateNew, getApplicationContext(), models, modelName)
                        .setOnItemSelectListener(new TableModelPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String name, int id) {
                                PreferenceUtils.getInstance().savePathInt(
                                        PerPlatePicRecognitionAct.this,
                                        isBlock ? "pwms_model_bl" : "pwms_model_sl",
                                        id);
                                modelId = id;
                                modelName = name;
                            }
                        }).show();

                break;
            case R.id.btn_ok:
                Logger.d("----------------------完成扫描", new Object[0]);
                // Only starts the capture; the picture arrives later in onPictureTaken, so this
                // toast shows before any recognition happens.
                mCameraView.takePicture();
                showToast("完成扫描");
                break;
        }
    }

    /**
     * Linear search by id that returns the first match's name, or null when nothing matches, which
     * readIntentExtras treats as a stale saved id.
     */
    private String getModelNameById(int id) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() == id) {
                return models.get(i).getModelName();
            }
        }
        return null;
    }


    @Override
    protected void onPause() {
        // The camera runs only between onResume and onPause; it is restarted in onResume.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCameraView stays null until the binder has run.
        if (mCameraView != null) {
            mCameraView.start();
            // The preview is started, then the library's scanning is stopped right after, so the
            // camera runs with scanning off.
            mCameraView.stopScan();
            showToast("开始扫描");
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("扫描入库");
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("选择模板");

    }
}
