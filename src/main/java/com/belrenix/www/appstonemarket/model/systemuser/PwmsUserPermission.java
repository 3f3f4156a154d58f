/*
 * Holds a tree of 48 independent on/off permission flags for a PWMS account, serializable as one
 * object. Flag names show their place through underscore-joined segments, with five top-level
 * groups and children below them, but the code never links a child to its parent. Each field has
 * exactly one is-getter and one setter, and both touch only that field. A new instance denies
 * everything because every flag starts false, and callers build the granted set by calling setters
 * one by one.
 */
package com.belrenix.www.appstonemarket.model.systemuser;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; adding, removing or
 * renaming a flag makes previously serialized permission objects unreadable.
 */
public class PwmsUserPermission  implements Serializable {

    /**
     * These are the top-level groups; TYQX has no children in this class. The explicit false
     * matches the Java default and only documents the starting state.
     */
    private boolean DBGL = false;
    private boolean HLGL = false;
    private boolean JCSJ = false;
    private boolean TYQX = false;
    private boolean XTGL = false;
    /**
     * This is the second level under DBGL. Each name is its parent's name plus one segment, so
     * DBGL plus BBZX gives DBGL_BBZX.
     */
    private boolean DBGL_BBZX = false;
    private boolean DBGL_DBCK = false;
    private boolean DBGL_DBRK = false;
    private boolean DBGL_KCGL = false;
    /**
     * This is the third level under DBGL. With the later XHZS field, DBGL has 17 children: 4
     * second-level flags plus 4, 3, 3 and 3 leaves under BBZX, DBCK, DBRK and KCGL.
     */
    private boolean DBGL_BBZX_CKMX = false;
    private boolean DBGL_BBZX_KCLS = false;
    private boolean DBGL_BBZX_KCYE = false;
    private boolean DBGL_BBZX_RKMX = false;
    private boolean DBGL_DBCK_JGCK = false;
    private boolean DBGL_DBCK_PKCK = false;
    private boolean DBGL_DBCK_XSCK = false;
    private boolean DBGL_DBRK_CGRK = false;
    private boolean DBGL_DBRK_JGRK = false;
    private boolean DBGL_DBRK_PYRK = false;
    private boolean DBGL_KCGL_DB = false;
    private boolean DBGL_KCGL_YCCL = false;
    /**
     * HLGL repeats the DBGL layout with HLCK and HLRK in place of DBCK and DBRK, and it uses the
     * same leaf names: CKMX, KCLS, KCYE, RKMX, JGCK, PKCK, XSCK, CGRK, JGRK, PYRK, DB and YCCL.
     */
    private boolean HLGL_BBZX = false;
    private boolean HLGL_HLCK = false;
    private boolean HLGL_HLRK = false;
    private boolean HLGL_KCGL = false;
    private boolean HLGL_BBZX_CKMX = false;
    private boolean HLGL_BBZX_KCLS = false;
    private boolean HLGL_BBZX_KCYE = false;
    private boolean HLGL_BBZX_RKMX = false;
    private boolean HLGL_HLCK_JGCK = false;
    private boolean HLGL_HLCK_PKCK = false;
    private boolean HLGL_HLCK_XSCK = false;
    private boolean HLGL_HLRK_CGRK = false;
    private boolean HLGL_HLRK_JGRK = false;
    private boolean HLGL_HLRK_PYRK = false;
    private boolean HLGL_KCGL_DB = false;
    private boolean HLGL_KCGL_YCCL = false;
    /**
     * These are the children of JCSJ and XTGL; each of the two groups gains one more flag in the
     * block below.
     */
    private boolean JCSJ_CKGL = false;
    private boolean JCSJ_WLZD = false;
    private boolean XTGL_JSGL = false;
    private boolean XTGL_YHGL = false;
    /**
     * These seven fields have no initializer but still start false, as boolean fields do. Three of
     * them extend HLGL_BBZX, giving it seven leaves. XHZS is added under both KCGL branches, which
     * brings HLGL to 20 children.
     */
    private boolean   HLGL_BBZX_CCL;
    private boolean   DBGL_KCGL_XHZS;
    private boolean   HLGL_KCGL_XHZS;
    private boolean   HLGL_BBZX_JGGDCK;
    private boolean   HLGL_BBZX_JGGDCZ;
    private boolean   XTGL_MBGL; //模板管理
    private boolean   JCSJ_JGC; //加工厂


    /**
     * Each getter returns only its own field. A state such as DBGL false with DBGL_BBZX_CKMX true
     * is possible and is reported as it stands, so callers that need parent-gated access must
     * check both flags.
     */
    public boolean isDBGL() {
        return DBGL;
    }

