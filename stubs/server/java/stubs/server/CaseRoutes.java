// Routes of the project cases (工程案例): list by status for a user or an owner's erpCode
// (getProjectCaseList.do), create a draft (addProjectCaseDemo.do -> the new case id), read one
// (getProjectCaseDetial.do), publish it with title and content (replenishProjectCase.do), change its
// status (changeProjectCaseStatus.do: 0 draft, 1 published, 2 deleted), drop a picture or stone row
// (deleteSingleProjectCaseImg.do), add a picture or stone row and replace one's file (api/addSingleProjectCaseImg.do,
// addCaseStone.do, updateProjectCaseImg.do). Table projectCases: {ID, TITLE, CONTENT, CREATE_TIME, UPDATE_TIME,
// status, userId, IMG:[{imgId, imgUrl}], CASESTONEIMG:[{imgId, stoneId, imgUrl, proName}]}.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

public final class CaseRoutes {
    private CaseRoutes() {
    }

    public static void register() {
        StubServer.route("/server/getProjectCaseList.do", Access.SIGNED, call -> {
            String status = text(call.param("status"));
            String erpCode = text(call.param("erpCode"));
            String userId = text(call.param("userId"));
            int page = number(call.param("nowPage"), 1), size = number(call.param("pageSize"), 10);
            JsonArray all = call.store.table("projectCases"), answer = new JsonArray();
            int skipped = 0;
            for (int i = all.size() - 1; i >= 0 && answer.size() < size; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (!status.isEmpty() && !status.equals(text(c, "status"))) {
                    continue;
                }
                JsonObject author = MomentsRoutes.user(call.store, text(c, "userId"));
                boolean mine = erpCode.isEmpty() ? userId.equals(text(c, "userId"))
                        : erpCode.equals(text(c, "erpCode")) || (author != null && erpCode.equals(text(author, "curErpUserCode")));
                if (!mine || skipped++ < (page - 1) * size) {
                    continue;
                }
                answer.add(c);
            }
            return answer;
        });
        StubServer.route("/server/addProjectCaseDemo.do", Access.SIGNED, call -> {
            if (call.user == null) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            long id = 0;
            for (JsonElement e : call.store.table("projectCases")) {
                id = Math.max(id, number(text(e.getAsJsonObject(), "ID"), 0));
            }
            JsonObject c = new JsonObject();
            c.addProperty("ID", String.valueOf(id + 1));
            c.addProperty("TITLE", text(call.param("title")));
            c.addProperty("CONTENT", "");
            c.addProperty("CREATE_TIME", now());
            c.addProperty("UPDATE_TIME", now());
            c.addProperty("status", "0");
            c.addProperty("userId", text(call.user, "id"));
            c.add("IMG", new JsonArray());
            c.add("CASESTONEIMG", new JsonArray());
            call.store.table("projectCases").add(c);
            return String.valueOf(id + 1);
        });
        StubServer.route("/server/getProjectCaseDetial.do", Access.SIGNED, call -> find(call.store, call.param("caseId")));
        StubServer.route("/server/replenishProjectCase.do", Access.SIGNED, call -> {
            JsonObject c = find(call.store, call.param("caseId"));
            c.addProperty("TITLE", text(call.param("title")));
            c.addProperty("CONTENT", text(call.param("content")));
            c.addProperty("UPDATE_TIME", now());
            c.addProperty("status", "1");
            return "";
        });
        StubServer.route("/server/changeProjectCaseStatus.do", Access.SIGNED, call -> {
            find(call.store, call.param("caseId")).addProperty("status", text(call.param("status")));
            return "";
        });
        StubServer.route("/server/deleteSingleProjectCaseImg.do", Access.SIGNED, call -> {
            String imgId = text(call.param("imgId")), stoneId = text(call.param("stoneId"));
            for (JsonElement e : call.store.table("projectCases")) {
                for (String list : new String[]{"IMG", "CASESTONEIMG"}) {
                    JsonElement rows = e.getAsJsonObject().get(list);
                    if (rows == null || !rows.isJsonArray()) {
                        continue;
                    }
                    for (Iterator<JsonElement> it = rows.getAsJsonArray().iterator(); it.hasNext(); ) {
                        JsonObject r = it.next().getAsJsonObject();
                        if ((!imgId.isEmpty() && imgId.equals(text(r, "imgId")))
                                || (!stoneId.isEmpty() && stoneId.equals(text(r, "stoneId")))) {
                            it.remove();
                        }
                    }
                }
            }
            return "";
        });
        // multipart, the picture as "file": a case picture (Data {id}), a stone row (Data {caseId, proName}) answered
        // as {ID, CASESTONEIMG: [the row]}, a new file for a picture or stone row (Data {imgId}) under a new URL
        StubServer.route("/api/addSingleProjectCaseImg.do", Access.SIGNED, call -> addImage(call, find(call.store, call.param("id")), "IMG"));
        StubServer.route("/api/addCaseStone.do", Access.SIGNED, call -> {
            JsonObject c = find(call.store, call.param("caseId"));
            JsonObject stone = addImage(call, c, "CASESTONEIMG");
            stone.addProperty("stoneId", text(stone, "imgId"));
            stone.addProperty("proName", text(call.param("proName")));
            JsonObject answer = new JsonObject();
            answer.addProperty("ID", text(c, "ID"));
            answer.add("CASESTONEIMG", new JsonArray());
            answer.getAsJsonArray("CASESTONEIMG").add(stone);
            return answer;
        });
        StubServer.route("/api/updateProjectCaseImg.do", Access.SIGNED, call -> {
            for (JsonElement e : call.store.table("projectCases")) {
                for (String list : new String[]{"IMG", "CASESTONEIMG"}) {
                    for (JsonElement r : e.getAsJsonObject().getAsJsonArray(list)) {
                        JsonObject img = r.getAsJsonObject();
                        if (text(img, "imgId").equals(call.param("imgId"))) {
                            int version = number(text(img, "version"), 1) + 1;
                            img.addProperty("version", version);
                            img.addProperty("imgUrl", Pictures.keep(Pictures.HOST + "/case/" + text(e.getAsJsonObject(), "ID") + "_" + text(img, "imgId") + "_v" + version + ".jpg", file(call)));
                            img.addProperty("size", file(call).length);
                            return img;
                        }
                    }
                }
            }
            throw new Refused("IMG_NOT_EXIST");
        });
    }

    /** A case picture ("IMG") or stone row ("CASESTONEIMG") of the posted file, with a new imgId and its URL. */
    private static JsonObject addImage(Call call, JsonObject c, String list) throws Refused {
        long id = 0;
        for (JsonElement e : call.store.table("projectCases")) {
            for (String l : new String[]{"IMG", "CASESTONEIMG"}) {
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray(l)) {
                    id = Math.max(id, number(text(r.getAsJsonObject(), "imgId"), 0));
                }
            }
        }
        JsonObject img = new JsonObject();
        img.addProperty("imgId", String.valueOf(id + 1));
        img.addProperty("imgUrl", Pictures.keep(Pictures.HOST + "/case/" + text(c, "ID") + "_" + (id + 1) + ".jpg", file(call)));
        img.addProperty("size", file(call).length);
        c.getAsJsonArray(list).add(img);
        return img;
    }

    private static byte[] file(Call call) throws Refused {
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            throw new Refused("FILE_NULL");
        }
        return file;
    }

    private static JsonObject find(Store store, String caseId) throws Refused {
        JsonObject c = store.find("projectCases", "ID", caseId);
        if (c == null) {
            throw new Refused("CASE_NOT_EXIST");
        }
        return c;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
