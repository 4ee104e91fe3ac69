// Stand-in for the account (sign-in) API that app/auth3 SportId and nu/veldezo/sportid call: keeps
// the accounts made through register in memory, checks login against them and hands out tokens
// and profiles. No real identity provider; nothing is mailed. With the system property
// stubs.verifyEmail=true a registration answers without a token, as for an address that must be
// verified first.
package stubs;

import static stubs.StubServers.error;
import static stubs.StubServers.obj;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubServers.Request;
import stubs.StubServers.Route;

public final class AccountApi {
    /** The setting under which a new account must verify its address before it gets a token. */
    public static final String VERIFY_EMAIL = "stubs.verifyEmail";

    /** One account; its avatar is the uploaded image, served by the event API's files path. */
    static final class Account {
        final long id;
        String email;
        String password;
        String firstName;
        String lastName;
        String dateOfBirth;
        String country;
        String gender;
        String avatarUrl;
        boolean verified;

        Account(long id) {
            this.id = id;
        }
    }

    private final Map<String, Account> byEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Object>> locations = new ConcurrentHashMap<>();
    /** Uploaded images by file name, served by the event API. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Emails that asked for a password reset or a new verification mail, oldest first. */
    public final List<String> mailed = new ArrayList<>();
    private long nextId = 1;

    List<Route> routes() {
        return List.of(
            new Route("POST", "v[12]/auth/register", this::register),
            new Route("POST", "v[12]/auth/login", this::login),
            new Route("POST", "v[12]/auth/logout", this::logout),
            new Route("POST", "v2/auth/email/resend", this::resend),
            new Route("POST", "v1/forgot-password/request", this::forgotPassword),
            new Route("POST", "v1/token/refresh", this::refresh),
            new Route("POST", "v1/user/update", this::update),
            new Route("POST", "v1/user/password", this::update),
            new Route("POST", "v1/locations/(\\d+)/update", this::updateLocation));
    }

    /** The account that owns the bearer token, or null. */
    Account account(String bearer) {
        return bearer == null ? null : byToken.get(bearer);
    }

