/*
 * Covers conversion between JSON text and beans, lists and maps, the fallback values of the NoExp
 * variants, and the JsonValidateUtils checks on well-formed and trailing-garbage text.
 */
package com.huawei.baize.resource.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonParseUtilsTest {
    private static final String ITEM = "{\"name\":\"pen\",\"count\":3}";

    @Test
    void parsesAndSerializes() throws Exception {
        // Both serializers give the same text for a bean that serializes.
        assertEquals(ITEM, JsonParseUtils.toJsonString(new Item("pen", 3)));
        assertEquals(ITEM, JsonParseUtils.toJsonStringNoExp(new Item("pen", 3)));
        assertEquals(3, JsonParseUtils.parseObject(ITEM, Item.class).count);
        // The stream and reader overloads read the same text as the string one.
        assertEquals("pen", JsonParseUtils.parseObject(
                new ByteArrayInputStream(ITEM.getBytes(StandardCharsets.UTF_8)), Item.class).name);
        assertEquals("pen", JsonParseUtils.parseObject(new StringReader(ITEM), Item.class).name);
        assertEquals(3, JsonParseUtils.parseArray("[" + ITEM + "]", Item.class).get(0).count);
        // A map parse leaves nested values as plain collections, so tags comes back as a list of
        // Integer.
        Map<String, Object> map = JsonParseUtils.parseMap("{\"item\":" + ITEM + ",\"tags\":[1]}");
        assertEquals(Collections.singletonList(1), map.get("tags"));
        assertEquals("pen", JsonParseUtils.convert(map.get("item"), Item.class).name);
        // The anonymous TypeReference subclass keeps the generic type List<Item>, so convert
        // builds Item elements rather than maps.
        List<Item> items = JsonParseUtils.convert(Collections.singletonList(map.get("item")),
                new TypeReference<List<Item>>() { }.getType());
        assertEquals(3, items.get(0).count);
    }

    @Test
    void badInputThrowsOrFallsBack() {
        // The test expects a bare Object, which has no properties, to fail to serialize.
        assertThrows(BaizeResourceException.class, () -> JsonParseUtils.toJsonString(new Object()));
        assertThrows(BaizeResourceException.class, () -> JsonParseUtils.parseObject("{", Item.class));
        assertThrows(BaizeResourceException.class, () -> JsonParseUtils.parseArray("{}", Item.class));
        // The NoExp variants swallow the failure and return a fallback: an empty string, null, an
        // empty list or an empty map.
        assertEquals("", JsonParseUtils.toJsonStringNoExp(new Object()));
        assertNull(JsonParseUtils.parseObjectNoExp("{", Item.class));
        assertEquals(Collections.emptyList(), JsonParseUtils.parseArrayNoExp("[", Item.class));
        assertEquals(Collections.emptyMap(), JsonParseUtils.parseMapNoExp("x"));
    }

    @Test
    void validatesJsonText() {
        // A bare number is valid JSON text; empty, whitespace-only and unclosed input are not.
        assertTrue(JsonValidateUtils.isJsonString("42"));
        assertFalse(JsonValidateUtils.isJsonString("{"));
        assertFalse(JsonValidateUtils.isJsonString(""));
        assertFalse(JsonValidateUtils.isJsonString(" \n"));
        // Text after a complete value is rejected by all three checks.
        assertFalse(JsonValidateUtils.isJsonString("42 x"));
        assertFalse(JsonValidateUtils.isJsonObject(ITEM + " x"));
        assertFalse(JsonValidateUtils.isJsonArray("[] x"));
        assertTrue(JsonValidateUtils.isJsonObject(ITEM));
        assertFalse(JsonValidateUtils.isJsonObject("[]"));
        assertTrue(JsonValidateUtils.isJsonArray("[]"));
        assertFalse(JsonValidateUtils.isJsonArray(ITEM));
    }
}
