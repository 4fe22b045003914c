// Stand-in for the app's backend (not the real server): in-memory, for tests and the start command.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Req;

/** The server's in-memory state: seed data, the stored entities, their JSON views and queries. */
final class Store {
    static final long DAY = 86_400_000L;
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    static final class User {
        long id, points, regDate, modDate;
        String account, email, password, name, intro = "", gender = "", birthday = "", website = "", phone = "";
        String photo = "", bgImg = "", regionFullName = "";
        Integer age;
        Long countryId;
        boolean verifiedPhone, isPush = true, hasPost, isAmbassador, isCityLeader, withdrawalRequested;
        double lat, lon;
        int daysAgo;
        List<Long> locals = new ArrayList<>();
    }

    static final class Post {
        long id, userId, categoryId, countryId, regDate, modDate;
        String title = "", contents = "", photo = "", address = "", city = "", country = "", userTags = "";
        double lat, lon;
        boolean isBestPlace, isPrivate;
        int daysAgo, shares;
        List<Long> recCats = new ArrayList<>(), sponsors = new ArrayList<>();
        Set<Long> likes = new LinkedHashSet<>(), pins = new LinkedHashSet<>();
    }

    static final class Comment {
        long id, postId, pid, userId, regDate, modDate;
        String title = "", contents = "";
        int daysAgo;
    }

    static final class Donation {
        long id, postId, fromId, toId, points, regDate;
        int daysAgo;
    }

    static final class Activity {
        long id, toId, fromId, postId, regDate;
        int type;
        String text;
        boolean read;
    }

    final String base;
    final JsonObject appinfo;
    final JsonArray countries, categories, recCats, regions, destinations, locals, gifts, ngos, feedbackCats, sponsors;
    final String phoneCode;
    final long newUserPoints;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Donation> donations = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<Long, Set<Long>> follows = new HashMap<>();      // follower -> followed users
    final Map<Long, Set<Long>> blocks = new HashMap<>();       // blocker -> blocked users
    final Map<Long, List<Long>> bookmarks = new HashMap<>();   // user -> bookmarked region ids, in order
    final Map<String, Long> access = new HashMap<>(), refresh = new HashMap<>();
    final Map<String, JsonObject> phoneAuth = new HashMap<>(); // authToken -> {phone, verified}
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<JsonObject> records = new ArrayList<>();        // reports, feedback, orders, visits...
    final Map<String, byte[]> images = new LinkedHashMap<>();  // image key -> bytes
    final Map<String, String> imageTypes = new HashMap<>();
    final Map<String, String> uploadSigs = new HashMap<>();    // pending key -> signature
    final Map<String, byte[]> uploaded = new HashMap<>();      // PUT done, complete not yet
    final Map<String, Long> tagIds = new HashMap<>();
    private long nextId = 10_000;