    public boolean isDBGL_BBZX() {
        return DBGL_BBZX;
    }

    public boolean isDBGL_BBZX_CKMX() {
        return DBGL_BBZX_CKMX;
    }

    public boolean isDBGL_BBZX_KCLS() {
        return DBGL_BBZX_KCLS;
    }

    public boolean isDBGL_BBZX_KCYE() {
        return DBGL_BBZX_KCYE;
    }

    public boolean isDBGL_BBZX_RKMX() {
        return DBGL_BBZX_RKMX;
    }

    public boolean isDBGL_DBCK() {
        return DBGL_DBCK;
    }

    public boolean isDBGL_DBCK_JGCK() {
        return DBGL_DBCK_JGCK;
    }

    public boolean isDBGL_DBCK_PKCK() {
        return DBGL_DBCK_PKCK;
    }

    public boolean isDBGL_DBCK_XSCK() {
        return DBGL_DBCK_XSCK;
    }

    public boolean isDBGL_DBRK() {
        return DBGL_DBRK;
    }

    public boolean isDBGL_DBRK_CGRK() {
        return DBGL_DBRK_CGRK;
    }

    public boolean isDBGL_DBRK_JGRK() {
        return DBGL_DBRK_JGRK;
    }

    public boolean isDBGL_DBRK_PYRK() {
        return DBGL_DBRK_PYRK;
    }

    public boolean isDBGL_KCGL() {
        return DBGL_KCGL;
    }

    public boolean isDBGL_KCGL_DB() {
        return DBGL_KCGL_DB;
    }

    public boolean isDBGL_KCGL_XHZS() {
        return DBGL_KCGL_XHZS;
    }

    public boolean isDBGL_KCGL_YCCL() {
        return DBGL_KCGL_YCCL;
    }

    /**
     * Getters follow name order rather than field order, so the HLGL block interleaves the later
     * fields such as HLGL_BBZX_CCL with the earlier ones.
     */
    public boolean isHLGL() {
        return HLGL;
    }

    public boolean isHLGL_BBZX() {
        return HLGL_BBZX;
    }

    public boolean isHLGL_BBZX_CCL() {
        return HLGL_BBZX_CCL;
    }

    public boolean isHLGL_BBZX_CKMX() {
        return HLGL_BBZX_CKMX;
    }

    public boolean isHLGL_BBZX_JGGDCK() {
        return HLGL_BBZX_JGGDCK;
    }

    public boolean isHLGL_BBZX_JGGDCZ() {
        return HLGL_BBZX_JGGDCZ;
    }

    public boolean isHLGL_BBZX_KCLS() {
        return HLGL_BBZX_KCLS;
    }

    public boolean isHLGL_BBZX_KCYE() {
        return HLGL_BBZX_KCYE;
    }

    public boolean isHLGL_BBZX_RKMX() {
        return HLGL_BBZX_RKMX;
    }

    public boolean isHLGL_HLCK() {
        return HLGL_HLCK;
    }

    public boolean isHLGL_HLCK_JGCK() {
        return HLGL_HLCK_JGCK;
    }

    public boolean isHLGL_HLCK_PKCK() {
        return HLGL_HLCK_PKCK;
    }

    public boolean isHLGL_HLCK_XSCK() {
        return HLGL_HLCK_XSCK;
    }

    public boolean isHLGL_HLRK() {
        return HLGL_HLRK;
    }

    public boolean isHLGL_HLRK_CGRK() {
        return HLGL_HLRK_CGRK;
    }

    public boolean isHLGL_HLRK_JGRK() {
        return HLGL_HLRK_JGRK;
    }

    public boolean isHLGL_HLRK_PYRK() {
        return HLGL_HLRK_PYRK;
    }

    public boolean isHLGL_KCGL() {
        return HLGL_KCGL;
    }

    public boolean isHLGL_KCGL_DB() {
        return HLGL_KCGL_DB;
    }

    public boolean isHLGL_KCGL_XHZS() {
        return HLGL_KCGL_XHZS;
    }

    public boolean isHLGL_KCGL_YCCL() {
        return HLGL_KCGL_YCCL;
    }

    /**
     * Reading a child such as isJCSJ_CKGL says nothing about isJCSJ; the two are set separately.
     */
    public boolean isJCSJ() {
        return JCSJ;
    }

    public boolean isJCSJ_CKGL() {
        return JCSJ_CKGL;
    }

    public boolean isJCSJ_JGC() {
        return JCSJ_JGC;
    }

    public boolean isJCSJ_WLZD() {
        return JCSJ_WLZD;
    }

