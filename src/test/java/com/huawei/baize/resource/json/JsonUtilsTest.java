/*
 * Round-trips Item beans through temporary files in the default and UTF-16 charsets and reads JSON
 * resources from the classpath. It also turns key=value text into a JSON object string.
 */
package com.huawei.baize.resource.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.baize.resource.exception.BaizeResourceException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonUtilsTest {
    @Test
    void writesAndLoadsFiles(@TempDir Path dir) throws Exception {
        Path objectFile = dir.resolve("item.json");
        JsonUtils.write(objectFile, new Item("pen", 3));
        // The written file is compact JSON. The text is ASCII, so reading it back as UTF-8 checks
        // the content.
        assertEquals("{\"name\":\"pen\",\"count\":3}", new String(Files.readAllBytes(objectFile), StandardCharsets.UTF_8));
        assertEquals(3, JsonUtils.loadObject(objectFile, Item.class).count);

        Path arrayFile = dir.resolve("items.json");
        // A non-ASCII name checks that the given charset is used for both writing and reading.
        JsonUtils.write(arrayFile, Arrays.asList(new Item("笔", 1), new Item("ink", 2)), StandardCharsets.UTF_16);
        assertEquals("笔", JsonUtils.loadObject(arrayFile, Item[].class, StandardCharsets.UTF_16)[0].name);
        List<Item> items = JsonUtils.loadArray(arrayFile, Item.class, StandardCharsets.UTF_16);
        assertEquals("ink", items.get(1).name);
        // The test expects reading the UTF-16 file without naming the charset to fail.
        assertThrows(BaizeResourceException.class, () -> JsonUtils.loadArray(arrayFile, Item.class));
    }

    @Test
    void loadsFromClasspath() throws Exception {
        assertEquals("pen", JsonUtils.loadObjectFromClasspath("json/item.json", Item.class).name);
        assertEquals(1, JsonUtils.loadArrayFromClasspath("json/items.json", Item.class).get(1).count);
        BaizeResourceException e = assertThrows(BaizeResourceException.class,
                () -> JsonUtils.loadArrayFromClasspath("json/none.json", Item.class));
        // The error for a missing resource includes its path.
        assertTrue(e.getMessage().contains("json/none.json"));
    }

    @Test
    void turnsKeyValuePairsIntoJson() {
        // Values come out quoted as strings, with a space after each colon; null input gives an
        // empty string.
        assertEquals("{\"a\": \"1\",\"b\": \"2\"}", JsonUtils.keyValuePairsToJson("a=1,b=2"));
        assertEquals("", JsonUtils.keyValuePairsToJson(null));
    }
}
