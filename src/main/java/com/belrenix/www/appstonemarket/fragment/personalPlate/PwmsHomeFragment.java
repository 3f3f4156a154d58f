/*
 * Home screen of the personal plate area. It shows one of three panels depending on the current
 * user: a not-logged-in panel, a not-applied panel, or the main home with stock counters and a
 * notice. Feature clicks check one access flag on the user before opening a screen. On every
 * resume the user is re-read by its stored code, saved to preferences, and refreshHomeState picks
 * the panel, loading statistics for a user whose pwms user id is non-zero; the MtlType and Color
 * dictionaries are reloaded into PwmsDao at the same time. A StateCodes event with state 2,
 * received over EventBus, repeats the panel decision and may query the apply list. currentUser is
 * the shared state written by onViewCreated, fetchLoginUser and its callback.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.applyPwms.ApplyPerWmsAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PwmsFactoryManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.home.PerWmsInAuditAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecInOutStoragePageAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecStoreManagePageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerPlateRoleManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerPlateUserManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWMSAccManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWMSApplyHistoryAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWmsMouldManageAct;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMtlType;
import com.belrenix.www.appstonemarket.model.perWms.index.IndexDataVo;
import com.belrenix.www.appstonemarket.model.perWms.index.Notice;
import com.belrenix.www.appstonemarket.model.perWms.index.StockCountVo;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.util.Holders.IndexFlag;
import com.belrenix.www.appstonemarket.util.Holders.StateCodes;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.util.List;

/**
 * The view fields below are null until ButterKnife.bind runs in onCreateView, so panel updates
 * only work after the view exists.
 */
public class PwmsHomeFragment extends BasiceFragment {

