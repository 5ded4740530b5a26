/*
 * Splits an object's array field into fixed-size slices, each piece keeping the other fields. It
 * tests splitting with and without sign fields, plus the failures.
 */
package com.huawei.baize.resource.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class JsonSplitUtilsTest {
    private static final String SOURCE = "{\"k\":0,\"items\":[1,2,3,4,5]}";

    @Test
    void splitsIntoSlices() throws Exception {
        // Five elements in slices of two give three pieces of sizes 2, 2 and 1, each keeping k.
        assertEquals(Arrays.asList("{\"k\":0,\"items\":[1,2]}", "{\"k\":0,\"items\":[3,4]}", "{\"k\":0,\"items\":[5]}"),
                JsonSplitUtils.splitAndNoSign(SOURCE, "items", 2));
    }

    @Test
    void signsEachSlice() throws Exception {
        List<String> pieces = JsonSplitUtils.splitAndSign(SOURCE, "items", 2);
        ObjectMapper mapper = new ObjectMapper();
        JsonNode last = mapper.readTree(pieces.get(2));
        assertEquals("[5]", last.get("items").toString());
        assertEquals(5, last.get("sign_num").asInt());
        // The test expects the last piece to carry sign_num 5 and sign_seq 4, with the same
        // sign_id as the first piece.
        assertEquals(4, last.get("sign_seq").asInt());
        assertEquals(mapper.readTree(pieces.get(0)).get("sign_id"), last.get("sign_id"));
    }

    @Test
    void rejectsFieldThatIsNoArray() {
        // k holds a number, not an array; the second call gets malformed text.
        assertThrows(BaizeResourceException.class, () -> JsonSplitUtils.splitAndNoSign(SOURCE, "k", 2));
        assertThrows(BaizeResourceException.class, () -> JsonSplitUtils.splitAndSign("{", "items", 2));
    }
}
