/*
 * Keeps the player's favorite URLs in a static in-memory list mirrored to a JSON file in the game
 * directory. init sets the file path and loads it, so it must run before any call that saves.
 * Every change rewrites the whole file. Reads return copies sorted by last-played time, newest
 * first.
 */
package dev.pelvivik.cassette;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_310;

public class FavoritesManager {
    public record Favorite(String url, String title, long lastPlayed) {}

    /**
     * Held in insertion order; a URL appears at most once because addFavorite removes any old
     * entry before adding.
     */
    private static final List<Favorite> favorites = new ArrayList<>();
    private static Path savePath;

    public static void init() {
        Path gameDir = class_310.method_1551().field_1697.toPath();
        savePath = gameDir.resolve("cassette_favorites.json");
        load();
    }

    /**
     * Returns a sorted copy, so callers cannot change the stored list. For lastPlayed values 100,
     * 300 and 200, the order is 300, 200, 100.
     */
    public static List<Favorite> getFavorites() {
        List<Favorite> sorted = new ArrayList<>(favorites);
        sorted.sort(Comparator.comparingLong(Favorite::lastPlayed).reversed());
        return sorted;
    }

    public static boolean isFavorite(String url) {
        return favorites.stream().anyMatch(f -> f.url().equals(url));
    }

    /**
     * Re-adding an existing URL replaces it with a fresh timestamp, which moves it to the front of
     * getFavorites. An empty title falls back to the URL.
     */
    public static void addFavorite(String url, String title) {
        favorites.removeIf(f -> f.url().equals(url));
        favorites.add(new Favorite(url, title.isEmpty() ? url : title, System.currentTimeMillis()));
        save();
    }

    public static void removeFavorite(String url) {
        favorites.removeIf(f -> f.url().equals(url));
        save();
    }

    public static void toggleFavorite(String url, String title) {
        if (isFavorite(url)) {
            removeFavorite(url);
        } else {
            addFavorite(url, title);
        }
    }

    /**
     * Only refreshes URLs that are already favorites; any other URL is ignored and nothing is
     * written.
     */
    public static void recordPlay(String url) {
        boolean changed = false;
        for (int i = 0; i < favorites.size(); i++) {
            Favorite fav = favorites.get(i);
            if (fav.url().equals(url)) {
                favorites.set(i, new Favorite(fav.url(), fav.title(), System.currentTimeMillis()));
                changed = true;
                break;
            }
        }
        if (changed) {
            save();
        }
    }

    private static void load() {
        if (!Files.exists(savePath)) return;
        try {
            JsonArray array = JsonParser.parseString(Files.readString(savePath)).getAsJsonArray();
            // Cleared only after the file parses, so malformed JSON keeps the current list. A bad
            // entry partway through leaves only the entries read before it.
            favorites.clear();
            // Entries without a timestamp get descending values so they keep their file order
            long defaultTimestamp = array.size();
            for (var el : array) {
                JsonObject obj = el.getAsJsonObject();
                // For three entries without lastPlayed, the values are 3, 2 and 1. These are far
                // below any System.currentTimeMillis stamp, so such entries sort after anything
                // added or played in this session.
                long lastPlayed = obj.has("lastPlayed") ? obj.get("lastPlayed").getAsLong() : defaultTimestamp--;
                favorites.add(new Favorite(
                        obj.get("url").getAsString(),
                        obj.get("title").getAsString(),
                        lastPlayed
                ));
            }
        } catch (Exception e) {
            // Covers a wrong top-level type or missing url or title fields as well as read errors.
            // The failure is logged and not rethrown.
            CassetteMod.LOGGER.error("Error cargando favoritos de cassette: ", e);
        }
    }

    private static void save() {
        try {
            JsonArray array = new JsonArray();
            for (Favorite fav : favorites) {
                JsonObject obj = new JsonObject();
                obj.addProperty("url", fav.url());
                obj.addProperty("title", fav.title());
                obj.addProperty("lastPlayed", fav.lastPlayed());
                array.add(obj);
            }
            // Writes the list in stored order rather than sorted order; an IOException is logged
            // and the in-memory list stays changed.
            Files.writeString(savePath, new GsonBuilder().setPrettyPrinting().create().toJson(array));
        } catch (IOException e) {
            CassetteMod.LOGGER.error("Error guardando favoritos de cassette: ", e);
        }
    }
}