    @Bind(R.id.sv_pwms_home)
    ScrollView mSVPwmsHome;
    @Bind(R.id.layout_un_login)
    RelativeLayout mRlUnLogin;
    @Bind(R.id.ll_pp_home_content)
    LinearLayout mLLPPHomeContent;
    @Bind(R.id.layout_un_apply)
    RelativeLayout mLLUNApply;
    @Bind(R.id.layout_apply_list)
    LinearLayout mLLApplyList;
    @Bind(R.id.ll_head)
    LinearLayout mLLHead;
    @Bind(R.id.rl_notice)
    RelativeLayout mRLNotice;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.btn_apply_history)
    ImageView mBtnApplyHistory;
    @Bind(R.id.tv_qty)
    TextView mTVQty;
    @Bind(R.id.tv_turns)
    TextView mTVTurns;
    @Bind(R.id.tv_volume)
    TextView mTvVolume;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.tv_weight)
    TextView mTvWeight;
    @Bind(R.id.tv_volume_in)
    TextView mTvVolumeIn;
    @Bind(R.id.tv_area_in)
    TextView mTvAreaIn;
    @Bind(R.id.tv_weight_in)
    TextView mTvWeightIn;
    @Bind(R.id.tv_volume_out)
    TextView mTvVolumeOut;
    @Bind(R.id.tv_area_out)
    TextView mTvAreaOut;
    @Bind(R.id.tv_weight_out)
    TextView mTvWeightOut;
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;

    //以标志它是否是当前的页
    private int pageFlag = 0;
    /**
     * Last known login user, where null means nobody is logged in. It is first set from the
     * activity in onViewCreated, then replaced by the server copy in fetchLoginUser's success
     * callback. A pwms user id of 0 means the user is not yet a platform user.
     */
    private SystemUser currentUser;


    /**
     * Single handler for every id listed, reached through the debounced listeners. Feature entries
     * read currentUser.getPwmsUser().getAccess() without null checks, so they rely on the user and
     * its pwms user being set whenever those entries can be tapped. Login, apply, account switch,
     * apply history and the close buttons act without any access check.
     */
    @OnClick({R.id.layout_bl_in_storage,
            R.id.layout_bl_out_storage,
            R.id.layout_bl_report_center,
            R.id.layout_bl_storage_manager,
            R.id.layout_sl_in_storage,
            R.id.layout_sl_out_storage,
            R.id.layout_sl_report_center,
            R.id.layout_sl_storage_manager,
            R.id.layout_factory_manager,
            R.id.layout_store_manage,
            R.id.layout_user_manage,
            R.id.layout_material_dictionary,
            R.id.ll_switch_acc,
            R.id.btn_apply_history,
            R.id.layout_role_manage,
            R.id.layout_permission_manage,
            R.id.layout_mould_manage,
            R.id.tv_login,
            R.id.tv_apply,
            R.id.btn_close_waiting,
            R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                // pwms_is_first_apply is set to true only on this path into ApplyPerWmsAct.
                startActivity(new Intent(getBasicActivity(), ApplyPerWmsAct.class).putExtra("pwms_is_first_apply", true));
                break;
            case R.id.tv_login:
                startActivity(new Intent(getBasicActivity(), LoginActivity.class));
                break;
            //荒料入库
            case R.id.layout_bl_in_storage:
                // The layout_bl_* entries pass is_block true and the layout_sl_* entries pass
                // false. Each of the four pairs goes through the same three helpers, so one screen
                // class serves both kinds.
                if (this.currentUser.getPwmsUser().getAccess().isHLGL_HLRK()) {
                    // (true, true) opens the shared in/out screen for blocks with in-storage
                    // selected. The title string is passed on as pp_second_title.
                    this.openInOutStorage(true, true, "荒料入库");
                } else {
                    showToast("您当前没有荒料入库权限");
                }
                break;
            //荒料出库
            case R.id.layout_bl_out_storage:
                if (this.currentUser.getPwmsUser().getAccess().isHLGL_HLCK()) {
                    this.openInOutStorage(true, false, "荒料出库");
                } else {
                    showToast("您当前没有荒料出库权限");
                }
                break;
            //荒料报表中心
            case R.id.layout_bl_report_center:
                if (this.currentUser.getPwmsUser().getAccess().isHLGL_BBZX()) {
                    this.openReportCenter(true, "荒料报表中心");
                } else {
                    showToast("您当前没有荒料报表中心权限");
                }
                break;
            //荒料库存管理
            case R.id.layout_bl_storage_manager:
                if (this.currentUser.getPwmsUser().getAccess().isHLGL_KCGL()) {
                    this.openStoreManage(true, "荒料库存管理");
                } else {
                    showToast("您当前没有荒料库存管理权限");
                }
                break;
            // Account switching has no access check, so any logged-in user can open it.
            case R.id.ll_switch_acc:
                startActivity(new Intent(this.getBasicActivity(), PerWMSAccManageAct.class));
                break;
            //大板入库
            case R.id.layout_sl_in_storage:
                if (this.currentUser.getPwmsUser().getAccess().isDBGL_DBRK()) {
                    this.openInOutStorage(false, true, "大板入库");
                } else {
                    showToast("您当前没有大板入库权限");
                }
                break;
            //大板出库
            case R.id.layout_sl_out_storage:
                if (this.currentUser.getPwmsUser().getAccess().isDBGL_DBCK()) {
                    this.openInOutStorage(false, false, "大板出库");
                } else {
                    showToast("您当前没有大板出库权限");
                }
                break;
            //大板报表中心
            case R.id.layout_sl_report_center:
                if (this.currentUser.getPwmsUser().getAccess().isDBGL_BBZX()) {
                    this.openReportCenter(false, "大板报表中心");
                } else {
                    showToast("您当前没有大板报表中心权限");
                }
                break;
            //大板库存管理
            case R.id.layout_sl_storage_manager:
                if (this.currentUser.getPwmsUser().getAccess().isDBGL_KCGL()) {
                    this.openStoreManage(false, "大板库存管理");
                } else {
                    showToast("您当前没有大板库存管理权限");
                }
                break;
            //加工厂管理
            case R.id.layout_factory_manager:
                if (this.currentUser.getPwmsUser().getAccess().isJCSJ_JGC()) {
                    // The three base-data screens opened in this switch (factory, store, material)
                    // all receive dic_flag 1.
                    startActivity(new Intent(this.getBasicActivity(), PwmsFactoryManageAct.class).putExtra("dic_flag", 1));
                } else {
                    showToast("您当前没有加工厂管理权限");
                }
                break;
            //仓库管理
            case R.id.layout_store_manage:
                if (this.currentUser.getPwmsUser().getAccess().isJCSJ_CKGL()) {
                    startActivity(new Intent(this.getBasicActivity(), PerPlateStoreManageAct.class).putExtra("dic_flag", 1));
                } else {
                    showToast("您当前没有仓库管理权限");
                }
                break;
            //用户管理
            case R.id.layout_user_manage:
                if (this.currentUser.getPwmsUser().getAccess().isXTGL_YHGL()) {
                    startActivity(new Intent(this.getBasicActivity(), PerPlateUserManageAct.class));
                } else {
                    showToast("您当前没有用户管理权限");
                }
                break;
            //角色管理
            case R.id.layout_role_manage:
                if (this.currentUser.getPwmsUser().getAccess().isXTGL_JSGL()) {
                    startActivity(new Intent(this.getBasicActivity(), PerPlateRoleManageAct.class));
                } else {
                    showToast("您当前没有角色管理权限");
                }
                break;
            //模板管理
            case R.id.layout_mould_manage:
                if (this.currentUser.getPwmsUser().getAccess().isXTGL_MBGL()) {
                    startActivity(new Intent(this.getBasicActivity(), PerWmsMouldManageAct.class));
                } else {
                    showToast("您当前没有模板管理权限");
                }
                break;
            //物料字典
            case R.id.layout_material_dictionary:
                if (this.currentUser.getPwmsUser().getAccess().isJCSJ_WLZD()) {
                    startActivity(new Intent(this.getBasicActivity(), PerPlateMaterialManageAct.class).putExtra("dic_flag", 1));
                } else {
                    showToast("您当前没有物料字典权限");
                }
                break;
            //申请历史记录
            case R.id.btn_apply_history:
                startActivity(new Intent(this.getBasicActivity(), PerWMSApplyHistoryAct.class));
                break;
            //关闭带消息的页面
            case R.id.btn_close:
                // Both close buttons post an identical IndexFlag(0, true). This fragment
                // subscribes only to StateCodes, so the reaction to this event lies with other
                // subscribers.
                EventBus.getDefault().post(new IndexFlag(0, true));
                break;
            //关闭等待页面
            case R.id.btn_close_waiting:
                EventBus.getDefault().post(new IndexFlag(0, true));
                break;
            default:
                break;
        }
    }

    /**
     * 荒料或大板的报表中心
     */
    private void openReportCenter(boolean is_block, String second_title) {
        // Opens the report page shared by both kinds. is_block selects the kind, and
        // pp_second_title carries the caller's title string.
        startActivity(new Intent(this.getBasicActivity(), PerPlateSecReportCenterPageAct.class).putExtra("is_block", is_block).putExtra("pp_second_title", second_title));
    }

    /**
     * 荒料或大板的库存管理
     */
    private void openStoreManage(boolean is_block, String second_title) {
        // Same extras as openReportCenter, but for the store-manage page.
        startActivity(new Intent(this.getBasicActivity(), PerPlateSecStoreManagePageAct.class).putExtra("is_block", is_block).putExtra("pp_second_title", second_title));
    }

    /**
     * 荒料或大板的入库出库
     *
     * @param in_out_flag true 入库，false 出库
     */
    private void openInOutStorage(boolean is_block, boolean in_out_flag, String second_title) {
        // All three helpers use the extra keys is_block and pp_second_title, so the receiving
        // pages read the same names. Only this page also gets pp_in_out_flag.
        startActivity(new Intent(this.getBasicActivity(), PerPlateSecInOutStoragePageAct.class).putExtra("is_block", is_block).putExtra("pp_in_out_flag", in_out_flag).putExtra("pp_second_title", second_title));
    }

    /**
     * Registers on EventBus so that onEventMainThread receives StateCodes. The isRegistered check
     * avoids EventBus's already-registered error if this runs again for the same instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before super.onDestroy, so no event is delivered while teardown runs. This pairs
     * with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_plate_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only state 2 is handled; any other state is logged and ignored. For state 2 the value is
     * stored in pageFlag, and three separate checks follow in order. The first reads the
     * activity's login user, and the other two read the cached currentUser field.
     */
    @Subscribe
    public void onEventMainThread(StateCodes stateCodes) {
        Logger.e("hhhhhhhhhhhh pwms " + stateCodes.state);
        switch (stateCodes.state) {
            case 2:
                //记录当前页的标志
                this.pageFlag = stateCodes.state;
                // With no login user the home panel is hidden, the login panel is shown, and
                // LoginActivity is started right away.
                if (getBasicActivity().getCurrentLoginUser() == null) {
                    mSVPwmsHome.setVisibility(View.GONE);
                    mRlUnLogin.setVisibility(View.VISIBLE);
                    getBasicActivity().makeToast("您还没有登录或注册");
                    getBasicActivity().startActivity(new Intent(this.getActivity(), LoginActivity.class));
                }
                // A user whose pwms user id is 0 triggers an apply-list request. If any
                // application comes back, the audit screen opens with the first one. Otherwise
                // IndexFlag(2, false) is posted and the not-applied panel is shown. For example, a
                // reply of [A, B] opens PerWmsInAuditAct with A.
                if (null != this.currentUser && 0 == this.currentUser.getPwmsUserId()) {
                    mSVPwmsHome.setVisibility(View.GONE);
                    //未申请时，请求一次申请记录
                    StoneApi.getInstance().applyList(new ResultCallback() {
                        @Override
                        public void onFailure(Object err_msg, int status_code) {
                            Logger.e(err_msg.toString());
                        }

                        @Override
                        public void onSuccess(Object res) {
                            String response_data = res.toString();
                            Logger.d(response_data);
                            // A TypeToken is needed because the element type of List is erased at
                            // runtime; without it Gson would not build PwmsUserListVo objects.
                            List<PwmsUserListVo> pwmsUserVos = GsonHolder.getGson().fromJson(response_data, new TypeToken<List<PwmsUserListVo>>() {
                            }.getType());
                            //根据申请记录 进行页面的跳转显示
                            if (pwmsUserVos != null && pwmsUserVos.size() > 0) {
                                mLLUNApply.setVisibility(View.GONE);
                                // The cast to Serializable requires PwmsUserListVo to implement
                                // Serializable; otherwise it throws ClassCastException here.
                                startActivity(new Intent(getBasicActivity(), PerWmsInAuditAct.class).putExtra("pwms_apply_data", (Serializable) pwmsUserVos.get(0)));
                            } else {
                                EventBus.getDefault().post(new IndexFlag(2, false));
                                mLLUNApply.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }

                // This test and the pwms user id 0 test above are exclusive, so for a non-null
                // currentUser exactly one of the two runs.
                if (null != this.currentUser && 0 != this.currentUser.getPwmsUserId()) {
                    mSVPwmsHome.setVisibility(View.VISIBLE);
                    // Names longer than two characters are cut to their first two followed by
                    // "...". "Zhang" becomes "Zh...", "Li" stays "Li", and a missing user, pwms
                    // user or name gives an empty string.
                    mUserName.setText(this.currentUser != null ?
                            (this.currentUser.getPwmsUser() != null ?
                                    (this.currentUser.getPwmsUser().getUserName() != null ?
                                            (this.currentUser.getPwmsUser().getUserName().length() > 2 ?
                                                    (this.currentUser.getPwmsUser().getUserName().substring(0, 2) + "...") : this.currentUser.getPwmsUser().getUserName()) : "")
                                    : "")
                            : "");
                    //已经是平台用户了，请求首页 统计数据
                    this.loadHomeStats();

                }


                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshUser();
        //进行字典的请求和更新
        this.refreshDictionaries();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取当前用户
        this.currentUser = getBasicActivity().getCurrentLoginUser();


        ViewHelper.applyFilledBackground(getBasicActivity().getApplicationContext(), mRLNotice, R.color.white, 13, R.color.color_shadow3, 3, 0, 0);
        ViewHelper.applyFilledBackground(getBasicActivity().getApplicationContext(), mLLHead, R.color.white, 16, R.color.color_shadow3, 5, 0, 1);

        // Draws the login and apply panels and the name from local data at once, before the server
        // reply arrives.
        this.refreshUserViews(0);
    }

    /**
     * 加载首页的统计信息
     */
    private void loadHomeStats() {
        // On success with data, fills 11 counters from StockCountVo and the notice title from the
        // first notice. When the body parses to null, every counter is set to 0 instead. Failures
        // are only logged, so the counters keep their previous text.
        StoneApi.getInstance().getIndexData(new ResultCallback() {
            @Override
            public void onFailure(Object err_msg, int status_code) {
                Logger.e(err_msg.toString() + "...." + status_code);
            }

            @Override
            public void onSuccess(Object res) {
                String response_data = res.toString();
                Logger.d(response_data);
                //解析得到首页统计信息
                IndexDataVo indexDataVo = GsonHolder.getGson().fromJson(response_data, IndexDataVo.class);
                if (null != indexDataVo) {
                    StockCountVo stockCountVo = indexDataVo.getStockCountVo();
                    //展示统计数据
                    mTVQty.setText(getResources().getString(R.string.string_pwms_tv_total_number, stockCountVo.getQty()));
                    mTVTurns.setText(getResources().getString(R.string.string_pwms_tv_total_turns, stockCountVo.getTurns()));
                    mTvVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, stockCountVo.getVolume()));
                    mTvArea.setText(getResources().getString(R.string.string_pwms_tv_total_area, stockCountVo.getArea()));
                    mTvWeight.setText(getResources().getString(R.string.string_pwms_tv_total_weight, stockCountVo.getWeight()));

                    // The in and out rows reuse the total volume, area and weight formats. They
                    // differ only in which StockCountVo value is formatted.
                    mTvVolumeIn.setText(getResources().getString(R.string.string_pwms_tv_total_volume, stockCountVo.getVolumeIn()));
                    mTvAreaIn.setText(getResources().getString(R.string.string_pwms_tv_total_area, stockCountVo.getAreaIn()));
                    mTvWeightIn.setText(getResources().getString(R.string.string_pwms_tv_total_weight, stockCountVo.getWeightIn()));

                    mTvVolumeOut.setText(getResources().getString(R.string.string_pwms_tv_total_volume, stockCountVo.getVolumeOut()));
                    mTvAreaOut.setText(getResources().getString(R.string.string_pwms_tv_total_area, stockCountVo.getAreaOut()));
                    mTvWeightOut.setText(getResources().getString(R.string.string_pwms_tv_total_weight, stockCountVo.getWeightOut()));

                    List<Notice> mNoticeVos = indexDataVo.getNoticeVos();
                    Notice notice = null;
                    // With no notices an empty Notice is used instead, so one title check covers
                    // both cases. An empty title leaves the notice view's current text unchanged.
                    if (mNoticeVos.size() > 0) {
                        notice = mNoticeVos.get(0);
                    } else {
                        notice = new Notice();
                    }
                    if (!TextUtils.isEmpty(notice.getTitle())) {
                        mTvNoticeTitle.setText(notice.getTitle());
                    }
                } else {
                    //展示统计数据
                    mTVQty.setText(getResources().getString(R.string.string_pwms_tv_total_number, 0));
                    mTVTurns.setText(getResources().getString(R.string.string_pwms_tv_total_turns, 0));
                    mTvVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, 0));
                    mTvArea.setText(getResources().getString(R.string.string_pwms_tv_total_area, 0));
                    mTvWeight.setText(getResources().getString(R.string.string_pwms_tv_total_weight, 0));

                    mTvVolumeIn.setText(getResources().getString(R.string.string_pwms_tv_total_volume, 0));
                    mTvAreaIn.setText(getResources().getString(R.string.string_pwms_tv_total_area, 0));
                    mTvWeightIn.setText(getResources().getString(R.string.string_pwms_tv_total_weight, 0));

                    mTvVolumeOut.setText(getResources().getString(R.string.string_pwms_tv_total_volume, 0));
                    mTvAreaOut.setText(getResources().getString(R.string.string_pwms_tv_total_area, 0));
                    mTvWeightOut.setText(getResources().getString(R.string.string_pwms_tv_total_weight, 0));


                }
            }
        });

    }

    /**
     * 根据当前用户刷新未登录、未申请的界面与用户名显示
     */
    private void refreshUserViews(int flag) {
        // Sets only the login and apply panels and the name; the visibility of the home panel is
        // not changed here. With no user, both the home and apply panels stay as they were, apart
        // from the apply panel being hidden.
        mRlUnLogin.setVisibility(this.currentUser == null ? View.VISIBLE : View.GONE);
        mLLUNApply.setVisibility(this.currentUser != null ? (this.currentUser.getPwmsUserId() == 0 ? View.VISIBLE : View.GONE) : View.GONE);
        mUserName.setText(this.currentUser != null ?
                (this.currentUser.getPwmsUser() != null ?
                        (this.currentUser.getPwmsUser().getUserName() != null ?
                                (this.currentUser.getPwmsUser().getUserName().length() > 2 ?
                                        (this.currentUser.getPwmsUser().getUserName().substring(0, 2) + "...") : this.currentUser.getPwmsUser().getUserName()) : "")
                        : "")
                : "");
    }

    /**
     * 字典数据更新
     */
    private void refreshDictionaries() {
        // PwmsDao is opened before the two requests whose success callbacks write into it.
        PwmsDao.getInstance().openDatabase(getBasicActivity());
        PwmsDao.getInstance().openDatabase(getBasicActivity().getApplicationContext());
        PwmsDao.getInstance().openDatabase(getBasicActivity().getApplicationContext());
        PwmsDao.getInstance().openDatabase(getBasicActivity().getApplicationContext());
        PwmsDao.getInstance().openDatabase(getBasicActivity().getApplicationContext());
        PwmsDao.getInstance().openDatabase(getBasicActivity().getApplicationContext());
        // The two requests are independent, and either may finish first. Each writes its own
        // dictionary kind on success.
        this.requestMtlType();
        this.requestColor();
    }


    /**
     * 根据申请id发起请求，成功后刷新当前用户
     */
    private void cancelApply(PwmsUserListVo pendingApply) {
        // Sends the application's id to switchAccount. On success it re-fetches the user, which
        // redraws the panels through refreshHomeState. A failure does nothing at all.
        StoneApi.getInstance().switchAccount(pendingApply.getId(), new ResultCallback() {
            @Override
            public void onSuccess(Object res) {
                //请求当前用户，引起当前页面的刷新
                fetchLoginUser();
            }

            @Override
            public void onFailure(Object err_msg, int status_code) {
            }
        });
    }

    /**
     * 刷新当前用户
     */
    private void refreshUser() {
        // Kept as a named step for onResume; it only delegates to fetchLoginUser.
        this.fetchLoginUser();
    }

    /**
     * 获得当前用户的信息，并将用户数据写入preference
     */
    private void fetchLoginUser() {
        // This returns early without a request when nobody is logged in. In that case the page
        // shows the not-logged-in panel.
        this.currentUser = getBasicActivity().getCurrentLoginUser();

        if (null == this.currentUser) {
            refreshHomeState();
            return;
        }
        //1 通过preference 获取登陆用户的编码
        String login_user_code = StoneDBApi.getInstance().readLoginUserCode(getBasicActivity());
        //2 通过编码从网络上获取用户数据
        StoneApi.getInstance().queryUserAgain(login_user_code, new ResultCallback() {
            // On failure currentUser keeps the activity's value and the panels are not redrawn, so
            // the screen still shows what onViewCreated drew.
            @Override
            public void onFailure(Object err_msg, int status_code) {
                Logger.e(err_msg.toString() + " " + status_code);
            }

            @Override
            public void onSuccess(Object res) {
                // The same response text is parsed into currentUser and saved unchanged to
                // preferences, so the stored copy matches exactly what the server sent.
                String response_data = res.toString();
                Logger.d(response_data);
                //3 得到用户
                currentUser = GsonHolder.getGson().fromJson(response_data, SystemUser.class);
                //4 刷新用户界面
                mUserName.setText(currentUser != null ?
                        (currentUser.getPwmsUser() != null ?
                                (currentUser.getPwmsUser().getUserName() != null ?
                                        (currentUser.getPwmsUser().getUserName().length() > 2 ?
                                                (currentUser.getPwmsUser().getUserName().substring(0, 2) + "...") : currentUser.getPwmsUser().getUserName()) : "")
                                : "")
                        : "");
                //5 写入preference中
                PreferenceUtils.getInstance().saveSystemUser(getBasicActivity(), res.toString());
                //6 刷新首页状态
                refreshHomeState();

            }
        });
    }

    /**
     * 更新首页状态
     */
    private void refreshHomeState() {
        // All three panels are hidden first, so exactly one ends up visible. No user shows the
        // login panel, a non-zero pwms user id shows the home panel and loads statistics, and an
        // id of 0 shows the not-applied panel.
        mRlUnLogin.setVisibility(View.GONE);
        mSVPwmsHome.setVisibility(View.GONE);
        mLLUNApply.setVisibility(View.GONE);

        //获得要 刷新的用户
        SystemUser user = currentUser;
        //判断当前用户
        if (null == user) {
            //当前用户为空
            mRlUnLogin.setVisibility(View.VISIBLE);
        } else {
            //如果当前用户的 平台用户id为0,表示 审核中或者 未申请
            if (0 != user.getPwmsUserId()) {
                //成为了平台用户，显示平台用户界面（正常功能主页）
                mSVPwmsHome.setVisibility(View.VISIBLE);
                // Uses the same two-character cut as the name in onEventMainThread.
                mUserName.setText(currentUser != null ?
                        (currentUser.getPwmsUser() != null ?
                                (currentUser.getPwmsUser().getUserName() != null ?
                                        (currentUser.getPwmsUser().getUserName().length() > 2 ?
                                                (currentUser.getPwmsUser().getUserName().substring(0, 2) + "...") : currentUser.getPwmsUser().getUserName()) : "")
                                : "")
                        : "");
                //已经是平台用户了，请求首页 统计数据
                this.loadHomeStats();
            } else {
                //显示未申请成为平台用户，或者显示申请后的用户
                mLLUNApply.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 请求物料类型
     */
    private void requestMtlType() {
        // Null or empty results return before touching PwmsDao, so an empty reply leaves the
        // stored material types as they were. Types are stored with kind 2 in insertColorOrType.
        StoneApi.getInstance().loadDic(1, 10000, 0, "MtlType", new ResultCallback() {
            @Override
            public void onFailure(Object err_msg, int status_code) {
                Logger.e(err_msg.toString());
            }

            @Override
            public void onSuccess(Object res) {
                String response_data = res.toString();
                response_data = JsonHelper.parseListField(response_data);
                Logger.d(response_data);
                //解析与更新 物料类别
                List<DicMtlType> mtlTypeVos = GsonHolder.getGson().fromJson(response_data, new TypeToken<List<DicMtlType>>() {
                }.getType());
                if (mtlTypeVos == null) return;
                if (mtlTypeVos.size() <= 0) return;
                PwmsDao.getInstance().insertColorOrType(getBasicActivity().getApplicationContext(), mtlTypeVos, 2);
            }
        });

    }

    /**
     * 请求颜色
     */
    private void requestColor() {
        // Same flow as requestMtlType, but for Color, stored with kind 1. Colors are also parsed
        // into the DicMtlType model.
        StoneApi.getInstance().loadDic(1, 10000, 0, "Color", new ResultCallback() {
            @Override
            public void onFailure(Object err_msg, int status_code) {
                Logger.e(err_msg.toString());
            }

            @Override
            public void onSuccess(Object res) {
                String response_data = res.toString();
                response_data = JsonHelper.parseListField(response_data);
                Logger.d(response_data);
                List<DicMtlType> colorVos = GsonHolder.getGson().fromJson(response_data, new TypeToken<List<DicMtlType>>() {
                }.getType());
                if (colorVos == null) return;
                if (colorVos.size() <= 0) return;
                PwmsDao.getInstance().insertColorOrType(getBasicActivity().getApplicationContext(), colorVos, 1);
            }
        });
    }


    /**
     * Fills item_pp_apply_list rows from PwmsUserListVo items with the company name and an
     * audit-status label.
     */
    class PendingApplyAdapter extends BaseQuickAdapter<PwmsUserListVo, BaseViewHolder> {

        public PendingApplyAdapter() {
            super(R.layout.item_pp_apply_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PwmsUserListVo item) {
            // setText returns the holder, which allows the chained call. Status 0 shows 未审核, and
            // any other status shows empty text.
            helper.setText(R.id.tv_company_name, item.getCompanyName())
                    .setText(R.id.tv_audit_status, item.getStatus() == 0 ? "未审核" : (""));
        }
    }
}
