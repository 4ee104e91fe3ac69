// Stand-in for the event API (the Retrofit services in eventapi/, base URL
// https://api.eventplatform.example/v1/) and the live-tracking API (GpsPassingService,
// https://live.eventplatform.example:3000/): answers from the events in eventplatform.json and
// keeps, per caller (the bearer token: an account token or the app's unique identifier), its
// favourites, followed participants, settings, profiles, read notifications, selfies and push
// tokens, and every passing posted.
package stubs;

import static stubs.AccountApi.str;
import static stubs.StubServers.error;
import static stubs.StubServers.obj;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubs.StubServers.Request;
import stubs.StubServers.Route;

@SuppressWarnings("unchecked")
public final class EventApi {
    private static final int PER_PAGE = 10;
    private static final Pattern RELATIVE_TIME = Pattern.compile("today([+-]\\d+)(T.*)?");
    private static final Set<String> INCLUDED_ONLY = Set.of("application", "register_url", "website", "active_runner_count");
    private static final Map<String, String> CONTINENTS = Map.of("NL", "EU", "DE", "EU", "BE", "EU");

    /** What one caller has done. */
    static final class Caller {
        final Set<Long> favorites = new LinkedHashSet<>();
        final Set<Long> following = new LinkedHashSet<>();
        final Set<Long> readNotifications = ConcurrentHashMap.newKeySet();
        final Map<Long, Map<String, Object>> settings = new ConcurrentHashMap<>();
        final Map<Long, Long> linkedParticipant = new ConcurrentHashMap<>();
        Map<String, Object> profile;
    }

    private final List<Map<String, Object>> events;
    private final AccountApi accounts;
    private final Map<String, Caller> callers = new ConcurrentHashMap<>();
    /** Passings posted to the live-tracking API, oldest first. */
    public final List<Map<String, Object>> passings = new CopyOnWriteArrayList<>();
    /** Push tokens registered, by token. */
    public final Map<String, Map<String, Object>> pushTokens = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> selfies = new ConcurrentHashMap<>();
    private long nextId = 100_000;

    EventApi(Object data, AccountApi accounts) {
        Map<String, Object> root = (Map<String, Object>) resolveTimes(data, LocalDate.now(ZoneOffset.UTC));
        this.events = (List<Map<String, Object>>) root.get("events");
        this.accounts = accounts;
        for (Object location : (List<Object>) root.getOrDefault("locations", List.of())) {
            accounts.putLocation((Map<String, Object>) location);
        }
    }

    /** Turns each "today+N" or "today-NThh:mm:ssZ" into the date N days from today. */
    private static Object resolveTimes(Object value, LocalDate today) {
        if (value instanceof String) {
            Matcher m = RELATIVE_TIME.matcher((String) value);
            if (!m.matches()) return value;
            String date = today.plusDays(Long.parseLong(m.group(1))).toString();
            return m.group(2) == null ? date : date + m.group(2);
        }
        if (value instanceof Map) ((Map<String, Object>) value).replaceAll((k, v) -> resolveTimes(v, today));
        if (value instanceof List) ((List<Object>) value).replaceAll(v -> resolveTimes(v, today));
        return value;
    }

    List<Route> liveRoutes() {
        return List.of(new Route("POST", "passings", this::postPassing));
    }

