/*
 * Shows a two-tab list of service records, unfinished and finished, and lets non-user viewers read
 * a QR code from the camera scanner or from a gallery image. onCreate builds two ServiceMyFragment
 * pages from the intent's type extra and hooks them to the tabs. The scan icon first runs a
 * permission request, then an action sheet that starts either the scanner or the image picker.
 * Both answers return through onActivityResult, which stores the code text in qrScanResult and
 * checks it with the server. On success it opens the print screen with that code.
 */
package com.belrenix.www.appstonemarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.Print.PrintActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.zxing.activity.CaptureActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.qrcode.decode.source.BitmapLuminanceSource;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.fragment.ServiceMyFragment;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.PermissionRequests;

import app.net.http.request.callback.ResultCallback;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

import me.weyye.hipermission.PermissionCallback;

public class ServiceMyActivity extends BaseActivity {
    @Override
    public int getContentViewID() {
        return R.layout.activity_service_my;
    }

    /**
     * Serves the two pre-built fragments instead of creating them on demand: position 0 gets
     * goingFragment and every other position gets finishFragment. Titles come from pageTitles by
     * the same index, so pageTitles must hold at least getCount entries before the adapter is
     * queried.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return goingFragment;
            }
            return finishFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.img_scan_qr_code)
    ImageView imgScan;
    ServiceMyFragment goingFragment;
    ServiceMyFragment finishFragment;
    String[] pageTitles;
    PagerAdapter pagerAdapter;
    /**
     * Request code for the camera scanner; its reply is recognised in onActivityResult by
     * scanResultCode, not by this value.
     */
    private int captureRequestCode = 1;
    private int pickImageRequestCode = 2;
    /**
     * Result code the scanner screen is expected to return together with the qr_scan_result extra.
     */
    private int scanResultCode = 0xA1;
    public String extraTitle;
    String extraText;
    /**
     * Shared between onActivityResult and the asynchronous server callback, which reads it again
     * when building the print intent.
     */
    String qrScanResult;
    Bitmap qrBitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scanner or picker delivers no data, so nothing is checked and no toast
        // appears.
        if (data == null) {
            return;
        }
        // Scanner replies are matched on the result code alone, whatever request code started
        // them.
        if (resultCode == scanResultCode) {//二维码扫描结果
            Bundle bundle = data.getExtras();
            qrScanResult = bundle.getString("qr_scan_result");

        } else if (resultCode == Activity.RESULT_OK && requestCode == pickImageRequestCode) {
            // The picker was limited to one image, so only the first returned uri is read.
            Uri uri = com.zhihu.matisse.Matisse.obtainResult(data).get(0);  //电话图册返回的结果
            qrScanResult = decodeQrFromUri(uri);
        }
        // When neither branch above matched, qrScanResult keeps whatever an earlier result stored.
        // An empty string from a failed gallery decode lands in the else branch and shows the
        // unrecognised-code toast.
        if (qrScanResult != null && !qrScanResult.equals("")) {
            showProgressView("请稍等");
            // The user id becomes a string by concatenation. The call is asynchronous, and the
            // progress view stays up until one of the two callbacks dismisses it.
            StoneApi.getInstance().checkQrCodeExists(getCurrentLoginUser().getId() + "", qrScanResult, new ResultCallback() {
                @Override
                public void onFailure(Object request, int errorCode) {
                    dismissProgressView();
                    // An errorCode of -1 picks the network-error message and any other code picks
                    // the invalid-code message; both button listeners are empty.
                    DialogManager.getInstance().showDualActionDialog(ServiceMyActivity.this, "提示", errorCode == -1 ?
                                    "请求异常，请检查网络!" :
                                    "无效二维码!",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                }

                @Override
                public void onSuccess(Object response) {
                    dismissProgressView();
                    // Only a code the server accepted reaches the print screen, passed as the
                    // qrCode extra.
                    Intent intent = new Intent(ServiceMyActivity.this, PrintActivity.class);
                    intent.putExtra("qrCode", qrScanResult);
                    startActivity(intent);
                }
            });
        } else {
            makeToast("无法识别该二维码!");
        }
    }

