// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the inventory service, https://api.collection-app.example/inventory/v1/
// (InventoryService), and the promo codes, .../promocodes/v1/ (PromoCodeService).
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

import static net.weltaren.stickers.standin.Http.fail;
import static net.weltaren.stickers.standin.Store.FILES;
import static net.weltaren.stickers.standin.Store.arr;
import static net.weltaren.stickers.standin.Store.num;
import static net.weltaren.stickers.standin.Store.str;
import static net.weltaren.stickers.standin.UserApi.page;

final class InventoryApi {

    private final Store store;
    private final Views views;
    final Http.Routes routes = new Http.Routes();
    final Http.Routes promoRoutes = new Http.Routes();

    InventoryApi(Store store, Views views) {
        this.store = store;
        this.views = views;
        // the store front
        routes.add("GET", "banner", this::banners)
                .add("GET", "genre", this::genres)
                .add("GET", "recommended-album", r -> albumList(r, "recommended"))
                .add("GET", "trending-album", r -> albumList(r, "trending"))
                .add("GET", "trending-album-search", this::trendingSearch)
                .add("GET", "trending-album/{id}", this::albumDetails)
                .add("GET", "what-happenning-now", this::whatsHappening)
                .add("GET", "pack-meta", this::packMetas)
                .add("GET", "pack-meta/{id}", this::packMeta)
                .add("GET", "buy/pack/{id}", this::buyPack)
                .add("POST", "buy/dynamic/pack/{pack_meta_id}", this::buyStickers)
                .add("GET", "coins/claim", this::freeCoins)
                .add("POST", "coins/claim", this::claimFreeCoins)
                .add("POST", "coins/convert", this::convertRewardCoins)
                .add("GET", "album-leader-board", this::leaderboard);
        // subscriptions
        routes.add("POST", "album-pack-subscribe", this::subscribe)
                .add("GET", "album-subscribe", this::subscriptions)
                .add("GET", "album-subscribe-by-progress", this::subscriptionsByProgress)
                .add("GET", "album-subscribe/{id}", this::albumDetails)
                .add("DELETE", "album-subscribe/{id}", this::unsubscribe)
                .add("GET", "album-subscribe/check/{id}", this::subscribeCheck)
                .add("POST", "album-share", this::share)
                .add("GET", "album-share/{id}", this::albumDetails)
                .add("PUT", "album-print/popup/{id}", r -> popupShown(r, r.user.printPopupShown))
                .add("PUT", "album-missing-stickers/popup/{id}", r -> popupShown(r, r.user.missingPopupShown));
        // creating albums
        routes.add("GET", "my-album", this::myAlbums)
                .add("GET", "my-album/{id}", this::albumDetails)
                .add("POST", "album", this::createAlbum)
                .add("PUT", "album/{id}", this::updateAlbum)
                .add("DELETE", "album/{id}", this::deleteAlbum)
                .add("GET", "album-review-comment/{id}", this::reviews)
                .add("PUT", "album-review-comment/{id}", this::resolveReview)
                .add("GET", "template", this::templates)
                .add("GET", "template/{id}", this::template)
                .add("GET", "page-layout", this::layouts)
                .add("GET", "page-layout/default/{type}", this::defaultLayout)
                .add("GET", "page-layout/{id}", this::layout)
                .add("GET", "frame", this::frames)
                .add("GET", "frame/{id}", this::frame)
                .add("GET", "filter", this::filters)
                .add("GET", "logo", this::logos)
                .add("GET", "asset-category/mobile", this::assetCategories)
                .add("POST", "user-sticker-meta", this::createStickers)
                .add("PUT", "user-sticker-meta", this::updateStickers)
                .add("POST", "user-sticker-meta/{id}", this::deleteStickers)
                .add("POST", "user-pack-meta", this::savePacket)
                .add("PUT", "user-pack-meta/{id}", this::savePacket)
                .add("GET", "user-pack-meta/{id}", this::packet);
        promoRoutes.add("POST", "check/claim", this::checkPromoCode)
                .add("POST", "claim", this::claimPromoCode);
    }

    // ---------------------------------------------------------------- store front

