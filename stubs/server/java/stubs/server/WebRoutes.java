// Routes of the web pages: the pages the native windows open (each page's script calls the
// WebView's bridge "control" as the app's pages do), the statement shares (sharepages.do for HaiXi
// reports, pwms/addPwmsUsrShare.do for personal-warehouse reports) and the image upload a page names.
// Tables: sharePages {id, content, title, describe, shareType, img, url}, userShares {id, title, describe,
// content, shareType, imgUrl, shareUrl, userCode}, webUploads {id, size, url}.
package stubs.server;

import com.google.gson.JsonObject;

import stubs.server.StubServer.Access;

public final class WebRoutes {
    private WebRoutes() {
    }

    /** Where shared statements and uploaded images are shown from. */
    static final String SHARE_HOST = "http://www.report-server.example:8099";
    static final String FILES_HOST = "http://www.files.example:8099";
    /** The upload address the pages hand to control.uploadImage. */
    public static final String UPLOAD_URL = "http://www.app-host.example/app/uploadImage.do";

    static String page(String title, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h3>"
                + title + "</h3>\n<script>\nvar control = window.control;\n" + script + "\n</script>\n</body></html>\n";
    }

    /** Back handshake: the page keeps the window while it has its own history ("1"), else lets it close ("0"). */
    static final String ON_BACK = "function OnBack() { if (history.length > 1) { history.back(); return '1'; } return '0'; }\n";

