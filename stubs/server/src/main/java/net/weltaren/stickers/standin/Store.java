// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: everything it keeps in memory, seeded from standin-data.json.
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static net.weltaren.stickers.standin.Http.fail;

/**
 * The stand-in's state. Not thread-safe by itself: the server runs one request at a time against
 * it (it synchronizes on the store).
 */
final class Store {

    /** Base of every file and image URL the stand-in hands out. */
    static final String FILES = "https://files.albumhost.example";

    static final long HOUR = 3_600_000L;
    static final long DAY = 24 * HOUR;

    static final class User {
        final int id;
        String email;
        String password;
        boolean guest;
        int coins;
        int mobileTutorial;
        String pushToken;
        long lastDailyClaim;
        int packsOpened;
        int freePacksOpened;
        int stickersGot;
        int stickersOffered;
        final JsonObject profile = new JsonObject();
        final JsonObject settings = new JsonObject();
        /** Album id to the time it was subscribed. */
        final Map<Integer, Long> subscriptions = new LinkedHashMap<>();
        final List<Owned> stickers = new ArrayList<>();
        /** Pack meta id to the time its next free opening is due. */
        final Map<Integer, Long> packFreeAt = new HashMap<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final Set<Integer> printPopupShown = new HashSet<>();
        final Set<Integer> missingPopupShown = new HashSet<>();

        User(int id) {
            this.id = id;
            settings.addProperty("is_push_enabled", 1);
            settings.addProperty("is_sound_enabled", 1);
        }

        String p(String key) {
            JsonElement e = profile.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** The name other users see: the nickname, else the first name, else "Guest <id>". */
        String name() {
            if (!p("nick_name").isEmpty()) {
                return p("nick_name");
            }
            if (!p("first_name").isEmpty()) {
                return p("first_name");
            }
            return "Guest " + id;
        }

        String image() {
            return p("image").isEmpty() ? FILES + "/img/avatar-default.png" : p("image");
        }
    }

    /** One copy of a sticker a user owns. */
    static final class Owned {
        final int metaId;
        final int albumId;
        boolean glued;

        Owned(int metaId, int albumId) {
            this.metaId = metaId;
            this.albumId = albumId;
        }
    }

    static final class Swap {
        int id;
        int albumId;
        int from;
        int to;
        List<Integer> need = new ArrayList<>();
        List<Integer> offered = new ArrayList<>();
        String status = "ACTIVE";
        long createdAt;
    }

    static final class Group {
        int id;
        String name;
        String image;
        int createdBy;
        long createdAt;
        final List<Integer> members = new ArrayList<>();
    }

    static final class GroupRequest {
        int id;
        int groupId;
        int sender;
        int receiver;
        String status = "PENDING";
        long createdAt;
    }

    static final class Notification {
        int id;
        int userId;
        String type;
        String title;
        String thumbnail;
        Integer albumId;
        Integer swapId;
        String userName;
        String oldGroupName;
        boolean read;
        long createdAt;
    }

    /** A purchase: an album's publication (DIGITAL), a printed copy (PHYSICAL) or coins. */
    static final class Order {
        int id;
        String purchaseId;
        int userId;
        Integer albumId;
        String from = "DIGITAL";
        String purchaseType = "ALBUM";
        String paymentStatus = "UNPAID";
        double price;
        String bundleId;
        long createdAt;
        final JsonObject details = new JsonObject();
    }

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final JsonObject data;
    final Random random = new Random(20240601L);
    private int nextId = 500_000;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> stickerMetas = new LinkedHashMap<>();
    final Map<Integer, JsonObject> packMetas = new LinkedHashMap<>();
    /** Album id to the sticker packet its creator designed (user-pack-meta). */
    final Map<Integer, JsonObject> userPackMetas = new HashMap<>();
    final Map<Integer, Swap> swaps = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, GroupRequest> requests = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();

    /** SDK state: user data by appuid, reward balances by appuid and program, what was sent. */
    final Map<String, JsonObject> sdkUserData = new HashMap<>();
    final Map<String, Integer> rewardBalances = new HashMap<>();
    final Set<String> readInboxMessages = new HashSet<>();
    final List<JsonObject> rewardHistory = new ArrayList<>();
    final List<JsonObject> sdkReceived = new ArrayList<>();

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : arr(data, "albums")) {
            addCatalogAlbum(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : arr(data, "packs")) {
            JsonObject pack = e.getAsJsonObject().deepCopy();
            JsonObject album = albums.get(num(pack, "album_id"));
            if (album == null) {
                continue;
            }
            defaults(pack, "image", FILES + "/img/pack-" + num(pack, "id") + ".png");
            defaults(pack, "thumbnail", FILES + "/img/pack-" + num(pack, "id") + ".png");
            packMetas.put(num(pack, "id"), pack);
        }
        for (JsonElement e : arr(data, "users")) {
            seedUser(e.getAsJsonObject());
        }
    }

