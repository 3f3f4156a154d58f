// Routes of the project cases (工程案例): list by status for a user or an owner's erpCode
// (getProjectCaseList.do), create a draft (addProjectCaseDemo.do -> the new case id), read one
// (getProjectCaseDetial.do), publish it with title and content (replenishProjectCase.do), change its
// status (changeProjectCaseStatus.do: 0 draft, 1 published, 2 deleted), drop a picture or stone row
// (deleteSingleProjectCaseImg.do). Table projectCases: {ID, TITLE, CONTENT, CREATE_TIME, UPDATE_TIME,
// status, userId, IMG:[{imgId, imgUrl}], CASESTONEIMG:[{imgId, stoneId, imgUrl, proName}]}.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import stubs.server.StubServer.Access;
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
                JsonObject author = call.store.find("users", "id", text(c, "userId"));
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
