// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the JSON shapes the app's model classes read, built from the store.
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static net.weltaren.stickers.standin.Store.FILES;
import static net.weltaren.stickers.standin.Store.arr;
import static net.weltaren.stickers.standin.Store.iso;
import static net.weltaren.stickers.standin.Store.num;
import static net.weltaren.stickers.standin.Store.str;

/**
 * Field names follow the app's models (their @SerializedName where there is one). Where several
 * models read the same endpoint (recommended-album, album-subscribe), one object carries the
 * fields of all of them; Gson on the app side ignores the rest.
 */
final class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- users

    /** UserDetails (GET user). */
    JsonObject userDetails(Store.User u) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("id", u.id);
        o.addProperty("user_id", String.valueOf(u.id));
        o.addProperty("email", u.email);
        o.addProperty("image", u.image());
        o.addProperty("coins", u.coins);
        o.addProperty("social_type", u.guest ? "GUEST" : u.p("social_type"));
        int glued = 0;
        for (Store.Owned s : u.stickers) {
            glued += s.glued ? 1 : 0;
        }
        o.addProperty("stickers", u.stickers.size());
        o.addProperty("pasted_stickers", glued);
        o.addProperty("subscribed_album", u.subscriptions.size());
        o.addProperty("created_album", createdAlbums(u, false));
        o.addProperty("draft_album", createdAlbums(u, true));
        o.addProperty("pack", u.packsOpened);
        o.addProperty("free_pack", u.freePacksOpened);
        o.addProperty("got_sticker", u.stickersGot);
        o.addProperty("offered_sticker", u.stickersOffered);
        int swaps = 0;
        for (Store.Swap s : store.swaps.values()) {
            if ((s.from == u.id || s.to == u.id) && "ACTIVE".equals(store.status(s))) {
                swaps++;
            }
        }
        o.addProperty("swap", swaps);
        o.addProperty("all_active_swap_count", swaps);
        double spentAlbum = 0;
        double spentCoins = 0;
        for (Store.Order order : store.orders.values()) {
            if (order.userId == u.id && "PAID".equals(order.paymentStatus)) {
                if ("COINS".equals(order.purchaseType)) {
                    spentCoins += order.price;
                } else {
                    spentAlbum += order.price;
                }
            }
        }
        o.addProperty("spent_on_album", (int) spentAlbum);
        o.addProperty("spent_on_coin_bundle", (int) spentCoins);
        o.addProperty("spent_on_asset", 0);
        o.addProperty("reward_claimed_time", u.lastDailyClaim == 0 ? null : iso(u.lastDailyClaim));
        return o;
    }

    private int createdAlbums(Store.User u, boolean draftsOnly) {
        int n = 0;
        for (JsonObject a : store.albums.values()) {
            if (num(a, "created_by") == u.id && (!draftsOnly || "INDRAFT".equals(str(a, "status", "")))) {
                n++;
            }
        }
        return n;
    }

    /** LoginData, with the token just issued. */
    JsonObject login(Store.User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("first_name", u.p("first_name"));
        o.addProperty("last_name", u.p("last_name"));
        o.addProperty("email", u.email);
        o.addProperty("token", token);
        o.addProperty("refreshToken", token);
        o.addProperty("image", u.image());
        o.addProperty("mobile_tutorial", u.mobileTutorial);
        return o;
    }

    /** FriendsSearchSuggestion / User / Requester / Responder: one person as others see them. */
    JsonObject person(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email == null ? "" : u.email);
        o.addProperty("first_name", u.p("first_name"));
        o.addProperty("last_name", u.p("last_name"));
        o.addProperty("nick_name", u.name());
        o.addProperty("user_name", u.name());
        o.addProperty("image", u.image());
        return o;
    }

    // ---------------------------------------------------------------- albums

    /**
     * One album in a list: the fields of MyAlbumData, MySubscription, TrendingAlbum,
     * RecommendedData, ContinuePlayingData and SearchSuggestion together.
     */
    JsonObject albumSummary(JsonObject a, Store.User u) {
        int id = num(a, "id");
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (String key : new String[]{"name", "desc", "image", "thumbnail", "status", "end_date",
                "selected_duration", "selected_subscribers_limit", "coming_soon_desc", "print_desc",
                "published_at", "created_at", "visibility"}) {
            o.addProperty(key, str(a, key, ""));
        }
        o.addProperty("updated_at", str(a, "updated_at", str(a, "created_at", "")));
        o.addProperty("pages_count", num(a, "pages_count"));
        o.addProperty("stickers_count", store.metasOf(id).size());
        o.addProperty("created_by", str(a, "created_name", ""));
        o.addProperty("creator_id", num(a, "created_by"));
        o.addProperty("genre_id", num(a, "genre_id"));
        o.addProperty("genre_name", genreName(num(a, "genre_id")));
        o.addProperty("template_id", num(a, "template_id"));
        o.addProperty("duration", num(a, "duration"));
        o.addProperty("subscribers_limit", num(a, "subscribers_limit"));
        o.addProperty("subscribers_count", subscribers(id));
        o.addProperty("is_project_album", num(a, "is_project_album"));
        o.addProperty("is_default_album", num(a, "is_default_album"));
        o.addProperty("coming_soon", num(a, "coming_soon"));
        o.addProperty("show_timer", num(a, "show_timer"));
        o.addProperty("album_availabe_date", Store.lng(a, "album_availabe_date", 0));
        o.addProperty("can_pdf_print", num(a, "can_pdf_print"));
        o.addProperty("pdf_print_percentage", num(a, "pdf_print_percentage"));
        o.addProperty("can_pdf_download", num(a, "can_pdf_download"));
        o.addProperty("can_pdf_download_users", num(a, "can_pdf_download_users"));
        o.addProperty("download_link", str(a, "download_link", ""));
        o.addProperty("is_expired", "EXPIRED".equals(str(a, "status", "")));
        o.addProperty("progress", num(a, "progress", 100));
        o.add("indexes", arr(a, "indexes"));
        JsonArray countries = new JsonArray();
        for (JsonElement c : arr(a, "countries")) {
            JsonObject country = new JsonObject();
            country.addProperty("country_id", c.getAsInt());
            countries.add(country);
        }
        o.add("album_country", countries);
        o.addProperty("show_missing_stickers_at", num(a, "show_missing_stickers_at"));
        o.addProperty("time", now);
        // Per user: subscription, progress, free packs and swaps of this album.
        boolean subscribed = u != null && u.subscriptions.containsKey(id);
        o.addProperty("is_subscribed", subscribed ? 1 : 0);
        o.addProperty("glued_count", u == null ? 0 : store.gluedCount(u, id));
        o.addProperty("have_count", u == null ? 0 : store.haveCount(u, id));
        o.addProperty("missing_stickers_popup_shown", u != null && u.missingPopupShown.contains(id) ? 1 : 0);
        long freeAfter = 0;
        int hasFree = 0;
        if (u != null) {
            for (JsonObject pack : store.packsOf(id)) {
                if (store.isPackFree(u, pack, now)) {
                    hasFree = 1;
                } else if (num(pack, "free_every_hours") > 0) {
                    long at = store.packFreeAfter(u, pack);
                    freeAfter = freeAfter == 0 ? at : Math.min(freeAfter, at);
                }
            }
        }
        o.addProperty("has_free", hasFree);
        o.addProperty("free_after", freeAfter);
        int got = 0;
        int offered = 0;
        if (u != null) {
            for (Store.Swap s : store.swaps.values()) {
                if (s.albumId == id && "ACTIVE".equals(store.status(s))) {
                    got += s.to == u.id ? 1 : 0;
                    offered += s.from == u.id ? 1 : 0;
                }
            }
        }
        o.addProperty("swaps_got", got);
        o.addProperty("swaps_offered", offered);
        o.addProperty("user_rank", u == null ? 0 : rank(id, u));
        return o;
    }

    /** Album (pageHandling model): the summary, the creator as an id, and the page schema. */
    JsonObject albumDetail(JsonObject a, Store.User u) {
        int id = num(a, "id");
        JsonObject o = albumSummary(a, u);
        o.addProperty("created_by", num(a, "created_by"));
        o.addProperty("created_name", str(a, "created_name", ""));
        o.addProperty("isSubscribed", u != null && u.subscriptions.containsKey(id));
        int have = u == null ? 0 : store.haveCount(u, id);
        int total = store.metasOf(id).size();
        o.addProperty("is_album_complete", total > 0 && u != null && store.gluedCount(u, id) >= total);
        o.addProperty("review_count", arr(a, "reviews").size());
        o.addProperty("amount", Store.dbl(a, "amount", 0));
        List<JsonObject> packs = store.packsOf(id);
        o.addProperty("max_packs", packs.isEmpty() ? -1 : num(packs.get(0), "max_packs", -1));
        o.addProperty("pack_batch", "");
        o.addProperty("cards_in_pack_min", packs.isEmpty() ? -1 : num(packs.get(0), "stickers_in_pack"));
        o.addProperty("cards_in_pack_max", packs.isEmpty() ? -1 : num(packs.get(0), "stickers_in_pack"));
        o.addProperty("project_id", num(a, "is_project_album") == 1 ? 1 : -1);
        o.addProperty("project_name", num(a, "is_project_album") == 1 ? str(a, "created_name", "") : "");
        o.addProperty("have_count", have);
        o.add("schema", schema(a));
        JsonArray indexes = new JsonArray();
        for (JsonElement e : arr(a, "indexes")) {
            JsonObject index = e.getAsJsonObject().deepCopy();
            index.addProperty("nglcnt", u == null ? 0 : notGluedOnPages(u, id, arr(index, "pages")));
            indexes.add(index);
        }
        o.add("indexes", indexes);
        return o;
    }

    int subscribers(int albumId) {
        int n = 0;
        for (Store.User u : store.users.values()) {
            n += u.subscriptions.containsKey(albumId) ? 1 : 0;
        }
        return n;
    }

    String genreName(int genreId) {
        JsonObject g = store.find("genres", genreId);
        return g == null ? "" : str(g, "name", "");
    }

    /** Owned but not glued stickers of an album on the given schema pages. */
    int notGluedOnPages(Store.User u, int albumId, JsonArray pages) {
        int n = 0;
        for (JsonObject m : store.metasOf(albumId)) {
            int metaId = num(m, "id");
            boolean onPage = false;
            for (JsonElement p : pages) {
                onPage |= p.getAsInt() == num(m, "page");
            }
            if (onPage && store.copies(u, metaId) > 0 && !store.glued(u, metaId)) {
                n++;
            }
        }
        return n;
    }

    /** 1-based place among the album's subscribers by glued stickers. */
    int rank(int albumId, Store.User u) {
        int mine = store.gluedCount(u, albumId);
        int rank = 1;
        for (Store.User other : store.users.values()) {
            if (other != u && other.subscriptions.containsKey(albumId) && store.gluedCount(other, albumId) > mine) {
                rank++;
            }
        }
        return rank;
    }

    // ---------------------------------------------------------------- stickers and packs

    /** MySticker: a sticker of an album as the user holds it. */
    JsonObject sticker(JsonObject meta, Store.User u) {
        int metaId = num(meta, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", metaId);
        o.addProperty("sticker_meta_id", metaId);
        o.addProperty("image", str(meta, "image", ""));
        o.addProperty("thumbnail", str(meta, "thumbnail", ""));
        o.addProperty("thumb", str(meta, "thumbnail", ""));
        o.addProperty("slot", num(meta, "slot"));
        o.addProperty("page", num(meta, "page"));
        o.addProperty("orientation", str(meta, "orientation", "PORTRAIT"));
        o.addProperty("price", num(meta, "price"));
        o.addProperty("probability", str(meta, "probability", "common"));
        int spare = u == null ? 0 : store.spare(u, metaId);
        o.addProperty("duplicate_count", spare);
        o.addProperty("dup_count", spare);
        o.addProperty("is_glued", u != null && store.glued(u, metaId) ? 1 : 0);
        return o;
    }

    JsonArray stickers(List<JsonObject> metas, Store.User u) {
        JsonArray out = new JsonArray();
        for (JsonObject m : metas) {
            out.add(sticker(m, u));
        }
        return out;
    }

    /** Packet: a pack meta, with the stickers just opened when there are some. */
    JsonObject packet(JsonObject pack, Store.User u, List<JsonObject> opened) {
        long now = System.currentTimeMillis();
        JsonObject album = store.album(num(pack, "album_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(pack, "id"));
        o.addProperty("album_id", num(album, "id"));
        o.addProperty("album_name", str(album, "name", ""));
        o.addProperty("album_thumbnail", str(album, "thumbnail", ""));
        o.addProperty("image", str(pack, "image", ""));
        o.addProperty("thumbnail", str(pack, "thumbnail", ""));
        o.addProperty("price", num(pack, "price"));
        o.addProperty("is_project_album", num(album, "is_project_album"));
        o.addProperty("stickers_in_pack", num(pack, "stickers_in_pack"));
        o.add("stickers", stickers(opened, u));
        o.add("strip_color", stripColor(pack));
        // -1: a pack that is never free (the app keeps it paid); else when it is free again,
        // which the store's list counts down to
        long freeAfter = num(pack, "free_every_hours", 0) > 0 ? store.packFreeAfter(u, pack) : -1;
        o.addProperty("free_after", freeAfter);
        o.addProperty("time", now);
        o.addProperty("endTime", Math.max(0, freeAfter));
        o.addProperty("isPackFree", store.isPackFree(u, pack, now) ? 1 : 0);
        return o;
    }

    /** PackList (what-happenning-now): a pack of an album the user collects. */
    JsonObject packListItem(JsonObject pack, Store.User u) {
        JsonObject o = packet(pack, u, java.util.Collections.emptyList());
        int albumId = num(pack, "album_id");
        o.remove("stickers");
        o.addProperty("has_free", o.get("isPackFree").getAsInt());
        o.addProperty("stickers_count", store.metasOf(albumId).size());
        o.addProperty("have_count", store.haveCount(u, albumId));
        o.addProperty("show_missing_stickers_at", num(store.album(albumId), "show_missing_stickers_at"));
        o.addProperty("missing_stickers_popup_shown", u.missingPopupShown.contains(albumId) ? 1 : 0);
        return o;
    }

    static JsonObject stripColor(JsonObject pack) {
        JsonElement c = pack.get("strip_color");
        if (c != null && c.isJsonObject()) {
            return c.getAsJsonObject().deepCopy();
        }
        return color(200, 40, 40, 1);
    }

    // ---------------------------------------------------------------- swaps, groups, notifications

    /** Swap (swap list); endTime: when it expires, a day after it was made. */
    JsonObject swapItem(Store.Swap s, Store.User viewer) {
        Store.User other = store.user(s.from == viewer.id ? s.to : s.from);
        JsonObject album = store.album(s.albumId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("status", store.status(s));
        o.addProperty("created_at", s.createdAt);
        o.addProperty("endTime", s.createdAt + Store.DAY);
        o.addProperty("count", s.need.size() + s.offered.size());
        o.addProperty("user_nm", other.name());
        o.addProperty("user_img", other.image());
        o.addProperty("img", str(album, "thumbnail", ""));
        o.addProperty("albm_nm", str(album, "name", ""));
        o.addProperty("albm_by", str(album, "created_name", ""));
        return o;
    }

    /** SwapDetails: the stickers are shown as held by the swap's creator. */
    JsonObject swapDetails(Store.Swap s, Store.User viewer) {
        Store.User creator = store.user(s.from);
        Store.User receiver = store.user(s.to);
        JsonObject album = store.album(s.albumId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("status", store.status(s));
        o.addProperty("created_at", s.createdAt);
        o.add("need", stickersById(s.need, creator));
        o.add("offered", stickersById(s.offered, creator));
        o.addProperty("album_id", s.albumId);
        o.addProperty("albm_nm", str(album, "name", ""));
        o.addProperty("albm_img", str(album, "thumbnail", ""));
        o.addProperty("is_got", s.to == viewer.id);
        o.addProperty("created_by", creator.name());
        o.addProperty("offered_to", receiver.name());
        o.addProperty("is_project_album", num(album, "is_project_album"));
        return o;
    }

    /** SwapsDetails (what-happenning-now): a swap the user received. */
    JsonObject swapGot(Store.Swap s) {
        Store.User creator = store.user(s.from);
        Store.User receiver = store.user(s.to);
        JsonObject album = store.album(s.albumId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("album_id", s.albumId);
        o.addProperty("album_is_project_album", num(album, "is_project_album"));
        o.addProperty("album_nm", str(album, "name", ""));
        o.addProperty("album_thumb", str(album, "thumbnail", ""));
        o.addProperty("created_at", s.createdAt);
        o.add("created_by", nameAndImage(creator));
        o.addProperty("genre_name", genreName(num(album, "genre_id")));
        o.add("need", ints(s.need));
        o.add("need_data", stickersById(s.need, creator));
        o.add("offered", ints(s.offered));
        o.add("offred_data", stickersById(s.offered, creator));
        o.add("offered_to", nameAndImage(receiver));
        o.addProperty("status", store.status(s));
        return o;
    }

    private JsonObject nameAndImage(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("nm", u.name());
        o.addProperty("img", u.image());
        return o;
    }

    private JsonArray stickersById(List<Integer> metaIds, Store.User holder) {
        JsonArray out = new JsonArray();
        for (int id : metaIds) {
            JsonObject meta = store.stickerMetas.get(id);
            if (meta != null) {
                out.add(sticker(meta, holder));
            }
        }
        return out;
    }

    static JsonArray ints(Iterable<Integer> values) {
        JsonArray out = new JsonArray();
        for (int v : values) {
            out.add(v);
        }
        return out;
    }

    /** Group (GroupsList) and GroupUsersData. */
    JsonObject group(Store.Group g, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("image", g.image == null ? FILES + "/img/group-" + g.id + ".png" : g.image);
        o.addProperty("created_by", g.createdBy);
        o.addProperty("created_at", iso(g.createdAt));
        o.addProperty("currentUser", viewer.id);
        JsonArray users = new JsonArray();
        for (int member : g.members) {
            users.add(person(store.user(member)));
        }
        o.add("users", users);
        JsonArray requests = new JsonArray();
        for (Store.GroupRequest r : store.requests.values()) {
            if (r.groupId == g.id && "PENDING".equals(r.status)) {
                JsonObject req = new JsonObject();
                req.addProperty("sender", r.sender);
                req.addProperty("receiver", r.receiver);
                req.add("responder", person(store.user(r.receiver)));
                requests.add(req);
            }
        }
        o.add("requests", requests);
        return o;
    }

    /** Receiver (requests received) or Sender (requests sent). */
    JsonObject request(Store.GroupRequest r, boolean received) {
        Store.Group g = store.groups.get(r.groupId);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("created_at", iso(r.createdAt));
        o.addProperty("status", r.status);
        JsonObject group = new JsonObject();
        group.addProperty("id", r.groupId);
        group.addProperty("name", g == null ? "" : g.name);
        o.add("group", group);
        o.addProperty("sender", r.sender);
        o.addProperty("receiver", r.receiver);
        if (received) {
            o.add("requester", person(store.user(r.sender)));
        } else {
            o.add("responder", person(store.user(r.receiver)));
        }
        return o;
    }

    /**
     * Notifications. The app's Notifications class is not in the sources; it reads id, title,
     * titleLang, thumbnail, readState, userName and data (NotificationType), so both the camel
     * and the snake spelling of the undetermined names are sent.
     */
    JsonObject notification(Store.Notification n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("titleLang", n.title);
        o.addProperty("title_lang", n.title);
        o.addProperty("thumbnail", n.thumbnail);
        o.addProperty("readState", n.read ? 1 : 0);
        o.addProperty("read_state", n.read ? 1 : 0);
        o.addProperty("userName", n.userName);
        o.addProperty("user_name", n.userName);
        o.addProperty("created_at", iso(n.createdAt));
        JsonObject data = new JsonObject();
        data.addProperty("type", n.type);
        data.addProperty("album_id", n.albumId == null ? null : String.valueOf(n.albumId));
        data.addProperty("swap_id", n.swapId == null ? null : String.valueOf(n.swapId));
        data.addProperty("old_group_name", n.oldGroupName);
        o.add("data", data);
        return o;
    }

    /** MyOrder. */
    JsonObject order(Store.Order order) {
        JsonObject o = new JsonObject();
        JsonObject album = order.albumId == null ? null : store.albums.get(order.albumId);
        o.addProperty("id", order.id);
        o.addProperty("order_id", order.purchaseId);
        o.addProperty("price", order.price);
        o.addProperty("album_id", order.albumId);
        o.addProperty("album_name", album == null ? null : str(album, "name", ""));
        o.addProperty("album_image", album == null ? null : str(album, "thumbnail", ""));
        o.addProperty("album_status", album == null ? null : str(album, "status", null));
        o.addProperty("bundle_id", order.bundleId);
        o.addProperty("payment_status", order.paymentStatus);
        o.addProperty("created_at", iso(order.createdAt));
        o.addProperty("purchase_type", order.purchaseType);
        for (String key : new String[]{"user", "user_desc", "duration", "duration_desc"}) {
            o.addProperty(key, str(order.details, key, null));
        }
        return o;
    }

    // ---------------------------------------------------------------- page schemas

    /** An album's TemplateData: what the app stored, or pages made from its stickers. */
    JsonObject schema(JsonObject album) {
        JsonElement stored = album.get("schema");
        if (stored != null && stored.isJsonObject()) {
            return stored.getAsJsonObject();
        }
        int id = num(album, "id");
        int contentPages = num(album, "pages_count", 1);
        JsonArray pages = new JsonArray();
        for (int i = 0; i < contentPages + 4; i++) {
            JsonArray stickers = new JsonArray();
            for (JsonObject meta : store.metasOf(id)) {
                if (num(meta, "page") == i) {
                    stickers.add(stickerItem(meta, i));
                }
            }
            String background = FILES + "/img/page-" + id + "-" + i + ".svg";
            pages.add(cover(i, contentPages + 4, background, i == 0 ? str(album, "name", "") : null, stickers));
        }
        JsonObject o = new JsonObject();
        o.addProperty("albumTemplateId", num(album, "template_id", 1));
        o.add("pages", pages);
        o.addProperty("stickerSize", "REGULAR");
        return o;
    }

    /** Template pages: covers and content pages with backgrounds and no stickers. */
    JsonArray templatePages(JsonObject template) {
        int id = num(template, "id");
        int total = Math.max(5, num(template, "pages", 8));
        JsonArray pages = new JsonArray();
        for (int i = 0; i < total; i++) {
            String background = FILES + "/img/template-" + id + "-" + i + ".svg";
            pages.add(cover(i, total, background, i == 0 ? str(template, "name", "") : null, new JsonArray()));
        }
        return pages;
    }

    /** Cover: one page. Its type follows PageType: 0 front cover ... 3 back cover, 4 page. */
    private JsonObject cover(int index, int total, String background, String title, JsonArray stickers) {
        int type = index == 0 ? 0 : index == 1 ? 1 : index == total - 2 ? 2 : index == total - 1 ? 3 : 4;
        JsonObject o = new JsonObject();
        o.addProperty("pageTemplateId", "page-" + index);
        o.addProperty("id", "page-" + index);
        o.addProperty("type", type);
        o.addProperty("subType", 0);
        o.addProperty("layoutId", type == 4 ? 1 : 0);
        JsonArray elements = new JsonArray();
        JsonObject bg = new JsonObject();
        bg.addProperty("svgImageURL", background);
        bg.addProperty("imageURL", background);
        // Its one colour pattern: the fill of the SVG's rect "pattern" (FileApi), which the app recolours.
        int[] c = FileApi.colour(background.substring(background.lastIndexOf('/') + 1));
        JsonArray ids = new JsonArray();
        ids.add("pattern");
        JsonObject pattern = new JsonObject();
        pattern.add("ids", ids);
        pattern.add("color", color(c[0], c[1], c[2], 1));
        pattern.addProperty("styleClass", "pattern");
        pattern.addProperty("isChecked", true);
        bg.add("colorPatterns", new JsonArray());
        bg.getAsJsonArray("colorPatterns").add(pattern);
        JsonObject bgElement = element("bg-" + index, 3, 0, 0, 100, 100, bg);
        bgElement.addProperty("isEditable", true);  // its pattern colour may be changed
        elements.add(bgElement);
        if (title != null) {
            elements.add(textElement("title-" + index, title, 10, 40, 80, 20));
            // The cover's photo, which the creator picks.
            elements.add(imageElement("photo-" + index, FILES + "/img/photo-" + index + ".png", 25, 8, 50, 30));
        }
        o.add("elements", elements);
        o.add("stickers", stickers);
        o.addProperty("image", background);
        o.addProperty("stickerCount", stickers.size());
        o.addProperty("stickerHolderCount", stickers.size());
        return o;
    }

    /** StickersItem holding one sticker (element type 4, its image in stickerImages). */
    private JsonObject stickerItem(JsonObject meta, int pageIndex) {
        int slot = num(meta, "slot");
        int n = 0;
        for (JsonObject m : store.metasOf(num(meta, "album_id"))) {
            if (num(m, "page") == pageIndex && num(m, "slot") < slot) {
                n++;
            }
        }
        JsonObject props = new JsonObject();
        props.addProperty("stickerOrder", slot);
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("stickerId", num(meta, "id"));
        image.addProperty("imageUrl", str(meta, "image", ""));
        image.addProperty("slotNo", slot);
        images.add(image);
        props.add("stickerImages", images);
        return holder("sticker-" + num(meta, "id"), 5 + (n % 3) * 31, 8 + (n / 3) * 30, 28, 26,
                str(meta, "orientation", "PORTRAIT"), props);
    }

    /** A sticker holder (StickersItem) at a place on a page, in percent of the page. */
    JsonObject holder(String id, double x, double y, double w, double h, String orientation, JsonObject props) {
        JsonObject el = element(id + "-holder", 4, x, y, w, h, props);
        el.addProperty("stickerType", "1X1");
        el.addProperty("stickerOrientation", orientation);
        el.addProperty("puzzleType", "NONE");
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        JsonArray elements = new JsonArray();
        elements.add(el);
        item.add("elements", elements);
        item.addProperty("puzzleType", "NONE");
        item.addProperty("stickerType", "1X1");
        item.addProperty("rows", 1);
        item.addProperty("cols", 1);
        item.addProperty("stickerOrientation", orientation);
        return item;
    }

    /** Element: type 1 text, 2 image, 3 page background (svg), 4 sticker holder. */
    static JsonObject element(String id, int type, double x, double y, double w, double h, JsonObject props) {
        JsonObject p = props.deepCopy();
        Store.defaults(p, "stickerLineType", 0);
        Store.defaults(p, "stickerLineWidth", 2);
        Store.defaults(p, "cols", 1);
        Store.defaults(p, "rows", 1);
        Store.defaults(p, "flipHorizontal", false);
        Store.defaults(p, "flipVertical", false);
        Store.defaults(p, "zoomScale", 1);
        Store.defaults(p, "centerX", 0.5);
        Store.defaults(p, "centerY", 0.5);
        Store.defaults(p, "brightness", 0);
        Store.defaults(p, "contrast", 0);
        Store.defaults(p, "saturation", 0);
        if (!p.has("stickerLineColor")) {
            p.add("stickerLineColor", color(40, 40, 40, 1));
        }
        if (!p.has("fillColor")) {
            p.add("fillColor", color(151, 151, 151, 1));
        }
        if (!p.has("colorPatterns")) {
            p.add("colorPatterns", new JsonArray());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("layerOrder", type == 3 ? 0 : type);  // the page background lies lowest
        o.addProperty("posX", x);
        o.addProperty("posY", y);
        o.addProperty("width", w);
        o.addProperty("height", h);
        o.addProperty("angle", 0);
        o.addProperty("isEditable", type == 1 || type == 2);
        o.add("properties", p);
        return o;
    }

    static JsonObject textElement(String id, String text, double x, double y, double w, double h) {
        JsonObject styles = new JsonObject();
        styles.addProperty("fontName", "DejaVuSerif");  // a font the app ships in assets/addTextFonts
        styles.addProperty("fontWeight", "normal");
        styles.addProperty("fontSize", 0.08);  // a fraction of the frame width, as the app reads it
        styles.addProperty("alignment", 1);
        styles.addProperty("letterSpacing", 0);
        styles.addProperty("lineSpacing", 1);
        styles.add("textColor", color(20, 20, 20, 1));
        styles.addProperty("alignmentDirection", 0);
        JsonObject props = new JsonObject();
        props.addProperty("text", text);
        props.add("textStyles", styles);
        return element(id, 1, x, y, w, h, props);
    }

    static JsonObject imageElement(String id, String url, double x, double y, double w, double h) {
        JsonObject props = new JsonObject();
        props.addProperty("imageURL", url);
        props.addProperty("originalImageURL", url);
        return element(id, 2, x, y, w, h, props);
    }

    static JsonObject color(double r, double g, double b, double a) {
        JsonObject c = new JsonObject();
        c.addProperty("r", r);
        c.addProperty("g", g);
        c.addProperty("b", b);
        c.addProperty("a", a);
        return c;
    }
}