    /** The bundled data, or the file named by -Dstickers.standin.data when a run places its own. */
    static Store load() {
        String path = System.getProperty("stickers.standin.data");
        try {
            if (path != null && !path.isEmpty()) {
                return load(Paths.get(path));
            }
            try (InputStream in = Store.class.getResourceAsStream("/standin-data.json")) {
                if (in == null) {
                    throw new IllegalStateException("standin-data.json is not on the classpath");
                }
                return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read stand-in data " + path, e);
        }
    }

    static Store load(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    int nextId() {
        return ++nextId;
    }

    // ---------------------------------------------------------------- seeding

    private void addCatalogAlbum(JsonObject a) {
        int id = num(a, "id");
        defaults(a, "status", "PUBLISHED");
        defaults(a, "is_project_album", 1);
        defaults(a, "created_by", 0);
        defaults(a, "created_name", str(data.getAsJsonObject("settings"), "publisher", "Sticker Studio"));
        defaults(a, "image", FILES + "/img/album-" + id + ".png");
        defaults(a, "thumbnail", FILES + "/img/album-" + id + ".png");
        defaults(a, "desc", "");
        defaults(a, "template_id", 1);
        defaults(a, "created_at", iso(System.currentTimeMillis() - 30 * DAY));
        defaults(a, "published_at", iso(System.currentTimeMillis() - 20 * DAY));
        JsonArray perPage = arr(a, "stickerPages");
        int price = num(a, "stickerPrice", 10);
        int n = 0;
        for (int page = 0; page < perPage.size(); page++) {
            for (int slot = 1; slot <= perPage.get(page).getAsInt(); slot++) {
                n++;
                JsonObject meta = new JsonObject();
                int metaId = id * 1000 + n;
                meta.addProperty("id", metaId);
                meta.addProperty("album_id", id);
                // Pages 0 and 1 of an album's schema are the covers, so content starts at 2.
                meta.addProperty("page", page + 2);
                meta.addProperty("slot", n);
                meta.addProperty("image", FILES + "/img/sticker-" + metaId + ".png");
                meta.addProperty("thumbnail", FILES + "/img/sticker-" + metaId + ".png");
                meta.addProperty("orientation", n % 5 == 0 ? "LANDSCAPE" : "PORTRAIT");
                meta.addProperty("price", price);
                meta.addProperty("probability", n % 7 == 0 ? "rare" : "common");
                stickerMetas.put(metaId, meta);
            }
        }
        defaults(a, "pages_count", Math.max(1, perPage.size()));
        a.remove("stickerPages");
        albums.put(id, a);
    }

    private void seedUser(JsonObject u) {
        User user = newUser(false);
        user.email = str(u, "email", null);
        user.password = str(u, "password", null);
        user.coins = num(u, "coins", startCoins());
        for (String key : new String[]{"first_name", "last_name", "nick_name", "country", "dob", "gender", "language"}) {
            if (u.has(key)) {
                user.profile.add(key, u.get(key));
            }
        }
        if (u.has("country_id")) {
            user.profile.add("country_id", u.get("country_id"));
        }
        user.profile.addProperty("image", str(u, "image", FILES + "/img/avatar-" + (user.id % 6 + 1) + ".png"));
        user.mobileTutorial = 1;
        for (JsonElement a : arr(u, "subscriptions")) {
            user.subscriptions.put(a.getAsInt(), System.currentTimeMillis() - DAY);
        }
        // [meta id, copies] or [meta id, copies, glued]
        for (JsonElement s : arr(u, "stickers")) {
            JsonArray entry = s.getAsJsonArray();
            int metaId = entry.get(0).getAsInt();
            for (int i = 0; i < entry.get(1).getAsInt(); i++) {
                give(user, metaId);
            }
            if (entry.size() > 2 && entry.get(2).getAsInt() == 1) {
                glue(user, metaId);
            }
        }
        // Albums of the data file that this user made ("creator": the user's email).
        for (JsonObject a : albums.values()) {
            if (user.email != null && user.email.equals(str(a, "creator", null))) {
                a.addProperty("created_by", user.id);
                a.addProperty("created_name", user.name());
            }
        }
        if (u.has("token")) {
            tokens.put(u.get("token").getAsString(), user);
        }
    }

    int startCoins() {
        return num(data.getAsJsonObject("settings"), "startCoins", 500);
    }

    // ---------------------------------------------------------------- users

    User newUser(boolean guest) {
        User u = new User(nextId());
        u.guest = guest;
        u.coins = startCoins();
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    User byEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw fail(404, "No user " + id);
        }
        return u;
    }

    // ---------------------------------------------------------------- albums and stickers

    JsonObject album(int id) {
        JsonObject a = albums.get(id);
        if (a == null) {
            throw fail(404, "No album " + id);
        }
        return a;
    }

    JsonObject meta(int id) {
        JsonObject m = stickerMetas.get(id);
        if (m == null) {
            throw fail(404, "No sticker " + id);
        }
        return m;
    }

    JsonObject packMeta(int id) {
        JsonObject p = packMetas.get(id);
        if (p == null) {
            throw fail(404, "No pack " + id);
        }
        return p;
    }

    List<JsonObject> metasOf(int albumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : stickerMetas.values()) {
            if (num(m, "album_id") == albumId) {
                out.add(m);
            }
        }
        return out;
    }

