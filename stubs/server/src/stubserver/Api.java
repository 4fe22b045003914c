// Stand-in for the app's backend (not the real server): in-memory, for tests and the start command.
package stubserver;

import static stubserver.Store.map;
import static stubserver.Store.nz;
import static stubserver.Store.page;
import static stubserver.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stubserver.Store.Activity;
import stubserver.Store.Comment;
import stubserver.Store.Donation;
import stubserver.Store.Post;
import stubserver.Store.User;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

/** The endpoints: every METHOD+path of the app's Retrofit interfaces, plus the image host. */
final class Api {
    private final StubServer s;
    private final Store st;

    Api(StubServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
        accounts();
        users();
        social();
        posts();
        catalog();
        gems();
        imageHost();
    }

    // ---- shared bits ----

    private static Map<String, Object> ok() {
        return map("result", 0);
    }

    private User me(Req r) {
        return st.user(r.uid);
    }

    /** userId from the request, or the signed-in user when it is absent or 0. */
    private static long subject(Req r) {
        long id = r.l("userId", 0);
        return id > 0 ? id : r.uid;
    }

    private static Post own(Req r, Post p) {
        if (p.userId != r.uid) throw new HttpError(403, "not your post");
        return p;
    }

    private static boolean passwordOk(User u, String given) {
        return u.password != null && given != null && (Store.sha256(given).equals(u.password) || given.equals(u.password));
    }

    private List<User> usersOf(Collection<Long> ids) {
        List<User> out = new ArrayList<>();
        for (long id : ids) if (st.users.containsKey(id)) out.add(st.users.get(id));
        return out;
    }

