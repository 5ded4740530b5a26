/*
 * Looks up parts of one fixed document by top-level key and by JSON Pointer, and maps them to
 * strings, beans or lists. It also checks the error text for bad paths.
 */
package com.huawei.baize.resource.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class JsonSearchUtilsTest {
    /**
     * Holds an object, an array of objects, a mixed array and an array of arrays, so each lookup
     * has a fitting target.
     */
    private static final String DOC = "{\"item\":{\"name\":\"pen\",\"count\":3},\"items\":[{\"name\":\"ink\"}],"
            + "\"mixed\":[1,{\"a\":2},[3]],\"grid\":[[1,2],[3]]}";

    @Test
    void findsByKey() throws Exception {
        assertEquals("{\"name\":\"pen\",\"count\":3}", JsonSearchUtils.getJsonStringByKey(DOC, "item"));
        assertEquals(3, JsonSearchUtils.getObjectByKey(DOC, "item", Item.class).count);
        assertEquals("ink", JsonSearchUtils.getArrayByKey(DOC, "items", Item.class).get(0).name);
    }

    @Test
    void findsByPath() throws Exception {
        // /mixed/1 is the second element of mixed, which is the object.
        assertEquals("{\"a\":2}", JsonSearchUtils.getJsonStringByPath(DOC, new ResourcePath("/mixed/1")));
        assertEquals("pen", JsonSearchUtils.getObjectByPath(DOC, new ResourcePath("/item"), Item.class).name);
        assertEquals(Arrays.asList(1, 2), JsonSearchUtils.getArrayByPath(DOC, new ResourcePath("/grid/0"), Integer.class));
    }

    @Test
    void listsElementsAtPath() throws Exception {
        // Each element becomes its own JSON string, whatever its kind: number, object or array.
        assertEquals(Arrays.asList("1", "{\"a\":2}", "[3]"),
                JsonSearchUtils.getJsonStringsByPath(DOC, new ResourcePath("/mixed")));
        assertEquals("ink", JsonSearchUtils.getObjectsByPath(DOC, new ResourcePath("/items"), Item.class).get(0).name);
        // Each inner array of grid is mapped to its own list of Integer.
        List<List<Integer>> grid = JsonSearchUtils.getArraysByPath(DOC, new ResourcePath("/grid"), Integer.class);
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)), grid);
    }

    @Test
    void rejectsIllegalPaths() {
        // item lacks the leading slash and /nothing names no field; both give the prefix followed
        // by the path.
        for (String path : new String[] {"item", "/nothing"}) {
            BaizeResourceException e = assertThrows(BaizeResourceException.class,
                    () -> JsonSearchUtils.getJsonStringByPath(DOC, new ResourcePath(path)));
            assertEquals("illegal json path:" + path, e.getMessage());
        }
        // /item is an object, so listing its elements fails.
        assertThrows(BaizeResourceException.class,
                () -> JsonSearchUtils.getJsonStringsByPath(DOC, new ResourcePath("/item")));
    }
}