    List<JsonObject> packsOf(int albumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : packMetas.values()) {
            if (num(p, "album_id") == albumId) {
                out.add(p);
            }
        }
        return out;
    }

    boolean isPublished(JsonObject album) {
        return "PUBLISHED".equals(str(album, "status", ""));
    }

    int copies(User u, int metaId) {
        int n = 0;
        for (Owned o : u.stickers) {
            if (o.metaId == metaId) {
                n++;
            }
        }
        return n;
    }

    boolean glued(User u, int metaId) {
        for (Owned o : u.stickers) {
            if (o.metaId == metaId && o.glued) {
                return true;
            }
        }
        return false;
    }

    /** Copies beyond the one that is (or will be) glued: what a user can swap away. */
    int spare(User u, int metaId) {
        return Math.max(0, copies(u, metaId) - 1);
    }

    int haveCount(User u, int albumId) {
        Set<Integer> metas = new HashSet<>();
        for (Owned o : u.stickers) {
            if (o.albumId == albumId) {
                metas.add(o.metaId);
            }
        }
        return metas.size();
    }

    int gluedCount(User u, int albumId) {
        int n = 0;
        for (Owned o : u.stickers) {
            if (o.albumId == albumId && o.glued) {
                n++;
            }
        }
        return n;
    }

    void give(User u, int metaId) {
        JsonObject meta = meta(metaId);
        u.stickers.add(new Owned(metaId, num(meta, "album_id")));
        u.subscriptions.putIfAbsent(num(meta, "album_id"), System.currentTimeMillis());
    }

    /** Removes one copy that is not glued; false when the user has none. */
    boolean take(User u, int metaId) {
        for (Iterator<Owned> it = u.stickers.iterator(); it.hasNext(); ) {
            Owned o = it.next();
            if (o.metaId == metaId && !o.glued) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    void glue(User u, int metaId) {
        if (glued(u, metaId)) {
            throw fail(409, "Sticker already glued");
        }
        for (Owned o : u.stickers) {
            if (o.metaId == metaId) {
                o.glued = true;
                return;
            }
        }
        throw fail(404, "You do not have this sticker");
    }

    /** Random stickers of an album, one copy each given to the user; the metas given. */
    List<JsonObject> giveRandom(User u, int albumId, int count) {
        List<JsonObject> pool = metasOf(albumId);
        List<JsonObject> given = new ArrayList<>();
        if (pool.isEmpty()) {
            return given;
        }
        for (int i = 0; i < count; i++) {
            JsonObject meta = pool.get(random.nextInt(pool.size()));
            give(u, num(meta, "id"));
            given.add(meta);
        }
        return given;
    }

    /** Opens one pack of a pack meta: free when its time has come, else paid with coins. */
    List<JsonObject> openPack(User u, JsonObject pack, boolean chargeCoins) {
        int packId = num(pack, "id");
        long now = System.currentTimeMillis();
        boolean free = isPackFree(u, pack, now);
        if (free) {
            u.packFreeAt.put(packId, now + num(pack, "free_every_hours", 24) * HOUR);
            u.freePacksOpened++;
        } else if (chargeCoins) {
            int price = num(pack, "price", 0);
            if (u.coins < price) {
                throw fail(402, "Not enough coins");
            }
            u.coins -= price;
        }
        u.packsOpened++;
        return giveRandom(u, num(pack, "album_id"), num(pack, "stickers_in_pack", 5));
    }

    boolean isPackFree(User u, JsonObject pack, long now) {
        if (num(pack, "free_every_hours", 0) <= 0) {
            return false;
        }
        return now >= u.packFreeAt.getOrDefault(num(pack, "id"), 0L);
    }

    long packFreeAfter(User u, JsonObject pack) {
        if (num(pack, "free_every_hours", 0) <= 0) {
            return 0L;
        }
        return u.packFreeAt.getOrDefault(num(pack, "id"), 0L);
    }

    // ---------------------------------------------------------------- swaps, groups, notifications

    Swap swap(int id) {
        Swap s = swaps.get(id);
        if (s == null) {
            throw fail(404, "No swap " + id);
        }
        return s;
    }

    /** ACTIVE swaps older than a day read as EXPIRED (the app counts 24 hours from created_at). */
    String status(Swap s) {
        if ("ACTIVE".equals(s.status) && System.currentTimeMillis() > s.createdAt + DAY) {
            s.status = "EXPIRED";
        }
        return s.status;
    }

    Group group(int id) {
        Group g = groups.get(id);
        if (g == null) {
            throw fail(404, "No group " + id);
        }
        return g;
    }

    Notification notify(int userId, String type, String title, Integer albumId, Integer swapId, User from) {
        Notification n = new Notification();
        n.id = nextId();
        n.userId = userId;
        n.type = type;
        n.title = title;
        n.albumId = albumId;
        n.swapId = swapId;
        n.userName = from == null ? "" : from.name();
        n.thumbnail = from == null ? FILES + "/img/notification.png" : from.image();
        n.createdAt = System.currentTimeMillis();
        notifications.add(n);
        return n;
    }

    List<Notification> notificationsOf(User u) {
        List<Notification> out = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).userId == u.id) {
                out.add(notifications.get(i));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- orders

    Order newOrder(User u, String from, String purchaseType, Integer albumId) {
        Order o = new Order();
        o.id = nextId();
        o.purchaseId = (from.equals("PHYSICAL") ? "PR-" : "PD-") + o.id;
        o.userId = u.id;
        o.from = from;
        o.purchaseType = purchaseType;
        o.albumId = albumId;
        o.createdAt = System.currentTimeMillis();
        orders.put(o.id, o);
        return o;
    }

    Order orderByPurchaseId(User u, String purchaseId) {
        for (Order o : orders.values()) {
            if (o.userId == u.id && o.purchaseId.equals(purchaseId)) {
                return o;
            }
        }
        return null;
    }

    /** The user's latest order of an album of this kind that is not paid yet, or null. */
    Order openOrder(User u, int albumId, String from) {
        Order found = null;
        for (Order o : orders.values()) {
            if (o.userId == u.id && o.albumId != null && o.albumId == albumId && o.from.equals(from)
                    && o.paymentStatus.equals("UNPAID")) {
                found = o;
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- data file lookups

    JsonArray list(String key) {
        return arr(data, key);
    }

    JsonObject find(String key, int id) {
        for (JsonElement e : arr(data, key)) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject settings() {
        JsonObject s = data.getAsJsonObject("settings");
        return s == null ? new JsonObject() : s;
    }

    // ---------------------------------------------------------------- small JSON helpers

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int num(JsonObject o, String key) {
        return num(o, key, 0);
    }

    static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static long lng(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static double dbl(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? fallback : e.getAsString();
    }

    static void defaults(JsonObject o, String key, Object value) {
        if (o.has(key) && !o.get(key).isJsonNull()) {
            return;
        }
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value == null ? null : value.toString());
        }
    }

    /** The app parses dates with "yyyy-MM-dd'T'HH:mm:ss.SSS". */
    static String iso(long millis) {
        return java.time.Instant.ofEpochMilli(millis).toString().replaceFirst("(\\.\\d{3})?Z$", "")
                + String.format(".%03dZ", millis % 1000);
    }
}
