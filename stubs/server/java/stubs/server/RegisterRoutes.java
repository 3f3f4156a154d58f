// Routes of registration and password change: the captcha image (its code kept per key), SMS codes
// (sms/send.do), phone checks (solePhoneNum.do, solePhoneCode.do), registration (regUser.do, flag
// "youke") and the password change by SMS code (replacePWd.do). Codes are kept in the tables
// "captchas" {key, code} and "smsCodes" {mobilePhone, code}: what the image and the SMS show.
package stubs.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;
import stubs.server.StubServer.Route;

public final class RegisterRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private RegisterRoutes() {
    }

    public static void register() {
        // GET ...?key=<GUID>: a new code for the key, answered as a PNG picture showing it.
        Route captcha = call -> {
            String key = call.form.get("key");
            if (key == null || key.isEmpty()) {
                throw new Refused("error_verify_code");
            }
            JsonObject shown = call.store.find("captchas", "key", key);
            if (shown == null || !shown.has("code")) {   // the same key's picture shows the same code
                put(call.store, "captchas", "key", key, random(LETTERS, 5));
            }
            return picture(call.store.find("captchas", "key", key).get("code").getAsString());
        };
        StubServer.route("/app/sms/verify/code.do", Access.OPEN, captcha);
        StubServer.route("/portal/sms/verify/code.do", Access.OPEN, captcha);
        StubServer.route("/hub/sms/verify/code.do", Access.OPEN, captcha); // the trade hub's (outbound submit)

        // {mobilePhone, key, value}: the captcha answer must match; sends (keeps) a 6-digit code.
        StubServer.route("/server/sms/send.do", Access.SIGNED, call -> {
            JsonObject captchaRow = call.store.find("captchas", "key", call.param("key"));
            String value = call.param("value");
            synchronized (call.store) {
                if (captchaRow == null || value == null || !captchaRow.has("code")
                        || !captchaRow.get("code").getAsString().equalsIgnoreCase(value)) {
                    throw new Refused("error_verify_code");
                }
                captchaRow.remove("code");
            }
            String phone = call.param("mobilePhone");
            if (phone == null || phone.isEmpty()) {
                throw new Refused("PHONE_EMPTY");
            }
            put(call.store, "smsCodes", "mobilePhone", phone, random("0123456789", 6));
            return "";
        });

        // {mobilePhone, wxId}: refused when a user already has the phone.
        StubServer.route("/server/solePhoneNum.do", Access.SIGNED, call -> {
            if (call.store.find("users", "userPhone", call.param("mobilePhone")) != null) {
                throw new Refused("U_PHONE_REPEAT");
            }
            return "";
        });

        // {mobilePhone, phoneCode}: the SMS code sent to the phone.
        StubServer.route("/server/solePhoneCode.do", Access.SIGNED, call -> {
            checkSmsCode(call.store, call.param("mobilePhone"), call.param("phoneCode"));
            return "";
        });

        // {flag: "youke", mobilePhone, userPassword, userName, officeName, remark, wxId}: a new user with the
        // fields the app reads from a user (as data.json's users); answers the new user's id.
        StubServer.route("/server/regUser.do", Access.SIGNED, call -> {
            String phone = call.param("mobilePhone");
            if ("feiyouke".equals(call.param("flag"))) return PersonAccountRoutes.addChild(call);   // a child account
            if (!"youke".equals(call.param("flag"))) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            if (phone == null || phone.isEmpty() || call.param("userPassword") == null) {
                throw new Refused("PARAM_ERROR");
            }
            synchronized (call.store) {
                if (call.store.find("users", "userPhone", phone) != null) {
                    throw new Refused("U_PHONE_REPEAT");
                }
                JsonObject user = new JsonObject();
                user.addProperty("userPhone", phone);
                user.addProperty("userName", call.param("userName"));
                user.addProperty("password", call.param("userPassword"));
                user.addProperty("orgName", call.param("officeName"));
                user.addProperty("remark", call.param("remark"));
                user.addProperty("wxId", call.param("wxId"));
                user.addProperty("userType", "1");
                user.addProperty("accType", 0);
                user.addProperty("level", 0);
                user.addProperty("roleId", 0);
                user.addProperty("parentId", 0);
                user.addProperty("pwmsUserId", 0);
                user.addProperty("curErpUserCode", "");
                user.addProperty("userHead", "");
                user.add("access", new JsonObject());   // a new user is granted nothing yet
                user.add("erpUserList", new com.google.gson.JsonArray());
                call.store.insert("users", user);
                user.addProperty("userCode", String.format("U%04d", user.get("id").getAsLong()));
                return user.get("id").getAsString();
            }
        });

        // {mobilePhone, userPassword, phoneCode, type}: new password after the SMS code check.
        StubServer.route("/server/replacePWd.do", Access.SIGNED, call -> {
            String phone = call.param("mobilePhone");
            checkSmsCode(call.store, phone, call.param("phoneCode"));
            JsonObject user = call.store.find("users", "userPhone", phone);
            if (user == null) {
                throw new Refused("U_NOT_EXIST");
            }
            String password = call.param("userPassword");
            if (password == null || password.isEmpty()) {
                throw new Refused("PARAM_ERROR");
            }
            synchronized (call.store) {
                user.addProperty("password", password);
            }
            return "";
        });
    }

    private static void checkSmsCode(Store store, String phone, String code) throws Refused {
        JsonObject row = store.find("smsCodes", "mobilePhone", phone);
        synchronized (store) {
            if (row == null || !row.has("code") || code == null || !row.get("code").getAsString().equals(code)) {
                throw new Refused("INVALID");
            }
        }
    }

    /** Sets field "code" of the row whose keyField is keyValue (adds the row when missing). */
    private static void put(Store store, String table, String keyField, String keyValue, String code) {
        synchronized (store) {
            JsonObject row = store.find(table, keyField, keyValue);
            if (row == null) {
                row = new JsonObject();
                row.addProperty(keyField, keyValue);
                store.insert(table, row);
            }
            row.addProperty("code", code);
        }
    }

    private static String random(String alphabet, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    /** The captcha picture: the code in dark letters on white, as a PNG. */
    private static byte[] picture(String code) {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 10, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