    @OnClick({R.id.img_scan_qr_code, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_scan_qr_code:
                checkPermissionAndScan();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViewPager dereferences the bound views and the intent's type extra, so it runs
        // after super.onCreate, and the launching intent must carry that extra.
        setupViewPager();
    }

    private void setupViewPager() {
        pageTitles = new String[]{"未完结", "已完结"};
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        Bundle bundle = new Bundle();
        // Any type other than user maps to server; both pages get the same type and differ only in
        // status.
        bundle.putString("type", getIntent().getStringExtra("type").equals("user") ? "user" : "server");
        bundle.putString("status", "going");
        goingFragment = new ServiceMyFragment();
        goingFragment.setArguments(bundle);

        Bundle bundle_finish = new Bundle();
        bundle_finish.putString("type", getIntent().getStringExtra("type").equals("user") ? "user" : "server");
        bundle_finish.putString("status", "finish");
        finishFragment = new ServiceMyFragment();
        finishFragment.setArguments(bundle_finish);
        // The scan icon is shown only when the type is not user.
        imgScan.setVisibility(getIntent().getStringExtra("type").equals("user") ? View.GONE : View.VISIBLE);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // Tab labels are read from the adapter's getPageTitle once the pager has its adapter.
        layoutTab.setupWithViewPager(viewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void checkPermissionAndScan() {
        // Camera and storage access come first, so the source choice is offered only from onFinish
        // of the permission request.
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                // The two options are given as one semicolon-separated string; index 0 is the
                // first label, which opens the scanner, and 1 is the second, which opens the
                // picker.
                showActionSheet("扫描;从相册选取", new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                Intent intent = new Intent(ServiceMyActivity.this, CaptureActivity.class);
                                startActivityForResult(intent, captureRequestCode);
                                break;
                            case 1:
                                openImagePicker();
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                });
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");

            }
        });

        // An explanatory tip is shown alongside the request; every permission callback except
        // onClose dismisses it.
        TipDialog.createDialog(this)
                .setContent("用于拍照、获取相册照片等场景")
                .show();
    }


    /**
     * Lets the user choose exactly one image; the result comes back under pickImageRequestCode and
     * is handled in onActivityResult.
     */
    private void openImagePicker() {
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(-1)
                .thumbnailScale(0.85F)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .forResult(pickImageRequestCode);
    }


    /**
     * Resolves the picked uri to a file path through the media DATA column, then decodes it
     * synchronously. A cursor with no rows leaves the path null, which decodeQrFile turns into
     * null and this method into an empty string plus a failure toast.
     */
    private String decodeQrFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String imagePath = null;
        if (cursor.moveToFirst()) {
            imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } else {
            imagePath = null;
        }
        cursor.close();
        showProgressView("正在扫描");
        Result myResult = decodeQrFile(imagePath);
        if (myResult != null) {
            dismissProgressView();
            return myResult.getText();
        } else {
            dismissProgressView();
            makeToast("扫描失败");
            return "";
        }
    }

    /**
     * Decodes the file twice: once for bounds only, then at a reduced sample size. It hands the
     * bitmap to the QR reader with a UTF8 character-set hint. It returns null for an empty path,
     * an unreadable image, or any of the three reader exceptions.
     */
    public Result decodeQrFile(String path) {
        if (TextUtils.isEmpty(path)) return null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass fills options.outHeight and returns no bitmap.
        qrBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        // Downsample so the decoded bitmap is roughly 200px high
        int sampleSize = (int) (options.outHeight / (float) 200);

        // Example: a 1000px-tall image gives 5, which the decoder rounds down to the power of two
        // 4, so the bitmap is 250px high. An image under 200px gives 0, clamped here to 1 for full
        // size.
        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;
        qrBitmap = BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read leaves qrBitmap null, so the method stops before building
        // a luminance source.
        if (qrBitmap == null) return null;
        BitmapLuminanceSource source = new BitmapLuminanceSource(qrBitmap);
        // HybridBinarizer turns the luminance source into the black-and-white matrix the reader
        // scans.
        com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));

        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        // Not-found, checksum and format failures are printed and fall through to the null return.
        try {
            return reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (com.google.zxing.FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