    /**
     * TYQX stands alone: no other flag carries its prefix, so this getter covers that whole group.
     */
    public boolean isTYQX() {
        return TYQX;
    }

    public boolean isXTGL() {
        return XTGL;
    }

    public boolean isXTGL_JSGL() {
        return XTGL_JSGL;
    }

    public boolean isXTGL_MBGL() {
        return XTGL_MBGL;
    }

    public boolean isXTGL_YHGL() {
        return XTGL_YHGL;
    }

    /**
     * Each setter overwrites one field and nothing else. Revoking the DBGL group therefore takes
     * setDBGL(false) plus up to 17 more setter calls, one per child, or the children stay true.
     */
    public void setDBGL(boolean DBGL) {
        this.DBGL = DBGL;
    }

    public void setDBGL_BBZX(boolean DBGL_BBZX) {
        this.DBGL_BBZX = DBGL_BBZX;
    }

    public void setDBGL_BBZX_CKMX(boolean DBGL_BBZX_CKMX) {
        this.DBGL_BBZX_CKMX = DBGL_BBZX_CKMX;
    }

    public void setDBGL_BBZX_KCLS(boolean DBGL_BBZX_KCLS) {
        this.DBGL_BBZX_KCLS = DBGL_BBZX_KCLS;
    }

    public void setDBGL_BBZX_KCYE(boolean DBGL_BBZX_KCYE) {
        this.DBGL_BBZX_KCYE = DBGL_BBZX_KCYE;
    }

    public void setDBGL_BBZX_RKMX(boolean DBGL_BBZX_RKMX) {
        this.DBGL_BBZX_RKMX = DBGL_BBZX_RKMX;
    }

    public void setDBGL_DBCK(boolean DBGL_DBCK) {
        this.DBGL_DBCK = DBGL_DBCK;
    }

    public void setDBGL_DBCK_JGCK(boolean DBGL_DBCK_JGCK) {
        this.DBGL_DBCK_JGCK = DBGL_DBCK_JGCK;
    }

    public void setDBGL_DBCK_PKCK(boolean DBGL_DBCK_PKCK) {
        this.DBGL_DBCK_PKCK = DBGL_DBCK_PKCK;
    }

    public void setDBGL_DBCK_XSCK(boolean DBGL_DBCK_XSCK) {
        this.DBGL_DBCK_XSCK = DBGL_DBCK_XSCK;
    }

    public void setDBGL_DBRK(boolean DBGL_DBRK) {
        this.DBGL_DBRK = DBGL_DBRK;
    }

    public void setDBGL_DBRK_CGRK(boolean DBGL_DBRK_CGRK) {
        this.DBGL_DBRK_CGRK = DBGL_DBRK_CGRK;
    }

    public void setDBGL_DBRK_JGRK(boolean DBGL_DBRK_JGRK) {
        this.DBGL_DBRK_JGRK = DBGL_DBRK_JGRK;
    }

    public void setDBGL_DBRK_PYRK(boolean DBGL_DBRK_PYRK) {
        this.DBGL_DBRK_PYRK = DBGL_DBRK_PYRK;
    }

    public void setDBGL_KCGL(boolean DBGL_KCGL) {
        this.DBGL_KCGL = DBGL_KCGL;
    }

    public void setDBGL_KCGL_DB(boolean DBGL_KCGL_DB) {
        this.DBGL_KCGL_DB = DBGL_KCGL_DB;
    }

    public void setDBGL_KCGL_XHZS(boolean DBGL_KCGL_XHZS) {
        this.DBGL_KCGL_XHZS = DBGL_KCGL_XHZS;
    }

    public void setDBGL_KCGL_YCCL(boolean DBGL_KCGL_YCCL) {
        this.DBGL_KCGL_YCCL = DBGL_KCGL_YCCL;
    }

    /**
     * Clearing HLGL takes up to 20 child setters: 4 for the second level, 7 under HLGL_BBZX, and 3
     * each under HLCK, HLRK and KCGL.
     */
    public void setHLGL(boolean HLGL) {
        this.HLGL = HLGL;
    }

    public void setHLGL_BBZX(boolean HLGL_BBZX) {
        this.HLGL_BBZX = HLGL_BBZX;
    }

    public void setHLGL_BBZX_CCL(boolean HLGL_BBZX_CCL) {
        this.HLGL_BBZX_CCL = HLGL_BBZX_CCL;
    }

    public void setHLGL_BBZX_CKMX(boolean HLGL_BBZX_CKMX) {
        this.HLGL_BBZX_CKMX = HLGL_BBZX_CKMX;
    }

