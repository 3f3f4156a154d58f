/*
 * Lets the user create a role, or edit an existing role's permissions, by tapping rows that each
 * stand for one boolean flag in a PwmsUserPermission object. The intent decides the mode.
 * loadPermissions either starts from a new object or fetches the role's flags from StoneApi and
 * parses them with Gson, and bindPermissionViews mirrors those flags onto the rows. onClick keeps
 * rows and flags in step: grouped rows form a parent with children, where the parent sets or
 * clears all of its children and each child recomputes its parent as the OR of its siblings. Save
 * checks the name, serialises the object to JSON, sends it through addOrUpdateRole and closes with
 * RESULT_OK on success.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerWmsPermissionSelLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserPermission;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

/**
 * 新建角色
 */

public class PerPlateAddRoleAct extends PerPlateBaseActivity {

    /**
     * Header views: the back arrow, the title, and the top-right button that initTitle relabels as
     * the save button.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;

    /**
     * Holds the role name that is sent on save; initView prefills it from the intent.
     */
    @Bind(R.id.et_role_name)
    EditText mETRoleName;
    @Bind(R.id.recycle_view)
    RecyclerView mPermissionList;


    /**
     * Rows whose names start with mBL map one to one onto the HLGL_ flags of PwmsUserPermission.
     * This first group is the HLRK parent mBLhlrk and its three children, and onClick keeps the
     * parent checked exactly when at least one child is.
     */
    @Bind(R.id.ll_bl_hlrk)
    PerWmsPermissionSelLayout mBLhlrk;
    @Bind(R.id.ll_bl_cgrk)
    PerWmsPermissionSelLayout mBLcgrk;
    @Bind(R.id.ll_bl_jgrk)
    PerWmsPermissionSelLayout mBLjgrk;
    @Bind(R.id.ll_bl_pyrk)
    PerWmsPermissionSelLayout mBLpyrk;

    /**
     * HLCK parent mBLhlck with the children xsck, jgck and pkck.
     */
    @Bind(R.id.ll_bl_hlck)
    PerWmsPermissionSelLayout mBLhlck;
    @Bind(R.id.ll_bl_xsck)
    PerWmsPermissionSelLayout mBLxsck;
    @Bind(R.id.ll_bl_jgck)
    PerWmsPermissionSelLayout mBLjgck;
    @Bind(R.id.ll_bl_pkck)
    PerWmsPermissionSelLayout mBLpkck;

    /**
     * KCGL parent mBLkcgl with the children yccl, db and xhzs.
     */
    @Bind(R.id.ll_bl_kcgl)
    PerWmsPermissionSelLayout mBLkcgl;
    @Bind(R.id.ll_bl_yccl)
    PerWmsPermissionSelLayout mBLyccl;
    @Bind(R.id.ll_bl_db)
    PerWmsPermissionSelLayout mBLdb;
    @Bind(R.id.ll_bl_xhzs)
    PerWmsPermissionSelLayout mBLxhzs;

    /**
     * BBZX parent mBLbbzx with seven children, each tied to its own HLGL_BBZX_ flag.
     */
    @Bind(R.id.ll_bl_bbzx)
    PerWmsPermissionSelLayout mBLbbzx;
    @Bind(R.id.ll_bl_bbzx_kcye)
    PerWmsPermissionSelLayout mBLbbzx_kcye;
    @Bind(R.id.ll_bl_bbzx_kcls)
    PerWmsPermissionSelLayout mBLbbzx_kcls;
    @Bind(R.id.ll_bl_bbzx_rkmx)
    PerWmsPermissionSelLayout mBLbbzx_rkmx;
    @Bind(R.id.ll_bl_bbzx_ckmx)
    PerWmsPermissionSelLayout mBLbbzx_ckmx;
    @Bind(R.id.ll_bl_bbzx_jggdck)
    PerWmsPermissionSelLayout mBLbbzx_jggdck;
    @Bind(R.id.ll_bl_bbzx_jggdcz)
    PerWmsPermissionSelLayout mBLbbzx_jggdcz;
    @Bind(R.id.ll_bl_bbzx_ccl)
    PerWmsPermissionSelLayout mBLbbzx_ccl;


    /**
     * Rows whose names start with mSL drive the DBGL_ flags; mSLDBrk is the DBRK parent of cgrk,
     * jgrk and pyrk.
     */
    @Bind(R.id.ll_sl_dbrk)
    PerWmsPermissionSelLayout mSLDBrk;
    @Bind(R.id.ll_sl_cgrk)
    PerWmsPermissionSelLayout mSLcgrk;
    @Bind(R.id.ll_sl_jgrk)
    PerWmsPermissionSelLayout mSLjgrk;
    @Bind(R.id.ll_sl_pyrk)
    PerWmsPermissionSelLayout mSLpyrk;

    /**
     * DBCK parent mSLDBck with the children xsck, jgck and pkck.
     */
    @Bind(R.id.ll_sl_dbck)
    PerWmsPermissionSelLayout mSLDBck;
    @Bind(R.id.ll_sl_xsck)
    PerWmsPermissionSelLayout mSLxsck;
    @Bind(R.id.ll_sl_jgck)
    PerWmsPermissionSelLayout mSLjgck;
    @Bind(R.id.ll_sl_pkck)
    PerWmsPermissionSelLayout mSLpkck;