    Store(String base, Path seedFile) throws IOException {
        this.base = base;
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile).replace("${BASE}", base)).getAsJsonObject();
        appinfo = seed.getAsJsonObject("appinfo");
        countries = seed.getAsJsonArray("countries");
        categories = seed.getAsJsonArray("categories");
        recCats = seed.getAsJsonArray("recommendcats");
        regions = seed.getAsJsonArray("regions");
        destinations = seed.getAsJsonArray("destinations");
        locals = seed.getAsJsonArray("locals");
        gifts = seed.getAsJsonArray("gifts");
        ngos = seed.getAsJsonArray("ngos");
        feedbackCats = seed.getAsJsonArray("feedbackCategories");
        sponsors = seed.getAsJsonArray("sponsors");
        phoneCode = seed.get("phoneAuthCode").getAsString();
        newUserPoints = seed.get("newUserPoints").getAsLong();
        long now = System.currentTimeMillis();
        for (User u : list(seed, "users", User.class)) {
            u.password = sha256(u.password);
            u.regDate = u.modDate = now - u.daysAgo * DAY;
            users.put(u.id, u);
        }
        for (Post p : list(seed, "posts", Post.class)) {
            p.regDate = p.modDate = now - p.daysAgo * DAY - p.id * 1000;
            posts.put(p.id, p);
        }
        for (Comment c : list(seed, "comments", Comment.class)) {
            c.regDate = c.modDate = now - c.daysAgo * DAY - (1000 - c.id % 1000) * 1000;
            comments.put(c.id, c);
        }
        for (Donation d : list(seed, "donations", Donation.class)) {
            d.id = newId();
            d.toId = posts.get(d.postId).userId;
            d.regDate = now - d.daysAgo * DAY;
            donations.add(d);
        }
        for (JsonElement f : seed.getAsJsonArray("follows")) {
            set(follows, f.getAsJsonArray().get(0).getAsLong()).add(f.getAsJsonArray().get(1).getAsLong());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("bookmarks").entrySet()) {
            List<Long> ids = new ArrayList<>();
            e.getValue().getAsJsonArray().forEach(x -> ids.add(x.getAsLong()));
            bookmarks.put(Long.valueOf(e.getKey()), ids);
        }
    }

    private static <T> List<T> list(JsonObject seed, String key, Class<T> type) {
        JsonElement e = seed.get(key);
        return e == null ? new ArrayList<>() : StubServer.GSON.fromJson(e, TypeToken.getParameterized(List.class, type).getType());
    }

    // ---- small helpers ----

    long newId() { return nextId++; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String nz(String s) { return s == null ? "" : s; }

    static <K> Set<Long> set(Map<K, Set<Long>> m, K key) { return m.computeIfAbsent(key, k -> new LinkedHashSet<>()); }

    static <T> List<T> page(List<T> all, int start, int limit) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    static <T> List<T> page(List<T> all, Req r, int defaultLimit) {
        return page(all, r.i("start", 0), r.i("limit", defaultLimit));
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject byId(JsonArray a, long id) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String geohash(double lat, double lon, int precision) {
        String chars = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] la = {-90, 90}, lo = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (sb.length() < precision) {
            double[] range = even ? lo : la;
            double v = even ? lon : lat, mid = (range[0] + range[1]) / 2;
            if (v >= mid) { ch = ch << 1 | 1; range[0] = mid; } else { ch <<= 1; range[1] = mid; }
            even = !even;
            if (++bit == 5) { sb.append(chars.charAt(ch)); bit = 0; ch = 0; }
        }
        return sb.toString();
    }

    static int precisionForZoom(double zoom) {
        return zoom <= 3 ? 1 : zoom <= 5 ? 2 : zoom <= 8 ? 3 : zoom <= 11 ? 4 : zoom <= 14 ? 5 : zoom <= 17 ? 6 : 7;
    }

    /** bbox as "north,west,south,east" (LeaderMapFragment's order); lon-first boxes are told apart by |value| > 90. */
    static double[] bbox(String s) {
        if (s == null || s.isBlank()) return null;
        String[] p = s.split(",");
        if (p.length != 4) return null;
        try {
            double a = Double.parseDouble(p[0].trim()), b = Double.parseDouble(p[1].trim());
            double c = Double.parseDouble(p[2].trim()), d = Double.parseDouble(p[3].trim());
            boolean lonFirst = Math.abs(a) > 90 || Math.abs(c) > 90;
            double lat1 = lonFirst ? b : a, lat2 = lonFirst ? d : c, lon1 = lonFirst ? a : b, lon2 = lonFirst ? c : d;
            return new double[] {Math.min(lat1, lat2), Math.max(lat1, lat2), Math.min(lon1, lon2), Math.max(lon1, lon2)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean inBox(double[] box, double lat, double lon) {
        return box == null || lat >= box[0] && lat <= box[1] && lon >= box[2] && lon <= box[3];
    }

    static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---- lookups and relations ----

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new HttpError(404, "no user " + id);
        return u;
    }

    Post post(long id, long viewer) {
        Post p = posts.get(id);
        if (p == null || p.isPrivate && p.userId != viewer) throw new HttpError(404, "no post " + id);
        return p;
    }

    User byAccount(String account) {
        if (account == null) return null;
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.account) || account.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    boolean follows(long a, long b) { return follows.getOrDefault(a, Set.of()).contains(b); }

    boolean blocked(long a, long b) { return blocks.getOrDefault(a, Set.of()).contains(b); }

    List<Long> followersOf(long id) {
        List<Long> out = new ArrayList<>();
        follows.forEach((k, v) -> { if (v.contains(id)) out.add(k); });
        return out;
    }

    long userOfToken(String token) {
        Long id = token == null ? null : access.get(token);
        if (id == null || !users.containsKey(id)) throw new HttpError(401, "invalid_token");
        return id;
    }

    long registerUser(String account, String passwordHash, String name) {
        User u = byAccount(account);
        if (u == null) {
            u = new User();
            u.id = newId();
            u.account = account;
            u.points = newUserPoints;
            u.regDate = System.currentTimeMillis();
            users.put(u.id, u);
        }
        u.email = account != null && account.contains("@") ? account : u.email;
        u.password = passwordHash;
        u.name = name;
        u.modDate = System.currentTimeMillis();
        return u.id;
    }

    void activity(long to, long from, int type, long postId, String text) {
        if (to == from) return;
        Activity a = new Activity();
        a.id = newId();
        a.toId = to;
        a.fromId = from;
        a.type = type;
        a.postId = postId;
        a.text = text;
        a.regDate = System.currentTimeMillis();
        activities.add(a);
    }

    void record(String kind, long userId, Req r) {
        JsonObject o = r.body().deepCopy();
        o.addProperty("kind", kind);
        o.addProperty("by", userId);
        o.addProperty("at", System.currentTimeMillis());
        records.add(o);
    }

    static Set<String> hashtags(Post p) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher m = HASHTAG.matcher(nz(p.title) + " " + nz(p.contents));
        while (m.find()) tags.add(m.group(1).toLowerCase(Locale.ROOT));
        return tags;
    }

    // ---- JSON views ----

    Map<String, Object> userJson(User u, long viewer) {
        JsonObject c = u.countryId == null ? null : byId(countries, u.countryId);
        List<Object> recent = new ArrayList<>();
        for (Post p : postsOf(u.id, viewer)) if (recent.size() < 4) recent.add(postJson(p, viewer, 0));
        return map("id", u.id, "account", u.account, "email", u.email, "intro", u.intro, "name", u.name, "age", u.age,
                "verifiedPhone", u.verifiedPhone, "phone", u.phone, "gender", u.gender, "birthday", u.birthday,
                "website", u.website, "isFollowing", follows(viewer, u.id), "isPush", u.isPush, "hasPost", u.hasPost,
                "countryCode", str(c, "code"), "countryName", str(c, "name"), "regionFullName", u.regionFullName,
                "countryIcon", str(c, "icon"), "countryId", u.countryId, "modDate", date(u.modDate),
                "regDate", date(u.regDate), "photo", u.photo, "bgImg", u.bgImg, "isAmbassador", u.isAmbassador,
                "isCityLeader", u.isCityLeader, "lat", u.lat, "lon", u.lon, "points", u.points, "posts", recent);
    }

    List<Object> usersJson(Collection<User> list, long viewer) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(userJson(u, viewer));
        return out;
    }

    List<Post> postsOf(long userId, long viewer) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) if (p.userId == userId && (!p.isPrivate || userId == viewer)) out.add(p);
        out.sort(NEWEST);
        return out;
    }

    static final Comparator<Post> NEWEST = Comparator.comparingLong((Post p) -> p.regDate).thenComparingLong(p -> p.id).reversed();

    Map<String, Object> postJson(Post p, long viewer, int commentLimit) {
        User u = users.get(p.userId);
        List<Object> cl = new ArrayList<>();
        if (commentLimit > 0) for (Comment c : page(commentsOf(p.id, 0), 0, commentLimit)) cl.add(commentJson(c, false));
        long given = 0;
        for (Donation d : donations) if (d.postId == p.id && d.fromId == viewer) given += d.points;
        return map("id", p.id, "title", p.title, "contents", p.contents, "photo", nz(p.photo), "address", nz(p.address),
                "city", nz(p.city), "lat", p.lat, "lon", p.lon, "isBestPlace", p.isBestPlace,
                "isAmbassador", u != null && u.isAmbassador, "isPrivate", p.isPrivate, "isPin", p.pins.contains(viewer),
                "isLike", p.likes.contains(viewer), "comments", commentsOf(p.id, -1).size(), "active", true,
                "likes", p.likes.size(), "pins", p.pins.size(), "userId", p.userId, "categoryId", p.categoryId,
                "countryId", p.countryId, "userName", u == null ? "" : nz(u.name), "userPhoto", u == null ? "" : nz(u.photo),
                "modDate", p.modDate, "regDate", p.regDate, "commentList", cl, "translated", false,
                "userTags", nz(p.userTags), "donated", given, "gemOpen", false, "shares", p.shares);
    }

    List<Object> postsJson(List<Post> list, long viewer, int commentLimit) {
        List<Object> out = new ArrayList<>();
        for (Post p : list) out.add(postJson(p, viewer, commentLimit));
        return out;
    }

    /** Comments of a post with the given parent id, oldest first; pid -1 means all of the post's comments. */
    List<Comment> commentsOf(long postId, long pid) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.postId == postId && (pid < 0 || c.pid == pid)) out.add(c);
        out.sort(Comparator.comparingLong((Comment c) -> c.regDate).thenComparingLong(c -> c.id));
        return out;
    }

    Map<String, Object> commentJson(Comment c, boolean withChildren) {
        User u = users.get(c.userId);
        Comment parent = comments.get(c.pid);
        User pu = parent == null ? null : users.get(parent.userId);
        List<Comment> kids = commentsOf(c.postId, c.id);
        List<Object> childList = new ArrayList<>();
        if (withChildren) for (Comment k : kids) childList.add(commentJson(k, false));
        String name = u == null ? "" : nz(u.name);
        return map("id", c.id, "pid", c.pid, "user_id", c.userId, "puserId", pu == null ? 0 : pu.id, "title", nz(c.title),
                "contents", c.contents, "name", name, "user_name", name, "pUserName", pu == null ? null : pu.name,
                "photo", u == null ? "" : nz(u.photo), "postId", c.postId, "userId", c.userId, "modDate", c.modDate,
                "regDate", c.regDate, "children", kids.size(), "childList", childList);
    }

    Map<String, Object> regionJson(JsonObject g, long viewer) {
        return map("id", g.get("id").getAsLong(), "name", str(g, "name"), "fullName", str(g, "fullName"),
                "timezone", g.get("timezone").getAsInt(), "image", str(g, "image"), "lat", g.get("lat").getAsDouble(),
                "lon", g.get("lon").getAsDouble(), "isBookmarked", bookmarks.getOrDefault(viewer, List.of()).contains(g.get("id").getAsLong()),
                "isHeader", false, "catId", 0, "countryId", g.get("countryId").getAsLong(), "regDate", 0);
    }

    Map<String, Object> activityJson(Activity a, long viewer) {
        User from = users.get(a.fromId);
        Post p = posts.get(a.postId);
        return map("uid", 0, "id", a.id, "type", a.type, "postId", a.postId, "userId", a.fromId,
                "name", from == null ? "" : nz(from.name), "photo", from == null ? "" : nz(from.photo), "activity", a.text,
                "postPhoto", p == null ? "" : nz(p.photo), "regDate", a.regDate, "isFollowing", follows(viewer, a.fromId),
                "isRead", a.read, "followId", a.type == 4 ? a.fromId : null, "message", a.text);
    }

    /** A gift with both the service model's keys (qtt, expire_date, country_id) and the view model's. */
    Map<String, Object> giftJson(JsonObject g) {
        Map<String, Object> m = StubServer.GSON.fromJson(g, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        m.put("id", g.get("id").getAsInt());
        m.put("price", g.get("price").getAsLong());
        m.put("qtt", g.get("qtt").getAsInt());
        m.put("quantity", g.get("qtt").getAsInt());
        m.put("expireDate", g.get("expire_date").isJsonNull() ? null : g.get("expire_date").getAsLong());
        m.put("expire_date", m.get("expireDate"));
        m.put("countryId", g.get("country_id").getAsLong());
        m.put("country_id", g.get("country_id").getAsLong());
        m.put("countryName", str(byId(countries, g.get("country_id").getAsLong()), "name"));
        return m;
    }

    // ---- post queries ----

    /**
     * Posts for GET /api/posts and the map endpoints, newest first. type: 0 recent (all visible), 1 the signed-in
     * user's own, 2 the map (all visible), 3 by users the signed-in user follows, 4 of userId, 6 by users userId
     * follows, 7 recommended (in any recommend category), 8 userId's best-place ("premium") posts; others: all.
     * Filters: userId (other types), categoryId, catId (recommend category), countryId, keyword, tag, bbox,
     * lat+lng+radius (km), months (last N months), month (calendar month).
     * mode "pins": posts pinned by userId (default: the signed-in user) instead of the type rule.
     */
    List<Post> findPosts(Req r, long me, String mode) {
        int type = "recommend".equals(mode) ? 7 : r.i("type", 0);
        long userId = r.l("userId", 0), subject = userId > 0 ? userId : me;
        long categoryId = r.l("categoryId", 0), catId = r.l("catId", 0), countryId = r.l("countryId", 0);
        String keyword = r.s("keyword", "").trim().toLowerCase(Locale.ROOT);
        String tag = r.s("tag", "").trim().replace("#", "").toLowerCase(Locale.ROOT);
        double[] box = bbox(r.s("bbox"));
        Double lat = r.d("lat"), lng = r.d("lng") != null ? r.d("lng") : r.d("lon"), radius = r.d("radius");
        int months = r.i("months", 0), month = r.i("month", 0);
        long now = System.currentTimeMillis();
        Set<Long> followed = follows.getOrDefault(type == 3 ? me : subject, Set.of());
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.isPrivate && p.userId != me) continue;
            boolean keep;
            if ("pins".equals(mode)) keep = p.pins.contains(subject);
            else if (type == 1) keep = p.userId == me;
            else if (type == 3 || type == 6) keep = followed.contains(p.userId);
            else if (type == 4) keep = p.userId == subject;
            else if (type == 8) keep = p.userId == subject && p.isBestPlace;
            else keep = (type != 7 || !p.recCats.isEmpty()) && (userId <= 0 || p.userId == userId)
                    && (userId > 0 || !blocked(me, p.userId));
            if (!keep) continue;
            if (categoryId > 0 && p.categoryId != categoryId && !p.recCats.contains(categoryId)) continue;
            if (catId > 0 && !p.recCats.contains(catId)) continue;
            if (countryId > 0 && p.countryId != countryId) continue;
            if (!keyword.isEmpty() && !(nz(p.title) + " " + nz(p.contents) + " " + p.address + " " + p.city)
                    .toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (!tag.isEmpty() && !hashtags(p).contains(tag)) continue;
            if (!inBox(box, p.lat, p.lon)) continue;
            if (lat != null && lng != null && radius != null && radius > 0 && km(lat, lng, p.lat, p.lon) > radius) continue;
            if (months > 0 && p.regDate < now - months * 30 * DAY) continue;
            if (month > 0 && month <= 12) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(p.regDate);
                if (cal.get(Calendar.MONTH) + 1 != month) continue;
            }
            out.add(p);
        }
        out.sort(NEWEST);
        return out;
    }

    /** Groups posts (or users) by geohash cell: one marker per cell, showing the newest post. */
    List<Object> clusterPosts(List<Post> list, int precision) {
        Map<String, List<Post>> cells = new LinkedHashMap<>();
        for (Post p : list) cells.computeIfAbsent(geohash(p.lat, p.lon, precision), k -> new ArrayList<>()).add(p);
        List<Object> out = new ArrayList<>();
        cells.forEach((hash, ps) -> {
            double lat = 0, lon = 0;
            for (Post p : ps) { lat += p.lat; lon += p.lon; }
            Post top = ps.get(0);
            out.add(map("ghash", hash, "count", ps.size(), "id", top.id, "photo", nz(top.photo), "title", nz(top.title),
                    "lat", lat / ps.size(), "lon", lon / ps.size(), "isBestPlace", ps.stream().anyMatch(p -> p.isBestPlace)));
        });
        return out;
    }
}
