// Routes of the moments (商圈) and follow jobs: the feed (showfriends.do), publishing (app/sendArticle.do),
// like / follow / comment / delete-comment (friendOperation.do), deleting a moment (delFriendsCercle.do),
// an owner's page (hzpage.do, myFriendIndexDown.do, userStock.do: table ownerStones; its counts and hzstock.do: the
// owner's rows of stockStones),
// likers (likeList.do), followers and followed (fansList.do, attOperation.do; the counts are HomeRoutes'),
// a moment's comments (commentFriend.do), the search's pages of moments (searchfriends.do).
// Tables: moments {friendId, content, newphotos[], video, cover, viewType, friendType, create_user,
// create_time}, momentLikes {friendId, userId}, momentComments {commentId, friendId, comment, commentUserId,
// relUserId, timedate}, follows {userId, followUserId} (shared with HomeRoutes). Users come from "users", then "momentUsers".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

/**
 * Serves an in-memory imitation of the moments server: register binds each path to a handler that
 * reads or changes the JSON tables of the Store carried by each Call. The feed, owner-moment and
 * search handlers walk the moments table from its last row back, filter it, then cut one page as
 * rows (page-1)*size up to page*size, and a page number that does not parse falls back to its
 * default. Feed and owner-moment rows go through view, which adds author fields, likes, comments
 * and the viewer's like and follow states to a deep copy, so the stored moment is left as it was.
 * Like and follow requests toggle: an existing pair is removed and status 0 returned, otherwise
 * the pair is added and a nonzero status returned. A new friendId or commentId is one more than
 * the largest numeric id already in its table.
 */
public final class MomentsRoutes {
    private MomentsRoutes() {
    }

