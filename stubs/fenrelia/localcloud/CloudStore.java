// Part of the local stand-in for the app's HTTP backend (see LocalCloudServer): what the server
// holds. Users and shared icon packs live in memory; each pack's config and preview are files in
// the data folder. It registers users from the ID token the Firebase Auth stand-in hands out
// ("ips-local." + base64url JSON {uid, anonymous, googleId, name, email}), keeps the counters the
// sorts read (downloads, impressions, points: a pack earns a point per download, a user the points
// of their packs) and answers the feed filtered and sorted as asked.
package fenrelia.localcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

final class CloudStore {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static final class User {
        final String uid;
        String name;

        User(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    static final class Pack {
        long id;
        String name;
        String authorName;
        User author;
        User firstAuthor;
        String previewColor;
        String previewBackground;
        boolean listed;
        long publishTime;
        int version;
        List<String> features = new ArrayList<>();
        List<String> iconPacks = new ArrayList<>();
        File configFile;
        File previewFile;
        String previewType;
        long downloads;
        long impressions;
        long points;
        final List<Long> downloadTimes = new ArrayList<>();
        final Set<String> reporters = new HashSet<>();
    }

    private final File dir;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Long, Pack> packs = new LinkedHashMap<>();
    private long nextId = 1;

    CloudStore(File dir) {
        this.dir = dir;
    }

    /** The claims of an ID token, or null when it is not one the auth stand-in issued. */
    static JsonObject claims(String token) {
        if (token == null || !token.startsWith("ips-local.")) {
            return null;
        }
        try {
            byte[] json = Base64.getUrlDecoder().decode(token.substring("ips-local.".length()));
            JsonObject claims = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has("uid") && !claims.get("uid").getAsString().isEmpty() ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user of the token's uid, registered now if new, named after its Google account if any. */
    synchronized User register(JsonObject claims) {
        String uid = claims.get("uid").getAsString();
        User user = users.get(uid);
        if (user == null) {
            String wanted = claims.has("name") ? claims.get("name").getAsString().trim() : "";
            String name = wanted.isEmpty() ? "user" + uid.substring(0, Math.min(6, uid.length())) : wanted;
            for (int n = 2; !nameAvailable(name, uid); n++) {
                name = (wanted.isEmpty() ? "user" + uid : wanted) + n;
            }
            user = new User(uid, name);
            users.put(uid, user);
        }
        return user;
    }

    /** By uid, else by name (profile links carry the name). */
    synchronized User user(String uidOrName) {
        User user = users.get(uidOrName);
        if (user == null) {
            for (User u : users.values()) {
                if (u.name.equalsIgnoreCase(uidOrName)) {
                    return u;
                }
            }
        }
        return user;
    }

    /** Free when no other user holds the name (names are unique regardless of case). */
    synchronized boolean nameAvailable(String name, String uid) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        for (User u : users.values()) {
            if (u.name.equalsIgnoreCase(name.trim()) && !u.uid.equals(uid)) {
                return false;
            }
        }
        return true;
    }

    /** Null when renamed, else why not. */
    synchronized String rename(String uid, String name) {
        User user = users.get(uid);
        if (user == null) {
            return "user not registered";
        }
        if (!nameAvailable(name, uid)) {
            return name == null || name.trim().isEmpty() ? "the name is empty" : "the name is already taken";
        }
        user.name = name.trim();
        return null;
    }

    /** Stores an upload; IllegalArgumentException when a part is missing or the config unreadable. */
    synchronized Pack share(User user, Map<String, MultipartForm.Part> form) throws IOException {
        MultipartForm.Part config = form.get("config");
        MultipartForm.Part preview = form.get("preview");
        String name = form.containsKey("name") ? form.get("name").text().trim() : "";
        if (name.isEmpty() || !form.containsKey("previewColor") || config == null || preview == null) {
            throw new IllegalArgumentException("name, previewColor, config and preview are required");
        }
        JsonObject json;
        Pack pack = new Pack();
        try {
            json = JsonParser.parseString(config.text()).getAsJsonObject();
            pack.version = json.get("version").getAsInt();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("the config is not an icon pack config: " + e.getMessage());
        }
        // The first author stays the one who first shared the design; a new design gets the uploader
        pack.firstAuthor = json.has("firstAuthorUid") ? users.get(json.get("firstAuthorUid").getAsString()) : null;
        if (!json.has("firstAuthorUid")) {
            json.addProperty("firstAuthorUid", user.uid);
        }
        if (pack.firstAuthor == null) {
            pack.firstAuthor = user;
        }
        for (String section : new String[]{"background", "logo", "global"}) {
            JsonElement s = json.get(section);
            for (Map.Entry<String, JsonElement> e : s != null && s.isJsonObject() ? s.getAsJsonObject().entrySet() : new HashSet<Map.Entry<String, JsonElement>>()) {
                JsonElement enabled = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get("enabled") : null;
                String key = e.getKey().equals("innerShadow") ? "inner_shadow" : e.getKey();
                if (enabled != null && enabled.isJsonPrimitive() && enabled.getAsBoolean() && !pack.features.contains(key)) {
                    pack.features.add(key);
                }
            }
        }
        try {
            String iconPack = json.getAsJsonObject("logo").getAsJsonObject("design").get("iconPack").getAsString();
            if (!iconPack.isEmpty()) {
                pack.iconPacks.add(iconPack);
            }
        } catch (RuntimeException ignored) {
            // no logo from another icon pack
        }
        pack.id = nextId++;
        pack.name = name;
        pack.authorName = form.containsKey("authorName") ? form.get("authorName").text() : user.name;
        pack.author = user;
        pack.previewColor = form.get("previewColor").text();
        pack.previewBackground = form.containsKey("previewBackground") ? form.get("previewBackground").text() : null;
        pack.listed = form.containsKey("listed") && Boolean.parseBoolean(form.get("listed").text().trim());
        pack.publishTime = System.currentTimeMillis();
        String ext = preview.fileName != null && preview.fileName.matches(".*\\.[A-Za-z0-9]{1,5}")
                ? preview.fileName.substring(preview.fileName.lastIndexOf('.')) : ".png";
        pack.previewType = preview.contentType != null ? preview.contentType : "image/png";
        File packs = new File(dir, "packs");
        packs.mkdirs();
        pack.configFile = new File(packs, pack.id + ".json");
        pack.previewFile = new File(packs, pack.id + "-preview" + ext);
        Files.write(pack.configFile.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(pack.previewFile.toPath(), preview.data);
        this.packs.put(pack.id, pack);
        return pack;
    }

    synchronized Pack pack(long id) {
        return packs.get(id);
    }

    /**
     * filterBy: "" (listed packs), hot (listed, downloaded in the last 7 days), mine (all of uid's),
     * author (listed packs of authorId); then packs newer than parserVersion or older than limitDays
     * are left out. sortBy: publishTime, download, impressions, ranking (points decayed by age).
     * IllegalArgumentException for an unknown filter or sort.
     */
    synchronized List<Pack> feed(Integer parserVersion, String filterBy, String sortBy, String uid, String authorId, Integer limitDays) {
        long now = System.currentTimeMillis();
        String filter = filterBy == null ? "" : filterBy;
        if (!List.of("", "hot", "mine", "author").contains(filter)) {
            throw new IllegalArgumentException("unknown filterBy " + filterBy);
        }
        List<Pack> list = packs.values().stream()
                .filter(p -> filter.equals("mine") ? p.author.uid.equals(uid) : p.listed)
                .filter(p -> !filter.equals("author") || p.author.uid.equals(authorId))
                .filter(p -> !filter.equals("hot") || p.downloadTimes.stream().anyMatch(t -> t > now - 7 * DAY))
                .filter(p -> parserVersion == null || p.version <= parserVersion)
                .filter(p -> limitDays == null || p.publishTime >= now - limitDays * DAY)
                .collect(Collectors.toCollection(ArrayList::new));
        list.sort(order(sortBy, now));
        return list;
    }

    /** Listed packs whose name or author's name holds every word of the query, best ranked first. */
    synchronized List<Pack> search(String query, Integer limitDays) {
        long now = System.currentTimeMillis();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Pack> list = packs.values().stream()
                .filter(p -> p.listed)
                .filter(p -> limitDays == null || p.publishTime >= now - limitDays * DAY)
                .filter(p -> {
                    String text = (p.name + " " + p.author.name).toLowerCase(Locale.ROOT);
                    for (String w : words) {
                        if (!text.contains(w)) {
                            return false;
                        }
                    }
                    return true;
                })
                .collect(Collectors.toCollection(ArrayList::new));
        list.sort(order("ranking", now));
        return list;
    }

    private static Comparator<Pack> order(String sortBy, long now) {
        Comparator<Pack> newest = Comparator.comparingLong((Pack p) -> p.publishTime).reversed();
        switch (sortBy == null ? "ranking" : sortBy) {
            case "publishTime":
                return newest;
            case "download":
                return Comparator.comparingLong((Pack p) -> p.downloads).reversed().thenComparing(newest);
            case "impressions":
                return Comparator.comparingLong((Pack p) -> p.impressions).reversed().thenComparing(newest);
            case "ranking":
                return Comparator.comparingDouble((Pack p) ->
                        (p.points + 1) / Math.pow((now - p.publishTime) / 3600000.0 + 2, 1.5)).reversed().thenComparing(newest);
            default:
                throw new IllegalArgumentException("unknown sortBy " + sortBy);
        }
    }

    /** The pack's config file, counting the download; null when there is no such pack. */
    synchronized File download(long id) {
        Pack pack = packs.get(id);
        if (pack == null) {
            return null;
        }
        pack.downloads++;
        pack.points++;
        pack.downloadTimes.add(System.currentTimeMillis());
        return pack.configFile;
    }

    synchronized boolean impression(long id) {
        Pack pack = packs.get(id);
        if (pack != null) {
            pack.impressions++;
        }
        return pack != null;
    }

    /** How many users have reported the pack, or -1 when there is no such pack. */
    synchronized int report(long id, String uid) {
        Pack pack = packs.get(id);
        if (pack == null) {
            return -1;
        }
        pack.reporters.add(uid);
        return pack.reporters.size();
    }

    /** 200 when deleted, 404 when there is no such pack, 403 when uid is not its author. */
    synchronized int delete(long id, String uid) {
        Pack pack = packs.get(id);
        if (pack == null) {
            return 404;
        }
        if (!pack.author.uid.equals(uid)) {
            return 403;
        }
        packs.remove(id);
        pack.configFile.delete();
        pack.previewFile.delete();
        return 200;
    }

    synchronized JsonObject toJson(User user, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", user.uid);
        o.addProperty("name", user.name);
        o.addProperty("profilePicUrl", base + "images/users/" + encode(user.uid));
        o.addProperty("shareUrl", base + "users/" + encode(user.name));
        o.addProperty("points", packs.values().stream().filter(p -> p.author == user).mapToLong(p -> p.points).sum());
        o.addProperty("nSharedIconPacks", packs.values().stream().filter(p -> p.author == user && p.listed).count());
        return o;
    }

    synchronized JsonObject toJson(Pack pack, String base) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject metadata = new JsonObject();
        metadata.add("eip", strings(pack.iconPacks));
        metadata.add("f", strings(pack.features));
        JsonObject o = new JsonObject();
        o.addProperty("id", pack.id);
        o.addProperty("name", pack.name);
        o.add("author", toJson(pack.author, base));
        o.add("firstAuthor", toJson(pack.firstAuthor, base));
        o.addProperty("previewUrl", base + "images/previews/" + pack.id);
        o.addProperty("previewColor", pack.previewColor);
        o.addProperty("shareUrl", base + "feed/" + pack.id);
        o.add("metadata", metadata);
        o.addProperty("publishTime", format.format(new Date(pack.publishTime)));
        o.addProperty("points", pack.points);
        o.addProperty("previewBackground", pack.previewBackground);
        return o;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