    /**
     * DBGL KCGL parent mSLkcgl with the children yccl, db and xhzs.
     */
    @Bind(R.id.ll_sl_kcgl)
    PerWmsPermissionSelLayout mSLkcgl;
    @Bind(R.id.ll_sl_yccl)
    PerWmsPermissionSelLayout mSLyccl;
    @Bind(R.id.ll_sl_db)
    PerWmsPermissionSelLayout mSLdb;
    @Bind(R.id.ll_sl_xhzs)
    PerWmsPermissionSelLayout mSLxhzs;

    /**
     * DBGL BBZX parent with four children, fewer than the seven of its HLGL counterpart.
     */
    @Bind(R.id.ll_sl_bbzx)
    PerWmsPermissionSelLayout mSLbbzx;
    @Bind(R.id.ll_sl_bbzx_kcye)
    PerWmsPermissionSelLayout mSLbbzx_kcye;
    @Bind(R.id.ll_sl_bbzx_kcls)
    PerWmsPermissionSelLayout mSLbbzx_kcls;
    @Bind(R.id.ll_sl_bbzx_rkmx)
    PerWmsPermissionSelLayout mSLbbzx_rkmx;
    @Bind(R.id.ll_sl_bbzx_ckmx)
    PerWmsPermissionSelLayout mSLbbzx_ckmx;

    /**
     * Standalone rows, each bound to exactly one JCSJ_ or XTGL_ flag, with no parent or child row.
     */
    @Bind(R.id.ll_wlzd)
    PerWmsPermissionSelLayout mLLwlzd;
    @Bind(R.id.ll_ckgl)
    PerWmsPermissionSelLayout mLLckgl;
    @Bind(R.id.ll_yhgl)
    PerWmsPermissionSelLayout mLLyhgl;
    @Bind(R.id.ll_jsgl)
    PerWmsPermissionSelLayout mLLjsgl;
    @Bind(R.id.ll_mbgl)
    PerWmsPermissionSelLayout mLLmbgl;
    @Bind(R.id.ll_jgc)
    PerWmsPermissionSelLayout mLLjgc;

    /**
     * Read from the intent: "add" selects create mode, and any other non-null value is treated as
     * edit mode by the title, the load and the save.
     */
    private String editType;
    /**
     * Role to load and update; getIntExtra falls back to 0 when the extra is absent, and that 0 is
     * then what gets sent on save.
     */
    private int roleId;
    /**
     * Prefilled into the name field; a null value leaves the field empty, because TextView shows
     * null as empty text.
     */
    private String roleName;
    /**
     * Holds the flags that are sent on save. loadPermissions creates or replaces it,
     * bindPermissionViews mirrors it into the rows, and every row click updates it. It is null
     * until loadPermissions runs, so a row click before that would throw.
     */
    private PwmsUserPermission permission;

