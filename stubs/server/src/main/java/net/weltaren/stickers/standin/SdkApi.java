// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the engagement SDK's server, https://api.sdk-service.example and
// https://events.sdk-service.example (com.quadavan.apirequests.ApiRequests), answering form posts
// with the JSON the SDK reads.
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

import static net.weltaren.stickers.standin.Store.FILES;
import static net.weltaren.stickers.standin.Store.arr;
import static net.weltaren.stickers.standin.Store.num;
import static net.weltaren.stickers.standin.Store.str;

/**
 * Paths are those of ApiRequests and ApiEndpoints (user/init.json ... push/sendData.json on the
 * api host, events/eventStatus.json on the events host), matched by their end so any base path
 * in front works. Every call is recorded (Store.sdkReceived); calls with nothing to answer
 * (send-data, event status, user deletion, crash logs, unknown paths) get a plain success.
 */
final class SdkApi {

    private final Store store;

    SdkApi(Store store) {
        this.store = store;
    }

    Response handle(Request r) {
        Map<String, String> form = r.form();
        JsonObject received = new JsonObject();
        received.addProperty("host", r.host);
        received.addProperty("path", r.path);
        received.addProperty("time", System.currentTimeMillis());
        JsonObject params = new JsonObject();
        form.forEach(params::addProperty);
        received.add("params", params);
        store.sdkReceived.add(received);
        if (store.sdkReceived.size() > 5000) {
            store.sdkReceived.remove(0);
        }

        String path = r.path.toLowerCase(Locale.ROOT);
        String appUid = form.getOrDefault("appuid", "");
        if (path.endsWith("user/init.json")) {
            return init(appUid);
        } else if (path.endsWith("user/getuserdata.json")) {
            return success("data", store.sdkUserData.getOrDefault(appUid, new JsonObject()));
        } else if (path.endsWith("user/updateinfo.json")) {
            return updateInfo(appUid, form.get("data"));
        } else if (path.endsWith("activity/getactivity.json")) {
            return activity(form);
        } else if (path.endsWith("activity/setactivityresponse.json")) {
            tally(form.get("data"));
            return success(null, null);
        } else if (path.endsWith("reward/status.json")) {
            return rewardStatus(appUid);
        } else if (path.endsWith("reward/rules.json")) {
            return rewardRules(form.get("programId"));
        } else if (path.endsWith("reward/history.json")) {
            return rewardHistory(appUid, form.get("programId"));
        } else if (path.endsWith("reward/redeem.json")) {
            return redeem(appUid, form);
        } else if (path.endsWith("notification/getinbox.json") || path.endsWith("notification/getnotification.json")) {
            return Response.json(200, inbox());
        } else if (path.endsWith("notification/setnotificationstatus.json")) {
            store.readInboxMessages.add(form.getOrDefault("msgId", ""));
            return success(null, null);
        } else if (path.endsWith("pushamplification")) {
            return success("data", arr(sdk(), "pushes"));
        } else if (path.endsWith("user/deleteuser.json")) {
            // enableUser 0 deactivates the user's data, 1 activates it again (ApiRequests.deleteUser).
            store.sdkUserData.computeIfAbsent(appUid, k -> new JsonObject())
                    .addProperty("enableUser", Http.toInt(form.get("enableUser"), 1));
            return success(null, null);
        } else if (path.endsWith("push/senddata.json") || path.endsWith("events/eventstatus.json")
                || path.endsWith("user/crashupload.json")) {
            return success(null, null);
        } else if (path.endsWith("medialibrary/getimage.json")) {
            JsonObject media = new JsonObject();
            String id = form.getOrDefault("mediaId", "0");
            media.addProperty("mediaId", id);
            media.addProperty("url", FILES + "/img/media-" + id + ".png");
            return success("data", media);
        }
        return success(null, null);
    }

    private JsonObject sdk() {
        JsonObject s = store.data.getAsJsonObject("sdk");
        return s == null ? new JsonObject() : s;
    }

    private static Response success(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("statusCode", 200);
        o.addProperty("status_code", 200);
        o.addProperty("message", "Success");
        if (key != null) {
            o.add(key, value);
        }
        return Response.json(200, o);
    }

