/*
 * Holds the array comparison strategies that JsonCompareUtils chooses between, plus helpers for
 * field names and dotted trace paths. All strategies write into one shared JsonCompareResult. The
 * in-order and value-only strategies return at the first mismatch, leaving the result unequal with
 * a message naming the element. The object-only strategy passes the arrays back to
 * JsonCompareUtils.
 */
package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * json比较的内部工具
 */
final class JsonCompareInnerHelper {
    private JsonCompareInnerHelper() {
    }

    static Set<String> getObjectNodeFieldNames(ObjectNode objectNode) {
        // A LinkedHashSet keeps the names in the object's own field order.
        Set<String> fieldNames = new LinkedHashSet<>();
        objectNode.fieldNames().forEachRemaining(fieldNames::add);
        return fieldNames;
    }

    /**
     * "" and "a" give "a"; "a" and "b" give "a.b".
     */
    static String trace(String tracePath, String fieldName) {
        return tracePath.isEmpty() ? fieldName : tracePath + "." + fieldName;
    }

    static boolean allValueNodes(ArrayNode arrayNode) {
        return allNodes(arrayNode, JsonNode::isValueNode);
    }

    static boolean allObjectNodes(ArrayNode arrayNode) {
        return allNodes(arrayNode, JsonNode::isObject);
    }

    /**
     * An empty array passes any predicate, so [] counts as both all-value and all-object.
     */
    private static boolean allNodes(ArrayNode arrayNode, Predicate<JsonNode> predicate) {
        for (JsonNode element : arrayNode) {
            if (!predicate.test(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Element i is compared with element i.
     */
    static void compareArrayNodeWithOrderSensitive(String tracePath, ArrayNode arrayNode1, ArrayNode arrayNode2,
            JsonCompareOption compareOption, JsonCompareResult result) {
        for (int i = 0; i < arrayNode1.size(); i++) {
            // compareJsonNode marks the shared result unequal on a difference. The check after it
            // then replaces the message with the failing index, e.g. items[1] element does not
            // match.
            JsonCompareUtils.compareJsonNode(tracePath + "[" + i + "]", arrayNode1.get(i), arrayNode2.get(i),
                    compareOption, result);
            if (!result.isLogicEquals()) {
                result.setMessage(tracePath + "[" + i + "] element does not match");
                return;
            }
        }
    }

    /**
     * The same values in any order, each value counted as often as it occurs. The arrays are
     * already known to be of the same size.
     */
    static void compareArrayNodeWithAllValueNodes(ArrayNode arrayNode1, ArrayNode arrayNode2,
            JsonCompareResult result) {
        Map<JsonNode, Integer> valueCounts = new HashMap<>();
        for (JsonNode element : arrayNode1) {
            // Counts how often each value occurs. Jackson nodes compare by value and kind, so 1
            // and 1.0 are separate keys.
            valueCounts.merge(element, 1, Integer::sum);
        }
        for (JsonNode element : arrayNode2) {
            Integer count = valueCounts.get(element);
            // Each element of the second array uses up one occurrence, and because the sizes are
            // equal no leftover count needs checking. Example: [1,1,2] against [1,2,2] fails at
            // the second 2, whose count is already 0.
            if (count == null || count == 0) {
                result.setLogicEquals(false);
                result.setMessage("Could not find match for element " + element);
                return;
            }
            valueCounts.put(element, count - 1);
        }
    }

    static void compareArrayNodeWithAllObjectNodes(String tracePath, ArrayNode arrayNode1, ArrayNode arrayNode2,
            JsonCompareOption compareOption, JsonCompareResult result) {
        JsonCompareUtils.recursivelyCompareArrayNode(tracePath, arrayNode1, arrayNode2, compareOption, result);
    }
}