    /**
     * Tells the base activity that this screen does not use the event bus.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * The layout that must contain every view id bound above; if any id is missing, binding fails.
     */
    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_add_role;
    }


    /**
     * Reads the three extras that decide the mode, the target role and the initial name.
     * initTitle, loadPermissions and submitRole all call editType.equals, so a missing
     * edit_add_type extra makes them throw.
     */
    @Override
    protected void readIntentExtras() {
        editType = getIntent().getStringExtra("edit_add_type");
        roleId = getIntent().getIntExtra("pwms_role_id", 0);
        roleName = getIntent().getStringExtra("pwms_role_name");
    }

    @Override
    protected void initTitle() {
        // Chooses the create or edit title from editType; a null editType throws here.
        mTvTitle.setText(editType.equals("add") ? "新建角色" : "编辑角色权限");

        // Turns the top-right button into the save action, which onClick handles under
        // btn_top_right.
        mTvCreateNew.setText("保存");
        mTvCreateNew.setVisibility(View.VISIBLE);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Starts the permission load. In edit mode the rows are filled in asynchronously, when the
        // server answers.
        loadPermissions();
    }

    @Override
    protected void initView() {
        // Prefills the name field; it stays blank for a new role unless the caller passed a name.
        mETRoleName.setText(roleName);
    }


    @Override
    protected void setListener() {


    }

    /**
     * Lists every id that feeds onClick, and the view binder installs a listener for exactly these
     * 45 ids. An id handled in the switch but missing here never fires.
     */
    @OnClick({R.id.iv_back,
            R.id.btn_top_right,
            R.id.ll_bl_hlrk,
            R.id.ll_bl_cgrk,
            R.id.ll_bl_jgrk,
            R.id.ll_bl_pyrk,
            R.id.ll_bl_hlck,
            R.id.ll_bl_xsck,
            R.id.ll_bl_jgck,
            R.id.ll_bl_pkck,
            R.id.ll_bl_kcgl,
            R.id.ll_bl_yccl,
            R.id.ll_bl_db,
            R.id.ll_bl_xhzs,
            R.id.ll_bl_bbzx,
            R.id.ll_bl_bbzx_kcye,
            R.id.ll_bl_bbzx_kcls,
            R.id.ll_bl_bbzx_rkmx,
            R.id.ll_bl_bbzx_ckmx,
            R.id.ll_bl_bbzx_jggdck,
            R.id.ll_bl_bbzx_jggdcz,
            R.id.ll_bl_bbzx_ccl,
            R.id.ll_sl_dbrk,
            R.id.ll_sl_cgrk,
            R.id.ll_sl_jgrk,
            R.id.ll_sl_pyrk,
            R.id.ll_sl_dbck,
            R.id.ll_sl_xsck,
            R.id.ll_sl_jgck,
            R.id.ll_sl_pkck,
            R.id.ll_sl_kcgl,
            R.id.ll_sl_yccl,
            R.id.ll_sl_db,
            R.id.ll_sl_xhzs,
            R.id.ll_sl_bbzx,
            R.id.ll_sl_bbzx_kcye,
            R.id.ll_sl_bbzx_kcls,
            R.id.ll_sl_bbzx_rkmx,
            R.id.ll_sl_bbzx_ckmx,
            R.id.ll_wlzd,
            R.id.ll_ckgl,
            R.id.ll_yhgl,
            R.id.ll_jsgl,
            R.id.ll_mbgl,
            R.id.ll_jgc,

    })
    public void onClick(View v) {
        // Parent rows set or clear all of their children and flags together. Child rows flip
        // themselves, then recompute their parent as the OR of all siblings and write both the
        // parent flag and their own flag. Example: with cgrk on and jgrk and pyrk off, tapping
        // cgrk turns it off, the OR becomes false, and so mBLhlrk and HLGL_HLRK both become false.
        switch (v.getId()) {
            case R.id.ll_bl_hlrk:// 混料入库
                // The parent's new state comes from flipping its own displayed state, not from its
                // children. So a parent shown checked with only one child on clears all three
                // children in one tap.
                mBLhlrk.setClick(!mBLhlrk.isClick());
                if (mBLhlrk.isClick()) {
                    permission.setHLGL_HLRK(true);
                    permission.setHLGL_HLRK_CGRK(true);
                    permission.setHLGL_HLRK_JGRK(true);
                    permission.setHLGL_HLRK_PYRK(true);
                    mBLcgrk.setClick(true);
                    mBLjgrk.setClick(true);
                    mBLpyrk.setClick(true);
                } else {
                    permission.setHLGL_HLRK(false);
                    permission.setHLGL_HLRK_CGRK(false);
                    permission.setHLGL_HLRK_JGRK(false);
                    permission.setHLGL_HLRK_PYRK(false);
                    mBLcgrk.setClick(false);
                    mBLjgrk.setClick(false);
                    mBLpyrk.setClick(false);
                }
                break;
            // Each child case reads isClick of all three siblings after the flip, so the OR sees
            // the new state of the tapped row.
            case R.id.ll_bl_cgrk:
                mBLcgrk.setClick(!mBLcgrk.isClick());
                mBLhlrk.setClick(
                        mBLcgrk.isClick()
                                || mBLjgrk.isClick()
                                || mBLpyrk.isClick());
                // The parent flag uses the same OR expression as the parent row, which keeps the
                // view and the model in step.
                permission.setHLGL_HLRK(
                        mBLcgrk.isClick()
                                || mBLjgrk.isClick()
                                || mBLpyrk.isClick());
                permission.setHLGL_HLRK_CGRK(mBLcgrk.isClick());
                break;
            case R.id.ll_bl_jgrk:
                mBLjgrk.setClick(!mBLjgrk.isClick());
                mBLhlrk.setClick(
                        mBLcgrk.isClick()
                                || mBLjgrk.isClick()
                                || mBLpyrk.isClick());
                permission.setHLGL_HLRK(
                        mBLcgrk.isClick()
                                || mBLjgrk.isClick()
                                || mBLpyrk.isClick());
                permission.setHLGL_HLRK_JGRK(mBLjgrk.isClick());

                break;
            case R.id.ll_bl_pyrk:
                mBLpyrk.setClick(!mBLpyrk.isClick());
                mBLhlrk.setClick(
                        mBLcgrk.isClick()
                                || mBLjgrk.isClick()
                                || mBLpyrk.isClick());
                permission.setHLGL_HLRK(
                        mBLcgrk.isClick()
                                || mBLjgrk.isClick()
                                || mBLpyrk.isClick());
                permission.setHLGL_HLRK_PYRK(mBLpyrk.isClick());

                break;
            // Same all-or-nothing rule for the HLCK parent, its three child flags and its three
            // child rows.
            case R.id.ll_bl_hlck:
                mBLhlck.setClick(!mBLhlck.isClick());
                if (mBLhlck.isClick()) {
                    permission.setHLGL_HLCK(true);
                    permission.setHLGL_HLCK_XSCK(true);
                    permission.setHLGL_HLCK_JGCK(true);
                    permission.setHLGL_HLCK_PKCK(true);
                    mBLxsck.setClick(true);
                    mBLjgck.setClick(true);
                    mBLpkck.setClick(true);
                } else {
                    permission.setHLGL_HLCK(false);
                    permission.setHLGL_HLCK_XSCK(false);
                    permission.setHLGL_HLCK_JGCK(false);
                    permission.setHLGL_HLCK_PKCK(false);
                    mBLxsck.setClick(false);
                    mBLjgck.setClick(false);
                    mBLpkck.setClick(false);
                }
                break;
            // Example: with all three HLCK children off, tapping xsck turns it on and the OR is
            // true, so mBLhlck and HLGL_HLCK become true while JGCK and PKCK stay false.
            case R.id.ll_bl_xsck:
                mBLxsck.setClick(!mBLxsck.isClick());
                mBLhlck.setClick(
                        mBLxsck.isClick()
                                || mBLjgck.isClick()
                                || mBLpkck.isClick());
                permission.setHLGL_HLCK(
                        mBLxsck.isClick()
                                || mBLjgck.isClick()
                                || mBLpkck.isClick());
                permission.setHLGL_HLCK_XSCK(mBLxsck.isClick());
                break;
            case R.id.ll_bl_jgck:
                mBLjgck.setClick(!mBLjgck.isClick());
                mBLhlck.setClick(
                        mBLxsck.isClick()
                                || mBLjgck.isClick()
                                || mBLpkck.isClick());

                permission.setHLGL_HLCK(
                        mBLxsck.isClick()
                                || mBLjgck.isClick()
                                || mBLpkck.isClick());
                permission.setHLGL_HLCK_JGCK(mBLjgck.isClick());
                break;
            case R.id.ll_bl_pkck:
                mBLpkck.setClick(!mBLpkck.isClick());
                mBLhlck.setClick(
                        mBLxsck.isClick()
                                || mBLjgck.isClick()
                                || mBLpkck.isClick());
                permission.setHLGL_HLCK(
                        mBLxsck.isClick()
                                || mBLjgck.isClick()
                                || mBLpkck.isClick());
                permission.setHLGL_HLCK_PKCK(mBLpkck.isClick());
                break;
            // Same all-or-nothing rule for the HLGL KCGL group.
            case R.id.ll_bl_kcgl:// 混料库管
                mBLkcgl.setClick(!mBLkcgl.isClick());
                if (mBLkcgl.isClick()) {
                    permission.setHLGL_KCGL(true);
                    permission.setHLGL_KCGL_YCCL(true);
                    permission.setHLGL_KCGL_DB(true);
                    permission.setHLGL_KCGL_XHZS(true);
                    mBLyccl.setClick(true);
                    mBLdb.setClick(true);
                    mBLxhzs.setClick(true);
                } else {
                    permission.setHLGL_KCGL(false);
                    permission.setHLGL_KCGL_YCCL(false);
                    permission.setHLGL_KCGL_DB(false);
                    permission.setHLGL_KCGL_XHZS(false);
                    mBLyccl.setClick(false);
                    mBLdb.setClick(false);
                    mBLxhzs.setClick(false);
                }
                break;
            // KCGL children recompute mBLkcgl and HLGL_KCGL from yccl, db and xhzs in the same way
            // as the other children.
            case R.id.ll_bl_yccl:
                mBLyccl.setClick(!mBLyccl.isClick());
                mBLkcgl.setClick(
                        mBLyccl.isClick()
                                || mBLdb.isClick()
                                || mBLxhzs.isClick());
                permission.setHLGL_KCGL(
                        mBLyccl.isClick()
                                || mBLdb.isClick()
                                || mBLxhzs.isClick());
                permission.setHLGL_KCGL_YCCL(mBLyccl.isClick());
                break;
            case R.id.ll_bl_db:
                mBLdb.setClick(!mBLdb.isClick());
                mBLkcgl.setClick(
                        mBLyccl.isClick()
                                || mBLdb.isClick()
                                || mBLxhzs.isClick());
                permission.setHLGL_KCGL(
                        mBLyccl.isClick()
                                || mBLdb.isClick()
                                || mBLxhzs.isClick());
                permission.setHLGL_KCGL_DB(mBLdb.isClick());
                break;
            case R.id.ll_bl_xhzs:
                mBLxhzs.setClick(!mBLxhzs.isClick());
                mBLkcgl.setClick(
                        mBLyccl.isClick()
                                || mBLdb.isClick()
                                || mBLxhzs.isClick());
                permission.setHLGL_KCGL(
                        mBLyccl.isClick()
                                || mBLdb.isClick()
                                || mBLxhzs.isClick());
                permission.setHLGL_KCGL_XHZS(mBLxhzs.isClick());
                break;
            // The report parent sets or clears its own flag and all seven child flags and rows in
            // one step.
            case R.id.ll_bl_bbzx:// 混料报表中心
                mBLbbzx.setClick(!mBLbbzx.isClick());
                if (mBLbbzx.isClick()) {
                    permission.setHLGL_BBZX(true);
                    permission.setHLGL_BBZX_KCYE(true);
                    permission.setHLGL_BBZX_KCLS(true);
                    permission.setHLGL_BBZX_RKMX(true);
                    permission.setHLGL_BBZX_CKMX(true);
                    permission.setHLGL_BBZX_JGGDCK(true);
                    permission.setHLGL_BBZX_JGGDCZ(true);
                    permission.setHLGL_BBZX_CCL(true);
                    mBLbbzx_kcye.setClick(true);
                    mBLbbzx_kcls.setClick(true);
                    mBLbbzx_rkmx.setClick(true);
                    mBLbbzx_ckmx.setClick(true);
                    mBLbbzx_jggdck.setClick(true);
                    mBLbbzx_jggdcz.setClick(true);
                    mBLbbzx_ccl.setClick(true);
                } else {
                    permission.setHLGL_BBZX(false);
                    permission.setHLGL_BBZX_KCYE(false);
                    permission.setHLGL_BBZX_KCLS(false);
                    permission.setHLGL_BBZX_RKMX(false);
                    permission.setHLGL_BBZX_CKMX(false);
                    permission.setHLGL_BBZX_JGGDCK(false);
                    permission.setHLGL_BBZX_JGGDCZ(false);
                    permission.setHLGL_BBZX_CCL(false);
                    mBLbbzx_kcye.setClick(false);
                    mBLbbzx_kcls.setClick(false);
                    mBLbbzx_rkmx.setClick(false);
                    mBLbbzx_ckmx.setClick(false);
                    mBLbbzx_jggdck.setClick(false);
                    mBLbbzx_jggdcz.setClick(false);
                    mBLbbzx_ccl.setClick(false);
                }
                break;
            // Each report child recomputes the parent from all seven siblings, so adding an eighth
            // report row means extending every one of these OR expressions as well as the parent
            // case.
            case R.id.ll_bl_bbzx_kcye:
                mBLbbzx_kcye.setClick(!mBLbbzx_kcye.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_KCYE(mBLbbzx_kcye.isClick());

                break;
            case R.id.ll_bl_bbzx_kcls:
                mBLbbzx_kcls.setClick(!mBLbbzx_kcls.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_KCLS(mBLbbzx_kcls.isClick());

                break;
            case R.id.ll_bl_bbzx_rkmx:
                mBLbbzx_rkmx.setClick(!mBLbbzx_rkmx.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_RKMX(mBLbbzx_rkmx.isClick());

                break;
            case R.id.ll_bl_bbzx_ckmx:
                mBLbbzx_ckmx.setClick(!mBLbbzx_ckmx.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_CKMX(mBLbbzx_ckmx.isClick());

                break;
            case R.id.ll_bl_bbzx_jggdck:
                mBLbbzx_jggdck.setClick(!mBLbbzx_jggdck.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_JGGDCK(mBLbbzx_jggdck.isClick());

                break;
            case R.id.ll_bl_bbzx_jggdcz:
                mBLbbzx_jggdcz.setClick(!mBLbbzx_jggdcz.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_JGGDCZ(mBLbbzx_jggdcz.isClick());

                break;
            case R.id.ll_bl_bbzx_ccl:
                mBLbbzx_ccl.setClick(!mBLbbzx_ccl.isClick());
                mBLbbzx.setClick(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX(
                        mBLbbzx_kcye.isClick()
                                || mBLbbzx_kcls.isClick()
                                || mBLbbzx_rkmx.isClick()
                                || mBLbbzx_ckmx.isClick()
                                || mBLbbzx_jggdck.isClick()
                                || mBLbbzx_jggdcz.isClick()
                                || mBLbbzx_ccl.isClick());
                permission.setHLGL_BBZX_CCL(mBLbbzx_ccl.isClick());
                break;
            // From here the DBGL groups repeat the HLGL logic against the mSL rows and the DBGL_
            // flags.
            case R.id.ll_sl_dbrk:// 档板入库/////////////////////////////////////////////////////////////////////////////////
                mSLDBrk.setClick(!mSLDBrk.isClick());
                if (mSLDBrk.isClick()) {
                    permission.setDBGL_DBRK(true);
                    permission.setDBGL_DBRK_CGRK(true);
                    permission.setDBGL_DBRK_JGRK(true);
                    permission.setDBGL_DBRK_PYRK(true);
                    mSLcgrk.setClick(true);
                    mSLjgrk.setClick(true);
                    mSLpyrk.setClick(true);
                } else {
                    permission.setDBGL_DBRK(false);
                    permission.setDBGL_DBRK_CGRK(false);
                    permission.setDBGL_DBRK_JGRK(false);
                    permission.setDBGL_DBRK_PYRK(false);
                    mSLcgrk.setClick(false);
                    mSLjgrk.setClick(false);
                    mSLpyrk.setClick(false);
                }
                break;
            case R.id.ll_sl_cgrk:
                mSLcgrk.setClick(!mSLcgrk.isClick());
                mSLDBrk.setClick(
                        mSLcgrk.isClick()
                                || mSLjgrk.isClick()
                                || mSLpyrk.isClick());
                permission.setDBGL_DBRK(
                        mSLcgrk.isClick()
                                || mSLjgrk.isClick()
                                || mSLpyrk.isClick());

                permission.setDBGL_DBRK_CGRK(mSLcgrk.isClick());
                break;
            case R.id.ll_sl_jgrk:
                mSLjgrk.setClick(!mSLjgrk.isClick());
                mSLDBrk.setClick(
                        mSLcgrk.isClick()
                                || mSLjgrk.isClick()
                                || mSLpyrk.isClick());
                permission.setDBGL_DBRK(
                        mSLcgrk.isClick()
                                || mSLjgrk.isClick()
                                || mSLpyrk.isClick());
                permission.setDBGL_DBRK_JGRK(mSLjgrk.isClick());

                break;
            case R.id.ll_sl_pyrk:
                mSLpyrk.setClick(!mSLpyrk.isClick());
                mSLDBrk.setClick(
                        mSLcgrk.isClick()
                                || mSLjgrk.isClick()
                                || mSLpyrk.isClick());
                permission.setDBGL_DBRK(
                        mSLcgrk.isClick()
                                || mSLjgrk.isClick()
                                || mSLpyrk.isClick());
                permission.setDBGL_DBRK_PYRK(mSLpyrk.isClick());

                break;
            // DBCK parent: sets or clears DBCK and its three child flags and rows together.
            case R.id.ll_sl_dbck:// 档板出库/////////////////////////////////////////////////////////////////////////////////
                mSLDBck.setClick(!mSLDBck.isClick());
                if (mSLDBck.isClick()) {
                    permission.setDBGL_DBCK(true);
                    permission.setDBGL_DBCK_XSCK(true);
                    permission.setDBGL_DBCK_JGCK(true);
                    permission.setDBGL_DBCK_PKCK(true);
                    mSLxsck.setClick(true);
                    mSLjgck.setClick(true);
                    mSLpkck.setClick(true);
                } else {
                    permission.setDBGL_DBCK(false);
                    permission.setDBGL_DBCK_XSCK(false);
                    permission.setDBGL_DBCK_JGCK(false);
                    permission.setDBGL_DBCK_PKCK(false);
                    mSLxsck.setClick(false);
                    mSLjgck.setClick(false);
                    mSLpkck.setClick(false);
                }
                break;
            case R.id.ll_sl_xsck:
                mSLxsck.setClick(!mSLxsck.isClick());
                mSLDBck.setClick(
                        mSLxsck.isClick()
                                || mSLjgck.isClick()
                                || mSLpkck.isClick());
                permission.setDBGL_DBCK(
                        mSLxsck.isClick()
                                || mSLjgck.isClick()
                                || mSLpkck.isClick());
                permission.setDBGL_DBCK_XSCK(mSLxsck.isClick());

                break;
            case R.id.ll_sl_jgck:
                mSLjgck.setClick(!mSLjgck.isClick());
                mSLDBck.setClick(
                        mSLxsck.isClick()
                                || mSLjgck.isClick()
                                || mSLpkck.isClick());
                permission.setDBGL_DBCK(
                        mSLxsck.isClick()
                                || mSLjgck.isClick()
                                || mSLpkck.isClick());
                permission.setDBGL_DBCK_JGCK(mSLjgck.isClick());

                break;
            case R.id.ll_sl_pkck:
                mSLpkck.setClick(!mSLpkck.isClick());
                mSLDBck.setClick(
                        mSLxsck.isClick()
                                || mSLjgck.isClick()
                                || mSLpkck.isClick());
                permission.setDBGL_DBCK(
                        mSLxsck.isClick()
                                || mSLjgck.isClick()
                                || mSLpkck.isClick());

                permission.setDBGL_DBCK_PKCK(mSLpkck.isClick());

                break;
            // DBGL KCGL parent: sets or clears the KCGL flag and the YCCL, DB and XHZS flags with
            // their rows.
            case R.id.ll_sl_kcgl:// 档板库存管理/////////////////////////////////////////////////////////////////////////////////
                mSLkcgl.setClick(!mSLkcgl.isClick());
                if (mSLkcgl.isClick()) {
                    permission.setDBGL_KCGL(true);
                    permission.setDBGL_KCGL_YCCL(true);
                    permission.setDBGL_KCGL_DB(true);
                    permission.setDBGL_KCGL_XHZS(true);
                    mSLyccl.setClick(true);
                    mSLdb.setClick(true);
                    mSLxhzs.setClick(true);
                } else {
                    permission.setDBGL_KCGL(false);
                    permission.setDBGL_KCGL_YCCL(false);
                    permission.setDBGL_KCGL_DB(false);
                    permission.setDBGL_KCGL_XHZS(false);
                    mSLyccl.setClick(false);
                    mSLdb.setClick(false);
                    mSLxhzs.setClick(false);
                }
                break;
            // Written on one line, but the rule is the same: the tapped child is flipped, then the
            // parent row and DBGL_KCGL are set to the OR of yccl, db and xhzs.
            case R.id.ll_sl_yccl:
                mSLyccl.setClick(!mSLyccl.isClick());
                mSLkcgl.setClick(mSLyccl.isClick() || mSLdb.isClick() || mSLxhzs.isClick());
                permission.setDBGL_KCGL(mSLyccl.isClick() || mSLdb.isClick() || mSLxhzs.isClick());
                permission.setDBGL_KCGL_YCCL(mSLyccl.isClick());
                break;
            case R.id.ll_sl_db:
                mSLdb.setClick(!mSLdb.isClick());
                mSLkcgl.setClick(mSLyccl.isClick() || mSLdb.isClick() || mSLxhzs.isClick());
                permission.setDBGL_KCGL(mSLyccl.isClick() || mSLdb.isClick() || mSLxhzs.isClick());
                permission.setDBGL_KCGL_DB(mSLdb.isClick());

                break;
            case R.id.ll_sl_xhzs:
                mSLxhzs.setClick(!mSLxhzs.isClick());
                mSLkcgl.setClick(mSLyccl.isClick() || mSLdb.isClick() || mSLxhzs.isClick());
                permission.setDBGL_KCGL(mSLyccl.isClick() || mSLdb.isClick() || mSLxhzs.isClick());
                permission.setDBGL_KCGL_XHZS(mSLxhzs.isClick());

                break;
            // This report group has four children, so the parent touches four child flags and rows
            // rather than seven.
            case R.id.ll_sl_bbzx:     // 报表中心
                mSLbbzx.setClick(!mSLbbzx.isClick());
                if (mSLbbzx.isClick()) {
                    permission.setDBGL_BBZX(true);
                    permission.setDBGL_BBZX_KCYE(true);
                    permission.setDBGL_BBZX_KCLS(true);
                    permission.setDBGL_BBZX_RKMX(true);
                    permission.setDBGL_BBZX_CKMX(true);
                    mSLbbzx_kcye.setClick(true);
                    mSLbbzx_kcls.setClick(true);
                    mSLbbzx_rkmx.setClick(true);
                    mSLbbzx_ckmx.setClick(true);
                } else {
                    permission.setDBGL_BBZX(false);
                    permission.setDBGL_BBZX_KCYE(false);
                    permission.setDBGL_BBZX_KCLS(false);
                    permission.setDBGL_BBZX_RKMX(false);
                    permission.setDBGL_BBZX_CKMX(false);
                    mSLbbzx_kcye.setClick(false);
                    mSLbbzx_kcls.setClick(false);
                    mSLbbzx_rkmx.setClick(false);
                    mSLbbzx_ckmx.setClick(false);
                }
                break;
            // The OR covers only the four DBGL report children.
            case R.id.ll_sl_bbzx_kcye:
                mSLbbzx_kcye.setClick(!mSLbbzx_kcye.isClick());
                mSLbbzx.setClick(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX_KCYE(mSLbbzx_kcye.isClick());
                break;
            case R.id.ll_sl_bbzx_kcls:
                mSLbbzx_kcls.setClick(!mSLbbzx_kcls.isClick());
                mSLbbzx.setClick(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX_KCLS(mSLbbzx_kcls.isClick());
                break;
            case R.id.ll_sl_bbzx_rkmx:
                mSLbbzx_rkmx.setClick(!mSLbbzx_rkmx.isClick());
                mSLbbzx.setClick(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX_RKMX(mSLbbzx_rkmx.isClick());
                break;
            case R.id.ll_sl_bbzx_ckmx:
                mSLbbzx_ckmx.setClick(!mSLbbzx_ckmx.isClick());
                mSLbbzx.setClick(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX(mSLbbzx_kcye.isClick() || mSLbbzx_kcls.isClick() || mSLbbzx_rkmx.isClick() || mSLbbzx_ckmx.isClick());
                permission.setDBGL_BBZX_CKMX(mSLbbzx_ckmx.isClick());
                break;
            // Standalone rows just flip and copy their new state into their one flag; no other row
            // or flag changes.
            case R.id.ll_wlzd:
                toggleLayout(mLLwlzd);
                permission.setJCSJ_WLZD(mLLwlzd.isClick());
                break;
            case R.id.ll_ckgl:
                toggleLayout(mLLckgl);
                permission.setJCSJ_CKGL(mLLckgl.isClick());
                break;
            case R.id.ll_yhgl:
                toggleLayout(mLLyhgl);
                permission.setXTGL_YHGL(mLLyhgl.isClick());
                break;
            case R.id.ll_jsgl:
                toggleLayout(mLLjsgl);

                permission.setXTGL_JSGL(mLLjsgl.isClick());
                break;
            case R.id.ll_jgc:
                toggleLayout(mLLjgc);

                permission.setJCSJ_JGC(mLLjgc.isClick());
                break;
            case R.id.ll_mbgl:
                toggleLayout(mLLmbgl);
                permission.setXTGL_MBGL(mLLmbgl.isClick());
                break;
            // Leaves without saving, so any permission changes made on this screen are discarded.
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // isEmpty does not trim, so a name made only of spaces passes this check and is
                // submitted as it is.
                if (TextUtils.isEmpty(mETRoleName.getText().toString())) {
                    toast("角色名称不能为空，请输入");
                    mETRoleName.requestFocus();
                    // Returning here keeps the save button enabled and skips the submit.
                    return;
                }
                submitRole();
                break;
        }
    }


    /**
     * Sends the whole permission object as JSON, together with the role id, the name and a
     * create-or-update flag. The button is disabled while the request runs so repeated taps cannot
     * send duplicates, and only the failure path enables it again.
     */
    private void submitRole() {
        mTvCreateNew.setEnabled(false);
        // Serialises the flags as they are at tap time; toggles made while the request is in
        // flight are not sent.
        String gson = GsonHolder.getGson().toJson(permission);
        StoneApi.getInstance().addOrUpdateRole(roleId
                , mETRoleName.getText().toString()
                , gson
                , editType.equals("add")
                , new ResultCallback() {
                    @Override
                    public void onFailure(Object res, int code) {
                        // Enables save again so the user can retry after the error has been
                        // handled.
                        mTvCreateNew.setEnabled(true);
                        String result = res.toString();
                        Logger.e(result + code);
                        handleRequestError(result, code);
                    }

                    @Override
                    public void onSuccess(Object res) {
                        Logger.d(res.toString());
                        toast("保存成功");
                        // RESULT_OK tells the screen that opened this one that a role was saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Create mode starts from a new PwmsUserPermission and shows it at once. Edit mode fetches the
     * role's flags, and only on success replaces permission and refreshes the rows. Until then the
     * rows keep the state they were created with, and any toggles edit the new object, which the
     * fetched one then overwrites.
     */
    private void loadPermissions() {
        permission = new PwmsUserPermission();
        if (editType.equals("add")) {
            bindPermissionViews();
        } else {
            StoneApi.getInstance().getRoleAccess(roleId, new ResultCallback() {
                @Override
                public void onFailure(Object res, int code) {
                    Logger.e(res.toString());
                    // A failed load disables save, so the role cannot be overwritten with flags
                    // that were never loaded.
                    mTvCreateNew.setEnabled(false);
                    handleRequestError(res.toString(), code);
                }

                @Override
                public void onSuccess(Object res) {
                    String json = res.toString();
                    Logger.d(json);
                    // Replaces the whole object, so any toggles made before the response arrived
                    // are lost.
                    permission = GsonHolder.getGson().fromJson(json, PwmsUserPermission.class);
                    bindPermissionViews();
                }
            });
        }
    }

    /**
     * Copies each flag straight into its row without recomputing parents. So a stored parent flag
     * that disagrees with its children is shown as stored until one of its children is tapped.
     */
    private void bindPermissionViews() {


        mBLhlrk.setClick(permission.isHLGL_HLRK());
        mBLcgrk.setClick(permission.isHLGL_HLRK_CGRK());
        mBLjgrk.setClick(permission.isHLGL_HLRK_JGRK());
        mBLpyrk.setClick(permission.isHLGL_HLRK_PYRK());

        mBLhlck.setClick(permission.isHLGL_HLCK());
        mBLxsck.setClick(permission.isHLGL_HLCK_XSCK());
        mBLjgck.setClick(permission.isHLGL_HLCK_JGCK());
        mBLpkck.setClick(permission.isHLGL_HLCK_PKCK());

        mBLkcgl.setClick(permission.isHLGL_KCGL());
        mBLyccl.setClick(permission.isHLGL_KCGL_YCCL());
        mBLdb.setClick(permission.isHLGL_KCGL_DB());
        mBLxhzs.setClick(permission.isHLGL_KCGL_XHZS());

        mBLbbzx.setClick(permission.isHLGL_BBZX());
        mBLbbzx_kcye.setClick(permission.isHLGL_BBZX_KCYE());
        mBLbbzx_kcls.setClick(permission.isHLGL_BBZX_KCLS());
        mBLbbzx_rkmx.setClick(permission.isHLGL_BBZX_RKMX());
        mBLbbzx_ckmx.setClick(permission.isHLGL_BBZX_CKMX());
        mBLbbzx_jggdcz.setClick(permission.isHLGL_BBZX_JGGDCZ());
        mBLbbzx_jggdck.setClick(permission.isHLGL_BBZX_JGGDCK());
        mBLbbzx_ccl.setClick(permission.isHLGL_BBZX_CCL());

        mSLDBrk.setClick(permission.isDBGL_DBRK());
        mSLcgrk.setClick(permission.isDBGL_DBRK_CGRK());
        mSLjgrk.setClick(permission.isDBGL_DBRK_JGRK());
        mSLpyrk.setClick(permission.isDBGL_DBRK_PYRK());

        mSLDBck.setClick(permission.isDBGL_DBCK());
        mSLxsck.setClick(permission.isDBGL_DBCK_XSCK());
        mSLjgck.setClick(permission.isDBGL_DBCK_JGCK());
        mSLpkck.setClick(permission.isDBGL_DBCK_PKCK());

        mSLkcgl.setClick(permission.isDBGL_KCGL());
        mSLyccl.setClick(permission.isDBGL_KCGL_YCCL());
        mSLdb.setClick(permission.isDBGL_KCGL_DB());
        mSLxhzs.setClick(permission.isDBGL_KCGL_XHZS());

        mSLbbzx.setClick(permission.isDBGL_BBZX());
        mSLbbzx_kcye.setClick(permission.isDBGL_BBZX_KCYE());
        mSLbbzx_kcls.setClick(permission.isDBGL_BBZX_KCLS());
        mSLbbzx_rkmx.setClick(permission.isDBGL_BBZX_RKMX());
        mSLbbzx_ckmx.setClick(permission.isDBGL_BBZX_CKMX());

        // The standalone rows, one flag each.
        mLLwlzd.setClick(permission.isJCSJ_WLZD());
        mLLckgl.setClick(permission.isJCSJ_CKGL());
        mLLyhgl.setClick(permission.isXTGL_YHGL());
        mLLjsgl.setClick(permission.isXTGL_JSGL());
        mLLmbgl.setClick(permission.isXTGL_MBGL());
        mLLjgc.setClick(permission.isJCSJ_JGC());
    }

    /**
     * Flips only the row's displayed state; callers then write the matching flag from isClick
     * themselves.
     */
    private void toggleLayout(PerWmsPermissionSelLayout layout) {
        layout.setClick(!layout.isClick());
    }

    class PermissionAdapter extends BaseQuickAdapter<PwmsUserPermission, BaseViewHolder> {

        public PermissionAdapter() {
            super(R.layout.item_pwms_permission);
        }

        @Override
        protected void convert(BaseViewHolder helper, PwmsUserPermission item) {

        }
    }
}