    /** BannerData; s={"v_t": "GUEST"|"USER"} picks banners visible to that kind of user. */
    private Response banners(Request r) {
        String visibleTo = str(r.qJson("s"), "v_t", r.user.guest ? "GUEST" : "USER");
        JsonArray all = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : store.list("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String to = str(b, "visible_to", "ALL");
            if (!to.equals("ALL") && !to.equals(visibleTo)) {
                continue;
            }
            Store.defaults(b, "image", FILES + "/img/banner-" + num(b, "id") + ".png");
            Store.defaults(b, "start_date", Store.iso(now - Store.DAY));
            Store.defaults(b, "end_date", Store.iso(now + 30 * Store.DAY));
            Store.defaults(b, "status", "ACTIVE");
            Store.defaults(b, "is_default", 0);
            Store.defaults(b, "desc", "");
            Store.defaults(b, "deep_link_url", "");
            Store.defaults(b, "category", "");
            Store.defaults(b, "category_info", "");
            all.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("list", page(all, r));
        return Response.data(o);
    }

    private Response genres(Request r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("genres")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            Store.defaults(g, "image", FILES + "/img/genre-" + num(g, "id") + ".png");
            if (!g.has("tags")) {
                g.add("tags", new JsonArray());
            }
            all.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("list", page(all, r));
        return Response.data(o);
    }

    /**
     * Published albums: the recommended or trending ones of the data file, filtered by
     * s={"a_nm": name, "c_id": country, "genre": genre}. Each item carries the fields of every
     * model that reads this list.
     */
    private Response albumList(Request r, String flag) {
        JsonObject s = r.qJson("s");
        String name = str(s, "a_nm", "").toLowerCase();
        int country = num(s, "c_id", -1);
        int genre = num(s, "genre", -1);
        JsonArray all = new JsonArray();
        for (JsonObject a : store.albums.values()) {
            if (!store.isPublished(a) && num(a, "coming_soon") != 1) {
                continue;
            }
            boolean listed = a.has(flag) && a.get(flag).getAsBoolean();
            // A search by name (the recommended search) looks through every published album.
            boolean searched = flag.equals("recommended") && !name.isEmpty();
            if (!listed && !searched) {
                continue;
            }
            if (!name.isEmpty() && !str(a, "name", "").toLowerCase().contains(name)) {
                continue;
            }
            if (genre >= 0 && num(a, "genre_id") != genre) {
                continue;
            }
            if (country >= 0 && !contains(arr(a, "countries"), country)) {
                continue;
            }
            all.add(views.albumSummary(a, r.user));
        }
        return Response.data(page(all, r));
    }

    /** SearchSuggestion: published albums whose name contains s. */
    private Response trendingSearch(Request r) {
        String s = r.q("s") == null ? "" : r.q("s").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject a : store.albums.values()) {
            if (store.isPublished(a) && str(a, "name", "").toLowerCase().contains(s)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(a, "id"));
                o.addProperty("name", str(a, "name", ""));
                out.add(o);
            }
        }
        return Response.data(out);
    }

    /** Album (details): for my-album, album-share, album-subscribe and trending-album. */
    private Response albumDetails(Request r) {
        JsonObject album = store.album(r.intParam("id"));
        return Response.data(views.albumDetail(album, r.user));
    }

    private Response whatsHappening(Request r) {
        Store.User u = r.user;
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        JsonObject album = new JsonObject();
        JsonObject details = views.userDetails(u);
        album.add("created", details.get("created_album"));
        album.add("subscribed", details.get("subscribed_album"));
        o.add("album", album);
        JsonObject daily = new JsonObject();
        daily.addProperty("coins", num(store.settings(), "dailyCoins", 50));
        daily.addProperty("time", secondsToClaim(u));
        o.add("daily_rewards", daily);
        JsonArray packs = new JsonArray();
        for (int albumId : u.subscriptions.keySet()) {
            for (JsonObject pack : store.packsOf(albumId)) {
                packs.add(views.packListItem(pack, u));
            }
        }
        o.add("packs", timed(packs, now));
        JsonArray swapsGot = new JsonArray();
        int active = 0;
        for (Store.Swap s : store.swaps.values()) {
            boolean isActive = "ACTIVE".equals(store.status(s));
            if (isActive && (s.to == u.id || s.from == u.id)) {
                active++;
            }
            if (isActive && s.to == u.id) {
                swapsGot.add(views.swapGot(s));
            }
        }
        o.add("swaps_got", timed(swapsGot, now));
        JsonArray requests = new JsonArray();
        for (Store.GroupRequest req : store.requests.values()) {
            if (req.receiver == u.id && "PENDING".equals(req.status)) {
                Store.Group g = store.groups.get(req.groupId);
                JsonObject item = new JsonObject();
                item.addProperty("id", req.id);
                item.addProperty("created_at", req.createdAt);
                item.addProperty("grp_name", g == null ? "" : g.name);
                item.addProperty("image", g == null || g.image == null ? FILES + "/img/group-" + req.groupId + ".png" : g.image);
                item.addProperty("user_name", store.user(req.sender).name());
                requests.add(item);
            }
        }
        o.add("friends_grp_req_got", timed(requests, now));
        o.addProperty("all_active_swaps_count", active);
        return Response.data(o);
    }

    private static JsonObject timed(JsonArray list, long now) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("time", now);
        return o;
    }

    /** StorePacksData: the packs of every published album, with the server time. */
    private Response packMetas(Request r) {
        JsonArray all = new JsonArray();
        for (JsonObject pack : store.packMetas.values()) {
            if (store.isPublished(store.album(num(pack, "album_id")))) {
                all.add(views.packet(pack, r.user, Collections.emptyList()));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("time", System.currentTimeMillis());
        o.add("list", page(all, r));
        return Response.data(o);
    }

    /** PreviewPackData: one pack of an album; the id is a pack meta id or else an album id. */
    private Response packMeta(Request r) {
        int id = r.intParam("id");
        JsonObject pack = store.packMetas.get(id);
        if (pack == null) {
            List<JsonObject> packs = store.packsOf(id);
            if (packs.isEmpty()) {
                throw fail(404, "No pack " + id);
            }
            pack = packs.get(0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("time", System.currentTimeMillis());
        o.add("pack", views.packet(pack, r.user, Collections.emptyList()));
        return Response.data(o);
    }

    /** Opens a pack: free when its time has come, else its price in coins; random stickers. */
    private Response buyPack(Request r) {
        JsonObject pack = store.packMeta(r.intParam("id"));
        List<JsonObject> opened = store.openPack(r.user, pack, true);
        return Response.data(views.packet(pack, r.user, opened), "Pack opened");
    }

    /** Buys chosen stickers at their price: attributes.stickers [{sticker_meta_id, price}]. */
    private Response buyStickers(Request r) {
        List<Integer> wanted = new ArrayList<>();
        int total = 0;
        for (JsonElement e : arr(r.attributes(), "stickers")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject meta = store.meta(num(s, "sticker_meta_id"));
            wanted.add(num(meta, "id"));
            total += num(meta, "price");
        }
        if (wanted.isEmpty()) {
            throw fail(400, "No stickers chosen");
        }
        if (r.user.coins < total) {
            throw fail(402, "Not enough coins");
        }
        r.user.coins -= total;
        for (int id : wanted) {
            store.give(r.user, id);
        }
        return Response.message(wanted.size() + " stickers bought");
    }

    private long secondsToClaim(Store.User u) {
        long next = u.lastDailyClaim + num(store.settings(), "dailyClaimHours", 24) * Store.HOUR;
        return Math.max(0, (next - System.currentTimeMillis()) / 1000);
    }

    /** FreeCoinData: the daily coins and the milliseconds until they can be claimed (0: now). */
    private Response freeCoins(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("coins", num(store.settings(), "dailyCoins", 50));
        o.addProperty("time", secondsToClaim(r.user) * 1000);
        return Response.data(o);
    }

    private Response claimFreeCoins(Request r) {
        if (secondsToClaim(r.user) > 0) {
            throw fail(409, "The daily coins are already claimed");
        }
        int coins = num(store.settings(), "dailyCoins", 50);
        r.user.coins += coins;
        r.user.lastDailyClaim = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("coins", coins);
        o.addProperty("user_coins", r.user.coins);
        o.addProperty("time", secondsToClaim(r.user));
        return Response.data(o, coins + " coins claimed");
    }

    /** RewardClaimResponse: coins redeemed from an SDK reward program are added. */
    private Response convertRewardCoins(Request r) {
        int coins = num(r.attributes(), "coins");
        if (coins <= 0) {
            throw fail(400, "Nothing to convert");
        }
        r.user.coins += coins;
        JsonObject o = new JsonObject();
        o.addProperty("coins", coins);
        o.addProperty("user_coins", r.user.coins);
        return Response.data(o, coins + " coins added");
    }

    /** Data: the user's place (current) and everyone's (others) by glued stickers. */
    private Response leaderboard(Request r) {
        int albumId = num(r.qJson("s"), "album_id", -1);
        List<Store.User> players = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (albumId < 0 ? !u.subscriptions.isEmpty() : u.subscriptions.containsKey(albumId)) {
                players.add(u);
            }
        }
        players.sort((a, b) -> Integer.compare(glued(b, albumId), glued(a, albumId)));
        JsonArray others = new JsonArray();
        JsonArray current = new JsonArray();
        // The viewer's own row is always in current, also where she doesn't play (an album's creator).
        List<Store.User> rows = new ArrayList<>(players);
        if (!players.contains(r.user)) {
            rows.add(r.user);
        }
        for (int i = 0; i < rows.size(); i++) {
            Store.User u = rows.get(i);
            JsonObject o = new JsonObject();
            int total = albumId < 0 ? 0 : store.metasOf(albumId).size();
            int glued = glued(u, albumId);
            o.addProperty("rank", albumId < 0 ? i + 1 : views.rank(albumId, u));
            o.addProperty("user_id", u.id);
            o.addProperty("user_nick_name", u.name());
            o.addProperty("user_avatar", u.image());
            o.addProperty("glued_count", glued);
            o.addProperty("stickers_count", total);
            o.addProperty("percentage", total == 0 ? "0" : String.valueOf(glued * 100 / total));
            o.addProperty("updated_at", System.currentTimeMillis());
            o.addProperty("is_current_user", u.id == r.user.id ? 1 : 0);
            if (i < players.size()) {
                others.add(o);
            }
            if (u.id == r.user.id) {
                current.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("current", current);
        o.addProperty("count", players.size());
        o.add("others", page(others, r));
        return Response.data(o);
    }

    private int glued(Store.User u, int albumId) {
        if (albumId >= 0) {
            return store.gluedCount(u, albumId);
        }
        int n = 0;
        for (Store.Owned o : u.stickers) {
            n += o.glued ? 1 : 0;
        }
        return n;
    }

    // ---------------------------------------------------------------- subscriptions

    /** AlbumSubscription; attributes.album_id. */
    private Response subscribe(Request r) {
        JsonObject album = store.album(num(r.attributes(), "album_id"));
        int id = num(album, "id");
        int limit = num(album, "subscribers_limit");
        if (!r.user.subscriptions.containsKey(id) && limit > 0 && views.subscribers(id) >= limit) {
            throw fail(409, "This album has reached its subscriber limit");
        }
        r.user.subscriptions.putIfAbsent(id, System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(album, "name", ""));
        // The popup's "get # free sticker packs": the album's packs that a new subscriber opens free.
        int free = 0;
        for (JsonObject pack : store.packsOf(id)) {
            free += num(pack, "free_every_hours", 0) > 0 ? 1 : 0;
        }
        o.addProperty("has_subscription_packs", free > 0 ? 1 : 0);
        o.addProperty("subscription_limit", free);
        return Response.data(o, "Subscribed to " + str(album, "name", ""));
    }

    /** MySubscription / ContinuePlayingData: s={"name": ...} filters, swap=1 keeps swappable ones. */
    private Response subscriptions(Request r) {
        String name = str(r.qJson("s"), "name", "").toLowerCase();
        boolean swapOnly = "1".equals(r.q("swap"));
        JsonArray all = new JsonArray();
        List<Integer> ids = new ArrayList<>(r.user.subscriptions.keySet());
        Collections.reverse(ids);
        for (int id : ids) {
            JsonObject a = store.albums.get(id);
            if (a == null || (!name.isEmpty() && !str(a, "name", "").toLowerCase().contains(name))) {
                continue;
            }
            if (swapOnly && !store.isPublished(a)) {
                continue;
            }
            all.add(views.albumSummary(a, r.user));
        }
        return Response.data(page(all, r));
    }

    /** Subscribed albums, the most glued first; section=active leaves out completed ones. */
    private Response subscriptionsByProgress(Request r) {
        boolean activeOnly = "active".equals(r.q("section"));
        List<JsonObject> list = new ArrayList<>();
        for (int id : r.user.subscriptions.keySet()) {
            JsonObject a = store.albums.get(id);
            if (a == null) {
                continue;
            }
            int total = store.metasOf(id).size();
            if (activeOnly && total > 0 && store.gluedCount(r.user, id) >= total) {
                continue;
            }
            list.add(views.albumSummary(a, r.user));
        }
        list.sort((a, b) -> Integer.compare(num(b, "glued_count"), num(a, "glued_count")));
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return Response.data(page(all, r));
    }

    private Response unsubscribe(Request r) {
        if (r.user.subscriptions.remove(r.intParam("id")) == null) {
            throw fail(404, "Not subscribed to album " + r.intParam("id"));
        }
        return Response.message("Unsubscribed");
    }

    /** InviteAlbumStatus for a shared album. */
    private Response subscribeCheck(Request r) {
        JsonObject album = store.album(r.intParam("id"));
        int id = num(album, "id");
        int limit = num(album, "subscribers_limit");
        boolean subscribed = r.user.subscriptions.containsKey(id);
        JsonObject o = new JsonObject();
        o.addProperty("is_subscribed", subscribed ? 1 : 0);
        o.addProperty("can_subscribe", !subscribed && (limit <= 0 || views.subscribers(id) < limit) ? 1 : 0);
        return Response.data(o);
    }

    /** The share link of an album (a string). */
    private Response share(Request r) {
        int id = num(r.attributes(), "id");
        store.album(id);
        return Response.data(str(store.settings(), "shareBase", FILES + "/share/") + id);
    }

    private Response popupShown(Request r, java.util.Set<Integer> shown) {
        int id = r.intParam("id");
        store.album(id);
        shown.add(id);
        return Response.data(1);
    }

    // ---------------------------------------------------------------- creating albums

    /** MyAlbumData: the albums the user made. */
    private Response myAlbums(Request r) {
        JsonArray all = new JsonArray();
        List<JsonObject> albums = new ArrayList<>(store.albums.values());
        Collections.reverse(albums);
        for (JsonObject a : albums) {
            if (num(a, "created_by") == r.user.id) {
                all.add(views.albumSummary(a, r.user));
            }
        }
        return Response.data(page(all, r));
    }

    /** attributes (AlbumAttributes) and data.schema (TemplateData) are stored; the new id. */
    private Response createAlbum(Request r) {
        JsonObject a = r.attributes().deepCopy();
        int id = store.nextId();
        a.addProperty("id", id);
        a.addProperty("created_by", r.user.id);
        a.addProperty("created_name", r.user.name());
        a.addProperty("is_project_album", 0);
        a.addProperty("created_at", Store.iso(System.currentTimeMillis()));
        Store.defaults(a, "status", "INDRAFT");
        Store.defaults(a, "name", "Album " + id);
        Store.defaults(a, "image", FILES + "/img/album-" + id + ".png");
        Store.defaults(a, "thumbnail", str(a, "image", ""));
        JsonElement schema = r.json().has("data") && r.json().get("data").isJsonObject()
                ? r.json().getAsJsonObject("data").get("schema") : null;
        if (schema != null && schema.isJsonObject()) {
            a.add("schema", schema);
            Store.defaults(a, "template_id", num(schema.getAsJsonObject(), "albumTemplateId"));
        }
        store.albums.put(id, a);
        store.notify(r.user.id, "album_create", str(a, "name", "") + " was created", id, null, null);
        return Response.data(id, "Album created");
    }

    /** The attributes replace the album's fields; data.schema replaces its pages. */
    private Response updateAlbum(Request r) {
        JsonObject album = ownAlbum(r);
        String before = str(album, "status", "");
        for (Map.Entry<String, JsonElement> e : r.attributes().entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("created_by") && !e.getValue().isJsonNull()) {
                album.add(e.getKey(), e.getValue());
            }
        }
        if (r.json().has("data") && r.json().get("data").isJsonObject()) {
            JsonElement schema = r.json().getAsJsonObject("data").get("schema");
            if (schema != null && schema.isJsonObject()) {
                album.add("schema", schema);
            }
        }
        album.addProperty("updated_at", Store.iso(System.currentTimeMillis()));
        String after = str(album, "status", "");
        if (!after.equals(before) && after.equals("INREVIEW")) {
            store.notify(r.user.id, "album_in_review", str(album, "name", "") + " is in review", num(album, "id"), null, null);
        }
        return Response.message("Album updated");
    }

    private JsonObject ownAlbum(Request r) {
        JsonObject album = store.album(r.intParam("id"));
        if (num(album, "created_by") != r.user.id) {
            throw fail(403, "This is not your album");
        }
        return album;
    }

    private Response deleteAlbum(Request r) {
        int id = num(ownAlbum(r), "id");
        store.albums.remove(id);
        store.stickerMetas.values().removeIf(m -> num(m, "album_id") == id);
        store.packMetas.values().removeIf(p -> num(p, "album_id") == id);
        store.userPackMetas.remove(id);
        for (Store.User u : store.users.values()) {
            u.subscriptions.remove(id);
            u.stickers.removeIf(o -> o.albumId == id);
        }
        return Response.message("Album deleted");
    }

    /** ReviewItem list: the reviewer's comments on an album (data file "reviews" of the album). */
    private Response reviews(Request r) {
        return Response.data(arr(store.album(r.intParam("id")), "reviews"));
    }

    /** The id is a review comment's; its status becomes the one sent (RESOLVED). */
    private Response resolveReview(Request r) {
        int id = r.intParam("id");
        for (JsonObject album : store.albums.values()) {
            for (JsonElement e : arr(album, "reviews")) {
                if (num(e.getAsJsonObject(), "id") == id) {
                    e.getAsJsonObject().addProperty("status", str(r.attributes(), "status", "RESOLVED"));
                    return Response.message("Review resolved");
                }
            }
        }
        throw fail(404, "No review " + id);
    }

    /** Template: image, name, id (a string) and preview pages. */
    private Response templates(Request r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("templates")) {
            JsonObject t = e.getAsJsonObject();
            int id = num(t, "id");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id));
            o.addProperty("name", str(t, "name", ""));
            o.addProperty("image", FILES + "/img/template-" + id + ".png");
            JsonArray preview = new JsonArray();
            for (int i = 0; i < Math.min(4, num(t, "pages", 8)); i++) {
                JsonObject page = new JsonObject();
                page.addProperty("url", FILES + "/img/template-" + id + "-" + i + ".svg");
                page.addProperty("title", i == 0 ? "Cover" : "Page " + i);
                preview.add(page);
            }
            o.add("preview_schema", preview);
            all.add(o);
        }
        return Response.data(page(all, r));
    }

    /** TemplateDetailsResponse: the template's pages, and a preview (url, title) of each. */
    private Response template(Request r) {
        JsonObject t = store.find("templates", r.intParam("id"));
        if (t == null) {
            throw fail(404, "No template " + r.params.get("id"));
        }
        JsonArray pages = views.templatePages(t);
        JsonObject schema = new JsonObject();
        schema.add("pages", pages);
        JsonArray previews = new JsonArray();
        for (int i = 0; i < pages.size(); i++) {
            JsonObject preview = new JsonObject();
            preview.addProperty("url", str(pages.get(i).getAsJsonObject(), "image", ""));
            preview.addProperty("title", i == 0 ? "Cover" : "Page " + i);
            previews.add(preview);
        }
        JsonObject o = new JsonObject();
        o.addProperty("albumTemplateId", num(t, "id"));
        o.add("schema", schema);
        o.add("preview_schema", previews);
        return Response.data(o);
    }

    /** LayoutDataItem: a page layout, its sticker holders in a grid. */
    private JsonObject layoutJson(JsonObject l) {
        int id = num(l, "id");
        int slots = num(l, "slots", 6);
        int cols = slots <= 4 ? 2 : 3;
        int rows = (slots + cols - 1) / cols;
        String orientation = str(l, "orientation", "PORTRAIT");
        JsonArray stickers = new JsonArray();
        for (int i = 0; i < slots; i++) {
            double w = 90.0 / cols;
            double h = 90.0 / rows;
            JsonObject props = new JsonObject();
            props.addProperty("stickerOrder", i + 1);
            stickers.add(views.holder("layout-" + id + "-" + (i + 1), 5 + (i % cols) * w, 5 + (i / cols) * h,
                    w - 2, h - 2, orientation, props));
        }
        JsonObject schema = new JsonObject();
        schema.add("stickers", stickers);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(l, "name", ""));
        o.add("schema", schema);
        o.addProperty("image", FILES + "/img/layout-" + id + ".png");
        o.addProperty("sticker_size", str(l, "size", "REGULAR"));
        o.addProperty("sticker_type", str(l, "sticker_type", "ONLY_STICKER"));
        o.addProperty("sticker_orientation", orientation);
        o.addProperty("puzzle", num(l, "puzzle"));
        o.addProperty("type", num(l, "type"));
        o.addProperty("created_by", "admin");
        o.addProperty("status", "ACTIVE");
        o.addProperty("created_at", Store.iso(0));
        o.addProperty("updated_at", Store.iso(0));
        return o;
    }

    /** s={"size": ...} keeps the layouts of that sticker size (all when none match). */
    private Response layouts(Request r) {
        String size = str(r.qJson("s"), "size", "");
        JsonArray all = new JsonArray();
        JsonArray sized = new JsonArray();
        for (JsonElement e : store.list("layouts")) {
            JsonObject l = layoutJson(e.getAsJsonObject());
            all.add(l);
            if (size.equalsIgnoreCase(str(l, "sticker_size", ""))) {
                sized.add(l);
            }
        }
        return Response.data(page(sized.size() > 0 ? sized : all, r));
    }

    private Response defaultLayout(Request r) {
        int type = r.intParam("type");
        JsonArray layouts = store.list("layouts");
        if (layouts.size() == 0) {
            throw fail(404, "No layouts");
        }
        for (JsonElement e : layouts) {
            if (num(e.getAsJsonObject(), "type") == type) {
                return Response.data(layoutJson(e.getAsJsonObject()));
            }
        }
        return Response.data(layoutJson(layouts.get(0).getAsJsonObject()));
    }

    private Response layout(Request r) {
        JsonObject l = store.find("layouts", r.intParam("id"));
        if (l == null) {
            throw fail(404, "No layout " + r.params.get("id"));
        }
        return Response.data(layoutJson(l));
    }

    /** Frame: an image and a text element over a sticker. */
    private JsonObject frameJson(JsonObject f) {
        int id = num(f, "id");
        JsonObject o = f.deepCopy();
        Store.defaults(o, "image", FILES + "/img/frame-" + id + ".png");
        Store.defaults(o, "thumbnail", FILES + "/img/frame-" + id + ".png");
        Store.defaults(o, "orientation", "PORTRAIT");
        Store.defaults(o, "sticker_size", "REGULAR");
        Store.defaults(o, "visible_to", "ALL");
        Store.defaults(o, "status", "ACTIVE");
        Store.defaults(o, "is_complex", 0);
        Store.defaults(o, "genre_id", 0);
        Store.defaults(o, "coin_bundle_id", 0);
        JsonArray elements = new JsonArray();
        elements.add(Views.imageElement("frame-" + id + "-logo", FILES + "/img/logo-1.png", 5, 5, 20, 20));
        elements.add(Views.textElement("frame-" + id + "-name", str(f, "name", ""), 10, 80, 80, 15));
        JsonObject schema = new JsonObject();
        schema.add("elements", elements);
        o.add("schema", schema);
        return o;
    }

    /** s={"category", "sticker", "orientation"}: frames of a category. */
    private Response frames(Request r) {
        JsonObject s = r.qJson("s");
        int category = num(s, "category", -1);
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("frames")) {
            JsonObject f = e.getAsJsonObject();
            if (category < 0 || num(f, "category_id") == category) {
                all.add(frameJson(f));
            }
        }
        return Response.data(page(all, r));
    }

    private Response frame(Request r) {
        JsonObject f = store.find("frames", r.intParam("id"));
        if (f == null) {
            throw fail(404, "No frame " + r.params.get("id"));
        }
        return Response.data(frameJson(f));
    }

    /** Filter; catId picks a category. */
    private Response filters(Request r) {
        int category = r.qInt("catId", -1);
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("filters")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (category >= 0 && num(f, "category_id") != category) {
                continue;
            }
            Store.defaults(f, "image", FILES + "/img/filter-" + num(f, "id") + ".png");
            Store.defaults(f, "status", "ACTIVE");
            Store.defaults(f, "is_complex", 0);
            Store.defaults(f, "genre_id", 0);
            Store.defaults(f, "coin_bundle_id", 0);
            Store.defaults(f, "centerX", 0.5);
            Store.defaults(f, "centerY", 0.5);
            Store.defaults(f, "scale", 1);
            all.add(f);
        }
        return Response.data(page(all, r));
    }

    private Response logos(Request r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("logos")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            Store.defaults(l, "image", FILES + "/img/logo-" + num(l, "id") + ".png");
            Store.defaults(l, "thumbnail", str(l, "image", ""));
            Store.defaults(l, "selected", false);
            all.add(l);
        }
        return Response.data(page(all, r));
    }

    /** AssetCategory: s={"type": FRAME|FILTER, ...}; count is the frames or filters in it. */
    private Response assetCategories(Request r) {
        String type = str(r.qJson("s"), "type", "");
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("assetCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equalsIgnoreCase(str(c, "type", ""))) {
                continue;
            }
            int id = num(c, "id");
            String of = "FILTER".equalsIgnoreCase(str(c, "type", "")) ? "filters" : "frames";
            int count = 0;
            for (JsonElement item : store.list(of)) {
                count += num(item.getAsJsonObject(), "category_id") == id ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(c, "name", ""));
            o.addProperty("count", count);
            all.add(o);
        }
        return Response.data(page(all, r));
    }

    /**
     * attributes: [StickerMetaAttributes {image, thumbnail, album_id, page}]: new stickers of
     * the user's own album; the StickerResponse of each.
     */
    private Response createStickers(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : stickerAttributes(r)) {
            JsonObject album = store.album(num(s, "album_id"));
            if (num(album, "created_by") != r.user.id) {
                throw fail(403, "This is not your album");
            }
            int id = store.nextId();
            int slot = store.metasOf(num(album, "id")).size() + 1;
            JsonObject meta = new JsonObject();
            meta.addProperty("id", id);
            meta.addProperty("album_id", num(album, "id"));
            meta.addProperty("page", num(s, "page"));
            meta.addProperty("slot", slot);
            meta.addProperty("image", str(s, "image", ""));
            meta.addProperty("thumbnail", str(s, "thumbnail", str(s, "image", "")));
            meta.addProperty("orientation", "PORTRAIT");
            meta.addProperty("price", num(store.settings(), "userStickerPrice", 10));
            meta.addProperty("probability", "common");
            meta.addProperty("created_by", String.valueOf(r.user.id));
            meta.addProperty("created_at", Store.iso(System.currentTimeMillis()));
            meta.addProperty("updated_at", Store.iso(System.currentTimeMillis()));
            store.stickerMetas.put(id, meta);
            out.add(meta);
        }
        return Response.data(out, "Stickers created");
    }

    /** The same list with ids: each sticker's image and page are replaced. */
    private Response updateStickers(Request r) {
        for (JsonObject s : stickerAttributes(r)) {
            JsonObject meta = store.meta(num(s, "id"));
            for (String key : new String[]{"image", "thumbnail", "page"}) {
                if (s.has(key) && !s.get(key).isJsonNull()) {
                    meta.add(key, s.get(key));
                }
            }
            meta.addProperty("updated_at", Store.iso(System.currentTimeMillis()));
        }
        return Response.message("Stickers updated");
    }

    private List<JsonObject> stickerAttributes(Request r) {
        JsonElement a = r.json().get("attributes");
        List<JsonObject> out = new ArrayList<>();
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        } else if (a != null && a.isJsonObject()) {
            out.add(a.getAsJsonObject());
        }
        return out;
    }

    /**
     * Deletes stickers of an album (POST with a body): the body's sticker ids, or, with none
     * named, the sticker of the path id.
     */
    private Response deleteStickers(Request r) {
        List<Integer> ids = new ArrayList<>();
        collectIds(r.json(), ids);
        if (ids.isEmpty()) {
            ids.add(r.intParam("id"));
        }
        int removed = 0;
        for (int id : ids) {
            JsonObject meta = store.stickerMetas.get(id);
            if (meta != null && String.valueOf(r.user.id).equals(str(meta, "created_by", ""))) {
                store.stickerMetas.remove(id);
                removed++;
            }
        }
        return Response.message(removed + " stickers removed");
    }

    private static void collectIds(JsonElement e, List<Integer> ids) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isNumber()) {
                    ids.add(item.getAsInt());
                } else {
                    collectIds(item, ids);
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if ((entry.getKey().equals("id") || entry.getKey().equals("stickerId") || entry.getKey().equals("sticker_id"))
                        && entry.getValue().isJsonPrimitive()) {
                    ids.add(entry.getValue().getAsInt());
                } else {
                    collectIds(entry.getValue(), ids);
                }
            }
        }
    }

    /**
     * POST (new) or PUT (by packet id): the album's sticker packet, attributes {album_id,
     * thumbnail, image, status} and data {pack_schema, strip_color}. It is also the album's
     * pack meta, so the album's subscribers can open it.
     */
    private Response savePacket(Request r) {
        JsonObject a = r.attributes();
        JsonObject album = store.album(num(a, "album_id"));
        int albumId = num(album, "id");
        if (num(album, "created_by") != r.user.id) {
            throw fail(403, "This is not your album");
        }
        JsonObject packet = store.userPackMetas.get(albumId);
        if (r.method.equals("PUT") && (packet == null || num(packet, "id") != r.intParam("id"))) {
            throw fail(404, "No sticker packet " + r.params.get("id"));
        }
        if (packet == null) {
            packet = new JsonObject();
            packet.addProperty("id", store.nextId());
            packet.addProperty("album_id", albumId);
            packet.addProperty("stickers_in_pack", num(store.settings(), "userPackStickers", 4));
            packet.addProperty("price", num(store.settings(), "userPackPrice", 40));
            packet.addProperty("free_every_hours", 0);
            store.userPackMetas.put(albumId, packet);
            store.packMetas.put(num(packet, "id"), packet);
        }
        packet.addProperty("image", str(a, "image", str(packet, "image", "")));
        packet.addProperty("thumbnail", str(a, "thumbnail", str(packet, "thumbnail", "")));
        packet.addProperty("status", str(a, "status", str(album, "status", "INDRAFT")));
        JsonObject d = r.json().has("data") && r.json().get("data").isJsonObject() ? r.json().getAsJsonObject("data") : new JsonObject();
        if (d.has("pack_schema")) {
            packet.add("pack_schema", d.get("pack_schema"));
        }
        if (d.has("strip_color")) {
            packet.add("strip_color", d.get("strip_color"));
        }
        return r.method.equals("POST") ? Response.data(num(packet, "id"), "Sticker packet saved")
                : Response.message("Sticker packet updated");
    }

    /** StickerPacketData of an album (the path id is the album's); data null when none yet. */
    private Response packet(Request r) {
        JsonObject packet = store.userPackMetas.get(r.intParam("id"));
        if (packet == null) {
            return Response.data((JsonElement) null, "No sticker packet yet");
        }
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "image", "thumbnail", "strip_color", "stickers_in_pack", "status", "pack_schema"}) {
            o.add(key, packet.get(key));
        }
        o.add("rarity", null);
        return Response.data(o);
    }

    // ---------------------------------------------------------------- promo codes

    private JsonObject promo(Request r) {
        String code = str(r.attributes(), "promo_code", "").trim();
        for (JsonElement e : store.list("promoCodes")) {
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code", ""))) {
                return e.getAsJsonObject();
            }
        }
        throw fail(404, "This promo code is not valid");
    }

    /** PromoCodeCheckData: the reward type and, for packs, the packs on offer (promoCode Pack). */
    private Response checkPromoCode(Request r) {
        JsonObject promo = promo(r);
        JsonArray packs = new JsonArray();
        for (JsonElement e : arr(promo, "packs")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject pack = store.packMeta(num(p, "pack_meta_id"));
            JsonObject album = store.album(num(pack, "album_id"));
            JsonObject o = new JsonObject();
            o.addProperty("album_id", num(album, "id"));
            o.addProperty("album_name", str(album, "name", ""));
            o.addProperty("genre_name", views.genreName(num(album, "genre_id")));
            o.addProperty("no_of_packs", num(p, "no_of_packs", 1));
            o.addProperty("no_of_stickers", num(pack, "stickers_in_pack"));
            o.addProperty("pack_meta_id", num(pack, "id"));
            o.addProperty("thumbnail", str(album, "thumbnail", ""));
            packs.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("reward_type", str(promo, "reward_type", "single"));
        o.add("packs", packs);
        return Response.data(o);
    }

    /**
     * Claims a code once per user: its coins are added and its packs opened (for the album
     * chosen by album_id when the code offers several). Data: coin_rewards, pack_rewards.
     */
    private Response claimPromoCode(Request r) {
        JsonObject promo = promo(r);
        String code = str(promo, "code", "");
        JsonArray claimedBy = arr(promo, "claimedBy");
        for (JsonElement e : claimedBy) {
            if (e.getAsInt() == r.user.id) {
                throw fail(409, "This promo code is already claimed");
            }
        }
        claimedBy.add(r.user.id);
        promo.add("claimedBy", claimedBy);
        JsonArray rewards = new JsonArray();
        JsonObject coinRewards = new JsonObject();
        int coins = num(promo, "coins");
        coinRewards.addProperty("coins", coins);
        if (coins > 0) {
            r.user.coins += coins;
            rewards.add("coins");
        }
        int chosenAlbum = num(r.attributes(), "album_id", -1);
        JsonArray opened = new JsonArray();
        int newlySubscribed = 0;
        for (JsonElement e : arr(promo, "packs")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject pack = store.packMeta(num(p, "pack_meta_id"));
            int albumId = num(pack, "album_id");
            if (chosenAlbum >= 0 && albumId != chosenAlbum) {
                continue;
            }
            newlySubscribed += r.user.subscriptions.containsKey(albumId) ? 0 : 1;
            for (int i = 0; i < num(p, "no_of_packs", 1); i++) {
                List<JsonObject> stickers = store.giveRandom(r.user, albumId, num(pack, "stickers_in_pack", 5));
                r.user.packsOpened++;
                opened.add(views.packet(pack, r.user, stickers));
            }
        }
        if (opened.size() > 0) {
            rewards.add("packs");
        }
        JsonObject packRewards = new JsonObject();
        packRewards.add("claimPackInfoResponse", opened);
        packRewards.addProperty("newlySubscribed", newlySubscribed);
        JsonObject o = new JsonObject();
        o.add("coin_rewards", coinRewards);
        o.add("pack_rewards", packRewards);
        o.add("rewards", rewards);
        return Response.data(o, "Promo code " + code + " claimed");
    }

    private static boolean contains(JsonArray values, int v) {
        for (JsonElement e : values) {
            if (e.getAsInt() == v) {
                return true;
            }
        }
        return false;
    }
}