    private synchronized Object register(Request request) {
        Map<String, Object> body = request.json();
        String email = str(body.get("email")).trim().toLowerCase();
        String password = str(body.get("password"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw error(422, "The given data was invalid.", "email", "The email must be a valid email address.");
        if (byEmail.containsKey(email)) throw error(422, "The given data was invalid.", "email", "The email has already been taken.");
        if (password.length() < 6) throw error(422, "The given data was invalid.", "password", "The password must be at least 6 characters.");
        if (str(body.get("first_name")).isBlank()) throw error(422, "The given data was invalid.", "first_name", "The first name field is required.");
        Account account = new Account(nextId++);
        account.email = email;
        account.password = password;
        account.firstName = str(body.get("first_name"));
        account.lastName = str(body.get("last_name"));
        account.dateOfBirth = body.get("date_of_birth") == null ? null : str(body.get("date_of_birth"));
        account.country = body.get("country") == null ? null : str(body.get("country"));
        byEmail.put(email, account);
        return Boolean.getBoolean(VERIFY_EMAIL) ? obj("user", user(account)) : userToken(account);
    }

    private Object login(Request request) {
        Map<String, Object> body = request.json();
        Account account = byEmail.get(str(body.get("email")).trim().toLowerCase());
        if (account == null || !account.password.equals(str(body.get("password")))) {
            throw error(401, "These credentials do not match our records.", "email", "These credentials do not match our records.");
        }
        return userToken(account);
    }

    private Object logout(Request request) {
        Object token = request.json().get("token");
        byToken.remove(str(token));
        refreshTokens.values().remove(str(token));
        return null;
    }

    private Object resend(Request request) {
        Account account = byEmail.get(str(request.json().get("email")).trim().toLowerCase());
        if (account == null) throw error(404, "No account with this email address.");
        synchronized (mailed) {
            mailed.add(account.email);
        }
        return obj("user", user(account));
    }

    /** Known or not, the answer is the same, so the form tells nobody which addresses exist. */
    private Object forgotPassword(Request request) {
        String email = str(request.json().get("email")).trim().toLowerCase();
        if (email.isEmpty()) throw error(422, "The given data was invalid.", "email", "The email field is required.");
        if (byEmail.containsKey(email)) {
            synchronized (mailed) {
                mailed.add(email);
            }
        }
        return null;
    }

    private Object refresh(Request request) {
        Map<String, Object> body = request.json();
        String oldToken = refreshTokens.remove(str(body.get("refresh_token")));
        Account account = oldToken == null ? null : byToken.remove(oldToken);
        if (account == null) throw error(401, "The refresh token is invalid.");
        return userToken(account);
    }

    /**
     * Answers v1/user/update and v1/user/password: changes the fields sent (first_name,
     * last_name, date_of_birth, country, gender, email), the password when old_password matches,
     * or the avatar: a multipart avatar part sets it and an empty avatar_base64 removes it.
     */
    private Object update(Request request) {
        Account account = account(request.bearer);
        if (account == null) throw error(401, "Unauthenticated.");
        if (request.contentType.startsWith("multipart/")) {
            byte[] image = request.parts().get("avatar");
            if (image == null) throw error(422, "The given data was invalid.", "avatar", "The avatar field is required.");
            account.avatarUrl = store(request, image);
            return obj("user", user(account));
        }
        Map<String, Object> body = request.json();
        if (body.containsKey("new_password")) changePassword(account, body);
        if ("".equals(body.get("avatar_base64"))) account.avatarUrl = null;
        if (body.containsKey("first_name")) account.firstName = str(body.get("first_name"));
        if (body.containsKey("last_name")) account.lastName = str(body.get("last_name"));
        if (body.containsKey("date_of_birth")) account.dateOfBirth = (String) body.get("date_of_birth");
        if (body.containsKey("country")) account.country = (String) body.get("country");
        if (body.containsKey("gender")) account.gender = (String) body.get("gender");
        if (body.containsKey("email")) {
            String email = str(body.get("email")).trim().toLowerCase();
            if (!email.equals(account.email)) {
                if (byEmail.putIfAbsent(email, account) != null) throw error(422, "The given data was invalid.", "email", "The email has already been taken.");
                byEmail.remove(account.email);
                account.email = email;
                account.verified = false;
            }
        }
        return obj("user", user(account));
    }

    /** Sets new_password when old_password is the account's; the event API's profile changes it too. */
    void changePassword(Account account, Map<String, Object> body) {
        if (account == null) throw error(401, "Unauthenticated.");
        if (!account.password.equals(str(body.get("old_password")))) {
            throw error(422, "The given data was invalid.", "old_password", "The current password is incorrect.");
        }
        if (str(body.get("new_password")).length() < 6) {
            throw error(422, "The given data was invalid.", "new_password", "The password must be at least 6 characters.");
        }
        account.password = str(body.get("new_password"));
    }

    private Object updateLocation(Request request) {
        if (account(request.bearer) == null) throw error(401, "Unauthenticated.");
        byte[] image = request.parts().get("image");
        if (image == null) throw error(422, "The given data was invalid.", "image", "The image field is required.");
        Map<String, Object> location = locations.computeIfAbsent(request.id(1), id -> obj("id", id, "name", null,
            "street", null, "house_number", null, "city", null, "postal_code", null, "latitude", 0.0, "longitude", 0.0,
            "images", null, "phone", null, "email", null, "website", null));
        String url = store(request, image);
        location.put("images", obj("thumbnail", url, "280x280", url));
        return obj("location", location);
    }

    /** Adds a location known before any upload, from the event API's data. */
    void putLocation(Map<String, Object> location) {
        locations.put(((Number) location.get("id")).longValue(), new LinkedHashMap<>(location));
    }

    /** Keeps an uploaded image and gives the URL the event API serves it at. */
    String store(Request request, byte[] image) {
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, image);
        return request.root.replaceAll("(https?://[^/]+/).*", "$1") + "v1/files/" + name;
    }

    private Object userToken(Account account) {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        byToken.put(token, account);
        refreshTokens.put(refresh, token);
        return obj("api_token", obj("token", token, "refresh_token", refresh), "user", user(account));
    }

    Map<String, Object> user(Account account) {
        Integer age = null;
        String birth = null;
        if (account.dateOfBirth != null && !account.dateOfBirth.isEmpty()) {
            LocalDate date = LocalDate.parse(account.dateOfBirth.substring(0, 10));
            birth = date + "T00:00:00Z";
            age = Period.between(date, LocalDate.now(ZoneOffset.UTC)).getYears();
        }
        return obj("id", account.id, "first_name", account.firstName, "last_name", account.lastName,
            "date_of_birth", birth, "email", account.email, "country", account.country, "gender", account.gender,
            "avatar", obj("thumbnail", account.avatarUrl, "280x280", account.avatarUrl), "age", age);
    }

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }
}
