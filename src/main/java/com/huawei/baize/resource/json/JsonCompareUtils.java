/*
 * Decides whether two JSON texts are logically equal by parsing both with Jackson and walking the
 * two trees in parallel. Objects must have the same field set with equal values under each field,
 * in any field order. Arrays must have equal length. Unless the option asks for order sensitivity,
 * arrays are matched without regard to order: value-only and object-only arrays go to the inner
 * helper, and all other arrays are matched by brute force. One mutable result is passed through
 * the recursive calls, and each step returns at once when it is already false, so the first
 * mismatch ends the walk.
 */
package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * json比较工具
 */
public final class JsonCompareUtils {
    private JsonCompareUtils() {
    }

    /**
     * 判断两个jsonText在逻辑角度上是否相等
     *
     * @param jsonText1     jsonText1
     * @param jsonText2     jsonText2
     * @param compareOption compareOption
     * @return 判断两个jsonText在逻辑角度上是否相等
     * @throws IOException 序列化异常
     */
    public static boolean logicEquals(
            String jsonText1, String jsonText2, JsonCompareOption compareOption) throws IOException {
        // Only the boolean is returned; any message set during brute-force array matching is
        // dropped here.
        return compareJsonText(jsonText1, jsonText2, compareOption).isLogicEquals();
    }

