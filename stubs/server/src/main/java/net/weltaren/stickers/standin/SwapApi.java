// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the swap service, https://api.collection.example/swap/v1/ (SwapService): the
// user's stickers of an album, gluing them, and swaps between users.
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

import static net.weltaren.stickers.standin.Http.fail;
import static net.weltaren.stickers.standin.Store.arr;
import static net.weltaren.stickers.standin.Store.num;
import static net.weltaren.stickers.standin.Store.str;
import static net.weltaren.stickers.standin.UserApi.page;

final class SwapApi {

    private final Store store;
    private final Views views;
    final Http.Routes routes = new Http.Routes();

    SwapApi(Store store, Views views) {
        this.store = store;
        this.views = views;
        routes.add("GET", "sticker/view/{albumId}", this::myStickers)
                .add("GET", "sticker/preview/{albumId}", this::preview)
                .add("GET", "sticker/need/{albumId}", this::missing)
                .add("GET", "sticker/missing/{albumId}", this::missing)
                .add("GET", "sticker/offer/{albumId}/{offeredTo}", this::offer)
                .add("GET", "mine/sticker/nonglued/cnt/{albumId}", this::notGluedCount)
                .add("POST", "sticker/index/{albumId}", this::index)
                .add("PUT", "sticker/glueV3/{albumId}/{id}", this::glue)
                .add("POST", "sticker/match/{albumId}", this::matchingCollectors)
                .add("GET", "swap", this::swaps)
                .add("POST", "swap/{id}", this::createSwap)
                .add("GET", "swap/{id}", this::swapDetails)
                .add("PUT", "swap/{id}", this::answerSwap);
    }

    /** MySticker per sticker the user has; o={"is_glued": "0"|"1"} filters. */
    private Response myStickers(Request r) {
        int albumId = r.intParam("albumId");
        String isGlued = str(r.qJson("o"), "is_glued", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject meta : store.metasOf(albumId)) {
            int id = num(meta, "id");
            if (store.copies(r.user, id) == 0) {
                continue;
            }
            boolean glued = store.glued(r.user, id);
            if (isGlued.equals("0") && glued && store.spare(r.user, id) == 0) {
                continue;
            }
            if (isGlued.equals("1") && !glued) {
                continue;
            }
            mine.add(meta);
        }
        return Response.data(page(views.stickers(mine, r.user), r));
    }

