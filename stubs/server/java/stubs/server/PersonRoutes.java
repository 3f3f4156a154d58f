// Routes of the person centre: profile edits (replaceMsg.do: type userName | mobilePhone | orgName | remark,
// the value under the type's key; answered with the same key, an owner's (hxhz) name change with a plain message), the name row read back (statusAlert.do) and the news list (getNewsList.do, table "news":
// {newsId, title, type, publisher, publishTime, url, status}, newest first, paged) and a news item's page; feedback with pictures; cancelling the account; product photos per stone.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;

public final class PersonRoutes {
    private PersonRoutes() {
    }

    public static void register() {
        StubServer.route("/server/replaceMsg.do", Access.SIGNED, call -> {
            JsonObject user = call.store.find("users", "id", call.param("userId"));
            String type = call.param("type");
            String value = type == null ? null : call.param(type);
            if (user == null || value == null) {
                throw new Refused("PARAM_ERROR");
            }
            switch (type) {   // the user record keeps SystemUser's names
                case "userName":
                    user.addProperty("userName", value);
                    break;
                case "mobilePhone":
                    user.addProperty("userPhone", value);
                    break;
                case "orgName":
                    user.addProperty("orgName", value);
                    user.addProperty("companyName", value);
                    break;
                case "remark":
                    user.addProperty("job", value);
                    break;
                default:
                    throw new Refused("PARAM_ERROR");
            }
            if ("userName".equals(type) && user.has("userType") && "hxhz".equals(user.get("userType").getAsString())) {
                return "修改成功";   // an owner's name change is answered as a plain message
            }
            JsonObject answer = new JsonObject();
            answer.addProperty(type, value);
            return answer;
        });

        // the name row's text of the profile (statusAlert.do {userId}): the name the user's record holds
        StubServer.route("/server/statusAlert.do", Access.SIGNED, call -> {
            JsonObject user = call.store.find("users", "id", call.param("userId"));
            if (user == null) {
                throw new Refused("PARAM_ERROR");
            }
            return user.get("userName").getAsString();
        });

        // feedback: a picture sent to the service host (answered there as {"data": {url}}), then the
        // feedback row (table "feedbacks": {userId, content, contactNumber, imageList, type, status, createTime})
        StubServer.route("www.service-host.example/service/app/attachment/upload.do", Access.SIGNED, call -> {
            if (call.files.isEmpty()) {
                throw new Refused("NO_FILE");
            }
            JsonObject upload = call.store.insert("attachments", new JsonObject());
            upload.addProperty("url", Pictures.keep("/attachment/" + upload.get("id").getAsLong() + ".jpg", call.files.values().iterator().next()));
            JsonObject answer = new JsonObject();
            answer.add("data", upload);
            return new StubServer.Plain(answer);
        });
        StubServer.route("/server/app/sv/feedBack/save.do", Access.LOGIN, call -> {
            if (call.param("content") == null || call.param("content").isEmpty()) {
                throw new Refused("PARAM_ERROR");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", call.user.get("id").getAsString());
            for (String f : new String[]{"content", "contactNumber", "type"}) {
                feedback.addProperty(f, call.param(f));
            }
            JsonElement images = call.dataObject().get("imageList");
            feedback.add("imageList", images != null && images.isJsonArray() ? images : new JsonArray());
            feedback.addProperty("status", "0");
            feedback.addProperty("createTime", String.valueOf(System.currentTimeMillis()));   // milliseconds, as the history reads it
            return call.store.insert("feedbacks", feedback);
        });
        StubServer.route("/server/app/sv/feedBack/query.do", Access.LOGIN, call -> {
            int page = number(call.param("pageNum"), 1), size = number(call.param("pageSize"), 10);
            JsonArray all = call.store.table("feedbacks"), list = new JsonArray();
            int skipped = 0;
            for (int i = all.size() - 1; i >= 0 && list.size() < size; i--) {   // newest first
                JsonObject f = all.get(i).getAsJsonObject();
                if (call.user.get("id").getAsString().equals(f.get("userId").getAsString()) && skipped++ >= (page - 1) * size) {
                    list.add(f);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // cancelling the account: the SMS code sent to the user's phone (smsCodes, RegisterRoutes), then the
        // confirmation, which marks the user "cancelled"
        StubServer.route("/server/app/cancellation/check.do", Access.LOGIN, call -> {
            JsonObject sms = call.store.find("smsCodes", "mobilePhone", call.user.get("userPhone").getAsString());
            if (sms == null || !sms.has("code") || !sms.get("code").getAsString().equals(call.param("smsCode"))) {
                throw new Refused("INVALID");
            }
            call.user.addProperty("cancelChecked", true);
            return "";
        });
        StubServer.route("/server/app/cancellation/confirm.do", Access.LOGIN, call -> {
            if (!call.user.has("cancelChecked")) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            call.user.addProperty("cancelled", true);
            return "";
        });

        // product photos per stone: my stones (ownerStones of the user, and stones named by my photos) with their
        // photos (table "productImgs": {id, userId, proName, url, checkStatus 0 checking|1 passed|2 refused, checkMessage})
        StubServer.route("/server/myProductView.do", Access.SIGNED, call -> {
            String userId = call.param("userId");
            java.util.Map<String, JsonArray> stones = new java.util.LinkedHashMap<>();
            for (JsonElement e : call.store.table("ownerStones")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    stones.putIfAbsent(e.getAsJsonObject().get("proName").getAsString(), new JsonArray());
                }
            }
            for (JsonElement e : call.store.table("productImgs")) {
                JsonObject img = e.getAsJsonObject();
                if (img.get("userId").getAsString().equals(userId)) {
                    stones.computeIfAbsent(img.get("proName").getAsString(), k -> new JsonArray()).add(img);
                }
            }
            JsonArray answer = new JsonArray();
            for (java.util.Map.Entry<String, JsonArray> stone : stones.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("sysUserId", userId);
                row.addProperty("proName", stone.getKey());
                row.add("photos", stone.getValue());
                answer.add(row);
            }
            return answer;
        });
        StubServer.route("/service/uploadProductImg.do", Access.SIGNED, call -> {
            if (call.files.isEmpty() || call.param("userId") == null || call.param("proName") == null) {
                throw new Refused("PARAM_ERROR");
            }
            JsonObject img = new JsonObject();
            img.addProperty("userId", call.param("userId"));
            img.addProperty("proName", call.param("proName"));
            img.addProperty("checkStatus", 0);
            img.addProperty("checkMessage", "");
            img = call.store.insert("productImgs", img);
            img.addProperty("url", Pictures.keep(Pictures.HOST + "/product/" + img.get("id").getAsLong() + ".jpg", call.files.values().iterator().next()));
            return img;
        });
        StubServer.route("/server/delProductImg.do", Access.SIGNED, call -> {
            JsonObject img = call.store.find("productImgs", "id", call.param("imgId"));
            if (img == null) {
                throw new Refused("NOT_EXIST");
            }
            call.store.table("productImgs").remove(img);
            return "";
        });

        StubServer.route("/server/getNewsList.do", Access.SIGNED, call -> {
            int page = number(call.param("pageNum"), 1), size = number(call.param("pageSize"), 10);
            String status = call.param("status");
            JsonArray all = call.store.table("news"), answer = new JsonArray();
            int skipped = 0;
            for (int i = all.size() - 1; i >= 0 && answer.size() < size; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                JsonElement s = n.get("status");
                if (status != null && s != null && !status.equals(s.getAsString())) {
                    continue;
                }
                if (skipped++ < (page - 1) * size) {
                    continue;
                }
                answer.add(n);
            }
            return answer;
        });
        // a news item's page (业务办理's news slots, its 更多's rows): the news that newId names
        for (String key : new String[]{"news.example/app/newDetail.html", "www.news-portal.example/portal/newDetail.html"}) {
            StubServer.page(key, call -> {
                JsonObject n = call.store.find("news", "newsId", call.form.get("newId"));
                if (n == null) throw new Refused("NOT_EXIST");
                return WebRoutes.page(n.get("title").getAsString(), WebRoutes.ON_BACK + "document.write('<p>" + n.get("type").getAsString()
                        + " " + n.get("publisher").getAsString() + " " + n.get("publishTime").getAsString() + "</p>');");
            });
        }
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
