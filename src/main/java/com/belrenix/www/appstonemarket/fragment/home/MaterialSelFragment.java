/*
 * Home screen for material selection: five CheckedTextView tabs drive a ViewPager whose pages are
 * three stone lists, an enterprise list and a case list. Tab clicks and page swipes both go
 * through selectTab, which keeps the pager position and the tab styling in step. It does this
 * through the tabViews list, whose order must match the adapter's page indices. The scan icon asks
 * for camera permission behind a TipDialog and, once the request finishes, starts a code scan.
 * onActivityResult then handles either that scan result or a comma-separated code string, and for
 * the latter opens the stone list screen with the parsed values.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelSearchActivity;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelStoneListActivity;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.util.PermissionRequests;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public class MaterialSelFragment extends BaseMaterialFragment {


    private ImageView scanQrImage;
    private TextView searchView;
    private CheckedTextView dlsTab;
    private CheckedTextView hgyTab;
    private CheckedTextView lmsTab;
    private CheckedTextView enterpriseTab;
    private CheckedTextView caseTab;
    private ViewPager viewPager;
    private final int pageSize = 10;
    /**
     * Request code passed to ScanUtil.startScan and matched again in onActivityResult.
     */
    private final int hmsScanRequestCode = 101;
    /**
     * Indexed by page position, so entry i is styled as the tab for page i; filled in initViews.
     */
    private List<View> tabViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_sel;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void readArguments() {

    }

    /**
     * Called from tab clicks, from onPageSelected and once from initViews. A click can run it
     * twice: setCurrentItem fires onPageSelected, which calls back in with the same position, and
     * that second setCurrentItem targets the page already shown.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);

        for (int i = 0; i < tabViews.size(); i++) {
            CheckedTextView v = (CheckedTextView) tabViews.get(i);
            v.setSelected(i == position);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_u_line_stone_stop_search_tab);
            // setCompoundDrawables draws using the drawable's own bounds, so without these the
            // underline would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The selected tab gets the underline and 18sp text, and every other tab loses it and
            // drops to 14sp; selectTab(3), for example, enlarges only the enterprise tab.
            if (i == position) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, drawable); //设置下方图标
                ((CheckedTextView) tabViews.get(i)).setTextSize(18f);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);
                ((CheckedTextView) tabViews.get(i)).setTextSize(14f);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        scanQrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request is issued before the explanatory dialog is shown. Every
                // callback except onClose dismisses whatever TipDialog is open.
                PermissionRequests.requestCamera(getContext(), new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        TipDialog.dismissExisting();
                        getBasicActivity().makeToast("申请权限被拒绝,操作失败");
                    }

                    @Override
                    public void onFinish() {
                        TipDialog.dismissExisting();

                        // Only QR and DataMatrix codes are recognised; the result comes back
                        // through onActivityResult under hmsScanRequestCode.
                        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).create();
                        ScanUtil.startScan(getBasicActivity(), hmsScanRequestCode, options);
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        TipDialog.dismissExisting();
                    }
                });

                TipDialog.createDialog(getContext())
                        .setContent("用于拍照、录制音频等场景")
                        .show();
            }
        });


        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBasicActivity(), MaterialSelSearchActivity.class));
            }
        });

        dlsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indices passed here must match both the tabViews order and
                // TabPagerAdapter.getItem.
                selectTab(0);
            }
        });

        hgyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        lmsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });

        enterpriseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });

        caseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(4);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in step when the user swipes instead of tapping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("-------------");
        // Process the scanning result.
        if (resultCode == Activity.RESULT_OK && requestCode == hmsScanRequestCode && data != null) {
            // On the scanner path the HmsScan's original value is only logged, and the method
            // returns without opening any screen.
            HmsScan s = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
            if (s != null) {
                Logger.e(s.originalValue);
            }
            return;
        }

        // This path compares resultCode, not requestCode, against QR_SCAN_REQUEST, so it runs when
        // the returning screen reports 161 as its result. It reads its text from the
        // qr_scan_result extra.
        if (resultCode == QR_SCAN_REQUEST && data != null) {
            String result = data.getExtras().getString("qr_scan_result");
            try {
                // Percent escapes are decoded as UTF-8. A malformed escape throws
                // IllegalArgumentException, which is caught here, leaving the raw text in result.
                result = URLDecoder.decode(result, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            Logger.e(result);
            if (result == null) {
                getBasicActivity().makeToast("无法识别该二维码!");
                return;
            }
            // Removes every U+FEFF byte order mark character, which would otherwise stay attached
            // to the first field.
            String resultString = result.replaceAll("\ufeff", "");
            String[] resultSplit = resultString.split(",");
            Logger.e(Arrays.toString(resultSplit));
            // Fields beyond the third are ignored. String.split drops trailing empty strings, so
            // "12,0," yields only two fields and is rejected here.
            if (resultSplit.length < 3) {
                getBasicActivity().makeToast("无法识别该二维码!");
                return;
            }

            Logger.e(resultSplit[0] + resultSplit[1]);

            int type;
            try {
                // type is not range-checked, so any integer, such as 7, is passed on as is, while
                // " 0" with a leading space fails parsing.
                type = Integer.parseInt(resultSplit[1]);
            } catch (NumberFormatException e) {
                getBasicActivity().makeToast("无法识别该二维码!");
                return;
            }

            // A non-numeric second field is rejected above. With
            // "12,0,Name", type is 0, enterprise_id is "12" and the search name is "Name".
            startActivity(new Intent(getBasicActivity(), MaterialSelStoneListActivity.class)
                    .putExtra("type", type)
                    .putExtra("enterprise_id", resultSplit[0])
                    .putExtra("stone_search_name", resultSplit[2]));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("!!!!!!!!!!!!!!!!!!!45");
    }

    /**
     * Result code that the second onActivityResult path waits for.
     */
    public static final int QR_SCAN_REQUEST = 161;

    @Override
    protected void initViews(View root) {
        bindViews(root);
        tabViews.add(dlsTab);
        tabViews.add(hgyTab);
        tabViews.add(lmsTab);
        tabViews.add(enterpriseTab);
        tabViews.add(caseTab);

        // With five pages, a limit of 5 covers all four neighbours of any page, so every page
        // fragment stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        // Runs after the adapter is set, so the first tab is both shown and styled on start.
        selectTab(0);

    }

    /**
     * Maps page positions to child fragments created through getChildFragmentManager(). getCount
     * limits positions to 0–4, and each of those positions matches one branch below.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            Fragment f = null;
            // Pages 0 to 2 share one fragment class and differ only in the "type" argument, which
            // equals the position; page 1, for example, sends type 1.
            if (position == 0 || position == 1 || position == 2) {
                f = new MaterialSelStoneFragment();
                Bundle b = new Bundle();
                b.putInt("type", position);
                f.setArguments(b);

            }
            if (position == 3) {
                f = new EnterpriseListFragment();

            }
            if (position == 4) {
                f = new CaseListFragment();

            }
            return f;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }


    /**
     * A missing view ID leaves its field null, and initListeners then fails when it sets that
     * view's click listener.
     */
    private void bindViews(View root) {
        scanQrImage = (ImageView) root.findViewById(R.id.img_scan_qr_code);
        searchView = (TextView) root.findViewById(R.id.tv_search);
        dlsTab = root.findViewById(R.id.btn_dls);
        hgyTab = root.findViewById(R.id.btn_hgy);
        lmsTab = root.findViewById(R.id.btn_lms);
        enterpriseTab = root.findViewById(R.id.btn_enterprise);
        caseTab = root.findViewById(R.id.btn_case);
        viewPager = root.findViewById(R.id.view_pager);
    }


}