    public void setHLGL_BBZX_JGGDCK(boolean HLGL_BBZX_JGGDCK) {
        this.HLGL_BBZX_JGGDCK = HLGL_BBZX_JGGDCK;
    }

    public void setHLGL_BBZX_JGGDCZ(boolean HLGL_BBZX_JGGDCZ) {
        this.HLGL_BBZX_JGGDCZ = HLGL_BBZX_JGGDCZ;
    }

    public void setHLGL_BBZX_KCLS(boolean HLGL_BBZX_KCLS) {
        this.HLGL_BBZX_KCLS = HLGL_BBZX_KCLS;
    }

    public void setHLGL_BBZX_KCYE(boolean HLGL_BBZX_KCYE) {
        this.HLGL_BBZX_KCYE = HLGL_BBZX_KCYE;
    }

    public void setHLGL_BBZX_RKMX(boolean HLGL_BBZX_RKMX) {
        this.HLGL_BBZX_RKMX = HLGL_BBZX_RKMX;
    }

    public void setHLGL_HLCK(boolean HLGL_HLCK) {
        this.HLGL_HLCK = HLGL_HLCK;
    }

    public void setHLGL_HLCK_JGCK(boolean HLGL_HLCK_JGCK) {
        this.HLGL_HLCK_JGCK = HLGL_HLCK_JGCK;
    }

    public void setHLGL_HLCK_PKCK(boolean HLGL_HLCK_PKCK) {
        this.HLGL_HLCK_PKCK = HLGL_HLCK_PKCK;
    }

    public void setHLGL_HLCK_XSCK(boolean HLGL_HLCK_XSCK) {
        this.HLGL_HLCK_XSCK = HLGL_HLCK_XSCK;
    }

    public void setHLGL_HLRK(boolean HLGL_HLRK) {
        this.HLGL_HLRK = HLGL_HLRK;
    }

    public void setHLGL_HLRK_CGRK(boolean HLGL_HLRK_CGRK) {
        this.HLGL_HLRK_CGRK = HLGL_HLRK_CGRK;
    }

    public void setHLGL_HLRK_JGRK(boolean HLGL_HLRK_JGRK) {
        this.HLGL_HLRK_JGRK = HLGL_HLRK_JGRK;
    }

    public void setHLGL_HLRK_PYRK(boolean HLGL_HLRK_PYRK) {
        this.HLGL_HLRK_PYRK = HLGL_HLRK_PYRK;
    }

    public void setHLGL_KCGL(boolean HLGL_KCGL) {
        this.HLGL_KCGL = HLGL_KCGL;
    }

    public void setHLGL_KCGL_DB(boolean HLGL_KCGL_DB) {
        this.HLGL_KCGL_DB = HLGL_KCGL_DB;
    }

    public void setHLGL_KCGL_XHZS(boolean HLGL_KCGL_XHZS) {
        this.HLGL_KCGL_XHZS = HLGL_KCGL_XHZS;
    }

    public void setHLGL_KCGL_YCCL(boolean HLGL_KCGL_YCCL) {
        this.HLGL_KCGL_YCCL = HLGL_KCGL_YCCL;
    }

    /**
     * JCSJ has three children (CKGL, WLZD, JGC), and each is set by its own call.
     */
    public void setJCSJ(boolean JCSJ) {
        this.JCSJ = JCSJ;
    }

    public void setJCSJ_CKGL(boolean JCSJ_CKGL) {
        this.JCSJ_CKGL = JCSJ_CKGL;
    }

    public void setJCSJ_JGC(boolean JCSJ_JGC) {
        this.JCSJ_JGC = JCSJ_JGC;
    }

    public void setJCSJ_WLZD(boolean JCSJ_WLZD) {
        this.JCSJ_WLZD = JCSJ_WLZD;
    }

    /**
     * Setting TYQX changes no other flag, as with every setter here.
     */
    public void setTYQX(boolean TYQX) {
        this.TYQX = TYQX;
    }

    /**
     * XTGL has three children (JSGL, YHGL, MBGL); granting XTGL alone grants none of them.
     */
    public void setXTGL(boolean XTGL) {
        this.XTGL = XTGL;
    }

    public void setXTGL_JSGL(boolean XTGL_JSGL) {
        this.XTGL_JSGL = XTGL_JSGL;
    }

    public void setXTGL_MBGL(boolean XTGL_MBGL) {
        this.XTGL_MBGL = XTGL_MBGL;
    }

    public void setXTGL_YHGL(boolean XTGL_YHGL) {
        this.XTGL_YHGL = XTGL_YHGL;
    }
}
