/*
 * Checks logicEquals on objects and on arrays of plain values, objects, nested arrays and mixes.
 * It also checks roots that are not two objects or two arrays, under both order settings.
 */
package com.huawei.baize.resource.json;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JsonCompareUtilsTest {
    private static final JsonCompareOption ANY_ORDER = new JsonCompareOption(false);

    private static final JsonCompareOption IN_ORDER = new JsonCompareOption(true);

    @Test
    void comparesObjects() throws Exception {
        String object = "{\"a\":1,\"b\":{\"c\":[1,2]}}";
        assertTrue(JsonCompareUtils.logicEquals(object, "{\"b\":{\"c\":[2,1]},\"a\":1}", ANY_ORDER));
        // The nested [1,2] against [2,1] makes the objects differ once array order counts, though
        // key order never does.
        assertFalse(JsonCompareUtils.logicEquals(object, "{\"b\":{\"c\":[2,1]},\"a\":1}", IN_ORDER));
        assertTrue(JsonCompareUtils.logicEquals(object, "{\"b\":{\"c\":[1,2]},\"a\":1}", IN_ORDER));
        // An integer 1 and a decimal 1.0 are different values.
        assertFalse(JsonCompareUtils.logicEquals(object, "{\"b\":{\"c\":[1,2]},\"a\":1.0}", IN_ORDER));
        // A missing key makes the objects unequal in either direction.
        assertFalse(JsonCompareUtils.logicEquals(object, "{\"a\":1}", ANY_ORDER));
        assertFalse(JsonCompareUtils.logicEquals("{\"a\":1}", object, ANY_ORDER));
    }

    @Test
    void comparesArraysOfEachKind() throws Exception {
        assertTrue(JsonCompareUtils.logicEquals("[1,\"x\",1]", "[\"x\",1,1]", ANY_ORDER));
        // Duplicates count: two 1s against a single 1 fails, even though each value appears in
        // both arrays.
        assertFalse(JsonCompareUtils.logicEquals("[1,1,2]", "[1,2,2]", ANY_ORDER));
        assertTrue(JsonCompareUtils.logicEquals("[{\"a\":1},{\"a\":2}]", "[{\"a\":2},{\"a\":1}]", ANY_ORDER));
        assertFalse(JsonCompareUtils.logicEquals("[{\"a\":1},{\"a\":1}]", "[{\"a\":1},{\"a\":2}]", ANY_ORDER));
        assertTrue(JsonCompareUtils.logicEquals("[[1,2],[3]]", "[[3],[2,1]]", ANY_ORDER));
        assertFalse(JsonCompareUtils.logicEquals("[[1,2],[3]]", "[[3],[2,1]]", IN_ORDER));
        // An array that mixes values and objects still matches when reordered.
        assertTrue(JsonCompareUtils.logicEquals("[1,{\"a\":1}]", "[{\"a\":1},1]", ANY_ORDER));
        assertFalse(JsonCompareUtils.logicEquals("[1,{\"a\":1}]", "[\"x\",\"y\"]", ANY_ORDER));
        assertTrue(JsonCompareUtils.logicEquals("[]", "[]", IN_ORDER));
        assertFalse(JsonCompareUtils.logicEquals("[1]", "[1,1]", ANY_ORDER));
    }

    @Test
    void rootsOtherThanTwoObjectsOrTwoArraysDiffer() throws Exception {
        // Two equal scalar roots still compare unequal.
        assertFalse(JsonCompareUtils.logicEquals("1", "1", ANY_ORDER));
        assertFalse(JsonCompareUtils.logicEquals("{}", "[]", ANY_ORDER));
    }
}
