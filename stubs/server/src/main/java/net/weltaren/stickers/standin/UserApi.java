// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the user service, https://collection.sticker-app.example/user/v1/ (UserProfileService).
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

import static net.weltaren.stickers.standin.Http.fail;
import static net.weltaren.stickers.standin.Store.FILES;
import static net.weltaren.stickers.standin.Store.arr;
import static net.weltaren.stickers.standin.Store.dbl;
import static net.weltaren.stickers.standin.Store.num;
import static net.weltaren.stickers.standin.Store.str;

final class UserApi {

    private final Store store;
    private final Views views;
    final Http.Routes routes = new Http.Routes();

    UserApi(Store store, Views views) {
        this.store = store;
        this.views = views;
        // sessions
        routes.open("POST", "login", this::login)
                .open("POST", "login/social", this::socialLogin)
                .open("PUT", "create/guest", this::createGuest)
                .open("POST", "register", this::register)
                .open("POST", "register/captcha", this::register)
                .open("PUT", "reset/password", this::resetPassword)
                .add("POST", "logout", this::logout);
        // profile
        routes.add("GET", "user", r -> Response.data(views.userDetails(r.user)))
                .add("PUT", "user", this::updateProfile)
                .add("PUT", "profile/user", this::updateProfile)
                .add("PUT", "user/nick-name", this::updateProfile)
                .add("PUT", "user/nick-name-country", this::updateProfile)
                .add("GET", "user/coins", r -> Response.data(r.user.coins))
                .add("GET", "user/album/info", this::albumInfo)
                .add("GET", "avatar", this::avatars)
                .add("GET", "coin-bundle", this::coinBundles)
                .add("GET", "pack/template", this::packTemplates)
                .add("POST", "push/token", this::pushToken)
                .add("GET", "settings", r -> Response.data(r.user.settings))
                .add("PUT", "settings", this::updateSettings)
                .open("GET", "localize/countries", this::localizedCountries)
                .open("GET", "countries", this::countries)
                .open("GET", "shipping/countries", this::countries);
        // friends groups
        routes.add("GET", "users/groups", this::groups)
                .add("GET", "user/group/album/{id}", this::groupsForAlbum)
                .add("GET", "group/{id}/users", this::groupDetails)
                .add("POST", "group", this::createGroup)
                .add("PUT", "group/{id}", this::updateGroup)
                .add("DELETE", "group/{id}", this::deleteGroup)
                .add("GET", "user/group/requests/receive", r -> requests(r, true))
                .add("GET", "user/group/requests/sent", r -> requests(r, false))
                .add("PUT", "request/{id}", this::answerRequest)
                .add("GET", "users/searchByEmailOrNickName", this::searchUsers);
        // notifications
        routes.add("GET", "notification", this::notifications)
                .add("DELETE", "notification", this::clearNotifications)
                .add("GET", "notification-count", this::notificationCount)
                .add("PUT", "notification/{id}", this::readNotification)
                .add("DELETE", "notification/{id}", this::deleteNotification);
        // publishing an album, printing it, orders
        routes.add("GET", "album/purchase/{id}", this::publishOptions)
                .add("POST", "album/purchase/{id}", this::publishPrice)
                .add("PUT", "album/purchase/{id}", this::publishPrice)
                .add("POST", "album/purchase/checkout/{id}", this::publishCheckout)
                .add("POST", "album/purchase/update/{id}", this::publishToReview)
                .add("POST", "purchase/validate", this::validatePurchase)
                .add("GET", "c2c_price_table", r -> Response.data(store.list("priceTable")))
                .add("GET", "copies", this::copies)
                .add("POST", "album/print/{id}", this::printAvailability)
                .add("PUT", "album/print/{id}", this::printAvailability)
                .add("POST", "album/print/{id}/coupon", r -> coupon(r, true))
                .add("PUT", "album/print/{id}/coupon", r -> coupon(r, false))
                .add("POST", "album/print/{id}/shipping-methods", this::shippingMethods)
                .add("POST", "album/print/{id}/shipping-information", this::shippingInformation)
                .add("POST", "album/print/{id}/cancel", this::cancelPrint)
                .add("GET", "mine/addresses", this::addresses)
                .add("POST", "purchase/web", this::startWebPurchase)
                .add("PUT", "purchase/web", this::confirmWebPurchase)
                .add("GET", "purchase/history", this::orders);
    }

