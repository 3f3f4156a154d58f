package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 项目案例下详情界面
 */

public class ProCaseDetailModel {
    /**
     *     "ID": "2f5cf7fa90f542collectionsec7-929d5540496c",
     "TITLE": "石材项目案例",
     "CONTENT": "具体内容具体内容具体内容具体内容",
     "CREATE_TIME": "20180320",
     "UPDATE_TIME": "20180320",
     "CASESTONEIMG":[{
     "IMG_ID":"1d279c99-34f1-42f1-86dd-6935f5e77c19",
     "STONE_ID":"ded7b362-8472-4abc-8455-cd3e5a2508a5",
     "IMG_URL":"http://203.0.113.10:9401/up//stoneimg/201716147146.png",
     "PRO_NAME":"测试名字"
     }],
     "IMG": [
     {
     "DEFAULE_URL": "http://203.0.113.10:9401/up/stoneimg/20180320111568530.jpg",
     "IMG_URL": "http://203.0.113.10:9401/up/stoneimg/20180320111568530.jpg",
     "IMG_ID": "b3abc905-b912-4013-8771-c0db4305c389",
     "FLAG": "0"
     },
     {
     "DEFAULE_URL": "http://203.0.113.10:9401/up/stoneimg/201803201115186380.jpg",
     "IMG_URL": "http://203.0.113.10:9401/up/stoneimg/201803201115186380.jpg",
     "IMG_ID": "3f5b471d-1cf3-4bad-9f78-c724bb57b55c",
     "FLAG": "0"
     },
     {
     "DEFAULE_URL": "http://203.0.113.10:9401/up/stoneimg/201803201115200415.jpg",
     "IMG_URL": "http://203.0.113.10:9401/up/stoneimg/201803201115200415.jpg",
     "IMG_ID": "a6101ce5-518a-4fd0-af2b-c0e6a301c0f1",
     "FLAG": "0"
     },
     {
     "DEFAULE_URL": "http://203.0.113.10:9401/up/stoneimg/2018032011152095.jpg",
     "IMG_URL": "http://203.0.113.10:9401/up/stoneimg/2018032011152095.jpg",
     "IMG_ID": "c5155b6b-b0a7-42ce-ba18-aee383c04556",
     "FLAG": "0"
     }
     ]
     */
    String ID;
    /**
     * The uppercase field names match the keys in the sample above, so they should not be renamed
     * to Java style.
     */
    String TITLE;
    String CONTENT;
    /**
     * The timestamps are kept as compact digit strings, as in the sample, and are never parsed
     * here.
     */
    String CREATE_TIME;
    String UPDATE_TIME;
    /**
     * The sample entries use uppercase keys such as IMG_ID and PRO_NAME. ProCaseStoneImg uses
     * camelCase fields like imgId, so the two naming styles do not line up.
     */
    List<ProCaseStoneImg> CASESTONEIMG;
    /**
     * Each image entry in the sample also carries DEFAULE_URL and FLAG besides IMG_URL and IMG_ID.
     */
    List<ImgModel> IMG;

    public List<ProCaseStoneImg> getCASESTONEIMG() {
        return CASESTONEIMG;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getID() {
        return ID;
    }

    public List<ImgModel> getIMG() {
        return IMG;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }
}