    /**
     * Only object-to-object and array-to-array roots are compared; any other pairing, including
     * two scalar roots, yields a not-equal result without looking at the values, and readTree
     * failures propagate as IOException.
     */
    private static JsonCompareResult compareJsonText(
            String jsonText1, String jsonText2, JsonCompareOption compareOption) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode jsonNode1 = objectMapper.readTree(jsonText1);
        JsonNode jsonNode2 = objectMapper.readTree(jsonText2);
        if (jsonNode1.isObject() && jsonNode2.isObject()) {
            return compareObjectNode((ObjectNode) jsonNode1, (ObjectNode) jsonNode2, compareOption);
        }
        if (jsonNode1.isArray() && jsonNode2.isArray()) {
            return compareArrayNode((ArrayNode) jsonNode1, (ArrayNode) jsonNode2, compareOption);
        }
        return new JsonCompareResult(false);
    }

    private static JsonCompareResult compareObjectNode(
            ObjectNode objectNode1, ObjectNode objectNode2, JsonCompareOption compareOption) {
        // Starts a fresh result at equal, so this entry point can also serve as an isolated trial
        // match that never marks a caller's result unequal.
        final JsonCompareResult result = new JsonCompareResult(true);
        compareObjectNode("", objectNode1, objectNode2, compareOption, result);
        return result;
    }

    /**
     * Recursive object step: it leaves the shared result false at the first differing or missing
     * field and sets no message there.
     */
    static void compareObjectNode(String tracePath, ObjectNode objectNode1, ObjectNode objectNode2,
            JsonCompareOption compareOption, JsonCompareResult result) {
        if (!result.isLogicEquals()) {
            return;
        }

        // Equal sizes plus every field of objectNode1 found in objectNode2 mean the same field set.
        if (objectNode1.size() != objectNode2.size()) {
            result.setLogicEquals(false);
            return;
        }
        Set<String> objectNode1FieldNames = JsonCompareInnerHelper.getObjectNodeFieldNames(objectNode1);
        for (String objectNode1FieldName : objectNode1FieldNames) {
            JsonNode objectNode1FieldValue = objectNode1.get(objectNode1FieldName);
            if (objectNode2.has(objectNode1FieldName)) {
                JsonNode objectNode2FieldValue = objectNode2.get(objectNode1FieldName);
                // The trace path grows by one field name per level and is only passed down;
                // brute-force array matching is where it reaches a message.
                compareJsonNode(
                        JsonCompareInnerHelper.trace(tracePath, objectNode1FieldName),
                        objectNode1FieldValue, objectNode2FieldValue, compareOption, result);
                if (!result.isLogicEquals()) {
                    return;
                }
            } else {
                result.setLogicEquals(false);
                return;
            }
        }
    }

    private static JsonCompareResult compareArrayNode(ArrayNode arrayNode1,
            ArrayNode arrayNode2, JsonCompareOption compareOption) {
        final JsonCompareResult result = new JsonCompareResult();
        compareArrayNode("", arrayNode1, arrayNode2, compareOption, result);
        return result;
    }

    static void compareArrayNode(String tracePath, ArrayNode arrayNode1,
            ArrayNode arrayNode2, JsonCompareOption compareOption, JsonCompareResult result) {
        if (!result.isLogicEquals()) {
            return;
        }

        // Length is decided before contents, and two empty arrays are equal whatever the option
        // says.
        if (arrayNode1.size() != arrayNode2.size()) {
            result.setLogicEquals(false);
            return;
        }
        if (arrayNode1.size() == 0) {
            return;
        }

        // Order sensitivity is checked before the element-kind checks, and those kind checks
        // inspect only arrayNode1, so [1, 2] against [1, {}] is routed to the value-node helper on
        // the strength of arrayNode1 alone.
        if (compareOption.isArrayOrderSensitive()) {
            JsonCompareInnerHelper.compareArrayNodeWithOrderSensitive(tracePath, arrayNode1, arrayNode2,
                    compareOption, result);
        } else if (JsonCompareInnerHelper.allValueNodes(arrayNode1)) {
            JsonCompareInnerHelper.compareArrayNodeWithAllValueNodes(arrayNode1, arrayNode2, result);
        } else if (JsonCompareInnerHelper.allObjectNodes(arrayNode1)) {
            JsonCompareInnerHelper.compareArrayNodeWithAllObjectNodes(tracePath, arrayNode1, arrayNode2,
                    compareOption, result);
        } else {
            // Arrays of arrays, and arrays of mixed kinds, are matched element by element.
            recursivelyCompareArrayNode(tracePath, arrayNode1, arrayNode2, compareOption, result);
        }
    }

    /**
     * Two objects or two arrays recurse; every other pair, including object against array, falls
     * back to Jackson node equality, which also compares node types, so the text "1" and the
     * number 1 differ.
     */
    static void compareJsonNode(String tracePath,
            JsonNode jsonNode1, JsonNode jsonNode2, JsonCompareOption compareOption, JsonCompareResult result) {
        if (jsonNode1.isObject() && jsonNode2.isObject()) {
            compareObjectNode(tracePath, (ObjectNode) jsonNode1, (ObjectNode) jsonNode2, compareOption, result);
        } else if (jsonNode1.isArray() && jsonNode2.isArray()) {
            compareArrayNode(tracePath, (ArrayNode) jsonNode1, (ArrayNode) jsonNode2, compareOption, result);
        } else if (!jsonNode1.equals(jsonNode2)) {
            result.setLogicEquals(false);
        }
    }

    static void recursivelyCompareArrayNode(String tracePath, ArrayNode arrayNode1, ArrayNode arrayNode2,
            JsonCompareOption compareOption, JsonCompareResult result) {
        /*
         * we cannot make assumptions about the order of objects in the array
         * and JSON does not allow sorting of objects, so we use the following
         * approach
         *
         * brute force:
         * we recursively check equality of every element in array1 against
         * every element of array2, making sure we find a match for each element
         */

        if (!result.isLogicEquals()) {
            return;
        }

        // Indexes of arrayNode2 already claimed by an earlier element of arrayNode1; keeping them
        // stops one element from serving two matches, so [{}, 1, 1] against [{}, 1, 2] fails at
        // index 2 even though 1 occurs in both.
        Set<Integer> node1ElementMatchedIndexOfNode2 = new HashSet<>();
        for (int i = 0; i < arrayNode1.size(); i++) {
            JsonNode arrayNode1Element = arrayNode1.get(i);
            boolean matched = false;
            for (int j = 0; j < arrayNode2.size(); j++) {
                JsonNode arrayNode2Element = arrayNode2.get(j);
                // skip this item if it is already matched
                if (node1ElementMatchedIndexOfNode2.contains(j)) {
                    continue;
                }
                // compare elements (of same type) for equality
                if (arrayNode2Element.getClass().equals(arrayNode1Element.getClass())) {
                    if (arrayNode1Element.isObject()) {
                        // Nested containers go through the entry points that build their own
                        // result, so a failed trial here never flips the outer result; only an
                        // element left with no match does.
                        matched = compareObjectNode(
                                (ObjectNode) arrayNode1Element, (ObjectNode) arrayNode2Element, compareOption)
                                .isLogicEquals();
                    } else if (arrayNode1Element.isArray()) {
                        matched = compareArrayNode((ArrayNode) arrayNode1Element, (ArrayNode) arrayNode2Element,
                                compareOption).isLogicEquals();
                    } else if (arrayNode1Element.equals(arrayNode2Element)) {
                        matched = true;
                    }
                }
                // Matching is greedy first-fit: element i takes the lowest free index that
                // compares equal, so [A, B] against [B, A] pairs 0 with 1 and then 1 with 0.
                if (matched) {
                    node1ElementMatchedIndexOfNode2.add(j);
                    break;
                }
            }
            if (!matched) {
                result.setLogicEquals(false);
                // The message names the first unmatched element of arrayNode1 by trace path and
                // index, for example "[2] Could not find match for element " at the root.
                result.setMessage(tracePath + "[" + i + "] Could not find match for element ");
                return;
            }
        }
    }
}
