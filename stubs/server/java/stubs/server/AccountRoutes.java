// Routes of app start and login: server time, login (userQuery), the logged-in user (userQueryAgain),
// login check (checklogin.ck).
package stubs.server;

import com.google.gson.JsonObject;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;

public final class AccountRoutes {
    private AccountRoutes() {
    }

    public static void register() {
        // Server time in millis (the app keeps its offset to it for signing).
        StubServer.route("/server/getSysTime.do", Access.OPEN, call -> System.currentTimeMillis());

        // Login: USER_CODE (user code or phone) + USER_PASSWORD (as the app sends it).
        StubServer.route("/server/userQuery.do", Access.SIGNED, call -> {
            String account = call.param("USER_CODE");
            JsonObject user = call.store.find("users", "userCode", account);
            if (user == null) {
                user = call.store.find("users", "userPhone", account);
            }
            if (user == null || !user.has("password")
                    || !user.get("password").getAsString().equals(call.param("USER_PASSWORD"))) {
                throw new Refused("U_CHECK_VERIFY_FAIL");
            }
            String userCode = user.get("userCode").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("VERIFYKEY", call.store.login(userCode));
            answer.addProperty("USER_CODE", userCode);
            return answer;
        });

        // The logged-in user's record (SystemUser fields), without the password.
        StubServer.route("/server/userQueryAgain.do", Access.LOGIN, call -> {
            String userCode = call.param("USER_CODE");
            if (userCode == null || !userCode.equals(call.user.get("userCode").getAsString())) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            JsonObject user = call.user.deepCopy();
            user.remove("password");
            return user;
        });

        // Still logged in: answers the session's user code. A VerifyKey the server holds no session for is a lost
        // login (U_NOT_LOGIN); no VerifyKey at all (never logged in, or logged out) has no session to lose.
        StubServer.route("/server/checklogin.ck", Access.SIGNED, call -> {
            String verifyKey = call.form.get("VerifyKey");
            if (verifyKey == null || verifyKey.isEmpty()) {
                return "";
            }
            if (call.user == null) {
                throw new Refused("U_NOT_LOGIN");
            }
            return call.user.get("userCode").getAsString();
        });
    }
}
