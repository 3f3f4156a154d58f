// Routes of the person centre's accounts: child accounts of a main account (table "childAccounts": {id, parentId,
// mobilePhone, userName, userIdentity, photo, erpUserCode, erpUserStatus 0 checking|1 enabled|2 refused, status,
// acc}), the SMS code sent to a new child's phone (table "smsCodes", as RegisterRoutes), switching the current ERP
// account among the user's erpUserList; contacts and addresses (table "contacts": {id, userId, contactsType
// person|address, name, phone, address, isDefault}).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

public final class PersonAccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PersonAccountRoutes() {
    }

    public static void register() {
        // {userId}: the main account's children; none is refused with the text the app looks for.
        StubServer.route("/server/showChildAccount.do", Access.LOGIN, call -> {
            String userId = self(call, call.param("userId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store.table("childAccounts")) {
                JsonObject child = e.getAsJsonObject();
                if (userId.equals(child.get("parentId").getAsString())) {
                    JsonObject row = child.deepCopy();
                    row.addProperty("childId", child.get("id").getAsString());
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                throw new Refused("该用户还没有子账户!");
            }
            return list;
        });

        // {mobilePhone}: keeps a 6-digit code for the new child's phone.
        StubServer.route("/server/sendChildMSG.do", Access.LOGIN, call -> {
            String phone = call.param("mobilePhone");
            if (phone == null || phone.isEmpty()) {
                throw new Refused("PHONE_EMPTY");
            }
            if (call.store.find("users", "userPhone", phone) != null || call.store.find("childAccounts", "mobilePhone", phone) != null) {
                throw new Refused("U_PHONE_REPEAT");
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(RANDOM.nextInt(10));
            }
            synchronized (call.store) {
                JsonObject row = call.store.find("smsCodes", "mobilePhone", phone);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("mobilePhone", phone);
                    call.store.insert("smsCodes", row);
                }
                row.addProperty("code", code.toString());
            }
            return "";
        });

        // {childId, childAccess}: the child's rights.
        StubServer.route("/server/updateChildAccess.do", Access.LOGIN, call -> {
            JsonObject child = call.store.find("childAccounts", "id", call.param("childId"));
            if (child == null) {
                throw new Refused("NOT_EXIST");
            }
            self(call, child.get("parentId").getAsString());
            child.add("acc", access(call.param("childAccess")));
            return "";
        });

        // {USER_CODE, erpUserCode}: the current ERP account becomes one of the user's own; answers the user.
        StubServer.route("/server/switchErpUser.do", Access.LOGIN, call -> {
            if (!call.user.get("userCode").getAsString().equals(call.param("USER_CODE"))) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            String erpUserCode = call.param("erpUserCode");
            boolean own = false;
            JsonElement erpUsers = call.user.get("erpUserList");
            for (JsonElement e : erpUsers != null && erpUsers.isJsonArray() ? erpUsers.getAsJsonArray() : new JsonArray()) {
                own |= e.getAsJsonObject().get("erpUserCode").getAsString().equals(erpUserCode);
            }
            if (!own) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            call.user.addProperty("curErpUserCode", erpUserCode);
            JsonObject user = call.user.deepCopy();
            user.remove("password");
            return user;
        });

        // {contactsType, userId}: my contacts (person) or addresses, the default first.
        StubServer.route("/server/getContactsList.do", Access.LOGIN, call -> {
            String userId = self(call, call.param("userId"));
            String type = call.param("contactsType");
            JsonArray list = new JsonArray();
            for (int pass = 1; pass >= 0; pass--) {
                for (JsonElement e : call.store.table("contacts")) {
                    JsonObject c = e.getAsJsonObject();
                    if (userId.equals(c.get("userId").getAsString()) && c.get("contactsType").getAsString().equals(type)
                            && c.get("isDefault").getAsInt() == pass) {
                        JsonObject row = new JsonObject();
                        row.addProperty("ID", c.get("id").getAsInt());
                        row.addProperty("CONTACTS_NAME", text(c, "name"));
                        row.addProperty("CONTACTS_PHONE", text(c, "phone"));
                        row.addProperty("CONTACTS_ADDRESS", text(c, "address"));
                        row.addProperty("IS_DEFAULT", pass);
                        list.add(row);
                    }
                }
            }
            return list;
        });

        // {contactsType, userId, is_default, contactsName + contactsPhone | contactsAddress}
        StubServer.route("/server/addContacts.do", Access.LOGIN, call -> {
            String userId = self(call, call.param("userId"));
            String type = call.param("contactsType");
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("contactsType", type);
            if ("person".equals(type)) {
                c.addProperty("name", required(call, "contactsName"));
                c.addProperty("phone", required(call, "contactsPhone"));
            } else if ("address".equals(type)) {
                c.addProperty("address", required(call, "contactsAddress"));
            } else {
                throw new Refused("PARAM_ERROR");
            }
            synchronized (call.store) {
                setDefault(call, c, call.param("is_default"));
                return call.store.insert("contacts", c);
            }
        });

        // {contactsType, userId, type edit|delete, contactsId, (edit:) contactsPhone, contactsName, contactsAddress, is_default}
        StubServer.route("/server/contactsAct.do", Access.LOGIN, call -> {
            String userId = self(call, call.param("userId"));
            JsonObject c = call.store.find("contacts", "id", call.param("contactsId"));
            if (c == null || !userId.equals(c.get("userId").getAsString())) {
                throw new Refused("NOT_EXIST");
            }
            synchronized (call.store) {
                if ("delete".equals(call.param("type"))) {
                    call.store.table("contacts").remove(c);
                } else if ("edit".equals(call.param("type"))) {
                    if ("person".equals(c.get("contactsType").getAsString())) {
                        c.addProperty("name", required(call, "contactsName"));
                        c.addProperty("phone", required(call, "contactsPhone"));
                    } else {
                        c.addProperty("address", required(call, "contactsAddress"));
                    }
                    setDefault(call, c, call.param("is_default"));
                } else {
                    throw new Refused("PARAM_ERROR");
                }
            }
            return "";
        });
    }

    /** regUser.do with flag "feiyouke" (called by RegisterRoutes): a child of the logged-in main account. */
    static Object addChild(Call call) throws Refused {
        if (call.user == null) {
            throw new Refused("U_NOT_LOGIN");
        }
        String parentId = self(call, call.param("userId"));
        String phone = required(call, "mobilePhone");
        synchronized (call.store) {
            JsonObject sms = call.store.find("smsCodes", "mobilePhone", phone);
            if (sms == null || !sms.has("code") || !sms.get("code").getAsString().equals(call.param("phoneCode"))) {
                throw new Refused("INVALID");
            }
            sms.remove("code");
            if (call.store.find("childAccounts", "mobilePhone", phone) != null) {
                throw new Refused("U_PHONE_REPEAT");
            }
            JsonObject child = new JsonObject();
            child.addProperty("parentId", Integer.parseInt(parentId));
            child.addProperty("mobilePhone", phone);
            child.addProperty("userName", required(call, "userName"));
            child.addProperty("userIdentity", call.param("userIdentity"));
            child.addProperty("erpUserCode", call.param("erpUserCode"));
            child.addProperty("erpUserStatus", 0);
            child.addProperty("status", 0);
            child.add("acc", access(call.param("childAccess")));
            return call.store.insert("childAccounts", child).get("id").getAsString();
        }
    }

    /** The posted userId, which must be the logged-in user's own. */
    private static String self(Call call, String userId) throws Refused {
        if (userId == null || !userId.equals(call.user.get("id").getAsString())) {
            throw new Refused("HAVE_NO_RIGHT");
        }
        return userId;
    }

    private static String required(Call call, String name) throws Refused {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused("PARAM_ERROR");
        }
        return value;
    }

    private static JsonObject access(String json) throws Refused {
        try {
            JsonElement acc = json == null ? new JsonObject() : JsonParser.parseString(json);
            if (!acc.isJsonObject()) {
                throw new Refused("PARAM_ERROR");
            }
            return acc.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refused("ANNLYZE_ERROR");
        }
    }

    /** The record's default flag; a new default clears the one the user had of the same type. */
    private static void setDefault(Call call, JsonObject c, String flag) {
        boolean isDefault = "1".equals(flag);
        if (isDefault) {
            for (JsonElement e : call.store.table("contacts")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("userId").getAsString().equals(c.get("userId").getAsString())
                        && other.get("contactsType").getAsString().equals(c.get("contactsType").getAsString())) {
                    other.addProperty("isDefault", 0);
                }
            }
        }
        c.addProperty("isDefault", isDefault ? 1 : 0);
    }

    private static String text(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