    public static void register() {
        StubServer.route("/server/showfriends.do", Access.SIGNED, MomentsRoutes::feed);
        StubServer.route("/app/sendArticle.do", Access.SIGNED, MomentsRoutes::publish);
        StubServer.route("/server/friendOperation.do", Access.SIGNED, MomentsRoutes::operate);
        StubServer.route("/server/delFriendsCercle.do", Access.SIGNED, call -> {
            JsonObject moment = moment(call.store, call.param("friendId"));
            call.store.table("moments").remove(moment);
            return "";
        });
        StubServer.route("/server/likeList.do", Access.SIGNED, call -> likes(call.store, call.param("friendId")));
        StubServer.route("/server/commentFriend.do", Access.SIGNED, call -> comments(call.store, call.param("friendId")));
        StubServer.route("/server/searchfriends.do", Access.SIGNED, MomentsRoutes::search);
        StubServer.route("/server/fansList.do", Access.SIGNED, MomentsRoutes::fansList);
        StubServer.route("/server/hzpage.do", Access.SIGNED, MomentsRoutes::ownerPage);
        StubServer.route("/server/hzstock.do", Access.SIGNED, MomentsRoutes::ownerStock);
        // an owner's main stones (MainProductStoneModel rows) by userId or erpCode
        StubServer.route("/server/userStock.do", Access.SIGNED, call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : call.store.table("ownerStones")) {
                JsonObject stone = e.getAsJsonObject();
                if (text(call.param("userId")).equals(text(stone, "userId"))
                        || (!text(call.param("erpCode")).isEmpty() && text(call.param("erpCode")).equals(text(stone, "erpCode")))) {
                    answer.add(stone);
                }
            }
            return answer;
        });
        StubServer.route("/server/myFriendIndexDown.do", Access.SIGNED, MomentsRoutes::ownerMoments);
        StubServer.route("/server/attOperation.do", Access.SIGNED, call -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", toggleFollow(call.store, call.param("userId"), call.param("attId")));
            return status;
        });
    }

    // ---- feed
    private static Object feed(Call call) {
        Store store = call.store;
        String userId = text(call.param("userId"));
        String friendId = call.param("friendId");
        String friendType = call.param("friendType");
        String showType = call.param("showType");
        String search = call.param("searchText");
        List<JsonObject> rows = new ArrayList<>();
        JsonArray table = store.table("moments");
        for (int i = table.size() - 1; i >= 0; i--) {   // newest first
            JsonObject m = table.get(i).getAsJsonObject();
            if (friendId != null && !friendId.isEmpty() && !friendId.equals(text(m, "friendId"))) {
                continue;
            }
            if (friendType != null && !friendType.isEmpty() && !"all".equals(friendType)
                    && !friendType.equals(text(m, "friendType"))) {
                continue;
            }
            if ("attention".equals(showType) && !follows(store, userId, text(m, "create_user"))) {
                continue;
            }
            if (search != null && !search.isEmpty() && !text(m, "content").contains(search)) {
                continue;
            }
            rows.add(m);
        }
        int page = number(call.param("page_num"), 1), size = number(call.param("item_num"), 10);
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            answer.add(view(store, rows.get(i), userId));
        }
        return answer;
    }

    // ---- the search's pages of moments (SearchGatherModel rows), newest first: those whose content holds
    //      searchText; for the stone (searchType 1) and block-number (2) groups only those of the stock type asked
    //      (type: huangliao / daban), for the moments group (3) those of every type
    private static Object search(Call call) {
        return search(call.store, text(call.param("searchText")), "3".equals(call.param("searchType")) ? null : text(call.param("type")),
                number(call.param("nowpage"), 1), number(call.param("pagesize"), 20));
    }

    /** A page of the moments whose content holds text (of the friendType type; null: any), newest first, as search rows. */
    static JsonArray search(Store store, String text, String type, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray table = store.table("moments");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject m = table.get(i).getAsJsonObject();
            if (text(m, "content").contains(text) && (type == null || type.equals(text(m, "friendType")))) {
                rows.add(m);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            JsonObject m = rows.get(i), row = new JsonObject();
            JsonArray photos = m.has("newphotos") ? m.getAsJsonArray("newphotos") : new JsonArray();
            row.addProperty("friendId", text(m, "friendId"));
            row.addProperty("content", text(m, "content"));
            row.addProperty("createTime", text(m, "create_time"));
            row.addProperty("stockType", text(m, "friendType"));
            row.addProperty("imgUrl", photos.size() > 0 ? photos.get(0).getAsString() : text(m, "cover"));
            answer.add(row);
        }
        return answer;
    }

    /** A moment as the app reads it (model.moment.Moment), counts and states for userId. */
    private static JsonObject view(Store store, JsonObject m, String userId) {
        JsonObject v = m.deepCopy();
        String author = text(m, "create_user");
        JsonObject user = user(store, author);
        v.addProperty("HZName", user == null ? "" : text(user, "userName"));
        v.addProperty("HZLogo", user == null || text(user, "userHead").isEmpty() ? "" : Pictures.HOST + text(user, "userHead"));
        v.addProperty("userType", user == null ? "" : text(user, "userType"));
        v.addProperty("erpCode", user == null ? "" : text(user, "curErpUserCode"));
        JsonArray likes = likes(store, text(m, "friendId"));
        boolean liked = false;
        for (JsonElement like : likes) {
            liked |= userId.equals(text(like.getAsJsonObject(), "userId"));
        }
        JsonArray comments = comments(store, text(m, "friendId"));
        v.add("likeList", likes);
        v.add("comment", comments);
        v.addProperty("likenum", String.valueOf(likes.size()));
        v.addProperty("actenum", String.valueOf(comments.size()));
        v.addProperty("likestatus", liked ? "1" : "0");
        v.addProperty("attstatus", follows(store, userId, author) ? "1" : "0");
        if (!v.has("newphotos")) {
            v.add("newphotos", new JsonArray());
        }
        return v;
    }

    /** A moment's comments, oldest first, each with its commenter (as the feed and commentFriend.do show them). */
    private static JsonArray comments(Store store, String friendId) {
        JsonArray comments = new JsonArray();
        for (JsonElement e : store.table("momentComments")) {
            JsonObject c = e.getAsJsonObject();
            if (!text(friendId).equals(text(c, "friendId"))) {
                continue;
            }
            JsonObject commenter = user(store, text(c, "commentUserId"));
            JsonObject row = new JsonObject();
            row.add("commentId", c.get("commentId"));
            row.addProperty("comment", text(c, "comment"));
            row.addProperty("commentUserId", text(c, "commentUserId"));
            row.addProperty("commentName", commenter == null ? "" : text(commenter, "userName"));
            row.addProperty("userType", commenter == null ? "" : text(commenter, "userType"));
            row.addProperty("HZLogo", commenter == null || text(commenter, "userHead").isEmpty() ? "" : Pictures.HOST + text(commenter, "userHead"));
            row.addProperty("timedate", text(c, "timedate"));
            comments.add(row);
        }
        return comments;
    }

    private static JsonArray likes(Store store, String friendId) {
        JsonArray likes = new JsonArray();
        for (JsonElement e : store.table("momentLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (text(friendId).equals(text(like, "friendId"))) {
                JsonObject user = user(store, text(like, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("userId", text(like, "userId"));
                row.addProperty("userName", user == null ? "" : text(user, "userName"));
                row.addProperty("userType", user == null ? "" : text(user, "userType"));
                likes.add(row);
            }
        }
        return likes;
    }

    // ---- publish: the author is the user of mobilePhone; files become photos (or the video)
    private static Object publish(Call call) throws Refused {
        JsonObject user = call.store.find("users", "userPhone", call.param("mobilePhone"));
        if (user == null) {
            throw new Refused("U_NOT_EXIST");
        }
        JsonObject m = new JsonObject();
        m.addProperty("friendId", String.valueOf(next(call.store, "moments", "friendId")));
        m.addProperty("content", text(call.param("content")));
        m.addProperty("friendType", text(call.param("friendType")));
        m.addProperty("theme", text(call.param("theme")));
        m.addProperty("viewType", text(call.param("viewType")));
        m.addProperty("create_user", text(user, "id"));
        m.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray photos = new JsonArray();
        int n = 0;
        for (String field : call.files.keySet()) {   // pictures (a video post: its cover, then the video)
            boolean video = "video".equals(call.param("viewType"));
            String url = Pictures.keep(Pictures.HOST + "/friend/" + m.get("friendId").getAsString() + "_" + n
                    + (video && n > 0 ? ".mp4" : ".jpg"), call.files.get(field));
            if (video) {
                m.addProperty(n++ == 0 ? "cover" : "video", url);
            } else {
                n++;
                photos.add(url);
            }
        }
        m.add("newphotos", photos);
        call.store.insert("moments", m);
        return "";
    }

    // ---- like (dz), follow the author (gz), comment (pl), delete a comment (sc)
    private static Object operate(Call call) throws Refused {
        Store store = call.store;
        String type = text(call.param("type"));
        String userId = text(call.param("userId"));
        JsonObject status = new JsonObject();
        switch (type) {
            case "dz": {
                JsonObject m = moment(store, call.param("friendId"));
                JsonArray likes = store.table("momentLikes");
                for (Iterator<JsonElement> it = likes.iterator(); it.hasNext(); ) {
                    JsonObject like = it.next().getAsJsonObject();
                    if (text(m, "friendId").equals(text(like, "friendId")) && userId.equals(text(like, "userId"))) {
                        it.remove();
                        status.addProperty("status", 0);
                        return status;
                    }
                }
                JsonObject like = new JsonObject();
                like.addProperty("friendId", text(m, "friendId"));
                like.addProperty("userId", userId);
                likes.add(like);
                status.addProperty("status", 1);
                return status;
            }
            case "gz":
                status.addProperty("status", toggleFollow(store, userId, text(moment(store, call.param("friendId")), "create_user")));
                return status;
            case "pl": {
                JsonObject m = moment(store, call.param("friendId"));
                JsonObject c = new JsonObject();
                c.addProperty("commentId", next(store, "momentComments", "commentId"));
                c.addProperty("friendId", text(m, "friendId"));
                c.addProperty("comment", text(call.param("commenter")));
                c.addProperty("commentUserId", userId);
                c.addProperty("relUserId", text(call.param("relUserId")));
                c.addProperty("timedate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                store.insert("momentComments", c);
                status.addProperty("status", 1);
                return status;
            }
            case "sc": {
                JsonArray comments = store.table("momentComments");
                for (Iterator<JsonElement> it = comments.iterator(); it.hasNext(); ) {
                    if (text(call.param("commentId")).equals(text(it.next().getAsJsonObject(), "commentId"))) {
                        it.remove();
                    }
                }
                status.addProperty("status", 1);
                return status;
            }
            default:
                throw new Refused("PARAM_ERROR");
        }
    }

    /** The owner a page asks for: by userId, else by erpCode. */
    private static JsonObject owner(Call call) {
        JsonObject owner = user(call.store, call.param("userId"));
        if (owner == null) {
            owner = call.store.find("users", "curErpUserCode", call.param("erpCode"));
        }
        if (owner == null) {
            owner = call.store.find("momentUsers", "curErpUserCode", call.param("erpCode"));
        }
        return owner;
    }

    /** The owner's stock: the stockStones rows held under the owner's user code or ERP code, or the asked erpCode. */
    private static List<JsonObject> stockOf(Call call, JsonObject owner) {
        Set<String> codes = new HashSet<>(Arrays.asList(text(owner, "userCode"), text(owner, "curErpUserCode"), text(call.param("erpCode"))));
        codes.remove("");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.store.table("stockStones")) {
            if (codes.contains(text(e.getAsJsonObject(), "erpCode"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    // ---- an owner's stock of one type (OwnerCenterMaterialModel rows): per store area and stone, pieces and m³ / m²
    private static Object ownerStock(Call call) {
        Map<String, JsonObject> stones = new TreeMap<>();
        for (JsonObject s : stockOf(call, owner(call))) {
            if (!text(s, "stockType").equals(call.param("type"))) {
                continue;
            }
            String key = text(s, "storeArea") + "\n" + text(s, "stoneId");
            JsonObject row = stones.get(key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("stoneName", text(s, "stoneId"));
                row.addProperty("erpUserCode", text(s, "erpCode"));
                row.addProperty("storeArea", text(s, "storeArea"));
                row.add("photos", new JsonArray());
                stones.put(key, row);
            }
            row.addProperty("stoneNum", plus(text(row, "stoneNum"), text(s, "qty")));
            row.addProperty("stoneTotalMessage", plus(text(row, "stoneTotalMessage"), text(s, "vaqty")));
            row.getAsJsonArray("photos").add(text(s, "imgUrl"));
        }
        JsonArray answer = new JsonArray();
        stones.values().forEach(answer::add);
        return answer;
    }

    private static String plus(String a, String b) {
        return new BigDecimal(a.isEmpty() ? "0" : a).add(new BigDecimal(b.isEmpty() ? "0" : b)).stripTrailingZeros().toPlainString();
    }

    // ---- a stone owner's page header (StoneOwnerFriendCenterModel) by userId, else by erpCode
    private static Object ownerPage(Call call) {
        JsonObject owner = owner(call);
        JsonArray answer = new JsonArray();
        if (owner != null) {
            JsonObject page = new JsonObject();
            page.addProperty("ownerName", text(owner, "userName"));
            page.addProperty("ownerLogo", text(owner, "userHead"));
            page.addProperty("backgroundImgUrl", text(owner, "backgroundImg"));
            page.addProperty("ownerPhone", text(owner, "userPhone"));
            page.addProperty("ERP_USER_CODE", text(owner, "curErpUserCode"));
            String blocks = "0", slabs = "0";   // m³ of blocks, m² of slabs held
            for (JsonObject stock : stockOf(call, owner)) {
                blocks = "huangliao".equals(text(stock, "stockType")) ? plus(blocks, text(stock, "vaqty")) : blocks;
                slabs = "daban".equals(text(stock, "stockType")) ? plus(slabs, text(stock, "vaqty")) : slabs;
            }
            page.addProperty("blockNum", blocks);
            page.addProperty("slabNum", slabs);
            JsonObject linkMan = new JsonObject();
            linkMan.addProperty("ownerLinkMan", text(owner, "userName"));
            linkMan.addProperty("ownerPhone", text(owner, "userPhone"));
            JsonArray linkMen = new JsonArray();
            linkMen.add(linkMan);
            page.add("ownerLinkMan", linkMen);
            JsonArray address = new JsonArray();
            address.add(text(owner, "address"));
            page.add("ownerAdress", address);
            page.add("businessLicenseList", new JsonArray());
            answer.add(page);
        }
        return answer;
    }

    // ---- one owner's moments (friendId = the owner's user id) as model.FriendMessage rows, newest first
    private static Object ownerMoments(Call call) {
        String owner = text(call.param("friendId"));
        String viewer = text(call.param("loginUserId"));
        List<JsonObject> rows = new ArrayList<>();
        JsonArray table = call.store.table("moments");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject m = table.get(i).getAsJsonObject();
            if (owner.equals(text(m, "create_user"))) {
                rows.add(m);
            }
        }
        int page = number(call.param("page_num"), 1), size = number(call.param("item_num"), 10);
        JsonArray answer = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            JsonObject v = view(call.store, rows.get(i), viewer);
            String created = text(v, "create_time");
            long days = 99;
            try {
                days = (day.parse(day.format(new Date())).getTime() - day.parse(created).getTime()) / 86400000L;
            } catch (Exception e) {
                // an unreadable date shows as day and month
            }
            v.addProperty("timeMark", days);
            v.addProperty("timeMarkYear", created.length() >= 4 ? number(created.substring(0, 4), 0) : 0);
            v.addProperty("month", created.length() >= 7 ? String.valueOf(number(created.substring(5, 7), 0)) : "");
            v.addProperty("day", created.length() >= 10 ? created.substring(8, 10) : "");
            v.addProperty("status", 1);
            v.addProperty("id", number(text(v, "friendId"), 0));
            answer.add(v);
        }
        return answer;
    }

    // ---- followers ("fans": who follows userId) and followed ("gz")
    private static Object fansList(Call call) {
        Store store = call.store;
        String userId = text(call.param("userId"));
        boolean fans = "fans".equals(call.param("type"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            String other = fans ? text(f, "userId") : text(f, "followUserId");
            if (!userId.equals(fans ? text(f, "followUserId") : text(f, "userId"))) {
                continue;
            }
            JsonObject user = user(store, other);
            boolean mutual = fans ? follows(store, userId, other) : follows(store, other, userId);
            JsonObject row = new JsonObject();
            row.addProperty("id", number(other, 0));
            row.addProperty("userName", user == null ? "" : text(user, "userName"));
            row.addProperty("userLogo", user == null ? "" : text(user, "userHead"));
            row.addProperty("userType", user == null ? "" : text(user, "userType"));
            row.addProperty("attStatus", mutual ? "相互关注" : fans ? "加关注" : "已关注");
            row.addProperty("status", mutual ? 2 : 1);
            answer.add(row);
        }
        return answer;
    }

    /** userId follows / unfollows attId; 1 = now following (2 when mutual), 0 = not following. */
    private static int toggleFollow(Store store, String userId, String attId) {
        JsonArray follows = store.table("follows");
        for (Iterator<JsonElement> it = follows.iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (text(userId).equals(text(f, "userId")) && text(attId).equals(text(f, "followUserId"))) {
                it.remove();
                return 0;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", text(userId));
        f.addProperty("followUserId", text(attId));
        follows.add(f);
        return follows(store, attId, userId) ? 2 : 1;
    }

    private static boolean follows(Store store, String userId, String attId) {
        for (JsonElement e : store.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (text(userId).equals(text(f, "userId")) && text(attId).equals(text(f, "followUserId"))) {
                return true;
            }
        }
        return false;
    }

    /** A user by id: the app's users, else the other people of the moments ("momentUsers"). */
    static JsonObject user(Store store, String id) {
        JsonObject user = store.find("users", "id", id);
        return user != null ? user : store.find("momentUsers", "id", id);
    }

    private static JsonObject moment(Store store, String friendId) throws Refused {
        JsonObject m = store.find("moments", "friendId", friendId);
        if (m == null) {
            throw new Refused("FRIEND_NOT_EXIST");
        }
        return m;
    }

    private static long next(Store store, String table, String field) {
        long max = 0;
        for (JsonElement e : store.table(table)) {
            max = Math.max(max, number(text(e.getAsJsonObject(), field), 0));
        }
        return max + 1;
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