    List<Route> routes() {
        return List.of(
            new Route("GET", "events/overview", r -> overview(r)),
            new Route("GET", "events/search", r -> paged(r, filter(r, all(), obj("query", r.query.getOrDefault("q", ""))), "events", PER_PAGE)),
            new Route("GET", "events/favorites", r -> paged(r, all().stream()
                .filter(e -> caller(r).favorites.contains(id(e))).map(e -> event(r, e, Set.of())).collect(Collectors.toList()), "events", PER_PAGE)),
            new Route("POST", "events/favorites/(\\d+)/(add|remove)", this::favorite),
            new Route("GET", "events", this::events),
            new Route("GET", "events/(\\d+)", r -> event(r, find(r.id(1)), includes(r))),
            new Route("GET", "events/(\\d+)/explore", r -> find(r.id(1)).get("explore")),
            new Route("GET", "events/(\\d+)/featured", r -> articles(find(r.id(1))).stream()
                .filter(a -> Boolean.TRUE.equals(a.get("featured"))).map(this::featured).collect(Collectors.toList())),
            new Route("GET", "events/(\\d+)/timeline", this::timeline),
            new Route("GET", "events/(\\d+)/articles/(\\d+)", r -> byId(articles(find(r.id(1))), r.id(2), "Article")),
            new Route("GET", "events/(\\d+)/contact", r -> find(r.id(1)).get("contact")),
            new Route("PATCH", "events/(-?\\d+)/settings", r -> updateSettings(r, r.id(1), r.json(), false)),
            new Route("PUT", "events/(-?\\d+)/settings", r -> updateSettings(r, r.id(1), r.json(), true)),
            new Route("GET", "events/(\\d+)/following/passings/last", this::lastPassings),
            new Route("GET", "events/(\\d+)/following", r -> following(r, List.of(find(r.id(1))), includes(r))),
            new Route("GET", "following", r -> following(r, all(), includes(r))),
            new Route("POST", "events/(\\d+)/following/(\\d+)/follow", this::follow),
            new Route("POST", "events/(\\d+)/following/(\\d+)/unfollow", this::unfollow),
            new Route("GET", "events/(\\d+)/participants", this::searchParticipants),
            new Route("GET", "events/(\\d+)/participants/(\\d+)", r -> participant(r, find(r.id(1)), participant(find(r.id(1)), r.id(2)), false, true)),
            new Route("POST", "events/(\\d+)/participants/(\\d+)/start", r -> track(r, true)),
            new Route("POST", "events/(\\d+)/participants/(\\d+)/stop", r -> track(r, false)),
            new Route("GET", "events/(\\d+)/participants/(\\d+)/stats", this::stats),
            new Route("GET", "events/(\\d+)/participants/(\\d+)/splits", r -> ((Map<String, Object>) find(r.id(1)).getOrDefault("splits", Map.of()))
                .getOrDefault(String.valueOf(participant(find(r.id(1)), r.id(2)).get("id")), List.of())),
            new Route("GET", "events/(\\d+)/notifications/unread", r -> obj("count", notifications(r, find(r.id(1))).stream()
                .filter(n -> ((Map<String, Object>) n).get("read_at") == null).count())),
            new Route("GET", "events/(\\d+)/notifications", r -> paged(r, notifications(r, find(r.id(1))), "notifications", PER_PAGE)),
            new Route("POST", "events/(\\d+)/notifications/(\\d+)/read", this::readNotification),
            new Route("POST", "events/(\\d+)/notifications/read-all", r -> {
                list(find(r.id(1)), "notifications").forEach(n -> caller(r).readNotifications.add(id(n)));
                return null;
            }),
            new Route("GET", "profile", r -> profile(r, null)),
            new Route("POST", "profile", r -> updateProfile(r, null)),
            new Route("PATCH", "profile", r -> updateProfile(r, null)),
            new Route("DELETE", "profile", r -> {
                callers.remove(key(r));
                return null;
            }),
            new Route("POST", "profile/avatar", r -> avatar(r, null)),
            new Route("GET", "profile/events", r -> all().stream()
                .filter(e -> caller(r).linkedParticipant.containsKey(id(e)) || caller(r).settings.containsKey(id(e)))
                .map(e -> event(r, e, Set.of())).collect(Collectors.toList())),
            new Route("GET", "events/(\\d+)/profile", r -> profile(r, find(r.id(1)))),
            new Route("PATCH", "events/(\\d+)/profile", r -> updateProfile(r, find(r.id(1)))),
            new Route("POST", "events/(\\d+)/profile", r -> updateProfile(r, find(r.id(1)))),
            new Route("PUT", "events/(\\d+)/profile/unlink", r -> {
                caller(r).linkedParticipant.remove(id(find(r.id(1))));
                return profile(r, find(r.id(1)));
            }),
            new Route("POST", "events/(\\d+)/profile/avatar", r -> avatar(r, find(r.id(1)))),
            new Route("GET", "events/(\\d+)/profile/activity", this::activity),
            new Route("POST", "push-tokens", this::registerPushToken),
            new Route("DELETE", "push-tokens", r -> {
                pushTokens.remove(r.query.getOrDefault("token", ""));
                return null;
            }),
            new Route("GET", "events/(\\d+)/races", r -> races(find(r.id(1))).stream()
                .map(race -> race(race, includes(r))).collect(Collectors.toList())),
            new Route("GET", "events/(\\d+)/races/(\\d+)", r -> race(race(find(r.id(1)), r.id(2)), includes(r))),
            new Route("GET", "events/(\\d+)/races/(\\d+)/markers", r -> race(find(r.id(1)), r.id(2)).getOrDefault("markers", List.of())),
            new Route("GET", "events/(\\d+)/races/(\\d+)/program", this::program),
            new Route("GET", "events/(\\d+)/races/(\\d+)/rankings", r -> rankings(race(find(r.id(1)), r.id(2)))),
            new Route("GET", "events/(\\d+)/races/(\\d+)/rankings/(\\d+)/results", this::results),
            new Route("GET", "events/(\\d+)/selfies/overlays", r -> find(r.id(1)).getOrDefault("selfie_overlays", List.of())),
            new Route("POST", "events/(\\d+)/selfies", this::uploadSelfie),
            new Route("DELETE", "events/(\\d+)/selfies/(\\d+)", this::deleteSelfie),
            new Route("GET", "events/(\\d+)/widgets", r -> list(find(r.id(1)), "widgets").stream().map(w -> {
                Map<String, Object> item = new LinkedHashMap<>(w);
                item.remove("fields");
                return item;
            }).collect(Collectors.toList())),
            new Route("GET", "events/(\\d+)/widgets/(\\d+)", r -> byId(list(find(r.id(1)), "widgets"), r.id(2), "Widget")),
            new Route("GET", "events/(\\d+)/sponsors", r -> find(r.id(1)).getOrDefault("sponsors", List.of())),
            new Route("GET", "countries", this::countries),
            new Route("GET", "files/([\\w.-]+)", r -> {
                byte[] file = accounts.files.get(r.group(1));
                if (file == null) throw error(404, "File not found.");
                return file;
            }));
    }

    // ---- events ----

    private List<Map<String, Object>> all() {
        return events;
    }

    private Map<String, Object> find(long eventId) {
        for (Map<String, Object> e : events) if (id(e) == eventId) return e;
        throw error(404, "Event not found.");
    }

    private static long id(Map<String, Object> item) {
        Object id = item.containsKey("event") ? ((Map<String, Object>) item.get("event")).get("id") : item.get("id");
        return ((Number) id).longValue();
    }

    private static List<Map<String, Object>> list(Map<String, Object> event, String key) {
        return (List<Map<String, Object>>) event.getOrDefault(key, List.of());
    }

