/*
 * Connects each view of PerPlateAddRoleAct's layout to the matching field of the activity, and
 * routes clicks on most of them back to the activity's single onClick handler. bind looks up every
 * view by its resource id in the given source, casts it to the field's type and assigns it. For
 * clickable rows it also installs a debouncing listener that forwards the clicked view. unbind
 * only clears the field references again. bind must run before the activity reads any of these
 * fields, and after unbind every one of them is null, so any later access to a field throws a
 * NullPointerException.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Typed to PerPlateAddRoleAct or a subclass so bind can write the activity's package-visible view
 * fields directly; those fields therefore cannot be made private without breaking this class.
 */
public class PerPlateAddRoleAct$$ViewBinder<T extends PerPlateAddRoleAct> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides where views come from, and source is the object searched, such as the
     * activity or a root view; target receives the views. Every lookup here is required, so if the
     * layout lacks any listed id the whole bind stops with an exception at that id, and the fields
     * after it stay unassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every clickable view: it holds the found view just long enough to cast it
        // into a field and attach its listener, before the next lookup overwrites it.
        View view;
        // The description string is used only in the error message when the id is missing or has
        // the wrong type; it names both the field and the click method this id feeds.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // castView checks the found view against the field's declared type, here ImageView, and
        // reports a mismatch using the given description rather than a bare ClassCastException.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's debouncing listener ignores further clicks that arrive before its
        // re-enable message runs on the main thread, so a fast double tap reaches onClick only
        // once; every listener in this method shares that guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Every listener calls the same onClick, which tells rows apart by the clicked
                // view's id, so an id wired here but not handled by a case there makes its tap do
                // nothing.
                target.onClick(p0);
            }
        });
        // The title, the role-name field and the list below are stored in fields only and get no
        // listener, so taps on them never reach onClick.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // btn_top_right becomes the save button; onClick checks the role name and submits the role
        // when it is tapped.
        view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
        target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field only: the activity reads the role name from this EditText when it saves.
        target.mETRoleName = finder.castView(finder.findRequiredView(source, R.id.et_role_name, "field 'mETRoleName'"), R.id.et_role_name, "field 'mETRoleName'");
        // Bound as a RecyclerView; the cast fails with the field description if the layout's
        // recycle_view is another widget type.
        target.mPermissionList = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mPermissionList'"), R.id.recycle_view, "field 'mPermissionList'");
        // First of the rows whose ids start with ll_bl_. Each one is stored in a field and made
        // clickable, and onClick keeps each parent row of this block consistent with its child
        // rows.
        view = finder.findRequiredView(source, R.id.ll_bl_hlrk, "field 'mBLhlrk' and method 'onClick'");
        // Typed as PerWmsPermissionSelLayout, whose checked state the activity reads with isClick
        // and changes with setClick.
        target.mBLhlrk = finder.castView(view, R.id.ll_bl_hlrk, "field 'mBLhlrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // cgrk, jgrk and pyrk are the three children of the hlrk row just above; their clicks
        // recompute hlrk in onClick.
        view = finder.findRequiredView(source, R.id.ll_bl_cgrk, "field 'mBLcgrk' and method 'onClick'");
        target.mBLcgrk = finder.castView(view, R.id.ll_bl_cgrk, "field 'mBLcgrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_jgrk, "field 'mBLjgrk' and method 'onClick'");
        target.mBLjgrk = finder.castView(view, R.id.ll_bl_jgrk, "field 'mBLjgrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_pyrk, "field 'mBLpyrk' and method 'onClick'");
        target.mBLpyrk = finder.castView(view, R.id.ll_bl_pyrk, "field 'mBLpyrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Second ll_bl_ group: the hlck parent row followed by its children xsck, jgck and pkck.
        view = finder.findRequiredView(source, R.id.ll_bl_hlck, "field 'mBLhlck' and method 'onClick'");
        target.mBLhlck = finder.castView(view, R.id.ll_bl_hlck, "field 'mBLhlck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_xsck, "field 'mBLxsck' and method 'onClick'");
        target.mBLxsck = finder.castView(view, R.id.ll_bl_xsck, "field 'mBLxsck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_jgck, "field 'mBLjgck' and method 'onClick'");
        target.mBLjgck = finder.castView(view, R.id.ll_bl_jgck, "field 'mBLjgck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_pkck, "field 'mBLpkck' and method 'onClick'");
        target.mBLpkck = finder.castView(view, R.id.ll_bl_pkck, "field 'mBLpkck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Third ll_bl_ group: the kcgl parent row with children yccl, db and xhzs.
        view = finder.findRequiredView(source, R.id.ll_bl_kcgl, "field 'mBLkcgl' and method 'onClick'");
        target.mBLkcgl = finder.castView(view, R.id.ll_bl_kcgl, "field 'mBLkcgl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_yccl, "field 'mBLyccl' and method 'onClick'");
        target.mBLyccl = finder.castView(view, R.id.ll_bl_yccl, "field 'mBLyccl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_db, "field 'mBLdb' and method 'onClick'");
        target.mBLdb = finder.castView(view, R.id.ll_bl_db, "field 'mBLdb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_xhzs, "field 'mBLxhzs' and method 'onClick'");
        target.mBLxhzs = finder.castView(view, R.id.ll_bl_xhzs, "field 'mBLxhzs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The ll_bl_ report block follows: the bbzx parent row and seven child rows, more than the
        // three children of the other ll_bl_ groups.
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx, "field 'mBLbbzx' and method 'onClick'");
        target.mBLbbzx = finder.castView(view, R.id.ll_bl_bbzx, "field 'mBLbbzx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_kcye, "field 'mBLbbzx_kcye' and method 'onClick'");
        target.mBLbbzx_kcye = finder.castView(view, R.id.ll_bl_bbzx_kcye, "field 'mBLbbzx_kcye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_kcls, "field 'mBLbbzx_kcls' and method 'onClick'");
        target.mBLbbzx_kcls = finder.castView(view, R.id.ll_bl_bbzx_kcls, "field 'mBLbbzx_kcls'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_rkmx, "field 'mBLbbzx_rkmx' and method 'onClick'");
        target.mBLbbzx_rkmx = finder.castView(view, R.id.ll_bl_bbzx_rkmx, "field 'mBLbbzx_rkmx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_ckmx, "field 'mBLbbzx_ckmx' and method 'onClick'");
        target.mBLbbzx_ckmx = finder.castView(view, R.id.ll_bl_bbzx_ckmx, "field 'mBLbbzx_ckmx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_jggdck, "field 'mBLbbzx_jggdck' and method 'onClick'");
        target.mBLbbzx_jggdck = finder.castView(view, R.id.ll_bl_bbzx_jggdck, "field 'mBLbbzx_jggdck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_jggdcz, "field 'mBLbbzx_jggdcz' and method 'onClick'");
        target.mBLbbzx_jggdcz = finder.castView(view, R.id.ll_bl_bbzx_jggdcz, "field 'mBLbbzx_jggdcz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bl_bbzx_ccl, "field 'mBLbbzx_ccl' and method 'onClick'");
        target.mBLbbzx_ccl = finder.castView(view, R.id.ll_bl_bbzx_ccl, "field 'mBLbbzx_ccl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Rows whose ids start with ll_sl_ mirror the ll_bl_ blocks with their own ids and fields.
        // Binding one of them to a wrong id would make onClick flip the wrong permission flags.
        view = finder.findRequiredView(source, R.id.ll_sl_dbrk, "field 'mSLDBrk' and method 'onClick'");
        target.mSLDBrk = finder.castView(view, R.id.ll_sl_dbrk, "field 'mSLDBrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_cgrk, "field 'mSLcgrk' and method 'onClick'");
        target.mSLcgrk = finder.castView(view, R.id.ll_sl_cgrk, "field 'mSLcgrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_jgrk, "field 'mSLjgrk' and method 'onClick'");
        target.mSLjgrk = finder.castView(view, R.id.ll_sl_jgrk, "field 'mSLjgrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_pyrk, "field 'mSLpyrk' and method 'onClick'");
        target.mSLpyrk = finder.castView(view, R.id.ll_sl_pyrk, "field 'mSLpyrk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // dbck parent row of the ll_sl_ set, followed by its children xsck, jgck and pkck.
        view = finder.findRequiredView(source, R.id.ll_sl_dbck, "field 'mSLDBck' and method 'onClick'");
        target.mSLDBck = finder.castView(view, R.id.ll_sl_dbck, "field 'mSLDBck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_xsck, "field 'mSLxsck' and method 'onClick'");
        target.mSLxsck = finder.castView(view, R.id.ll_sl_xsck, "field 'mSLxsck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_jgck, "field 'mSLjgck' and method 'onClick'");
        target.mSLjgck = finder.castView(view, R.id.ll_sl_jgck, "field 'mSLjgck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_pkck, "field 'mSLpkck' and method 'onClick'");
        target.mSLpkck = finder.castView(view, R.id.ll_sl_pkck, "field 'mSLpkck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_sl_ kcgl parent with children yccl, db and xhzs, bound in the same
        // parent-then-children order.
        view = finder.findRequiredView(source, R.id.ll_sl_kcgl, "field 'mSLkcgl' and method 'onClick'");
        target.mSLkcgl = finder.castView(view, R.id.ll_sl_kcgl, "field 'mSLkcgl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_yccl, "field 'mSLyccl' and method 'onClick'");
        target.mSLyccl = finder.castView(view, R.id.ll_sl_yccl, "field 'mSLyccl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_db, "field 'mSLdb' and method 'onClick'");
        target.mSLdb = finder.castView(view, R.id.ll_sl_db, "field 'mSLdb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_xhzs, "field 'mSLxhzs' and method 'onClick'");
        target.mSLxhzs = finder.castView(view, R.id.ll_sl_xhzs, "field 'mSLxhzs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The ll_sl_ report block has only four child rows: kcye, kcls, rkmx and ckmx.
        view = finder.findRequiredView(source, R.id.ll_sl_bbzx, "field 'mSLbbzx' and method 'onClick'");
        target.mSLbbzx = finder.castView(view, R.id.ll_sl_bbzx, "field 'mSLbbzx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_bbzx_kcye, "field 'mSLbbzx_kcye' and method 'onClick'");
        target.mSLbbzx_kcye = finder.castView(view, R.id.ll_sl_bbzx_kcye, "field 'mSLbbzx_kcye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_bbzx_kcls, "field 'mSLbbzx_kcls' and method 'onClick'");
        target.mSLbbzx_kcls = finder.castView(view, R.id.ll_sl_bbzx_kcls, "field 'mSLbbzx_kcls'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_bbzx_rkmx, "field 'mSLbbzx_rkmx' and method 'onClick'");
        target.mSLbbzx_rkmx = finder.castView(view, R.id.ll_sl_bbzx_rkmx, "field 'mSLbbzx_rkmx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sl_bbzx_ckmx, "field 'mSLbbzx_ckmx' and method 'onClick'");
        target.mSLbbzx_ckmx = finder.castView(view, R.id.ll_sl_bbzx_ckmx, "field 'mSLbbzx_ckmx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last six rows are standalone toggles with no parent or child row; onClick flips each
        // one on its own.
        view = finder.findRequiredView(source, R.id.ll_wlzd, "field 'mLLwlzd' and method 'onClick'");
        target.mLLwlzd = finder.castView(view, R.id.ll_wlzd, "field 'mLLwlzd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_ckgl, "field 'mLLckgl' and method 'onClick'");
        target.mLLckgl = finder.castView(view, R.id.ll_ckgl, "field 'mLLckgl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_yhgl, "field 'mLLyhgl' and method 'onClick'");
        target.mLLyhgl = finder.castView(view, R.id.ll_yhgl, "field 'mLLyhgl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jsgl, "field 'mLLjsgl' and method 'onClick'");
        target.mLLjsgl = finder.castView(view, R.id.ll_jsgl, "field 'mLLjsgl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mbgl, "field 'mLLmbgl' and method 'onClick'");
        target.mLLmbgl = finder.castView(view, R.id.ll_mbgl, "field 'mLLmbgl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jgc, "field 'mLLjgc' and method 'onClick'");
        target.mLLjgc = finder.castView(view, R.id.ll_jgc, "field 'mLLjgc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets every bound field back to null so the activity no longer references the views; the
     * click listeners installed in bind stay on the views. The field list here must match bind's
     * list, or a field that bind assigns but this method skips keeps its view reachable from the
     * activity after unbinding.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mETRoleName = null;
        target.mPermissionList = null;
        target.mBLhlrk = null;
        target.mBLcgrk = null;
        target.mBLjgrk = null;
        target.mBLpyrk = null;
        target.mBLhlck = null;
        target.mBLxsck = null;
        target.mBLjgck = null;
        target.mBLpkck = null;
        target.mBLkcgl = null;
        target.mBLyccl = null;
        target.mBLdb = null;
        target.mBLxhzs = null;
        target.mBLbbzx = null;
        target.mBLbbzx_kcye = null;
        target.mBLbbzx_kcls = null;
        target.mBLbbzx_rkmx = null;
        target.mBLbbzx_ckmx = null;
        target.mBLbbzx_jggdck = null;
        target.mBLbbzx_jggdcz = null;
        target.mBLbbzx_ccl = null;
        target.mSLDBrk = null;
        target.mSLcgrk = null;
        target.mSLjgrk = null;
        target.mSLpyrk = null;
        target.mSLDBck = null;
        target.mSLxsck = null;
        target.mSLjgck = null;
        target.mSLpkck = null;
        target.mSLkcgl = null;
        target.mSLyccl = null;
        target.mSLdb = null;
        target.mSLxhzs = null;
        target.mSLbbzx = null;
        target.mSLbbzx_kcye = null;
        target.mSLbbzx_kcls = null;
        target.mSLbbzx_rkmx = null;
        target.mSLbbzx_ckmx = null;
        target.mLLwlzd = null;
        target.mLLckgl = null;
        target.mLLyhgl = null;
        target.mLLjsgl = null;
        target.mLLmbgl = null;
        target.mLLjgc = null;
    }
}
