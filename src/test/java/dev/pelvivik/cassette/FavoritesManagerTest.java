/*
 * Runs the favorites store against its file in a temporary game directory, covering order, titles,
 * play tracking, removal that persists, and a malformed file.
 */
package dev.pelvivik.cassette;

import static dev.pelvivik.cassette.FavoritesManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FavoritesManagerTest {
    @TempDir
    Path dir;

    /**
     * Reloads from a file written in a temporary game directory.
     */
    void load(String json) throws Exception {
        class_310.method_1551().field_1697 = dir.toFile();
        Files.writeString(dir.resolve("cassette_favorites.json"), json);
        init();
    }

    List<String> urls() {
        return getFavorites().stream().map(Favorite::url).toList();
    }

    @Test
    void favoritesAreKeptNewestFirstAndSaved() throws Exception {
        load("[]");
        addFavorite("a", "");
        Thread.sleep(2);
        toggleFavorite("b", "B");
        assertEquals(List.of("b", "a"), urls());
        // An empty title falls back to the URL.
        assertEquals("a", getFavorites().get(1).title());
        recordPlay("a");
        recordPlay("x");
        // Playing a favorite moves it to the front; a played URL that is not a favorite is not
        // added.
        assertEquals(List.of("a", "b"), urls());
        toggleFavorite("b", "B");
        init();
        assertEquals(List.of("a"), urls());
    }

    @Test
    void loadKeepsFileOrderAndSurvivesABadFile() throws Exception {
        load("[{'url':'a','title':'A'},{'url':'b','title':'B'}]");
        assertEquals(List.of("a", "b"), urls());
        // A file that does not parse keeps the earlier list.
        load("{");
        assertEquals(List.of("a", "b"), urls());
    }
}