    private static boolean has(String text, String needle) {
        return needle.isEmpty() || text.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static String lower(Req r, String k) {
        return r.s(k, "").replace("#", "").trim().toLowerCase(Locale.ROOT);
    }

    private JsonObject country(String codeOrName) {
        for (JsonElement e : st.countries) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "code").equalsIgnoreCase(nz(codeOrName)) || str(c, "name").equalsIgnoreCase(nz(codeOrName))) return c;
        }
        return null;
    }

    private String imageUrl(String key) {
        return st.base + "/img/" + key;
    }

    // ---- sign-in, sign-up, phone verification ----

    private void accounts() {
        s.pub("GET", "/appinfo", r -> st.appinfo);
        s.pub("POST", "/oauth/token", this::token);
        s.pub("POST", "/auth/sns", this::googleSignIn);
        s.pub("POST", "/api/users/login", r -> {
            User u = st.byAccount(r.s("account"));
            if (u == null || !passwordOk(u, r.s("password"))) throw new HttpError(401, "bad credentials");
            return map("id", u.id);
        });
        s.pub("POST", "/api/users/exists", r -> map("exists", st.byAccount(r.s("account")) != null));
        s.pub("POST", "/api/users/existsPhone", r -> {
            String phone = r.need("phone");
            return map("exists", st.users.values().stream().anyMatch(u -> phone.equals(u.phone)));
        });
        s.pub("POST", "/api/users/register", this::signUp);
        s.pub("PUT", "/api/users/forgot", r -> {
            if (st.byAccount(r.need("email")) == null) throw new HttpError(404, "no such user");
            st.record("forgot", 0, r);
            return ok();
        });
        s.pub("POST", "/api/auth/reqPhoneAuthCode", r -> {
            String token = "pa-" + UUID.randomUUID();
            JsonObject o = new JsonObject();
            o.addProperty("phone", r.need("phone"));
            o.addProperty("verified", false);
            st.phoneAuth.put(token, o);
            return map("authToken", token);
        });
        s.pub("POST", "/api/auth/verifyPhoneAuthCode", r -> {
            JsonObject o = st.phoneAuth.get(r.need("authToken"));
            boolean verified = o != null && st.phoneCode.equals(r.s("code"));
            if (verified) o.addProperty("verified", true);
            return map("authToken", r.s("authToken"), "verified", verified);
        });
        s.route("PUT", "/api/auth/setVerifyPhone", r -> {
            JsonObject o = st.phoneAuth.get(r.need("authToken"));
            if (o == null || !o.get("verified").getAsBoolean()) throw new HttpError(400, "phone not verified");
            me(r).phone = o.get("phone").getAsString();
            me(r).verifiedPhone = true;
            return ok();
        });
    }

    /** POST /oauth/token: password grant (raw password) or refresh_token grant; 401 when refused. */
    private Object token(Req r) {
        String grant = r.s("grant_type", "password");
        if (grant.equals("refresh_token")) {
            String rt = r.s("refresh_token");
            Long uid = rt == null ? null : st.refresh.get(rt);
            if (uid == null || !st.users.containsKey(uid)) throw new HttpError(401, "invalid refresh token");
            return issue(uid, rt, null);
        }
        if (!grant.equals("password")) throw new HttpError(400, "unsupported grant_type " + grant);
        User u = st.byAccount(r.s("username"));
        if (u == null || !passwordOk(u, r.s("password"))) throw new HttpError(401, "bad credentials");
        return issue(u.id, null, null);
    }

    private Map<String, Object> issue(long uid, String refreshToken, Boolean created) {
        String at = "at-" + UUID.randomUUID(), rt = refreshToken != null ? refreshToken : "rt-" + UUID.randomUUID();
        st.access.put(at, uid);
        st.refresh.put(rt, uid);
        return map("access_token", at, "token_type", "bearer", "refresh_token", rt, "expires_in", 3600, "scope", "read",
                "id", String.valueOf(uid), "xid", st.users.get(uid).account, "jti", UUID.randomUUID().toString(),
                "isCreate", created);
    }

    /**
     * POST /auth/sns: the idToken is a JWT whose payload carries email (and name, picture), or a plain e-mail;
     * anything else keys the account by the token itself. A new account answers isCreate=true.
     */
    private Object googleSignIn(Req r) {
        String idToken = r.need("idToken");
        JsonObject claims = new JsonObject();
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            } catch (RuntimeException e) {
                claims = new JsonObject();
            }
        }
        if (str(claims, "email") == null && idToken.contains("@")) claims.addProperty("email", idToken);
        String account = str(claims, "email") != null ? str(claims, "email") : "google-" + idToken;
        User u = st.byAccount(account);
        boolean created = u == null;
        if (created) {
            u = st.user(st.registerUser(account, null, nz(str(claims, "name"))));
            u.photo = nz(str(claims, "picture"));
            JsonObject c = country(r.s("country"));
            if (c != null) u.countryId = c.get("id").getAsLong();
        }
        return issue(u.id, null, created);
    }

    /** POST /api/users/register: the password arrives hashed; 409 when the account exists. */
    private Object signUp(Req r) {
        String account = r.need("account");
        if (st.byAccount(account) != null) throw new HttpError(409, "user exists");
        User u = st.user(st.registerUser(account, r.need("password"), r.s("name", "")));
        u.photo = r.s("photo", "");
        u.bgImg = r.s("bgImg", "");
        u.phone = r.s("phone", "");
        if (r.l("countryId", 0) > 0) u.countryId = r.l("countryId", 0);
        JsonObject pa = st.phoneAuth.get(r.s("authToken", ""));
        if (pa != null && pa.get("verified").getAsBoolean()) {
            u.phone = pa.get("phone").getAsString();
            u.verifiedPhone = true;
        }
        return map("id", u.id, "result", 0);
    }

    // ---- users, profiles, blocking ----

    private void users() {
        s.route("GET", "/api/users/me", r -> st.userJson(me(r), r.uid));
        s.route("GET", "/api/users/{id}", r -> st.userJson(st.user(r.id(0)), r.uid));
        s.route("PUT", "/api/users", r -> {
            update(me(r), r);
            return ok();
        });
        s.route("PUT", "/api/users/register", r -> st.userJson(update(me(r), r), r.uid));
        s.route("GET", "/api/users", r -> {
            String kw = lower(r, "keyword");
            List<Long> ids = r.ids("ids");
            boolean withMe = r.b("withMe", false);
            List<User> out = new ArrayList<>();
            for (User u : st.users.values()) {
                if ((withMe || u.id != r.uid) && (ids.isEmpty() || ids.contains(u.id))
                        && has(nz(u.name) + " " + nz(u.account) + " " + nz(u.email), kw)) out.add(u);
            }
            return st.usersJson(page(out, r, 20), r.uid);
        });
        s.route("PUT", "/api/users/chgpwd", r -> {
            User u = me(r);
            if (!passwordOk(u, r.need("oldPassword"))) throw new HttpError(400, "old password does not match");
            u.password = r.need("password");
            return ok();
        });
        s.route("PUT", "/api/users/changeBgImg", r -> {
            me(r).bgImg = r.need("bgImg");
            return ok();
        });
        s.route("PUT", "/api/users/logout", r -> {
            st.devices.values().removeIf(d -> d.get("userId").getAsLong() == r.uid);
            st.record("logout", r.uid, r);
            return ok();
        });
        s.route("PUT", "/api/users/resetHasPost", r -> {
            st.user(subject(r)).hasPost = false;
            return ok();
        });
        s.route("POST", "/api/users/reports", r -> {
            st.user(r.l("userId", 0));
            r.need("contents");
            st.record("userReport", r.uid, r);
            return ok();
        });
        s.route("POST", "/api/users/requestWithdrawal", r -> {
            me(r).withdrawalRequested = true;
            st.record("withdrawal", r.uid, r);
            return ok();
        });
        s.route("GET", "/api/users/blockings", r -> st.usersJson(usersOf(st.blocks.getOrDefault(r.uid, Set.of())), r.uid));
        s.route("POST", "/api/users/blockings/{id}", r -> block(r.uid, r.id(0), true));
        s.route("DELETE", "/api/users/blockings/{id}", r -> block(r.uid, r.id(0), false));
        s.route("GET", "/api/users/blockings/{id}/isBlocking", r -> map("result", st.blocked(r.uid, r.id(0))));
        s.route("PUT", "/api/users/blocks", r -> block(r.uid, r.l("blockId", 0), r.b("isBlock", true)));
        s.route("POST", "/api/files/profile/{id}", r -> {
            if (r.id(0) != r.uid) throw new HttpError(403, "not your profile");
            String key = "profile/" + r.uid + "/" + UUID.randomUUID() + ".jpg";
            st.images.put(key, firstPart(r));
            me(r).photo = imageUrl(key);
            return map("result", 0, "url", me(r).photo);
        });
        s.route("GET", "/api/ui/profile", r -> profile(st.user(subject(r)), r.uid));
        s.route("GET", "/api/ui/quickmenu", r -> map("user", st.userJson(me(r), r.uid),
                "followings", st.usersJson(usersOf(st.follows.getOrDefault(r.uid, Set.of())), r.uid),
                "activities", activities(r.uid, 0, 20)));
        s.route("GET", "/api/users/cluster/", this::userClusters);
        s.route("GET", "/api/users/cluster/list/", r -> {
            String hash = r.s("ghash", "");
            List<User> out = new ArrayList<>();
            for (User u : st.users.values()) {
                if ((u.lat != 0 || u.lon != 0) && Store.geohash(u.lat, u.lon, hash.length()).equals(hash)) out.add(u);
            }
            return st.usersJson(page(out, r, 20), r.uid);
        });
        s.route("GET", "/api/users/locals", r -> {
            String q = lower(r, "query");
            boolean leaders = r.b("isCityLeader", false);
            List<Long> service = r.ids("service");
            List<User> out = new ArrayList<>();
            for (User u : st.users.values()) {
                if (leaders ? !u.isCityLeader : !service.isEmpty() && Collections.disjoint(service, u.locals)) continue;
                if (has(nz(u.name) + " " + u.regionFullName + " " + u.intro, q)) out.add(u);
            }
            return st.usersJson(page(out, r, 20), r.uid);
        });
        s.route("GET", "/api/recommended_users", r -> {
            long catId = r.l("catId", 0);
            List<User> out = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u.id != r.uid && (catId <= 0 || st.postsOf(u.id, r.uid).stream().anyMatch(p -> p.recCats.contains(catId)))) {
                    out.add(u);
                }
            }
            out.sort(Comparator.comparingInt((User u) -> -st.followersOf(u.id).size()));
            return st.usersJson(page(out, r, 10), r.uid);
        });
        s.route("GET", "/api/destinations/users", r -> {
            boolean top = r.b("isTop", false), following = r.b("isFollowing", false);
            List<Object> out = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u.id == r.uid || following && !st.follows(r.uid, u.id) || top && !(u.isAmbassador || u.isCityLeader)) continue;
                out.add(map("id", u.id, "photo", u.photo, "name", u.name, "isAmbassador", u.isAmbassador,
                        "isCityLeader", u.isCityLeader));
            }
            return page(out, r, 20);
        });
    }

    /** Applies the profile fields present in the request; blank name, e-mail and photo keep the old value. */
    private static User update(User u, Req r) {
        for (String k : List.of("name", "email", "photo")) {
            String v = r.s(k);
            if (v != null && !v.isBlank()) {
                if (k.equals("name")) u.name = v;
                else if (k.equals("email")) u.email = v;
                else u.photo = v;
            }
        }
        u.intro = r.s("intro", u.intro);
        u.gender = r.s("gender", u.gender);
        u.website = r.s("website", u.website);
        u.birthday = r.s("birthday", u.birthday);
        u.phone = r.s("phone", u.phone);
        if (r.s("age") != null) u.age = r.i("age", 0);
        if (r.l("countryId", 0) > 0) u.countryId = r.l("countryId", 0);
        u.modDate = System.currentTimeMillis();
        return u;
    }

    private Object block(long me, long other, boolean on) {
        st.user(other);
        if (on) {
            Store.set(st.blocks, me).add(other);
            Store.set(st.follows, me).remove(other);
        } else {
            Store.set(st.blocks, me).remove(other);
        }
        return ok();
    }

    private Object profile(User u, long viewer) {
        List<Post> own = st.postsOf(u.id, viewer);
        Set<Long> countryIds = new LinkedHashSet<>();
        for (Post p : own) if (p.countryId > 0) countryIds.add(p.countryId);
        List<JsonObject> visited = new ArrayList<>();
        for (long id : countryIds) if (Store.byId(st.countries, id) != null) visited.add(Store.byId(st.countries, id));
        Set<Long> followed = st.follows.getOrDefault(u.id, Set.of());
        long pins = st.posts.values().stream().filter(p -> p.pins.contains(u.id) && (!p.isPrivate || p.userId == viewer)).count();
        long fposts = st.posts.values().stream().filter(p -> followed.contains(p.userId) && !p.isPrivate).count();
        return map("user", st.userJson(u, viewer), "followings", followed.size(), "followers", st.followersOf(u.id).size(),
                "pins", pins, "posts", own.size(), "fposts", fposts, "countries", visited);
    }

    private Object userClusters(Req r) {
        double[] box = Store.bbox(r.s("bbox"));
        int precision = Store.precisionForZoom(r.d("zoom") == null ? 10 : r.d("zoom"));
        String leader = r.s("isCityLeader");
        Map<String, List<User>> cells = new LinkedHashMap<>();
        for (User u : st.users.values()) {
            if (u.lat == 0 && u.lon == 0 || !Store.inBox(box, u.lat, u.lon)) continue;
            if (leader != null && Boolean.parseBoolean(leader) != u.isCityLeader) continue;
            cells.computeIfAbsent(Store.geohash(u.lat, u.lon, precision), k -> new ArrayList<>()).add(u);
        }
        List<Object> out = new ArrayList<>();
        cells.forEach((hash, us) -> {
            us.sort(Comparator.comparing((User u) -> !u.isCityLeader));
            User top = us.get(0);
            out.add(map("ghash", hash, "count", us.size(), "lat", us.stream().mapToDouble(u -> u.lat).average().orElse(0),
                    "lon", us.stream().mapToDouble(u -> u.lon).average().orElse(0), "photo", nz(top.photo),
                    "name", nz(top.name), "isCityLeader", top.isCityLeader, "userId", top.id));
        });
        return out;
    }

    /** The file of a multipart body (the first part), or the whole body when it is not multipart. */
    private static byte[] firstPart(Req r) {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return r.raw;
        String boundary = "--" + r.contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary), head = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = head < 0 ? -1 : text.indexOf("\r\n" + boundary, head + 4);
        if (end < 0) throw new HttpError(400, "bad multipart body");
        return Arrays.copyOfRange(r.raw, head + 4, end);
    }

    // ---- follows, locals, devices, activities, feedback ----

    private void social() {
        s.route("POST", "/api/follows", r -> {
            long id = r.l("follow_id", r.l("followId", 0));
            st.user(id);
            if (id == r.uid) throw new HttpError(400, "cannot follow yourself");
            if (Store.set(st.follows, r.uid).add(id)) st.activity(id, r.uid, 4, 0, me(r).name + " followed you.");
            return ok();
        });
        s.route("DELETE", "/api/follows", r -> {
            Store.set(st.follows, r.uid).remove(r.l("followId", 0));
            return ok();
        });
        s.route("GET", "/api/follows/followers", r -> followList(r, st.followersOf(subject(r))));
        s.route("GET", "/api/follows/followings", r -> followList(r, st.follows.getOrDefault(subject(r), Set.of())));
        s.route("GET", "/api/locals/userLocals", r -> locals(st.user(subject(r))));
        s.route("PUT", "/api/locals/update", r -> {
            me(r).locals = r.ids("ids");
            return locals(me(r));
        });
        s.route("GET", "/api/locals/nearUsers", r -> {
            List<Long> wanted = r.ids("locals");
            double lat = r.d("lat") != null ? r.d("lat") : me(r).lat, lon = r.d("lon") != null ? r.d("lon") : me(r).lon;
            Double distance = r.d("distance"); // "10+" (or nothing) means no limit
            List<User> near = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u.id == r.uid || u.lat == 0 && u.lon == 0) continue;
                if (!wanted.isEmpty() && Collections.disjoint(wanted, u.locals)) continue;
                if (distance == null || Store.km(lat, lon, u.lat, u.lon) * 1000 <= distance) near.add(u); // distance in metres
            }
            near.sort(Comparator.comparingDouble(u -> Store.km(lat, lon, u.lat, u.lon)));
            List<Object> out = new ArrayList<>();
            for (User u : page(near, r, 20)) {
                Map<String, Object> m = st.userJson(u, r.uid);
                m.put("distance", Store.km(lat, lon, u.lat, u.lon));
                out.add(m);
            }
            return out;
        });
        s.route("POST", "/api/my/visitMenu", r -> {
            st.record("visitMenu", r.uid, r);
            return ok();
        });
        StubServer.Handler device = r -> {
            JsonObject d = r.body().deepCopy();
            d.addProperty("userId", r.uid);
            st.devices.put(r.s("deviceId", "device-of-" + r.uid), d);
            return ok();
        };
        s.route("POST", "/api/devices", device);
        s.route("PUT", "/api/devices", device);
        s.route("GET", "/api/activities", r -> activities(r.uid, r.i("start", 0), r.i("limit", 20)));
        s.route("PUT", "/api/activities/{id}/read", r -> {
            long id = r.id(0);
            for (Activity a : st.activities) {
                if (a.id == id && a.toId == r.uid) {
                    a.read = true;
                    return ok();
                }
            }
            throw new HttpError(404, "no activity " + id);
        });
        s.route("GET", "/api/feedbacks/categories", r -> st.feedbackCats);
        s.route("POST", "/api/feedbacks", r -> {
            r.need("contents");
            st.record("feedback", r.uid, r);
            return ok();
        });
    }

    private Object followList(Req r, Collection<Long> ids) {
        String name = lower(r, "name");
        List<User> out = new ArrayList<>();
        for (User u : usersOf(ids)) if (has(nz(u.name), name)) out.add(u);
        return st.usersJson(page(out, r, 20), r.uid);
    }

    /** The seed's local categories with the user's flags, plus any other ids the user saved (named after regions). */
    private List<Object> locals(User u) {
        List<Object> out = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (JsonElement e : st.locals) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            seen.add(id);
            out.add(map("id", id, "title", str(e.getAsJsonObject(), "title"), "isLocal", u.locals.contains(id)));
        }
        for (long id : u.locals) {
            JsonObject g = Store.byId(st.regions, id);
            if (seen.add(id)) out.add(map("id", id, "title", g == null ? "#" + id : str(g, "fullName"), "isLocal", true));
        }
        return out;
    }

    private List<Object> activities(long uid, int start, int limit) {
        List<Activity> mine = new ArrayList<>();
        for (Activity a : st.activities) if (a.toId == uid) mine.add(0, a);
        return page(mine, start, limit).stream().map(a -> st.activityJson(a, uid)).collect(Collectors.toList());
    }

    // ---- posts, comments, maps, reports ----

    private void posts() {
        s.route("GET", "/api/posts", r ->
                st.postsJson(page(st.findPosts(r, r.uid, "posts"), r, 0), r.uid, r.b("withComments", false) ? 2 : 0));
        s.route("GET", "/api/posts/pins", r -> st.postsJson(page(st.findPosts(r, r.uid, "pins"), r, 0), r.uid, 0));
        s.route("POST", "/api/posts", r -> {
            Post p = new Post();
            p.id = st.newId();
            p.userId = r.uid;
            p.regDate = System.currentTimeMillis();
            fillPost(p, r);
            if (p.photo.isBlank()) throw new HttpError(400, "photo is required");
            st.posts.put(p.id, p);
            me(r).hasPost = true;
            for (long t : r.ids("userTags")) {
                if (st.users.containsKey(t)) st.activity(t, r.uid, 5, p.id, me(r).name + " tagged you in a post.");
            }
            return st.postJson(p, r.uid, 0);
        });
        s.route("GET", "/api/posts/{id}", r ->
                st.postJson(st.post(r.id(0), r.uid), r.uid, r.b("withComments", false) ? r.i("limit", 2) : 0));
        s.route("PUT", "/api/posts/{id}", r -> st.postJson(fillPost(own(r, st.post(r.id(0), r.uid)), r), r.uid, 0));
        s.route("DELETE", "/api/posts/{id}", r -> {
            Post p = own(r, st.post(r.id(0), r.uid));
            if (System.currentTimeMillis() - p.regDate < Store.DAY) throw new HttpError(423, "a post can be deleted 24 hours after it was posted");
            st.posts.remove(p.id);
            st.comments.values().removeIf(c -> c.postId == p.id);
            return ok();
        });
        s.route("PUT", "/api/posts/{id}/like", r -> {
            Post p = st.post(r.id(0), r.uid);
            boolean like = r.b("isLike", !p.likes.contains(r.uid)); // no body: toggle
            if (like && p.likes.add(r.uid)) st.activity(p.userId, r.uid, 1, p.id, me(r).name + " liked your post.");
            if (!like) p.likes.remove(r.uid);
            return map("isLike", like, "likes", p.likes.size());
        });
        s.route("PUT", "/api/posts/{id}/pin", r -> {
            Post p = st.post(r.id(0), r.uid);
            boolean pin = r.b("isPin", !p.pins.contains(r.uid));
            if (pin) p.pins.add(r.uid);
            else p.pins.remove(r.uid);
            return map("isPin", pin, "pins", p.pins.size());
        });
        s.route("POST", "/api/posts/{id}/share", r -> {
            Post p = st.post(r.id(0), r.uid);
            p.shares++;
            return map("sid", st.newId(), "url", st.base + "/share?id=" + p.id);
        });
        s.route("GET", "/api/posts/{id}/badges", r -> {
            Post p = st.post(r.id(0), r.uid);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.sponsors) {
                JsonObject o = e.getAsJsonObject();
                long id = o.get("id").getAsLong();
                out.add(map("id", id, "postId", p.id, "sponsorId", id, "name", str(o, "name"), "memo", str(o, "memo"),
                        "logo", str(o, "logo"), "website", str(o, "website"), "isBadge", p.sponsors.contains(id), "regDate", 0));
            }
            return out;
        });
        s.route("PUT", "/api/posts/{id}/badges", r -> {
            Post p = own(r, st.post(r.id(0), r.uid));
            p.sponsors = new ArrayList<>();
            for (long id : r.ids("sponsors")) if (Store.byId(st.sponsors, id) != null) p.sponsors.add(id);
            return ok();
        });
        s.route("POST", "/api/reports", r -> {
            st.post(r.l("postId", 0), r.uid);
            st.record("postReport", r.uid, r);
            return ok();
        });
        s.route("GET", "/api/comments", r -> {
            long pid = r.l("pid", 0), postId = r.l("postId", 0);
            if (pid > 0) postId = st.comments.containsKey(pid) ? st.comments.get(pid).postId : 0;
            if (postId > 0) st.post(postId, r.uid);
            boolean children = pid <= 0 && r.b("withChildren", false);
            return page(st.commentsOf(postId, pid), r, 20).stream().map(c -> st.commentJson(c, children))
                    .collect(Collectors.toList());
        });
        s.route("POST", "/api/comments", r -> {
            long pid = r.l("pid", 0);
            Comment parent = pid > 0 ? st.comments.get(pid) : null;
            if (pid > 0 && parent == null) throw new HttpError(404, "no comment " + pid);
            Post p = st.post(parent != null ? parent.postId : r.l("postId", 0), r.uid);
            Comment c = new Comment();
            c.id = st.newId();
            c.postId = p.id;
            c.pid = pid;
            c.userId = r.uid;
            c.title = r.s("title", "");
            c.contents = r.need("contents");
            c.regDate = c.modDate = System.currentTimeMillis();
            st.comments.put(c.id, c);
            String who = me(r).name;
            st.activity(p.userId, r.uid, 2, p.id, who + " commented: " + c.contents);
            if (parent != null && parent.userId != p.userId) st.activity(parent.userId, r.uid, 2, p.id, who + " replied: " + c.contents);
            return st.commentJson(c, false);
        });
        s.route("PUT", "/api/comments/{id}", r -> {
            Comment c = comment(r.id(0));
            if (c.userId != r.uid) throw new HttpError(403, "not your comment");
            c.contents = r.need("contents");
            c.title = r.s("title", c.title);
            c.modDate = System.currentTimeMillis();
            return st.commentJson(c, false);
        });
        s.route("DELETE", "/api/comments/{id}", r -> {
            Comment c = comment(r.id(0));
            Post p = st.posts.get(c.postId);
            if (c.userId != r.uid && (p == null || p.userId != r.uid)) throw new HttpError(403, "not your comment");
            deleteComment(c.id);
            return ok();
        });
        s.route("POST", "/api/comments/reports", r -> {
            comment(r.l("commentId", 0));
            st.record("commentReport", r.uid, r);
            return ok();
        });
        s.route("GET", "/api/maps/cluster", r ->
                st.clusterPosts(st.findPosts(r, r.uid, "posts"), Store.precisionForZoom(r.d("zoom") == null ? 10 : r.d("zoom"))));
        s.route("GET", "/api/maps/grid", r -> st.clusterPosts(page(st.findPosts(r, r.uid, "posts"), r, 0), 12));
        s.route("GET", "/api/recommends", r ->
                st.postsJson(page(st.findPosts(r, r.uid, "recommend"), r, 20), r.uid, r.b("withComments", false) ? 2 : 0));
        s.route("GET", "/api/recommended_posts", r ->
                st.postsJson(page(st.findPosts(r, r.uid, "recommend"), r, 20), r.uid, r.b("withComments", false) ? 2 : 0));
    }

    private Post fillPost(Post p, Req r) {
        p.title = r.s("title", p.title);
        p.contents = r.s("contents", p.contents);
        p.photo = r.s("photo", p.photo);
        p.address = r.s("address", p.address);
        p.city = r.s("city", p.city);
        p.country = r.s("country", p.country);
        p.lat = r.d("lat") != null ? r.d("lat") : p.lat;
        p.lon = r.d("lon") != null ? r.d("lon") : p.lon;
        p.isBestPlace = r.b("isBestPlace", p.isBestPlace);
        p.isPrivate = r.b("isPrivate", p.isPrivate);
        p.categoryId = r.l("categoryId", p.categoryId);
        p.userTags = r.s("userTags", p.userTags);
        JsonObject c = country(p.country);
        if (c != null) p.countryId = c.get("id").getAsLong();
        p.modDate = System.currentTimeMillis();
        return p;
    }

    private Comment comment(long id) {
        Comment c = st.comments.get(id);
        if (c == null) throw new HttpError(404, "no comment " + id);
        return c;
    }

    private void deleteComment(long id) {
        for (Comment k : new ArrayList<>(st.comments.values())) if (k.pid == id) deleteComment(k.id);
        st.comments.remove(id);
    }

    // ---- countries, categories, regions, destinations, hashtags ----

    private void catalog() {
        s.pub("GET", "/api/countries", r -> st.countries);
        s.route("GET", "/api/gifts/countries", r -> {
            Set<Long> ids = new TreeSet<>();
            for (JsonElement g : st.gifts) ids.add(g.getAsJsonObject().get("country_id").getAsLong());
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids) if (Store.byId(st.countries, id) != null) out.add(Store.byId(st.countries, id));
            return out;
        });
        s.route("GET", "/api/categories", r -> st.categories);
        s.route("GET", "/api/recommendcats", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.recCats) out.add(recCat(e.getAsJsonObject(), r, r.b("withPosts", false), 0, 10));
            return out;
        });
        s.route("GET", "/api/recommendcats/{id}", r -> {
            JsonObject rc = Store.byId(st.recCats, r.id(0));
            if (rc == null) throw new HttpError(404, "no recommend category " + r.id(0));
            return recCat(rc, r, r.b("withPosts", true), r.i("start", 0), r.i("limit", 140));
        });
        s.route("GET", "/api/regions", r -> {
            String q = lower(r, "query");
            List<JsonObject> found = new ArrayList<>();
            if (r.b("isBookmarked", false)) {
                for (long id : st.bookmarks.getOrDefault(r.uid, List.of())) {
                    if (Store.byId(st.regions, id) != null) found.add(Store.byId(st.regions, id));
                }
            } else {
                st.regions.forEach(e -> found.add(e.getAsJsonObject()));
                found.sort(Comparator.comparing(g -> str(g, "name")));
            }
            found.removeIf(g -> !has(str(g, "fullName"), q));
            return page(found, r, 0).stream().map(g -> st.regionJson(g, r.uid)).collect(Collectors.toList());
        });
        s.route("POST", "/api/regions/{id}/bookmark/", r -> {
            long id = region(r.id(0));
            List<Long> marks = st.bookmarks.computeIfAbsent(r.uid, k -> new ArrayList<>());
            if (!marks.contains(id)) marks.add(id);
            return ok();
        });
        s.route("DELETE", "/api/regions/{id}/bookmark/", r -> {
            st.bookmarks.computeIfAbsent(r.uid, k -> new ArrayList<>()).remove(Long.valueOf(r.id(0)));
            return ok();
        });
        s.route("POST", "/api/regions/{id}/order/", r -> {
            long id = r.id(0);
            List<Long> marks = st.bookmarks.computeIfAbsent(r.uid, k -> new ArrayList<>());
            if (!marks.remove(Long.valueOf(id))) throw new HttpError(404, "region " + id + " is not bookmarked");
            marks.add(Math.max(0, Math.min(r.i("index", marks.size()), marks.size())), id);
            return ok();
        });
        s.route("GET", "/api/destinations", r -> {
            long catId = r.l("catId", 1);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.destinations) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("catId").getAsLong() != catId) continue;
                List<Object> items = new ArrayList<>();
                for (JsonElement id : d.getAsJsonArray("regionIds")) {
                    Map<String, Object> m = st.regionJson(Store.byId(st.regions, id.getAsLong()), r.uid);
                    m.put("catId", d.get("id").getAsLong());
                    items.add(m);
                }
                out.add(map("id", d.get("id").getAsLong(), "name", str(d, "name"), "sortNo", d.get("sortNo").getAsInt(),
                        "regDate", 0, "items", items));
            }
            return out;
        });
        s.route("GET", "/api/test/locations", r -> {
            double lat = r.d("lat") == null ? 0 : r.d("lat"), lng = r.d("lng") == null ? 0 : r.d("lng");
            double radius = r.l("radius", 100);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : st.regions) {
                JsonObject g = e.getAsJsonObject();
                if (Store.km(lat, lng, g.get("lat").getAsDouble(), g.get("lon").getAsDouble()) <= radius) near.add(g);
            }
            near.sort(Comparator.comparingDouble(g -> Store.km(lat, lng, g.get("lat").getAsDouble(), g.get("lon").getAsDouble())));
            List<Object> items = page(near, 0, r.i("cnt", 10)).stream().map(g -> st.regionJson(g, r.uid)).collect(Collectors.toList());
            return List.of(map("id", 0, "name", "Nearby", "sortNo", 0, "regDate", 0, "items", items));
        });
        s.route("GET", "/api/hashtags", r -> {
            String kw = lower(r, "keyword");
            Map<String, Integer> counts = new TreeMap<>();
            Map<String, Long> latest = new HashMap<>();
            for (Post p : st.posts.values()) {
                if (p.isPrivate && p.userId != r.uid) continue;
                for (String t : Store.hashtags(p)) {
                    if (!t.contains(kw)) continue;
                    counts.merge(t, 1, Integer::sum);
                    latest.merge(t, p.regDate, Math::max);
                }
            }
            List<String> tags = new ArrayList<>(counts.keySet());
            tags.sort(Comparator.comparingInt((String t) -> -counts.get(t)));
            return page(tags, r, 20).stream().map(t -> map("id", st.tagIds.computeIfAbsent(t, k -> st.newId()), "name", t,
                    "posts", counts.get(t), "date", latest.get(t))).collect(Collectors.toList());
        });
        s.route("GET", "/api/images", r -> {
            List<Object> out = new ArrayList<>();
            for (String key : st.images.keySet()) out.add(map("id", out.size() + 1, "url", imageUrl(key)));
            return out;
        });
    }

    private long region(long id) {
        if (Store.byId(st.regions, id) == null) throw new HttpError(404, "no region " + id);
        return id;
    }

    private Map<String, Object> recCat(JsonObject rc, Req r, boolean withPosts, int start, int limit) {
        long id = rc.get("id").getAsLong();
        List<Post> ps = new ArrayList<>();
        if (withPosts) {
            for (Post p : st.posts.values()) if (p.recCats.contains(id) && (!p.isPrivate || p.userId == r.uid)) ps.add(p);
            ps.sort(Store.NEWEST);
        }
        return map("id", id, "name", str(rc, "name"), "title", str(rc, "title"), "description", str(rc, "description"),
                "sortNo", rc.get("sortNo").getAsInt(), "regDate", 0, "posts", st.postsJson(page(ps, start, limit), r.uid, 0));
    }

    // ---- gems, gifts, NGOs ----

    private void gems() {
        s.route("GET", "/api/points/userPoints", r -> map("points", st.user(subject(r)).points));
        s.route("POST", "/api/points/donate", r -> {
            Post p = st.post(r.l("postId", 0), r.uid);
            long points = r.l("points", 0);
            User me = me(r);
            if (points <= 0) throw new HttpError(400, "points must be positive");
            if (p.userId == r.uid) throw new HttpError(400, "cannot give gems to your own post");
            if (me.points < points) throw new HttpError(400, "not enough gems");
            me.points -= points;
            st.user(p.userId).points += points;
            Donation d = new Donation();
            d.id = st.newId();
            d.postId = p.id;
            d.fromId = r.uid;
            d.toId = p.userId;
            d.points = points;
            d.regDate = System.currentTimeMillis();
            st.donations.add(d);
            st.activity(p.userId, r.uid, 3, p.id, me.name + " gave " + points + " gems to your post.");
            return map("result", 0, "points", me.points);
        });
        s.route("GET", "/api/points/donated", r -> {
            Post p = st.post(r.l("postId", 0), r.uid);
            List<Donation> ds = new ArrayList<>();
            long total = 0;
            for (Donation d : st.donations) {
                if (d.postId == p.id) {
                    ds.add(0, d);
                    total += d.points;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Donation d : page(ds, r, 10)) {
                User u = st.users.get(d.fromId);
                list.add(map("id", d.id, "userId", d.fromId, "points", d.points, "offerId", d.fromId,
                        "offerName", u == null ? "" : nz(u.name), "offerPhoto", u == null ? "" : nz(u.photo)));
            }
            return map("points", total, "list", list);
        });
        s.route("GET", "/api/posts/{id}/donated", r -> {
            Post p = st.post(r.id(0), r.uid);
            Long given = null;
            for (Donation d : st.donations) if (d.postId == p.id && d.fromId == r.uid) given = (given == null ? 0 : given) + d.points;
            return map("points", given); // no "points" when the user gave nothing
        });
        s.route("GET", "/api/gifts", r -> {
            List<Long> countryIds = r.ids("countryIds");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.gifts) {
                if (countryIds.isEmpty() || countryIds.contains(e.getAsJsonObject().get("country_id").getAsLong())) {
                    found.add(e.getAsJsonObject());
                }
            }
            return page(found, r, 10).stream().map(st::giftJson).collect(Collectors.toList());
        });
        s.route("POST", "/api/gifts/{id}/order", r -> {
            JsonObject g = Store.byId(st.gifts, r.id(0));
            if (g == null) throw new HttpError(404, "no gift " + r.id(0));
            for (String k : List.of("userName", "userEmail", "userPhone", "name", "phone", "postalCode", "address")) {
                if (r.s(k, "").isBlank()) return map("result", -2); // address error
            }
            int quantity = r.i("quantity", 1), stock = g.get("qtt").getAsInt();
            long cost = g.get("price").getAsLong() * quantity;
            User me = me(r);
            if (quantity < 1 || quantity > stock || me.points < cost) return map("result", -1); // cannot be ordered
            me.points -= cost;
            g.addProperty("qtt", stock - quantity);
            st.record("giftOrder", r.uid, r);
            return map("result", 1);
        });
        s.route("GET", "/api/ngos", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.ngos) {
                JsonObject n = e.getAsJsonObject();
                User u = st.users.get(n.get("user_id").getAsLong());
                out.add(map("id", n.get("id").getAsLong(), "user_id", n.get("user_id").getAsLong(),
                        "userId", n.get("user_id").getAsLong(), "name", str(n, "name"), "memo", str(n, "memo"),
                        "logo", str(n, "logo"), "website", str(n, "website"), "account", str(n, "account"),
                        "user_name", u == null ? "" : nz(u.name), "userName", u == null ? "" : nz(u.name),
                        "user_photo", u == null ? "" : nz(u.photo), "userPhoto", u == null ? "" : nz(u.photo)));
            }
            return page(out, r, 40);
        });
    }

    // ---- image host: sign -> PUT -> complete, then GET ----

    private void imageHost() {
        s.pub("POST", "/upload/sign", r -> {
            String folder = r.s("folder", "").replaceAll("[^A-Za-z0-9_-]", "");
            String type = r.s("contentType", "image/jpeg");
            String key = (folder.isEmpty() ? "misc" : folder) + "/" + UUID.randomUUID() + (type.contains("png") ? ".png" : ".jpg");
            String sig = UUID.randomUUID().toString().replace("-", "");
            st.uploadSigs.put(key, sig);
            st.imageTypes.put(key, type);
            return map("uploadUrl", st.base + "/upload/put/" + key + "?sig=" + sig, "key", key, "url", imageUrl(key),
                    "method", "PUT");
        });
        s.pub("PUT", "/upload/put/**", r -> {
            String key = r.vars.get(0);
            if (st.uploadSigs.get(key) == null || !st.uploadSigs.get(key).equals(r.query.get("sig"))) {
                throw new HttpError(403, "bad or missing signature");
            }
            st.uploaded.put(key, r.raw);
            return map("key", key, "size", r.raw.length);
        });
        s.pub("POST", "/upload/complete", r -> {
            String key = r.need("key");
            byte[] bytes = st.uploaded.remove(key);
            if (bytes == null) throw new HttpError(404, "nothing uploaded for " + key);
            st.uploadSigs.remove(key);
            st.images.put(key, bytes);
            return map("url", imageUrl(key), "key", key, "size", bytes.length);
        });
        s.pub("GET", "/img/**", r -> image(r.vars.get(0)));
        s.pub("GET", "/t/{transforms}/img/**", r -> image(r.vars.get(1)));
        s.pub("GET", "/notice.html", r -> html("Notice", "No notice right now."));
        s.pub("GET", "/share", r -> html("Shared post", "Post " + nz(r.s("id")) + " on the travel app."));
    }

    private static Raw html(String title, String text) {
        String page = "<!doctype html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + text.replace("<", "&lt;") + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A stored image, or a small generated PNG (colour from the path) so image loading never 404s. */
    private Raw image(String key) {
        byte[] bytes = st.images.get(key);
        if (bytes != null) return new Raw(200, st.imageTypes.getOrDefault(key, "image/jpeg"), bytes);
        return new Raw(200, "image/png", png(0x404040 | key.hashCode() & 0xbfbfbf, 64));
    }

    static byte[] png(int rgb, int size) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                pixels.write(0); // filter type of the row
                for (int x = 0; x < size; x++) {
                    pixels.write(rgb >> 16 & 255);
                    pixels.write(rgb >> 8 & 255);
                    pixels.write(rgb & 255);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(pixels.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