    // ---------------------------------------------------------------- sessions

    /** attributes {email, password}; TokenAuthenticator's re-login sends {username, password} bare. */
    private Response login(Request r) {
        JsonObject a = r.attributes().size() > 0 ? r.attributes() : r.json();
        String email = str(a, "email", str(a, "username", null));
        Store.User u = store.byEmail(email);
        if (u == null || u.password == null || !u.password.equals(str(a, "password", ""))) {
            throw fail(400, "Invalid email or password");
        }
        return Response.data(views.login(u, store.issueToken(u)), "Login successful");
    }

    private Response socialLogin(Request r) {
        JsonObject a = r.attributes();
        String email = str(a, "email", "");
        if (email.isEmpty()) {
            throw fail(400, "Email is required");
        }
        Store.User u = store.byEmail(email);
        if (u == null) {
            u = store.newUser(false);
            u.email = email;
        }
        u.profile.addProperty("social_type", str(a, "social_type", "GOOGLE"));
        copy(a, u.profile, "first_name", "last_name");
        return Response.data(views.login(u, store.issueToken(u)), "Login successful");
    }

    /** No body: the guest account is made from nothing and gets a token at once. */
    private Response createGuest(Request r) {
        Store.User u = store.newUser(true);
        return Response.data(views.login(u, store.issueToken(u)), "Guest user created");
    }

    private Response register(Request r) {
        JsonObject a = r.attributes();
        String email = str(a, "email", "").trim();
        if (email.isEmpty() || str(a, "password", "").isEmpty()) {
            throw fail(400, "Email and password are required");
        }
        if (store.byEmail(email) != null) {
            throw fail(409, "This email is already registered");
        }
        Store.User u = store.newUser(false);
        u.email = email;
        u.password = str(a, "password", "");
        copy(a, u.profile, "first_name", "last_name", "gender", "country_id");
        if (a.has("isElder")) {
            u.profile.add("is_elder", a.get("isElder"));
        }
        return Response.message("Registration successful");
    }

    private Response resetPassword(Request r) {
        if (store.byEmail(str(r.attributes(), "email", null)) == null) {
            throw fail(404, "No account with this email");
        }
        return Response.message("A link to reset your password has been sent");
    }

    private Response logout(Request r) {
        store.tokens.remove(r.bearer());
        return Response.message("Logged out");
    }

    // ---------------------------------------------------------------- profile

    /** PUT user, profile/user, user/nick-name(-country): the attributes are stored as given (dob as a date). */
    private Response updateProfile(Request r) {
        Store.User u = r.user;
        for (Map.Entry<String, JsonElement> e : r.attributes().entrySet()) {
            switch (e.getKey()) {
                case "id":
                case "coins":
                    break;
                case "email":
                    u.email = e.getValue().getAsString();
                    break;
                case "password":
                    u.password = e.getValue().getAsString();
                    break;
                case "mobile_tutorial":
                    u.mobileTutorial = e.getValue().getAsInt();
                    break;
                case "dob":
                    // A server keeps a date: "1988-5-12" is answered as "1988-05-12".
                    u.profile.addProperty("dob", LocalDate.parse(e.getValue().getAsString(), DateTimeFormatter.ofPattern("y-M-d")).toString());
                    break;
                default:
                    u.profile.add(e.getKey(), e.getValue());
            }
        }
        if (u.profile.has("country_id") && (r.attributes().has("country_id") || !u.profile.has("country"))) {
            JsonObject c = store.find("countries", num(u.profile, "country_id"));
            if (c != null) {
                u.profile.addProperty("country", str(c, "name", ""));
            }
        }
        return Response.message("Profile updated");
    }

    private Response albumInfo(Request r) {
        JsonObject details = views.userDetails(r.user);
        JsonObject o = new JsonObject();
        o.add("subscribed_album", details.get("subscribed_album"));
        o.add("created_album", details.get("created_album"));
        return Response.data(o);
    }

