/*
 * Exercises the one-shot edits of JsonModifyUtils on a small document and the errors for paths of
 * the wrong kind. It also checks a chained JsonModifier whose edits build on each other within one
 * tree.
 */
package com.huawei.baize.resource.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.exception.BaizeResourceException;

import org.junit.jupiter.api.Test;

class JsonModifyUtilsTest {
    private static final ResourcePath ROOT = new ResourcePath("");

    private static final ResourcePath LIST = new ResourcePath("/list");

    private static final String DOC = "{\"a\":1,\"list\":[1,2]}";

    @Test
    void editsObjectKeys() throws Exception {
        // A new key is appended after the existing ones in the output.
        assertEquals("{\"a\":1,\"list\":[1,2],\"b\":[true]}", JsonModifyUtils.addObjectNode(DOC, ROOT, "b", "[true]"));
        // A bean value is serialized in place, and the replaced key keeps its position.
        assertEquals("{\"a\":{\"name\":\"pen\",\"count\":3},\"list\":[1,2]}",
                JsonModifyUtils.updateObjectNode(DOC, ROOT, "a", new Item("pen", 3)));
        assertEquals("{\"list\":[1,2]}", JsonModifyUtils.deleteObjectNode(DOC, ROOT, "a"));
    }

    @Test
    void editsArrayElements() throws Exception {
        assertEquals("{\"a\":1,\"list\":[1,2,{\"x\":0}]}", JsonModifyUtils.addArrayElement(DOC, LIST, "{\"x\":0}"));
        assertEquals("{\"a\":1,\"list\":[\"one\",2]}", JsonModifyUtils.updateArrayElement(DOC, LIST, 0, "\"one\""));
        assertEquals("{\"a\":1,\"list\":[1]}", JsonModifyUtils.deleteArrayElement(DOC, LIST, 1));
        // Index 9 is past the end of the two-element list, so the document comes back unchanged.
        assertEquals(DOC, JsonModifyUtils.deleteArrayElement(DOC, LIST, 9));
    }

    @Test
    void rejectsPathOfWrongKind() {
        BaizeResourceException e = assertThrows(BaizeResourceException.class,
                () -> JsonModifyUtils.addArrayElement(DOC, ROOT, "1"));
        // The message is the prefix followed by the empty root path.
        assertEquals("illegal json path:", e.getMessage());
        // The Object cast selects the overload that takes a value to serialize instead of JSON
        // text.
        assertThrows(BaizeResourceException.class, () -> JsonModifyUtils.addObjectNode(DOC, LIST, "k", (Object) 1));
        assertThrows(BaizeResourceException.class, () -> JsonModifyUtils.deleteObjectNode(DOC, new ResourcePath("/b"), "k"));
    }

    @Test
    void chainsEditsOnOneModifier() throws Exception {
        // Each step sees the earlier ones, and /b exists only because of the add before it. The
        // list goes from [1,2] to [1,2,3] after the append, to [0,2,3] after setting index 0, then
        // to [0,3] after deleting index 1.
        JsonModifier modifier = JsonModifyUtils.generateJsonModifier(DOC)
                .addObjectNode(ROOT, "b", "{}")
                .updateObjectNode(new ResourcePath("/b"), "c", "null")
                .deleteObjectNode(ROOT, "a")
                .addArrayElement(LIST, "3")
                .updateArrayElement(LIST, 0, "0")
                .deleteArrayElement(LIST, 1);
        assertEquals("{\"list\":[0,3],\"b\":{\"c\":null}}", modifier.toJsonString());
        BaizeResourceException e = assertThrows(BaizeResourceException.class,
                () -> modifier.deleteArrayElement(ROOT, 0));
        assertEquals("illegal json path:", e.getMessage());
    }
}
