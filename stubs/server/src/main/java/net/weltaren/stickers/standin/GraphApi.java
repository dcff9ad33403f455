// A stand-in for Facebook's sign-in service (its Graph API host), written from the app's calls:
// the login dialog's person gets a token, and the app reads that person's profile with it.
package net.weltaren.stickers.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

/**
 * graph.facebook.com as far as the app's Facebook login uses it:
 * <ul>
 * <li>POST oauth/access_token (email, first_name, last_name): where the login dialog, which the
 * host plays, logs the person in; answers access_token and user_id.</li>
 * <li>GET {version}/me?access_token=...&amp;fields=...: the profile of the token's person
 * (getFacebookUserInfo, Profile.fetchProfileForCurrentAccessToken), with the fields asked for.</li>
 * </ul>
 * Other Graph calls of the Facebook SDK (app settings, gatekeepers) get a 404, which it tolerates.
 */
final class GraphApi {

    private final Map<String, JsonObject> people = new HashMap<>();
    private final Map<String, JsonObject> byToken = new HashMap<>();

    Response handle(Request r) {
        // Graph trades a login code plus the app's id and secret for a token; here the email and
        // names alone log the person in.
        if (r.method.equals("POST") && r.path.equals("oauth/access_token")) {
            return login(r.form());
        }
        if (r.method.equals("GET") && r.path.matches("(v[0-9.]+)?/*me")) {
            JsonObject person = byToken.get(r.form().get("access_token"));
            if (person == null) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Invalid OAuth access token.");
                error.addProperty("type", "OAuthException");
                error.addProperty("code", 190);
                JsonObject body = new JsonObject();
                body.add("error", error);
                return Response.json(400, body);
            }
            String fields = r.form().getOrDefault("fields", "id,name");
            JsonObject answer = new JsonObject();
            // Unlike Graph, which answers an error for an unknown field and fills known ones such
            // as picture, here any field the person lacks is just left out.
            for (String field : fields.split(",")) {
                if (person.has(field.trim())) {
                    answer.add(field.trim(), person.get(field.trim()));
                }
            }
            return Response.json(200, answer);
        }
        return Response.error(404, "Not found: " + r.method + " " + r.path);
    }

    private Response login(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim();
        if (email.isEmpty()) {
            throw Http.fail(400, "email is required");
        }
        JsonObject person = people.computeIfAbsent(email, e -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(1_000_000 + people.size()));
            p.addProperty("email", e);
            return p;
        });
        String first = form.getOrDefault("first_name", "");
        String last = form.getOrDefault("last_name", "");
        person.addProperty("first_name", first);
        person.addProperty("last_name", last);
        person.addProperty("name", (first + " " + last).trim());
        // These tokens never expire, unlike Graph's.
        String token = "fb-" + UUID.randomUUID();
        byToken.put(token, person);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.add("user_id", person.get("id"));
        return Response.json(200, answer);
    }
}