    private static Response failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("statusCode", code);
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        return Response.json(200, o);
    }

    /**
     * AuthSessionManager reads appStatus (a string), appuidState, userIdState, subEventName,
     * dismissActivities and gdprUpdateTime. No endPoints: those would send the SDK elsewhere.
     */
    private Response init(String appUid) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("statusCode", 200);
        o.addProperty("appStatus", "true");
        o.addProperty("appuidState", 1);
        o.addProperty("userIdState", 1);
        o.addProperty("appuid", appUid);
        o.add("subEventName", sdk().has("subEventName") ? sdk().get("subEventName") : new JsonObject());
        o.add("dismissActivities", arr(sdk(), "dismissActivities"));
        o.addProperty("gdprUpdateTime", "0");
        return Response.json(200, o);
    }

    /** data is the SDK's JSON array of {k, v, t}; the newest value of each key is kept. */
    private Response updateInfo(String appUid, String data) {
        JsonObject user = store.sdkUserData.computeIfAbsent(appUid, k -> new JsonObject());
        if (data != null && data.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("k")) {
                    user.add(e.getAsJsonObject().get("k").getAsString(), e.getAsJsonObject().get("v"));
                }
            }
        } else if (data != null && data.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        return success(null, null);
    }

    /**
     * {"activityType": "n", "data": {...}} as ActivityModelParser reads it: the activity placed
     * in the data file with that activityId or campaignId, else the first of activityType.
     */
    private Response activity(Map<String, String> form) {
        String activityId = form.getOrDefault("activityId", "");
        String campaignId = form.getOrDefault("campaignId", "");
        String type = form.getOrDefault("activityType", "");
        JsonObject found = null;
        for (JsonElement e : arr(sdk(), "activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject data = a.getAsJsonObject("data");
            boolean byId = !activityId.isEmpty() && activityId.equals(str(data, "id", ""));
            boolean byCampaign = activityId.isEmpty() && !campaignId.isEmpty() && campaignId.equals(str(data, "campaignId", ""));
            boolean byType = activityId.isEmpty() && campaignId.isEmpty()
                    && (type.isEmpty() || type.equals("-1") || type.equals(str(a, "activityType", "")));
            if (byId || byCampaign || byType) {
                found = a;
                break;
            }
        }
        if (found == null) {
            return failure(404, "No activity for activityId=" + activityId + " campaignId=" + campaignId);
        }
        JsonObject o = found.deepCopy();
        o.addProperty("status", "success");
        o.addProperty("statusCode", 200);
        return Response.json(200, o);
    }

    /**
     * Each response (ActionRequest's JSON array) counts in the placed activity's results, which
     * its later fetches carry: the option_id of each answer in its option's "count" (polls), and
     * its "grade" in that grade's "count" (trivia).
     */
    private void tally(String data) {
        if (data == null || !data.trim().startsWith("[")) {
            return;
        }
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject response = e.getAsJsonObject();
            JsonObject placed = activityById(store, str(response, "activityId", ""));
            if (placed == null) {
                continue;
            }
            JsonObject content = placed.getAsJsonObject("data");
            JsonObject grades = content.getAsJsonObject("grades");
            JsonObject grade = grades == null ? null : grades.getAsJsonObject(str(response, "grade", ""));
            if (grade != null) {
                grade.addProperty("count", num(grade, "count") + 1);
            }
            for (JsonElement answer : arr(response, "responses")) {
                for (JsonElement chosen : arr(answer.getAsJsonObject(), "response")) {
                    for (JsonElement question : arr(content, "questions")) {
                        for (JsonElement option : arr(question.getAsJsonObject().getAsJsonObject("optionSet"), "options")) {
                            JsonObject o = option.getAsJsonObject();
                            if (str(o, "id", "").equals(str(chosen.getAsJsonObject(), "option_id", null))) {
                                o.addProperty("count", num(o, "count") + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    static JsonObject activityById(Store store, String id) {
        JsonObject sdk = store.data.getAsJsonObject("sdk");
        for (JsonElement e : arr(sdk, "activities")) {
            if (id.equals(str(e.getAsJsonObject().getAsJsonObject("data"), "id", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int balance(String appUid, JsonObject program) {
        String key = appUid + "/" + str(program, "programId", "");
        return store.rewardBalances.computeIfAbsent(key, k -> num(program, "balance"));
    }

    private JsonObject program(String programId) {
        for (JsonElement e : arr(sdk(), "rewardPrograms")) {
            if (str(e.getAsJsonObject(), "programId", "").equals(programId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** RewardStatusResponse: data is the programs (RewardProgram) with the user's balance. */
    private Response rewardStatus(String appUid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(sdk(), "rewardPrograms")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String key : new String[]{"programId", "program_name", "display_name", "program_description", "logo_url"}) {
                o.addProperty(key, str(p, key, ""));
            }
            int balance = balance(appUid, p);
            String key = appUid + "/" + str(p, "programId", "");
            o.addProperty("balance", balance);
            o.addProperty("rewards_earned", num(p, "balance") + store.rewardBalances.getOrDefault(key + "/redeemed", 0));
            o.addProperty("rewards_redeemed", store.rewardBalances.getOrDefault(key + "/redeemed", 0));
            o.addProperty("rewards_expired", 0);
            o.addProperty("rewards_penalty", 0);
            out.add(o);
        }
        return success("data", out);
    }

    /** RewardProgramRulesResponse: data {programId, program_name, display_name, ..., rules}. */
    private Response rewardRules(String programId) {
        JsonObject p = program(programId);
        if (p == null) {
            return failure(404, "No reward program " + programId);
        }
        JsonObject o = new JsonObject();
        for (String key : new String[]{"programId", "program_name", "display_name", "program_description"}) {
            o.addProperty(key, str(p, key, ""));
        }
        o.add("rules", arr(p, "rules"));
        return success("data", o);
    }

    /** The history's shape is not read anywhere in the app: the redemptions made, as a list. */
    private Response rewardHistory(String appUid, String programId) {
        JsonArray out = new JsonArray();
        for (JsonObject item : store.rewardHistory) {
            if (appUid.equals(str(item, "appuid", "")) && str(item, "programId", "").equals(programId)) {
                out.add(item);
            }
        }
        return success("data", out);
    }

    /** UpshotRewardClaimResponse: status "success" and statusCode 200 when the balance allows. */
    private Response redeem(String appUid, Map<String, String> form) {
        JsonObject p = program(form.get("programId"));
        if (p == null) {
            return failure(404, "No reward program " + form.get("programId"));
        }
        int value = Http.toInt(form.get("redeemValue"), 0);
        int balance = balance(appUid, p);
        if (value <= 0 || value > balance) {
            return failure(400, "Not enough reward points");
        }
        String key = appUid + "/" + str(p, "programId", "");
        store.rewardBalances.put(key, balance - value);
        store.rewardBalances.merge(key + "/redeemed", value, Integer::sum);
        JsonObject item = new JsonObject();
        item.addProperty("appuid", appUid);
        item.addProperty("programId", str(p, "programId", ""));
        item.addProperty("transactionType", "REDEEM");
        item.addProperty("value", value);
        item.addProperty("tag", form.getOrDefault("tag", ""));
        item.addProperty("time", System.currentTimeMillis());
        store.rewardHistory.add(item);
        return success(null, null);
    }

    /**
     * The inbox as InboxManager reads it: {"metadata", "notifications": [{msgId, title, date,
     * jeId, status, activities: [{id, campaignId, type, name, expiry, inboxFlag, tag,
     * filename (the zip of its content), and the fields of the activity's data}]}]}.
     */
    private JsonObject inbox() {
        JsonArray messages = new JsonArray();
        for (JsonElement e : arr(sdk(), "inbox")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String msgId = str(m, "msgId", "");
            m.addProperty("status", store.readInboxMessages.contains(msgId) ? "1" : "0");
            Store.defaults(m, "date", System.currentTimeMillis() / 1000);
            for (JsonElement a : arr(m, "activities")) {
                JsonObject activity = a.getAsJsonObject();
                // The activity's content as placed in "activities" (questions, options...), under
                // the inbox entry's own fields.
                JsonObject placed = activityById(store, str(activity, "id", ""));
                if (placed != null) {
                    placed.getAsJsonObject("data").entrySet().forEach(f -> {
                        if (!activity.has(f.getKey())) activity.add(f.getKey(), f.getValue().deepCopy());
                    });
                }
                Store.defaults(activity, "filename", FILES + "/sdk/activity/" + str(activity, "id", "") + ".zip");
                Store.defaults(activity, "inboxFlag", 1);
                if (!activity.has("tag")) {
                    activity.add("tag", new JsonArray());
                }
            }
            messages.add(m);
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("ruleJSVersion", str(sdk(), "ruleJSVersion", "1"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("statusCode", 200);
        o.add("metadata", metadata);
        o.add("notifications", messages);
        return o;
    }
}