    private Response avatars(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(store.list("avatars"), r)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", num(a, "id"));
            o.addProperty("image", str(a, "image", FILES + "/img/avatar-" + num(a, "id") + ".png"));
            o.addProperty("status", "ACTIVE");
            out.add(o);
        }
        return Response.data(out);
    }

    private Response coinBundles(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("coinBundles")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            Store.defaults(b, "image", FILES + "/img/coins-" + num(b, "id") + ".png");
            out.add(b);
        }
        return Response.data(out);
    }

    /** StickerPacketItem: a sticker packet design, an image and a text on the pack. */
    private Response packTemplates(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(store.list("packTemplates"), r)) {
            int id = num(e.getAsJsonObject(), "id");
            JsonObject template = new JsonObject();
            template.addProperty("packTemplateId", id);
            JsonArray elements = new JsonArray();
            elements.add(Views.imageElement("pack-image-" + id, FILES + "/img/pack-template-" + id + ".png", 10, 10, 80, 60));
            elements.add(Views.textElement("pack-text-" + id, str(e.getAsJsonObject(), "name", "Stickers"), 10, 75, 80, 15));
            template.add("elements", elements);
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.add("template", template);
            out.add(item);
        }
        return Response.data(out);
    }

    private Response pushToken(Request r) {
        r.user.pushToken = str(r.attributes(), "token", null);
        return Response.message("Token saved");
    }

    private Response updateSettings(Request r) {
        for (Map.Entry<String, JsonElement> e : r.attributes().entrySet()) {
            r.user.settings.add(e.getKey(), e.getValue());
        }
        return Response.message("Settings updated");
    }

    private Response localizedCountries(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("countries")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("name", str(c, "name", ""));
            out.add(o);
        }
        return Response.data(out);
    }

    /** Country with its regions (available_regions: id, code, name). */
    private Response countries(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("countries")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "code", ""));
            o.addProperty("two_letter_abbreviation", str(c, "code", ""));
            o.addProperty("three_letter_abbreviation", str(c, "code3", ""));
            o.addProperty("full_name_locale", str(c, "name", ""));
            o.addProperty("full_name_english", str(c, "name", ""));
            // The app's Region class is not in the sources; it reads regionName, so the region's
            // name goes under both Magento's "name" and "region_name".
            JsonArray regions = new JsonArray();
            for (JsonElement re : arr(c, "regions")) {
                JsonObject region = re.getAsJsonObject().deepCopy();
                region.addProperty("region_name", str(region, "name", ""));
                region.addProperty("region_code", str(region, "code", ""));
                region.addProperty("region_id", num(region, "id"));
                regions.add(region);
            }
            o.add("available_regions", regions);
            out.add(o);
        }
        return Response.data(out);
    }

    // ---------------------------------------------------------------- friends groups

    private List<Store.Group> groupsOf(Store.User u) {
        List<Store.Group> out = new ArrayList<>();
        for (Store.Group g : store.groups.values()) {
            if (g.members.contains(u.id)) {
                out.add(g);
            }
        }
        return out;
    }

    /** GroupsList: the user's groups. */
    private Response groups(Request r) {
        return Response.data(groupsList(r.user, groupsOf(r.user), null));
    }

    /**
     * The same list for one album, with only the members who collect it; the search call sends
     * s={"name": ...} to filter groups by name.
     */
    private Response groupsForAlbum(Request r) {
        int albumId = r.intParam("id");
        String name = str(r.qJson("s"), "name", "");
        List<Store.Group> matching = new ArrayList<>();
        for (Store.Group g : groupsOf(r.user)) {
            if (name.isEmpty() || g.name.toLowerCase().contains(name.toLowerCase())) {
                matching.add(g);
            }
        }
        return Response.data(groupsList(r.user, matching, albumId));
    }

    private JsonObject groupsList(Store.User u, List<Store.Group> groups, Integer albumId) {
        JsonArray list = new JsonArray();
        for (Store.Group g : groups) {
            JsonObject group = views.group(g, u);
            if (albumId != null) {
                JsonArray users = new JsonArray();
                for (JsonElement member : group.getAsJsonArray("users")) {
                    Store.User m = store.user(num(member.getAsJsonObject(), "id"));
                    if (m.subscriptions.containsKey(albumId)) {
                        users.add(member);
                    }
                }
                group.add("users", users);
            }
            list.add(group);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("currentUser", u.id);
        o.add("groups", list);
        return o;
    }

    private Response groupDetails(Request r) {
        Store.Group g = memberGroup(r);
        return Response.data(views.group(g, r.user));
    }

    private Store.Group memberGroup(Request r) {
        Store.Group g = store.group(r.intParam("id"));
        if (!g.members.contains(r.user.id)) {
            throw fail(403, "You are not in this group");
        }
        return g;
    }

    /** Creates the group with its creator in it and asks each receiver to join. */
    private Response createGroup(Request r) {
        JsonObject a = r.attributes();
        String name = str(a, "name", "").trim();
        if (name.isEmpty()) {
            throw fail(400, "A group needs a name");
        }
        Store.Group g = new Store.Group();
        g.id = store.nextId();
        g.name = name;
        g.image = str(a, "image", null);
        g.createdBy = r.user.id;
        g.createdAt = System.currentTimeMillis();
        g.members.add(r.user.id);
        store.groups.put(g.id, g);
        return Response.data(invite(r.user, g, arr(a, "receivers")), "Group created");
    }

    private Response updateGroup(Request r) {
        Store.Group g = memberGroup(r);
        JsonObject a = r.attributes();
        if (a.has("name") && !str(a, "name", g.name).equals(g.name)) {
            String oldName = g.name;
            g.name = str(a, "name", g.name);
            for (int member : g.members) {
                if (member != r.user.id) {
                    store.notify(member, "group_renamed", oldName + " is now " + g.name, null, null, r.user)
                            .oldGroupName = oldName;
                }
            }
        }
        if (a.has("image")) {
            g.image = str(a, "image", g.image);
        }
        JsonArray removed = arr(a, "remove");
        for (JsonElement e : removed) {
            g.members.remove(Integer.valueOf(e.getAsInt()));
        }
        return Response.data(invite(r.user, g, arr(a, "receivers")), "Group updated");
    }

    /** Sends a join request to each receiver not yet in the group; the people asked. */
    private JsonArray invite(Store.User sender, Store.Group g, JsonArray receivers) {
        JsonArray asked = new JsonArray();
        for (JsonElement e : receivers) {
            Store.User receiver = store.users.get(e.getAsInt());
            if (receiver == null || g.members.contains(receiver.id) || receiver.id == sender.id) {
                continue;
            }
            Store.GroupRequest req = new Store.GroupRequest();
            req.id = store.nextId();
            req.groupId = g.id;
            req.sender = sender.id;
            req.receiver = receiver.id;
            req.createdAt = System.currentTimeMillis();
            store.requests.put(req.id, req);
            store.notify(receiver.id, "friend_group_request", sender.name() + " invited you to " + g.name, null, null, sender);
            asked.add(views.person(receiver));
        }
        return asked;
    }

    private Response deleteGroup(Request r) {
        Store.Group g = memberGroup(r);
        if (g.createdBy == r.user.id) {
            store.groups.remove(g.id);
            store.requests.values().removeIf(req -> req.groupId == g.id);
        } else {
            g.members.remove(Integer.valueOf(r.user.id));
        }
        return Response.message("Group deleted");
    }

    private Response requests(Request r, boolean received) {
        JsonArray list = new JsonArray();
        for (Store.GroupRequest req : store.requests.values()) {
            if ("PENDING".equals(req.status) && (received ? req.receiver : req.sender) == r.user.id) {
                list.add(views.request(req, received));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", r.user.id);
        o.add(received ? "receiver" : "sender", list);
        return Response.data(o);
    }

    /** status ACCEPT (or ACCEPTED) joins the group; REJECTED and CANCELLED close the request. */
    private Response answerRequest(Request r) {
        Store.GroupRequest req = store.requests.get(r.intParam("id"));
        if (req == null || (req.receiver != r.user.id && req.sender != r.user.id)) {
            throw fail(404, "No such request");
        }
        String status = str(r.attributes(), "status", "").toUpperCase();
        if (status.startsWith("ACCEPT")) {
            if (req.receiver != r.user.id) {
                throw fail(403, "Only the receiver can accept");
            }
            Store.Group g = store.group(req.groupId);
            if (!g.members.contains(r.user.id)) {
                g.members.add(r.user.id);
            }
            req.status = "ACCEPTED";
            store.notify(req.sender, "friend_group_accept", r.user.name() + " joined " + g.name, null, null, r.user);
        } else if (status.equals("REJECTED") || status.equals("CANCELLED")) {
            req.status = status;
        } else {
            throw fail(400, "Unknown status " + status);
        }
        return Response.message("Request " + req.status.toLowerCase());
    }

    /** s is matched against email and nickname. */
    private Response searchUsers(Request r) {
        String s = r.q("s") == null ? "" : r.q("s").trim().toLowerCase();
        JsonArray all = new JsonArray();
        for (Store.User u : store.users.values()) {
            if (u.id == r.user.id || u.guest || s.isEmpty()) {
                continue;
            }
            boolean byEmail = u.email != null && u.email.toLowerCase().contains(s);
            if (byEmail || u.name().toLowerCase().contains(s)) {
                all.add(views.person(u));
            }
        }
        return Response.data(page(all, r));
    }

    // ---------------------------------------------------------------- notifications

    private Response notifications(Request r) {
        JsonArray all = new JsonArray();
        for (Store.Notification n : store.notificationsOf(r.user)) {
            all.add(views.notification(n));
        }
        return Response.data(page(all, r));
    }

    private Response clearNotifications(Request r) {
        store.notifications.removeIf(n -> n.userId == r.user.id);
        return Response.message("Notifications cleared");
    }

    private Response notificationCount(Request r) {
        int unread = 0;
        for (Store.Notification n : store.notificationsOf(r.user)) {
            unread += n.read ? 0 : 1;
        }
        return Response.data(unread);
    }

    private Store.Notification ownNotification(Request r) {
        int id = r.intParam("id");
        for (Store.Notification n : store.notificationsOf(r.user)) {
            if (n.id == id) {
                return n;
            }
        }
        throw fail(404, "No notification " + id);
    }

    private Response readNotification(Request r) {
        ownNotification(r).read = true;
        return Response.message("Notification read");
    }

    private Response deleteNotification(Request r) {
        store.notifications.remove(ownNotification(r));
        return Response.message("Notification deleted");
    }

    // ---------------------------------------------------------------- publishing an album

    private JsonObject ownAlbum(Request r) {
        JsonObject album = store.album(r.intParam("id"));
        if (num(album, "created_by") != r.user.id) {
            throw fail(403, "This is not your album");
        }
        return album;
    }

    /** SubscribersData: the durations and subscriber limits an album can be published with. */
    private Response publishOptions(Request r) {
        ownAlbum(r);
        return Response.data(store.data.getAsJsonObject("publishOptions"));
    }

    /**
     * PayableAmount for the chosen subscribers and duration (the price table's row), kept as an
     * unpaid order whose purchase_id the later validate call names.
     */
    private Response publishPrice(Request r) {
        JsonObject album = ownAlbum(r);
        JsonObject a = r.attributes();
        int albumId = num(album, "id");
        boolean published = "PUBLISHED".equals(str(album, "status", ""));
        String type = !published ? "ALBUM" : a.has("user") ? "ALBUM_USER" : "ALBUM_DURATION";
        Store.Order order = store.openOrder(r.user, albumId, "DIGITAL");
        if (order == null || !order.purchaseType.equals(type)) {
            order = store.newOrder(r.user, "DIGITAL", type, albumId);
        }
        copy(a, order.details, "user", "user_desc", "duration", "duration_desc");
        JsonObject row = priceRow(str(order.details, "user", ""), str(order.details, "duration", ""));
        order.price = dbl(row, "price", 0);
        order.bundleId = str(row, "bundle_id", "album_publish");
        JsonObject o = new JsonObject();
        o.addProperty("price", order.price);
        o.addProperty("bundle_id", order.bundleId);
        o.addProperty("purchase_id", order.purchaseId);
        return Response.data(o);
    }

    private JsonObject priceRow(String users, String duration) {
        JsonArray table = store.list("priceTable");
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            boolean usersMatch = users.isEmpty() || users.equals(str(row, "users", ""));
            boolean durationMatch = duration.isEmpty() || duration.equals(str(row, "duration", ""));
            if (usersMatch && durationMatch) {
                return row;
            }
        }
        return table.size() > 0 ? table.get(0).getAsJsonObject() : new JsonObject();
    }

    private Response publishCheckout(Request r) {
        ownAlbum(r);
        Store.Order order = store.openOrder(r.user, r.intParam("id"), "DIGITAL");
        if (order != null) {
            paid(order);
        }
        return Response.message("Checkout complete");
    }

    private Response publishToReview(Request r) {
        JsonObject album = ownAlbum(r);
        album.addProperty("status", "INREVIEW");
        store.notify(r.user.id, "album_in_review", str(album, "name", "") + " is in review", num(album, "id"), null, null);
        return Response.message("Album sent to review");
    }

    /**
     * A store purchase: with a purchase_id it pays that order (an album's publication);
     * without, it is a coin bundle, found by the purchase's productId, and its coins are added.
     */
    private Response validatePurchase(Request r) {
        JsonObject a = r.attributes();
        JsonObject purchase = a.has("android") ? a.getAsJsonObject("android") : new JsonObject();
        JsonObject googleData = purchase.has("data") && purchase.get("data").isJsonObject()
                ? purchase.getAsJsonObject("data") : new JsonObject();
        String purchaseId = str(a, "purchase_id", "");
        if (!purchaseId.isEmpty()) {
            Store.Order order = store.orderByPurchaseId(r.user, purchaseId);
            if (order == null) {
                throw fail(404, "No purchase " + purchaseId);
            }
            paid(order);
            return Response.message("Purchase validated");
        }
        String productId = str(googleData, "productId", "");
        if (productId.isEmpty() && googleData.has("productIds") && googleData.get("productIds").isJsonArray()
                && googleData.getAsJsonArray("productIds").size() > 0) {
            productId = googleData.getAsJsonArray("productIds").get(0).getAsString();
        }
        for (JsonElement e : store.list("coinBundles")) {
            JsonObject bundle = e.getAsJsonObject();
            if (productId.equals(str(bundle, "bundle_id", ""))) {
                r.user.coins += num(bundle, "coins");
                Store.Order order = store.newOrder(r.user, "DIGITAL", "COINS", null);
                order.price = dbl(bundle, "price", 0);
                order.bundleId = productId;
                order.paymentStatus = "PAID";
                return Response.message(num(bundle, "coins") + " coins added");
            }
        }
        throw fail(404, "Unknown product " + productId);
    }

    /** Paying a publication order applies its subscribers limit or duration to the album. */
    private void paid(Store.Order order) {
        order.paymentStatus = "PAID";
        if (order.albumId == null || !store.albums.containsKey(order.albumId)) {
            return;
        }
        JsonObject album = store.albums.get(order.albumId);
        if (order.details.has("user")) {
            album.addProperty("subscribers_limit", num(order.details, "user"));
            album.addProperty("selected_subscribers_limit", str(order.details, "user_desc", ""));
        }
        if (order.details.has("duration")) {
            album.addProperty("duration", num(order.details, "duration"));
            album.addProperty("selected_duration", str(order.details, "duration_desc", ""));
            album.addProperty("end_date", Store.iso(System.currentTimeMillis() + num(order.details, "duration") * Store.DAY));
        }
    }

    // ---------------------------------------------------------------- printing an album

    private Response copies(Request r) {
        JsonArray out = new JsonArray();
        String currency = str(store.settings(), "currency", "€");
        for (JsonElement e : store.list("copies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            Store.defaults(c, "currency_symbol", currency);
            out.add(c);
        }
        return Response.data(out);
    }

    /** POST starts a print order for the album (or reuses the open one); PUT changes its copies. */
    private Response printAvailability(Request r) {
        int albumId = r.intParam("id");
        JsonObject album = store.album(albumId);
        JsonObject a = r.attributes();
        Store.Order order = null;
        if (!str(a, "purchase_id", "").isEmpty()) {
            order = store.orderByPurchaseId(r.user, str(a, "purchase_id", ""));
        }
        if (order == null) {
            order = store.openOrder(r.user, albumId, "PHYSICAL");
        }
        if (order == null) {
            if (r.method.equals("PUT")) {
                throw fail(404, "No print order for album " + albumId);
            }
            order = store.newOrder(r.user, "PHYSICAL", "ALBUM", albumId);
        }
        int copies = num(a, "no_of_copies", num(order.details, "no_of_copies", 1));
        order.details.addProperty("no_of_copies", copies);
        order.details.addProperty("pages", num(a, "pages", num(album, "pages_count")));
        double value = a.has("no_of_copies_value") ? dbl(a, "no_of_copies_value", 0) : copyPrice(copies);
        order.details.addProperty("base_amount", value);
        return Response.data(printTotals(order));
    }

    private double copyPrice(int copies) {
        for (JsonElement e : store.list("copies")) {
            if (num(e.getAsJsonObject(), "copies") == copies) {
                return dbl(e.getAsJsonObject(), "value", 0);
            }
        }
        return 0;
    }

    /** PDFAvailabilityResponse / CouponCodeResponse / PurchaseInfoResponse: the order's sums. */
    private JsonObject printTotals(Store.Order order) {
        JsonObject d = order.details;
        double base = dbl(d, "base_amount", 0);
        double shipping = dbl(d, "shipping_amount", 0);
        double discount = base * dbl(d, "discount_percent", 0) / 100.0;
        discount = Math.round(discount * 100) / 100.0;
        order.price = Math.round((base + shipping - discount) * 100) / 100.0;
        JsonObject o = new JsonObject();
        o.addProperty("purchase_id", order.purchaseId);
        o.addProperty("currency_symbol", str(store.settings(), "currency", "€"));
        o.addProperty("item_qty", num(d, "no_of_copies", 1));
        o.addProperty("no_of_copies", num(d, "no_of_copies", 1));
        o.addProperty("base_amount", base);
        o.addProperty("shipping_amount", shipping);
        o.addProperty("discount_amount", discount);
        o.addProperty("grand_total", order.price);
        o.addProperty("coupon_code", str(d, "coupon_code", null));
        return o;
    }

    private Store.Order printOrder(Request r) {
        String purchaseId = str(r.attributes(), "purchase_id", "");
        Store.Order order = purchaseId.isEmpty() ? store.openOrder(r.user, r.intParam("id"), "PHYSICAL")
                : store.orderByPurchaseId(r.user, purchaseId);
        if (order == null) {
            throw fail(404, "No print order " + purchaseId);
        }
        return order;
    }

    /** POST applies a coupon of the data file, PUT removes it. */
    private Response coupon(Request r, boolean apply) {
        Store.Order order = printOrder(r);
        if (apply) {
            String code = str(r.attributes(), "coupon_code", "").trim();
            JsonObject coupon = null;
            for (JsonElement e : store.list("coupons")) {
                if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code", ""))) {
                    coupon = e.getAsJsonObject();
                }
            }
            if (coupon == null) {
                throw fail(400, "The coupon code is not valid");
            }
            order.details.addProperty("coupon_code", str(coupon, "code", code));
            order.details.addProperty("discount_percent", dbl(coupon, "percent", 0));
        } else {
            order.details.remove("coupon_code");
            order.details.remove("discount_percent");
        }
        return Response.data(printTotals(order));
    }

    /** ShippingMethodsResponse, the methods named like Magento's (carrier_code, method_code ...). */
    private Response shippingMethods(Request r) {
        Store.Order order = printOrder(r);
        JsonObject address = r.attributes().has("address") ? r.attributes().getAsJsonObject("address") : null;
        if (address != null) {
            order.details.add("shipping_address", address);
        }
        JsonArray methods = new JsonArray();
        String currency = str(store.settings(), "currency", "€");
        for (JsonElement e : store.list("shippingMethods")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            double amount = dbl(m, "amount", 0);
            Store.defaults(m, "base_amount", amount);
            Store.defaults(m, "price_excl_tax", amount);
            Store.defaults(m, "price_incl_tax", amount);
            Store.defaults(m, "available", true);
            Store.defaults(m, "error_message", "");
            Store.defaults(m, "currency_symbol", currency);
            methods.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("purchase_id", order.purchaseId);
        o.add("shipping_methods", methods);
        return Response.data(o);
    }

    /** Takes the addresses and the chosen method; saves the address unless saveInAddressBook is 0. */
    private Response shippingInformation(Request r) {
        Store.Order order = printOrder(r);
        JsonObject address = r.attributes().has("address") ? r.attributes().getAsJsonObject("address") : new JsonObject();
        order.details.add("address", address);
        String carrier = str(address, "shipping_carrier_code", "");
        String method = str(address, "shipping_method_code", "");
        for (JsonElement e : store.list("shippingMethods")) {
            JsonObject m = e.getAsJsonObject();
            if (carrier.equals(str(m, "carrier_code", "")) && method.equals(str(m, "method_code", ""))) {
                order.details.addProperty("shipping_amount", dbl(m, "amount", 0));
            }
        }
        JsonObject shipping = address.has("shipping_address") ? address.getAsJsonObject("shipping_address") : null;
        if (shipping != null && num(shipping, "saveInAddressBook", 1) == 1) {
            JsonObject saved = shipping.deepCopy();
            saved.remove("saveInAddressBook");
            JsonObject region = new JsonObject();
            region.addProperty("region", str(shipping, "region", ""));
            region.addProperty("region_code", str(shipping, "region_code", ""));
            region.addProperty("region_id", num(shipping, "region_id"));
            saved.add("region", region);
            saved.addProperty("id", store.nextId());
            r.user.addresses.add(saved);
        }
        return Response.data(printTotals(order));
    }

    /** OrderCancellationResponse: {"key": ...} beside the message; {id} is the order's id (MyOrder.id). */
    private Response cancelPrint(Request r) {
        Store.Order order = store.orders.get(r.intParam("id"));
        if (order == null || order.userId != r.user.id || !order.from.equals("PHYSICAL")) {
            throw fail(404, "No print order " + r.intParam("id"));
        }
        if (!order.paymentStatus.equals("PAID")) {
            throw fail(400, "This order can no longer be cancelled");
        }
        order.paymentStatus = "REFUNDED";
        JsonObject o = new JsonObject();
        o.addProperty("message", "Order cancelled");
        o.addProperty("key", order.purchaseId);
        return Response.json(200, o);
    }

    /** AddressesDataResponse: saved addresses as Magento customer addresses. */
    private Response addresses(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : r.user.addresses) {
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("addresses", list);
        o.addProperty("email", r.user.email);
        return Response.data(o);
    }

    /** PDFPurchaseResponse: where the web payment of the print order happens. */
    private Response startWebPurchase(Request r) {
        String purchaseId = str(r.attributes(), "purchase_id", "");
        Store.Order order = store.orderByPurchaseId(r.user, purchaseId);
        if (order == null) {
            throw fail(404, "No purchase " + purchaseId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("payment_url", FILES + "/pay/" + purchaseId);
        o.addProperty("purchase_id", purchaseId);
        o.addProperty("resultType", order.price == 0 ? "FREE" : "PAID");
        o.addProperty("form_action_url", FILES + "/pay/" + purchaseId);
        JsonArray hidden = new JsonArray();
        JsonObject field = new JsonObject();
        field.addProperty("key", "purchase_id");
        field.addProperty("value", purchaseId);
        hidden.add(field);
        o.add("hidden_form_fields", hidden);
        return Response.data(o);
    }

    /** BasePurchaseValidate: data 1 when the payment went through, 0 otherwise. */
    private Response confirmWebPurchase(Request r) {
        JsonObject a = r.attributes();
        Store.Order order = store.orderByPurchaseId(r.user, str(a, "purchase_id", ""));
        if (order == null) {
            throw fail(404, "No purchase " + str(a, "purchase_id", ""));
        }
        String result = str(a, "resultType", "").toUpperCase();
        boolean ok = !(result.contains("FAIL") || result.contains("CANCEL") || result.contains("ERROR"))
                && (order.price == 0 || order.details.has("paid_at_provider"));
        if (ok) {
            order.paymentStatus = "PAID";
        }
        return Response.data(ok ? 1 : 0);
    }

    /** MyOrder list; s={"from": "DIGITAL"|"PHYSICAL"}. */
    private Response orders(Request r) {
        String from = str(r.qJson("s"), "from", "");
        JsonArray all = new JsonArray();
        List<Store.Order> mine = new ArrayList<>(store.orders.values());
        java.util.Collections.reverse(mine);
        for (Store.Order o : mine) {
            if (o.userId == r.user.id && (from.isEmpty() || from.equals(o.from))) {
                all.add(views.order(o));
            }
        }
        return Response.data(page(all, r));
    }

    // ---------------------------------------------------------------- helpers

    static JsonArray page(JsonArray all, Request r) {
        int limit = r.limit();
        int from = r.page() * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                to.add(k, from.get(k));
            }
        }
    }
}
