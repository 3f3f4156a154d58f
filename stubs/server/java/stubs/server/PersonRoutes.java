// Routes of the person centre: profile edits (replaceMsg.do: type userName | mobilePhone | orgName | remark,
// the value under the type's key; answered with the same key) and the news list (getNewsList.do, table "news":
// {newsId, title, type, publisher, publishTime, url, status}, newest first, paged).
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
            JsonObject answer = new JsonObject();
            answer.addProperty(type, value);
            return answer;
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
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