    public static void register() {
        // legal pages (AppAboutUsActivity, LawFileActivity, the privacy dialog, login's and register's links) and the old
        // home's exhibition page (data.json's stoneExhibitionUrl): text and the back handshake
        for (String key : new String[]{"www.app-host.example/docs/UserAgreement.jsp", "www.app-host.example/docs/agreement.jsp",
                "www.app-portal.example/site/UserAgreement.jsp", "www.app-portal.example/site/agreement.jsp",
                "www.app-host.example/app/UserAgreement.jsp", "www.app-host.example/app/agreement.jsp",
                "www.portal.example/docs/UserAgreement.jsp", "www.portal.example/docs/agreement.jsp",
                "www.app.example/portal/UserAgreement.jsp", "www.app.example/portal/agreement.jsp", "www.app-host.example/exhibition/fair.html"}) {
            StubServer.page(key, page(key.replaceAll(".*/|\\..*", ""), ON_BACK));
        }
        // the owner's company page (drawer > 修改企业信息): its fields, kept in the pages' shared store; 保存 runs savefunc()()
        StubServer.page("shop.example/Consignor/hzEdit", page("修改企业信息", ON_BACK
                + "var fields = ['企业名称', '联系电话', '地址'], kept = JSON.parse(control.getPublicKeyValue('hzEdit') || '{}');\n"
                + "fields.forEach(function (f) { document.body.insertAdjacentHTML('beforeend', '<p>' + f + ' <input name=\"' + f + '\"></p>');"
                + " document.getElementsByName(f)[0].value = kept[f] || ''; });\n"
                + "function savefunc() { return function () { fields.forEach(function (f) { kept[f] = document.getElementsByName(f)[0].value; });"
                + " control.putPublicKeyValue('hzEdit', JSON.stringify(kept)); control.showToast('已保存'); control.closeWindow(true); }; }\n"));
        // statement pages (HtmlStatementActivity): ask for the rows of their own kind (pageType 1-3 blocks, "1"; 4-6
        // slabs), hand the report's HTML to the window for sharing
        String statement = ON_BACK
                + "control.getBlockType(new URLSearchParams(location.search).get('pageType') > 3 ? '2' : '1');\n"
                + "function codeListData(path) { document.body.setAttribute('data-path', path); }\n"
                + "control.getStatementHtml(document.documentElement.outerHTML);\n";
        for (String key : new String[]{"www.report-server.example/app/codeList.html", "www.report-server.example/app/reportList.html",
                "www.reports.example/portal/pwms/codeList.html", "reports.example/portal/pwms/codeList.html",
                "reports.example/portal/pwms/reportList.html", "www.app-server.example/api/codeList.html",
                "www.report-server.example/report/codeList.html", "www.report-server.example/app/pwms/codeList.html",
                "www.wms-host.example/report/pwms/codeList.html", "reports.example/web/pwms/codeList.html",
                "reports.example/web/pwms/reportList.html", "www.reports.example/portal/pwms/reportList.html"}) {
            StubServer.page(key, page("statement", statement));
        }
        // search pages (NewOfferingActivity): the native box drives these functions
        String search = ON_BACK
                + "function startSearch(text) { document.body.setAttribute('data-search', text); control.setSearchEditText(text); }\n"
                + "function showHotLetterAndHistory() { }\n"
                + "function ChangeStonelist() { }\n"
                + "function openShare(url, title) { control.createGenShareableWindow(JSON.stringify({url: url, title: title,"
                + " param: {shareTitle: title, shareTargetUrl: url}})); }\n"
                + "function pickImage(fromCamera) { control.uploadImage(fromCamera ? 0 : 1, '" + UPLOAD_URL + "', 'onImageUploaded'); }\n"
                + "function onImageUploaded(code, data) { document.body.setAttribute('data-image', data); }\n"
                + "function openWindow(id, url) { control.CreateWindowByTitleBarCompat(id, JSON.stringify({title: 'detail'}), url, 'right_in', 0); }\n";
        for (String key : new String[]{"appapi.app.example/home/compositesearch", "appapi.app.example/company/productssearch",
                "appapi.app.example/spotgoods/spotgoodssearch", "appapi.app.example/spotgoods/stonesearch",
                "market.app.example/huozhu/", "market.app.example/stone/"}) {
            StubServer.page(key, page("search", search));
        }

        // HaiXi statement share: keeps the report, answers where its picture and page are shown
        StubServer.route("/server/sharepages.do", Access.SIGNED, call -> {
            JsonObject share = new JsonObject();
            for (String f : new String[]{"content", "title", "describe", "shareType"}) {
                share.addProperty(f, call.param(f));
            }
            share = call.store.insert("sharePages", share);
            long id = share.get("id").getAsLong();
            share.addProperty("img", SHARE_HOST + "/app/share/" + id + ".png");
            share.addProperty("url", SHARE_HOST + "/app/share/" + id + ".html");
            JsonObject out = new JsonObject();
            out.add("img", share.get("img"));
            out.add("url", share.get("url"));
            return out;
        });
        // personal-warehouse report share: the posted share with its picture and page addresses
        StubServer.route("/server/pwms/addPwmsUsrShare.do", Access.LOGIN, call -> {
            JsonObject share = new JsonObject();
            for (String f : new String[]{"title", "describe", "content", "shareType"}) {
                share.addProperty(f, call.param(f));
            }
            share.addProperty("userCode", call.user.get("userCode").getAsString());
            share = call.store.insert("userShares", share);
            long id = share.get("id").getAsLong();
            share.addProperty("imgUrl", SHARE_HOST + "/report/share/" + id + ".png");
            share.addProperty("shareUrl", SHARE_HOST + "/report/share/" + id + ".html");
            JsonObject out = share.deepCopy();
            out.remove("content");
            return out;
        });
        // image upload named by a page (multipart, field "file"): answers the address it is shown from
        StubServer.route("www.app-host.example/app/uploadImage.do", Access.SIGNED, call -> {
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) {
                throw new StubServer.Refused("NO_FILE");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("size", file.length);
            upload = call.store.insert("webUploads", upload);
            upload.addProperty("url", Pictures.keep(FILES_HOST + "/up/web/" + upload.get("id").getAsLong() + ".png", file));
            return upload.get("url").getAsString();
        });
    }
}
