/*
 * Wraps Jackson parsing, serializing and JSON Pointer lookup so that their failures surface as
 * BaizeResourceException. The path lookups all funnel into the tree-based getJsonNodeByPath, and
 * its typed overload adds a kind check. The text-based overloads parse first, so each call works
 * on a fresh tree.
 */
package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * json解析与路径查找的内部工具
 */
final class JsonInnerHelper {
    private JsonInnerHelper() {
    }

    static <T> T readValue(ObjectMapper objectMapper, String jsonText, Class<T> tClass) throws BaizeResourceException {
        // Jackson reports malformed text and mapping errors as IOException subclasses; these are
        // rethrown with the cause kept.
        try {
            return objectMapper.readValue(jsonText, tClass);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    static JsonNode readTree(ObjectMapper objectMapper, String jsonText) throws BaizeResourceException {
        try {
            return objectMapper.readTree(jsonText);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    static JsonNode getRootJsonNode(String jsonText, ObjectMapper objectMapper) throws BaizeResourceException {
        return readTree(objectMapper, jsonText);
    }

    static String parseJsonNodeToString(JsonNode jsonNode, ObjectMapper objectMapper) throws BaizeResourceException {
        try {
            return objectMapper.writeValueAsString(jsonNode);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    /**
     * The path is a JSON Pointer resolved by Jackson; an invalid pointer, or one that finds
     * nothing, is an illegal path.
     */
    static JsonNode getJsonNodeByPath(JsonNode rootNode, ResourcePath path) throws BaizeResourceException {
        JsonNode node;
        try {
            // Jackson rejects a non-empty pointer without a leading slash, such as item, with
            // IllegalArgumentException. The empty path selects the root.
            node = rootNode.at(path.getPath());
        } catch (IllegalArgumentException e) {
            throw new BaizeResourceException(JsonModifyUtils.ILLEGAL_PATH + path.getPath(), e);
        }
        // A pointer that finds nothing yields Jackson's missing node rather than null; for
        // /nothing the message becomes illegal json path:/nothing.
        if (node.isMissingNode()) {
            throw new BaizeResourceException(JsonModifyUtils.ILLEGAL_PATH + path.getPath());
        }
        return node;
    }

    /**
     * The node at path, which must be of the given kind, such as ObjectNode or ArrayNode.
     */
    static <T extends JsonNode> T getJsonNodeByPath(JsonNode rootNode, ResourcePath path, Class<T> nodeClass)
            throws BaizeResourceException {
        JsonNode node = getJsonNodeByPath(rootNode, path);
        // A node of the wrong kind gets the same message as a missing one. For example, asking for
        // an array at an object root with the empty path gives illegal json path: and nothing
        // after it.
        if (!nodeClass.isInstance(node)) {
            throw new BaizeResourceException(JsonModifyUtils.ILLEGAL_PATH + path.getPath());
        }
        return nodeClass.cast(node);
    }

    static JsonNode getJsonNodeByPath(String jsonText, ResourcePath path, ObjectMapper objectMapper)
            throws BaizeResourceException {
        return getJsonNodeByPath(readTree(objectMapper, jsonText), path);
    }

    /**
     * Arrays only: the elements of the array found at path.
     */
    static List<JsonNode> getJsonNodesByPath(String jsonText, ResourcePath path, ObjectMapper objectMapper)
            throws BaizeResourceException {
        ArrayNode arrayNode = getJsonNodeByPath(readTree(objectMapper, jsonText), path, ArrayNode.class);
        List<JsonNode> jsonNodes = new ArrayList<>();
        // The list is new, but its elements are the tree's own nodes; an empty array gives an
        // empty list.
        arrayNode.forEach(jsonNodes::add);
        return jsonNodes;
    }
}