    private static Map<String, Object> byId(List<Map<String, Object>> items, long id, String what) {
        for (Map<String, Object> item : items) if (id(item) == id) return item;
        throw error(404, what + " not found.");
    }

    private static Set<String> includes(Request r) {
        return Set.of(r.query.getOrDefault("include", "").split(","));
    }

    /** The event as the app reads it: the caller's favourite flag, extra fields only when included. */
    private Map<String, Object> event(Request r, Map<String, Object> data, Set<String> include) {
        Map<String, Object> event = new LinkedHashMap<>((Map<String, Object>) data.get("event"));
        for (String key : INCLUDED_ONLY) if (!include.contains(key)) event.remove(key);
        if (include.contains("active_runner_count")) {
            event.put("active_runner_count", list(data, "participants").stream().filter(p -> "during".equals(p.get("state"))).count());
        }
        event.put("is_favorite", caller(r).favorites.contains(id(data)));
        return event;
    }

    private static ZonedDateTime dateFrom(Map<String, Object> data) {
        return ZonedDateTime.parse(str(((Map<String, Object>) data.get("event")).get("date_from")));
    }

    /** Events of today, upcoming and finished, by their start date against today, with counts. */
    private Object overview(Request r) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (String category : List.of("today", "upcoming", "finished")) byCategory.put(category, new ArrayList<>());
        List<Map<String, Object>> sorted = new ArrayList<>(all());
        sorted.sort(Comparator.comparing(EventApi::dateFrom));
        for (Map<String, Object> e : sorted) {
            LocalDate day = dateFrom(e).withZoneSameInstant(ZoneOffset.UTC).toLocalDate();
            String category = day.isEqual(today) ? "today" : day.isAfter(today) ? "upcoming" : "finished";
            byCategory.get(category).add(category.equals("finished") ? 0 : byCategory.get(category).size(), event(r, e, Set.of()));
        }
        Map<String, Long> sports = new LinkedHashMap<>();
        Map<String, Long> countries = new LinkedHashMap<>();
        for (Map<String, Object> e : all()) {
            Map<String, Object> event = (Map<String, Object>) e.get("event");
            for (Object sport : (List<Object>) event.get("all_sports")) sports.merge(str(sport), 1L, Long::sum);
            countries.merge(str(event.get("country")), 1L, Long::sum);
        }
        Map<String, Object> overview = obj("sports", sports.entrySet().stream()
            .map(s -> obj("key", s.getKey(), "count", s.getValue())).collect(Collectors.toList()));
        byCategory.forEach((category, items) -> overview.put(category, obj("count", items.size(), "items", items)));
        overview.put("countries", counts(countries));
        return overview;
    }

    private static List<Object> counts(Map<String, Long> countries) {
        return countries.entrySet().stream().map(c -> obj("country", c.getKey(), "count", c.getValue())).collect(Collectors.toList());
    }

    /** All events, or those the Base64 JSON filters (the app's EventFilter) let through, in pages of itemsPerPage. */
    private Object events(Request r) {
        Map<String, Object> filter = Map.of();
        String filters = r.query.get("filters");
        if (filters != null) {
            try {
                filter = (Map<String, Object>) StubServers.parseJson(Base64.getDecoder().decode(filters));
            } catch (IOException | RuntimeException e) {
                throw error(422, "The given data was invalid.", "filters", "The filters must be Base64 encoded JSON.");
            }
        }
        int perPage = Integer.parseInt(r.query.getOrDefault("itemsPerPage", String.valueOf(PER_PAGE)));
        return paged(r, filter(r, all(), filter), "events", perPage);
    }

    /** A [start, end] date range (end may be missing or null) as {start, end}. */
    private static Map<String, Object> dateRange(List<Object> bounds) {
        Map<String, Object> range = new HashMap<>();
        range.put("start", bounds.isEmpty() ? null : bounds.get(0));
        range.put("end", bounds.size() < 2 ? null : bounds.get(1));
        return range;
    }

    /** Applies query, sport, date, date_from, country, distance, state, radius, sort_by and sort_desc. */
    private List<Object> filter(Request r, List<Map<String, Object>> data, Map<String, Object> filter) {
        List<Map<String, Object>> result = new ArrayList<>();
        String query = str(filter.get("query")).toLowerCase(Locale.ROOT);
        for (Map<String, Object> e : data) {
            Map<String, Object> event = (Map<String, Object>) e.get("event");
            ZonedDateTime from = dateFrom(e);
            if (!query.isEmpty() && !(str(event.get("name")) + " " + event.get("city")).toLowerCase(Locale.ROOT).contains(query)) continue;
            if (filter.get("sport") instanceof List && ((List<Object>) filter.get("sport")).stream()
                .noneMatch(((List<Object>) event.get("all_sports"))::contains)) continue;
            if (filter.get("date") instanceof Map || filter.get("date") instanceof List) {
                // The app sends the range as [start, end]; {start, end} is taken too
                Map<String, Object> range = filter.get("date") instanceof Map ? (Map<String, Object>) filter.get("date")
                    : dateRange((List<Object>) filter.get("date"));
                if (range.get("start") != null && from.isBefore(ZonedDateTime.parse(str(range.get("start"))).toLocalDate().atStartOfDay(from.getZone()))) continue;
                if (range.get("end") != null && from.isAfter(ZonedDateTime.parse(str(range.get("end"))))) continue;
            }
            if (filter.get("date_from") != null && from.isAfter(ZonedDateTime.parse(str(filter.get("date_from"))))) continue;
            if (filter.get("country") != null && !str(filter.get("country")).equalsIgnoreCase(str(event.get("country")))) continue;
            if (filter.get("state") instanceof List && !((List<Object>) filter.get("state")).contains(event.get("state"))) continue;
            if (filter.get("distance") instanceof List && !((List<Object>) filter.get("distance")).isEmpty()) {
                List<Object> range = (List<Object>) filter.get("distance");
                double min = ((Number) range.get(0)).doubleValue() * 1000;
                double max = range.size() > 1 ? ((Number) range.get(1)).doubleValue() * 1000 : Double.MAX_VALUE;
                if (races(e).stream().map(race -> ((Number) race.get("distance")).doubleValue()).noneMatch(d -> d >= min && d <= max)) continue;
            }
            if (filter.get("radius") instanceof Map) {
                Map<String, Object> radius = (Map<String, Object>) filter.get("radius");
                List<Object> at = (List<Object>) radius.get("coordinates");
                if (event.get("latitude") == null || kilometres(((Number) at.get(0)).doubleValue(), ((Number) at.get(1)).doubleValue(),
                    ((Number) event.get("latitude")).doubleValue(), ((Number) event.get("longitude")).doubleValue())
                    > ((Number) radius.get("distance")).doubleValue()) continue;
            }
            result.add(e);
        }
        if (filter.get("sort_by") instanceof List && !((List<Object>) filter.get("sort_by")).isEmpty()) {
            String key = str(((List<Object>) filter.get("sort_by")).get(0));
            Comparator<Map<String, Object>> order = Comparator.comparing(e -> str(((Map<String, Object>) e.get("event")).get(key)));
            result.sort(Boolean.TRUE.equals(filter.get("sort_desc")) ? order.reversed() : order);
        } else {
            result.sort(Comparator.comparing(EventApi::dateFrom));
        }
        return result.stream().map(e -> event(r, e, Set.of())).collect(Collectors.toList());
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object favorite(Request r) {
        Map<String, Object> data = find(r.id(1));
        Caller caller = caller(r);
        synchronized (caller) {
            if (r.group(2).equals("add")) caller.favorites.add(id(data));
            else caller.favorites.remove(id(data));
        }
        return event(r, data, Set.of());
    }

    /**
     * One page of the event's timeline: the header (a counter before the start, statistics from
     * then on), the widgets as shortcuts, and the updates newest first: articles, the sponsors,
     * participants that started or finished and the caller's selfies.
     */
    private Object timeline(Request r) {
        Map<String, Object> data = find(r.id(1));
        Map<String, Object> event = (Map<String, Object>) data.get("event");
        List<Object> header = new ArrayList<>();
        List<Map<String, Object>> participants = list(data, "participants");
        if ("before".equals(event.get("state"))) {
            header.add(obj("type", "counter", "title", "Start", "date_time", event.get("date_from")));
        } else {
            long started = participants.stream().filter(p -> !List.of("before", "did_not_start").contains(p.get("state"))).count();
            long finished = participants.stream().filter(p -> "finished".equals(p.get("state"))).count();
            header.add(obj("type", "statistics", "title", event.get("name"), "values", List.of(
                obj("value", started, "subtitle", "Started"), obj("value", finished, "subtitle", "Finished"))));
        }
        if (event.get("register_url") != null) {
            header.add(obj("type", "button", "icon", null, "icon_color", "primary", "text_color", "default", "background_color", "secondary",
                "button_title", "Register", "action", null, "url", event.get("register_url")));
        }
        List<Map<String, Object>> updates = new ArrayList<>();
        for (Map<String, Object> a : articles(data)) {
            updates.add(Boolean.TRUE.equals(a.get("featured")) ? featured(a) : obj("type", "general", "id", a.get("id"),
                "image_url", a.get("image_url"), "title", a.get("title"), "subtitle", a.get("subtitle"),
                "sponsored", a.get("sponsored"), "published_from", a.get("published_from")));
        }
        for (Map<String, Object> p : participants) {
            String name = p.get("first_name") + " " + p.get("last_name");
            if ("during".equals(p.get("state"))) {
                updates.add(obj("type", "participant_started", "title", name + " started", "participant", participant(r, data, p, false, false), "published_from", p.get("start")));
            } else if ("finished".equals(p.get("state"))) {
                updates.add(obj("type", "participant_finished", "title", name + " finished", "participant", participant(r, data, p, false, false), "published_from", p.get("finish_time")));
            }
        }
        for (Map<String, Object> selfie : selfies.getOrDefault(id(data), List.of())) {
            updates.add(obj("type", "selfie", "id", selfie.get("id"), "image_url", selfie.get("image_url"),
                "editable", key(r).equals(selfie.get("owner")), "published_from", selfie.get("published_from")));
        }
        updates.sort(Comparator.comparing((Map<String, Object> u) -> ZonedDateTime.parse(str(u.get("published_from")))).reversed());
        List<Map<String, Object>> sponsors = list(data, "sponsors");
        if (!sponsors.isEmpty()) updates.add(Math.min(2, updates.size()), obj("type", "sponsors", "sponsors", sponsors.get(0).get("items")));
        // The second category shows as the partners row, which has a "see all" header
        if (sponsors.size() > 1) updates.add(Math.min(4, updates.size()), obj("type", "partners", "sponsors", sponsors.get(1).get("items")));
        Map<String, Object> page = paged(r, new ArrayList<>(updates), "updates", PER_PAGE);
        List<Object> shortcuts = list(data, "widgets").stream().map(w -> {
            Map<String, Object> item = new LinkedHashMap<>(w);
            item.remove("fields");
            return item;
        }).collect(Collectors.toList());
        return obj("meta", page.get("meta"), "header", header, "shortcuts", shortcuts, "updates", page.get("updates"));
    }

    private static List<Map<String, Object>> articles(Map<String, Object> data) {
        return list(data, "articles");
    }

    private Map<String, Object> featured(Map<String, Object> a) {
        return obj("type", "featured", "id", a.get("id"), "image_url", a.get("image_url"), "title", a.get("title"),
            "subtitle", a.get("subtitle"), "published_from", a.get("published_from"));
    }

    private Object countries(Request r) {
        String continent = r.query.getOrDefault("continent", "").toUpperCase(Locale.ROOT);
        Map<String, Map<String, Long>> byContinent = new LinkedHashMap<>();
        for (Map<String, Object> e : all()) {
            String country = str(((Map<String, Object>) e.get("event")).get("country"));
            String of = CONTINENTS.getOrDefault(country, "AN");
            if (continent.isEmpty() || continent.equals(of)) byContinent.computeIfAbsent(of, c -> new LinkedHashMap<>()).merge(country, 1L, Long::sum);
        }
        return byContinent.entrySet().stream().map(c -> obj("continent", c.getKey(), "countries", counts(c.getValue()))).collect(Collectors.toList());
    }

    // ---- paging ----

    /** {"meta": {"pagination": ...}, key: [page]} for the page query parameter (from 1). */
    private static Map<String, Object> paged(Request r, List<Object> items, String key, int perPage) {
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        perPage = Math.max(1, perPage);
        int totalPages = Math.max(1, (items.size() + perPage - 1) / perPage);
        List<Object> slice = items.subList(Math.min(items.size(), (page - 1) * perPage), Math.min(items.size(), page * perPage));
        Map<String, Object> links = obj("next", page < totalPages ? r.withQuery("page", page + 1) : null,
            "previous", page > 1 ? r.withQuery("page", page - 1) : null);
        Map<String, Object> pagination = obj("total", items.size(), "count", slice.size(), "per_page", perPage,
            "current_page", page, "total_pages", totalPages, "links", links);
        return obj("meta", obj("pagination", pagination), key, new ArrayList<>(slice));
    }

    // ---- races, rankings, timetable ----

    private static List<Map<String, Object>> races(Map<String, Object> data) {
        return list(data, "races");
    }

    private static Map<String, Object> race(Map<String, Object> data, long raceId) {
        return byId(races(data), raceId, "Race");
    }

    /** The race with its statistics; register_url only when included, no route or timing points held. */
    private Map<String, Object> race(Map<String, Object> race, Set<String> include) {
        Map<String, Object> out = new LinkedHashMap<>(race);
        out.remove("rankings");
        out.remove("markers");
        out.remove("program");
        if (!include.contains("register_url")) out.remove("register_url");
        List<Map<String, Object>> entrants = events.stream().flatMap(e -> list(e, "participants").stream())
            .filter(p -> id(race) == ((Number) p.get("race_id")).longValue()).collect(Collectors.toList());
        out.put("statistics", obj("total_participants_count", entrants.size(),
            "male_participants_count", entrants.stream().filter(p -> "male".equals(p.get("gender"))).count(),
            "female_participants_count", entrants.stream().filter(p -> "female".equals(p.get("gender"))).count()));
        return out;
    }

    private static List<Object> rankings(Map<String, Object> race) {
        return list(race, "rankings").stream().map(k -> {
            Map<String, Object> ranking = new LinkedHashMap<>(k);
            ranking.put("race_id", race.get("id"));
            return ranking;
        }).collect(Collectors.toList());
    }

    private Object program(Request r) {
        Map<String, Object> race = race(find(r.id(1)), r.id(2));
        return list(race, "program").stream().map(item -> {
            Map<String, Object> out = new LinkedHashMap<>(item);
            out.put("race_id", race.get("id"));
            return out;
        }).collect(Collectors.toList());
    }

    /**
     * The race's participants by overall position (those without one last), narrowed by the
     * query (name or start number) and by the ranking filters sent as query parameters (gender,
     * favourites: only followed participants, age: "min,max"),
     * with the caller's linked participant in the meta.
     */
    private Object results(Request r) {
        Map<String, Object> data = find(r.id(1));
        Map<String, Object> race = race(data, r.id(2));
        byId(list(race, "rankings"), r.id(3), "Ranking");
        List<Map<String, Object>> entrants = list(data, "participants").stream()
            .filter(p -> id(race) == ((Number) p.get("race_id")).longValue())
            .filter(p -> matches(p, r.query.getOrDefault("query", "")))
            .filter(p -> r.query.getOrDefault("gender", "").isEmpty() || r.query.get("gender").equals(p.get("gender")))
            .filter(p -> !"true".equals(r.query.get("favourites")) || caller(r).following.contains(id(p)))
            .filter(p -> inAgeRange(p, r.query.getOrDefault("age", "")))
            .sorted(Comparator.comparing(p -> position(p)))
            .collect(Collectors.toList());
        Map<String, Object> page = paged(r, entrants.stream().map(p -> participant(r, data, p, false, false)).collect(Collectors.toList()), "results", 20);
        Long linked = caller(r).linkedParticipant.get(id(data));
        Map<String, Object> meta = (Map<String, Object>) page.get("meta");
        if (linked != null) {
            Map<String, Object> p = participant(data, linked);
            meta.put("linked_participant", participant(r, data, p, false, false));
            meta.put("linked_participant_link", r.root + "events/" + id(data) + "/participants/" + linked);
        }
        return page;
    }

    /** An age filter "min,max" (floats from the app's slider: "20.0,80.0") lets through participants whose age lies in it; one without an age is left out. */
    private static boolean inAgeRange(Map<String, Object> p, String range) {
        String[] bounds = range.split(",");
        if (bounds.length != 2 || bounds[0].isBlank() || bounds[0].equals("null")) return true;
        if (!(p.get("age") instanceof Number)) return false;
        double age = ((Number) p.get("age")).doubleValue();
        return age >= Double.parseDouble(bounds[0].trim()) && age <= Double.parseDouble(bounds[1].trim());
    }

    private static long position(Map<String, Object> p) {
        Object overall = ((Map<String, Object>) p.getOrDefault("positions", Map.of())).get("overall");
        return overall == null ? Long.MAX_VALUE : ((Number) overall).longValue();
    }

    // ---- participants and following ----

    private static boolean matches(Map<String, Object> p, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        return q.isEmpty() || (p.get("first_name") + " " + p.get("last_name")).toLowerCase(Locale.ROOT).contains(q)
            || q.equals(str(p.get("start_number")).toLowerCase(Locale.ROOT));
    }

    private static Map<String, Object> participant(Map<String, Object> data, long participantId) {
        return byId(list(data, "participants"), participantId, "Participant");
    }

    /** The participant as the caller sees it; the pin code of a private participant never leaves. */
    private Map<String, Object> participant(Request r, Map<String, Object> data, Map<String, Object> p, boolean withEvent, boolean withRace) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        Caller caller = caller(r);
        out.remove("pincode");
        out.remove("age");
        out.putIfAbsent("profile", obj("avatar_url", null, "is_private", false));
        out.put("is_following", caller.following.contains(id(p)));
        out.put("is_linked_participant", Long.valueOf(id(p)).equals(caller.linkedParticipant.get(id(data))));
        Map<String, Object> event = (Map<String, Object>) data.get("event");
        out.put("event", withEvent ? obj("id", event.get("id"), "name", event.get("name")) : null);
        out.put("race", withRace ? race(race(data, ((Number) p.get("race_id")).longValue()), Set.of()) : null);
        return out;
    }

    private Object searchParticipants(Request r) {
        Map<String, Object> data = find(r.id(1));
        String raceId = r.query.get("race_id");
        List<Object> found = list(data, "participants").stream()
            .filter(p -> raceId == null || raceId.equals(str(p.get("race_id"))))
            .filter(p -> matches(p, r.query.getOrDefault("query", "")))
            .map(p -> participant(r, data, p, false, false)).collect(Collectors.toList());
        return paged(r, found, "participants", PER_PAGE);
    }

    private Object following(Request r, List<Map<String, Object>> data, Set<String> include) {
        Caller caller = caller(r);
        List<Object> followed = new ArrayList<>();
        Object linked = null;
        for (Map<String, Object> e : data) {
            for (Map<String, Object> p : list(e, "participants")) {
                if (caller.following.contains(id(p))) followed.add(participant(r, e, p, include.contains("event"), include.contains("race")));
            }
            Long linkedId = caller.linkedParticipant.get(id(e));
            if (linkedId != null && data.size() == 1) linked = participant(r, e, participant(e, linkedId), include.contains("event"), include.contains("race"));
        }
        return obj("linked_participant", linked, "participants", followed);
    }

    /** Following a private participant needs its pin code in the body. */
    private Object follow(Request r) {
        Map<String, Object> data = find(r.id(1));
        Map<String, Object> p = participant(data, r.id(2));
        Object pin = p.get("pincode");
        if (pin != null && !pin.equals(r.json().get("pincode"))) {
            throw error(422, "The given data was invalid.", "pincode", "The pin code is incorrect.");
        }
        caller(r).following.add(id(p));
        return participant(r, data, p, false, false);
    }

    private Object unfollow(Request r) {
        Map<String, Object> data = find(r.id(1));
        Map<String, Object> p = participant(data, r.id(2));
        caller(r).following.remove(id(p));
        return participant(r, data, p, false, false);
    }

    /** Starting live tracking puts a participant that had not started in the race; stopping leaves the state. */
    private Object track(Request r, boolean start) {
        Map<String, Object> p = participant(find(r.id(1)), r.id(2));
        synchronized (p) {
            if (start && "before".equals(p.get("state"))) p.put("state", "during");
        }
        return null;
    }

    private Object stats(Request r) {
        Map<String, Object> data = find(r.id(1));
        Map<String, Object> p = participant(data, r.id(2));
        Map<String, Object> race = race(data, ((Number) p.get("race_id")).longValue());
        Map<String, Object> last = (Map<String, Object>) p.get("last_passing");
        return List.of(obj("sport", race.get("sport"), "distance", last == null ? 0.0 : last.get("distance_from_start"),
            "start", "before".equals(p.get("state")) ? null : p.get("start"), "end", p.get("finish_time")));
    }

    /**
     * Stores a passing (timeline_id, participant_id, passing_time) and moves the participant on:
     * started if it had not, and its last passing set to the passing time.
     */
    private Object postPassing(Request r) {
        Map<String, Object> body = r.json();
        if (!(body.get("participant_id") instanceof Number) || body.get("passing_time") == null) {
            throw error(422, "The given data was invalid.", "participant_id", "A passing needs participant_id and passing_time.");
        }
        long participantId = ((Number) body.get("participant_id")).longValue();
        Map<String, Object> p = events.stream().flatMap(e -> list(e, "participants").stream())
            .filter(x -> id(x) == participantId).findFirst().orElseThrow(() -> error(404, "Participant not found."));
        synchronized (p) {
            if ("before".equals(p.get("state"))) p.put("state", "during");
            Map<String, Object> last = (Map<String, Object>) p.get("last_passing");
            p.put("last_passing", obj("distance_from_start", last == null ? 0.0 : last.get("distance_from_start"), "passing_time", body.get("passing_time")));
        }
        passings.add(body);
        return null;
    }

    /** The last passing posted for each followed participant of the event. */
    private Object lastPassings(Request r) {
        Map<String, Object> data = find(r.id(1));
        Caller caller = caller(r);
        Map<Long, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> passing : passings) {
            long pid = ((Number) passing.get("participant_id")).longValue();
            if (caller.following.contains(pid) && list(data, "participants").stream().anyMatch(p -> id(p) == pid)) last.put(pid, passing);
        }
        List<Object> out = new ArrayList<>();
        Map<String, Object> event = (Map<String, Object>) data.get("event");
        last.forEach((pid, passing) -> {
            Map<String, Object> p = participant(data, pid);
            Map<String, Object> lastPassing = (Map<String, Object>) p.get("last_passing");
            long timeline = ((Number) passing.getOrDefault("timeline_id", 0L)).longValue();
            out.add(obj("chip_code", p.get("chip_code"), "participant", participant(r, data, p, false, false),
                "passing_time", passing.get("passing_time"), "speed", p.get("speed"),
                "timeline", obj("id", timeline, "name", "Timing point " + timeline, "type", "split",
                    "latitude", event.get("latitude"), "longitude", event.get("longitude"), "distance", lastPassing.get("distance_from_start")),
                "timeline_name", "Timing point " + timeline, "race_id", p.get("race_id"),
                "distance_from_start", lastPassing.get("distance_from_start"), "lap", 1));
        });
        return out;
    }

    // ---- notifications ----

    private List<Object> notifications(Request r, Map<String, Object> data) {
        Caller caller = caller(r);
        return list(data, "notifications").stream().map(n -> {
            Map<String, Object> out = new LinkedHashMap<>(n);
            out.put("read_at", caller.readNotifications.contains(id(n)) ? ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString() : null);
            return out;
        }).sorted(Comparator.comparing((Object n) -> ZonedDateTime.parse(str(((Map<String, Object>) n).get("created_at")))).reversed())
            .collect(Collectors.toList());
    }

    private Object readNotification(Request r) {
        Map<String, Object> n = byId(list(find(r.id(1)), "notifications"), r.id(2), "Notification");
        caller(r).readNotifications.add(id(n));
        return null;
    }

    // ---- callers, settings and profiles ----

    private static String key(Request r) {
        return r.bearer == null ? "anonymous" : r.bearer;
    }

    /** The caller's state; an account's is kept under its account, whatever token it uses. */
    private Caller caller(Request r) {
        AccountApi.Account account = accounts.account(r.bearer);
        return callers.computeIfAbsent(account != null ? "account:" + account.id : key(r), k -> new Caller());
    }

    private Map<String, Object> settings(Caller caller, long eventId) {
        return caller.settings.computeIfAbsent(eventId, id -> obj("role", null, "start_number", null, "newsletter", false,
            "general_updates", true, "live_tracking_updates", true, "gps_enabled", false));
    }

    /** PATCH changes the boolean settings sent; PUT replaces them all. Event id -1 (the app's "no event") keeps the caller's settings without one. */
    private Object updateSettings(Request r, long eventId, Map<String, Object> body, boolean replace) {
        if (eventId != -1) find(eventId);
        Caller caller = caller(r);
        synchronized (caller) {
            Map<String, Object> settings = settings(caller, eventId);
            for (String key : List.copyOf(settings.keySet())) {
                if (body.containsKey(key)) settings.put(key, body.get(key));
                // The role and start number are the profile's: only sent ones change
                else if (replace && !key.equals("role") && !key.equals("start_number")) settings.put(key, Boolean.FALSE);
            }
            return settings;
        }
    }

    /**
     * The caller's profile, from its account when it signed in, else the one it made; scoped to
     * an event it carries the event settings and the linked participant.
     */
    private Object profile(Request r, Map<String, Object> data) {
        Caller caller = caller(r);
        AccountApi.Account account = accounts.account(r.bearer);
        synchronized (caller) {
            if (caller.profile == null && account == null) throw error(404, "No profile yet.");
            if (caller.profile == null) {
                caller.profile = obj("id", account.id, "pincode", String.format("%04d", (account.id * 7919) % 10000), "is_private", false);
            }
            Map<String, Object> profile = new LinkedHashMap<>(obj("id", caller.profile.get("id"), "first_name", "", "last_name", "",
                "date_of_birth", null, "email", null, "country", null, "pincode", null, "gender", null, "avatar_url", null));
            profile.putAll(caller.profile);
            if (account != null) {
                Map<String, Object> user = accounts.user(account);
                // The account's fields and avatar, unless the profile was edited since (its own value wins)
                for (String key : List.of("first_name", "last_name", "date_of_birth", "email", "country", "gender")) if (!caller.profile.containsKey(key)) profile.put(key, user.get(key));
                if (!caller.profile.containsKey("avatar_url")) profile.put("avatar_url", ((Map<String, Object>) user.get("avatar")).get("thumbnail"));
            }
            profile.putIfAbsent("avatar_url", null);
            profile.put("event_settings", data == null ? null : settings(caller, id(data)));
            Long linked = data == null ? null : caller.linkedParticipant.get(id(data));
            profile.put("participant", linked == null ? null : participant(r, data, participant(data, linked), false, true));
            profile.put("following_count", caller.following.size());
            profile.put("followers_count", callers.values().stream().filter(c -> linked != null && c.following.contains(linked)).count());
            return profile;
        }
    }

    /**
     * Makes or changes the caller's profile: name, birth date, country, gender, privacy and pin
     * code (and its account's password); event_settings (a map) and start_number change the event's settings, and a
     * start_number (alone or in event_settings) that a participant of the event carries links that participant.
     */
    private Object updateProfile(Request r, Map<String, Object> data) {
        Map<String, Object> body = r.json();
        Caller caller = caller(r);
        synchronized (caller) {
            if (caller.profile == null) {
                AccountApi.Account account = accounts.account(r.bearer);
                caller.profile = obj("id", account != null ? account.id : nextId++, "pincode", null, "is_private", false);
            }
            // A password change is the signed-in account's
            if (body.containsKey("new_password")) accounts.changePassword(accounts.account(r.bearer), body);
            for (String key : List.of("first_name", "last_name", "date_of_birth", "email", "country", "gender", "is_private", "pincode")) {
                if (body.containsKey(key)) caller.profile.put(key, body.get(key));
            }
            // Birth dates are kept as the app reads them: an offset date-time at midnight UTC.
            if (str(caller.profile.get("date_of_birth")).matches("\\d{4}-\\d{2}-\\d{2}")) {
                caller.profile.put("date_of_birth", caller.profile.get("date_of_birth") + "T00:00:00Z");
            }
            if (data != null) {
                Map<String, Object> settings = settings(caller, id(data));
                if (body.get("event_settings") instanceof Map) {
                    ((Map<String, Object>) body.get("event_settings")).forEach((k, v) -> { if (settings.containsKey(k)) settings.put(k, v); });
                }
                for (String key : List.of("role", "newsletter", "general_updates", "live_tracking_updates", "gps_enabled")) {
                    if (body.containsKey(key)) settings.put(key, body.get(key));
                }
                Object sent = body.containsKey("start_number") ? body.get("start_number")
                    : body.get("event_settings") instanceof Map ? ((Map<String, Object>) body.get("event_settings")).get("start_number") : null;
                if (body.containsKey("start_number") || sent != null) {
                    String number = str(sent);
                    Map<String, Object> p = list(data, "participants").stream().filter(x -> number.equals(str(x.get("start_number"))))
                        .findFirst().orElseThrow(() -> error(422, "The given data was invalid.", "start_number", "No participant has this start number."));
                    settings.put("start_number", number);
                    caller.linkedParticipant.put(id(data), id(p));
                }
            }
        }
        return profile(r, data);
    }

    private Object avatar(Request r, Map<String, Object> data) {
        byte[] image = r.parts().get("avatar");
        if (image == null) throw error(422, "The given data was invalid.", "avatar", "The avatar field is required.");
        profile(r, data);
        Caller caller = caller(r);
        synchronized (caller) {
            caller.profile.put("avatar_url", accounts.store(r, image));
        }
        return profile(r, data);
    }

    /** Started and finished updates of the caller's linked participant in the event. */
    private Object activity(Request r) {
        Map<String, Object> data = find(r.id(1));
        Long linked = caller(r).linkedParticipant.get(id(data));
        if (linked == null) return List.of();
        Map<String, Object> p = participant(data, linked);
        List<Object> updates = new ArrayList<>();
        String name = p.get("first_name") + " " + p.get("last_name");
        if ("finished".equals(p.get("state"))) {
            updates.add(obj("type", "participant_finished", "title", name + " finished", "participant", participant(r, data, p, false, false), "published_from", p.get("finish_time")));
        }
        if (!List.of("before", "did_not_start").contains(p.get("state"))) {
            updates.add(obj("type", "participant_started", "title", name + " started", "participant", participant(r, data, p, false, false), "published_from", p.get("start")));
        }
        return updates;
    }

    private Object registerPushToken(Request r) {
        Map<String, Object> body = r.json();
        if (str(body.get("token")).isEmpty()) throw error(422, "The given data was invalid.", "token", "The token field is required.");
        Map<String, Object> token = obj("token", body.get("token"), "device", str(body.getOrDefault("device", "android")));
        pushTokens.put(str(body.get("token")), token);
        return obj("push_token", token);
    }

    // ---- selfies ----

    private Object uploadSelfie(Request r) {
        Map<String, Object> data = find(r.id(1));
        Map<String, byte[]> parts = r.parts();
        byte[] image = parts.getOrDefault("image", parts.getOrDefault("selfie", parts.values().stream().findFirst().orElse(null)));
        if (image == null) throw error(422, "The given data was invalid.", "image", "The image field is required.");
        synchronized (selfies) {
            selfies.computeIfAbsent(id(data), id -> new CopyOnWriteArrayList<>()).add(obj("id", nextId++, "image_url", accounts.store(r, image),
                "owner", key(r), "published_from", ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString()));
        }
        return null;
    }

    private Object deleteSelfie(Request r) {
        List<Map<String, Object>> own = selfies.getOrDefault(id(find(r.id(1))), List.of());
        Map<String, Object> selfie = byId(own, r.id(2), "Selfie");
        if (!key(r).equals(selfie.get("owner"))) throw error(403, "This selfie is not yours.");
        own.remove(selfie);
        return null;
    }

    static String utf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