    /** StickerPreview: {id, g} for each sticker of the album the user has (g 1 when glued). */
    private Response preview(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject meta : store.metasOf(r.intParam("albumId"))) {
            int id = num(meta, "id");
            if (store.copies(r.user, id) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("g", store.glued(r.user, id) ? 1 : 0);
                out.add(o);
            }
        }
        return Response.data(out);
    }

    /** The album's stickers the user does not have (to ask for in a swap, or to buy). */
    private Response missing(Request r) {
        List<JsonObject> missing = new ArrayList<>();
        for (JsonObject meta : store.metasOf(r.intParam("albumId"))) {
            if (store.copies(r.user, num(meta, "id")) == 0) {
                missing.add(meta);
            }
        }
        return Response.data(page(views.stickers(missing, r.user), r));
    }

    /** The user's spare stickers of the album that the other user does not have. */
    private Response offer(Request r) {
        Store.User other = store.user(r.intParam("offeredTo"));
        List<JsonObject> offer = new ArrayList<>();
        for (JsonObject meta : store.metasOf(r.intParam("albumId"))) {
            int id = num(meta, "id");
            if (store.spare(r.user, id) > 0 && store.copies(other, id) == 0) {
                offer.add(meta);
            }
        }
        return Response.data(views.stickers(offer, r.user));
    }

    /** NonGlueCnt: how many of the album's stickers the user has but has not glued. */
    private Response notGluedCount(Request r) {
        int n = 0;
        for (JsonObject meta : store.metasOf(r.intParam("albumId"))) {
            int id = num(meta, "id");
            n += store.copies(r.user, id) > 0 && !store.glued(r.user, id) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("nonGluedCount", n);
        return Response.data(o);
    }

    /** IndexData: the index sent (attributes.indexes [{pages, title}]) with nglcnt filled in. */
    private Response index(Request r) {
        int albumId = r.intParam("albumId");
        JsonArray indexes = arr(r.attributes(), "indexes");
        JsonArray out = new JsonArray();
        for (JsonElement e : indexes) {
            JsonObject index = e.getAsJsonObject().deepCopy();
            index.add("pages", arr(index, "pages"));
            Store.defaults(index, "title", "");
            index.addProperty("nglcnt", views.notGluedOnPages(r.user, albumId, arr(index, "pages")));
            out.add(index);
        }
        JsonObject album = store.albums.get(albumId);
        if (album != null && num(album, "created_by") == r.user.id) {
            album.add("indexes", indexes);
        }
        return Response.data(out);
    }

    /** RemainingGluedCountResponse after gluing the sticker {id} into the album. */
    private Response glue(Request r) {
        int albumId = r.intParam("albumId");
        int metaId = r.intParam("id");
        if (num(store.meta(metaId), "album_id") != albumId) {
            throw fail(400, "Sticker " + metaId + " is not in album " + albumId);
        }
        store.glue(r.user, metaId);
        int glued = store.gluedCount(r.user, albumId);
        JsonObject o = new JsonObject();
        o.addProperty("glued_count", glued);
        o.addProperty("rem_glued_count", store.metasOf(albumId).size() - glued);
        o.addProperty("album_print_popup_shown", r.user.printPopupShown.contains(albumId) ? 1 : 0);
        return Response.data(o, "Sticker glued");
    }

    /**
     * Collector: other users of the album with spares of the stickers asked for
     * (attributes.need), optionally only attributes.userIds; matches: their sticker ids, "19,20".
     */
    private Response matchingCollectors(Request r) {
        int albumId = r.intParam("albumId");
        JsonObject a = r.attributes();
        List<Integer> need = ints(arr(a, "need"));
        if (need.isEmpty()) {
            for (JsonObject meta : store.metasOf(albumId)) {
                if (store.copies(r.user, num(meta, "id")) == 0) {
                    need.add(num(meta, "id"));
                }
            }
        }
        Set<Integer> only = new HashSet<>(ints(arr(a, "userIds")));
        JsonArray all = new JsonArray();
        for (Store.User other : store.users.values()) {
            if (other.id == r.user.id || (!only.isEmpty() && !only.contains(other.id))
                    || !other.subscriptions.containsKey(albumId)) {
                continue;
            }
            int canGive = 0;
            List<String> matches = new ArrayList<>();
            for (int id : need) {
                if (store.spare(other, id) > 0) {
                    canGive++;
                    matches.add(String.valueOf(id));
                }
            }
            int canTake = 0;
            for (JsonObject meta : store.metasOf(albumId)) {
                int id = num(meta, "id");
                canTake += store.spare(r.user, id) > 0 && store.copies(other, id) == 0 ? 1 : 0;
            }
            if (canGive == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", other.id);
            o.addProperty("nm", other.name());
            o.addProperty("img", other.image());
            o.addProperty("need_count", canGive);
            o.addProperty("offer_count", canTake);
            o.addProperty("matches", String.join(",", matches));
            o.addProperty("percent", need.isEmpty() ? 0 : canGive * 100 / need.size());
            all.add(o);
        }
        return Response.data(page(all, r));
    }

    /** SwapData; s={"type": "got"|"offered"}: swaps the user received or made. */
    private Response swaps(Request r) {
        String type = str(r.qJson("s"), "type", "got");
        List<Store.Swap> list = new ArrayList<>(store.swaps.values());
        Collections.reverse(list);
        JsonArray all = new JsonArray();
        for (Store.Swap s : list) {
            boolean mine = type.equals("offered") ? s.from == r.user.id : s.to == r.user.id;
            if (mine) {
                all.add(views.swapItem(s, r.user));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("time", System.currentTimeMillis());
        o.add("list", page(all, r));
        return Response.data(o);
    }

    /**
     * A swap offer in album {id}: attributes {need, offered, offered_to}. The stickers move
     * only when the other user accepts. Data: the new swap's id.
     */
    private Response createSwap(Request r) {
        int albumId = r.intParam("id");
        store.album(albumId);
        JsonObject a = r.attributes();
        Store.User other = store.user(num(a, "offered_to", -1));
        if (other.id == r.user.id) {
            throw fail(400, "You cannot swap with yourself");
        }
        Store.Swap s = new Store.Swap();
        s.id = store.nextId();
        s.albumId = albumId;
        s.from = r.user.id;
        s.to = other.id;
        s.need = ints(arr(a, "need"));
        s.offered = ints(arr(a, "offered"));
        if (s.need.isEmpty() && s.offered.isEmpty()) {
            throw fail(400, "A swap needs stickers");
        }
        for (int id : s.offered) {
            if (store.spare(r.user, id) == 0) {
                throw fail(409, "You have no spare sticker " + id);
            }
        }
        s.createdAt = System.currentTimeMillis();
        store.swaps.put(s.id, s);
        store.notify(other.id, "swap_request", r.user.name() + " wants to swap stickers with you", albumId, s.id, r.user);
        return Response.data(s.id, "Swap request sent");
    }

    /** SwapDetailsData: the swap and the server time. */
    private Response swapDetails(Request r) {
        Store.Swap s = ownSwap(r);
        JsonObject o = new JsonObject();
        o.add("swap", views.swapDetails(s, r.user));
        o.addProperty("time", System.currentTimeMillis());
        return Response.data(o);
    }

    private Store.Swap ownSwap(Request r) {
        Store.Swap s = store.swap(r.intParam("id"));
        if (s.from != r.user.id && s.to != r.user.id) {
            throw fail(403, "This swap is not yours");
        }
        return s;
    }

    /**
     * attributes.status: ACCEPTED or REJECTED by the receiver, CANCELLED by the creator. On
     * ACCEPTED the offered stickers go to the receiver and the needed ones to the creator.
     */
    private Response answerSwap(Request r) {
        Store.Swap s = ownSwap(r);
        String status = str(r.attributes(), "status", "").toUpperCase();
        if (!"ACTIVE".equals(store.status(s))) {
            throw fail(409, "This swap is " + s.status.toLowerCase());
        }
        Store.User creator = store.user(s.from);
        Store.User receiver = store.user(s.to);
        switch (status) {
            case "ACCEPTED":
                if (r.user != receiver) {
                    throw fail(403, "Only the receiver can accept");
                }
                for (int id : s.offered) {
                    if (store.spare(creator, id) == 0) {
                        throw fail(409, creator.name() + " no longer has sticker " + id);
                    }
                }
                for (int id : s.need) {
                    if (store.copies(receiver, id) - (store.glued(receiver, id) ? 1 : 0) == 0) {
                        throw fail(409, "You no longer have sticker " + id + " to give");
                    }
                }
                for (int id : s.offered) {
                    store.take(creator, id);
                    store.give(receiver, id);
                }
                for (int id : s.need) {
                    store.take(receiver, id);
                    store.give(creator, id);
                }
                creator.stickersGot += s.need.size();
                creator.stickersOffered += s.offered.size();
                receiver.stickersGot += s.offered.size();
                receiver.stickersOffered += s.need.size();
                store.notify(creator.id, "swap_accept", receiver.name() + " accepted your swap", s.albumId, s.id, receiver);
                break;
            case "REJECTED":
                if (r.user != receiver) {
                    throw fail(403, "Only the receiver can reject");
                }
                store.notify(creator.id, "swap_reject", receiver.name() + " rejected your swap", s.albumId, s.id, receiver);
                break;
            case "CANCELLED":
                if (r.user != creator) {
                    throw fail(403, "Only the creator can cancel");
                }
                break;
            default:
                throw fail(400, "Unknown status " + status);
        }
        s.status = status;
        return Response.message("Swap " + status.toLowerCase());
    }

    private static List<Integer> ints(JsonArray values) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : values) {
            out.add(e.getAsInt());
        }
        return out;
    }
}
