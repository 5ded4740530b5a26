/*
 * Applies one edit to a JSON text and returns the edited text: add or replace a field, append an
 * array element, remove a field or element, or replace an element. Each public method builds its
 * own ObjectMapper, turns the new value into a JsonNode, and passes both to a private overload.
 * That overload parses the document, finds the target node by path, edits that node in place and
 * serializes the root. Text overloads parse the value directly, while Object overloads first
 * serialize it with JsonParseUtils and parse that text back, so the value enters the tree in its
 * Jackson JSON form. A path that leads to a node of the wrong kind raises BaizeResourceException
 * with the illegal-path prefix.
 */
package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.exception.BaizeResourceException;

/**
 * json修改工具
 */
public final class JsonModifyUtils {
    /**
     * Message prefix for every wrong-kind target; the path text from path.getPath() is appended
     * with no separator, and the field is package-private.
     */
    static final String ILLEGAL_PATH = "illegal json path:";

    private JsonModifyUtils() {
    }

    /**
     * 生成一个jsonModifier
     *
     * @param jsonText jsonText
     * @return 一个jsonModifier
     * @throws BaizeResourceException 序列化异常
     */
    public static JsonModifier generateJsonModifier(String jsonText) throws BaizeResourceException {
        // The parsed root and this same mapper go into the JsonModifier together; nothing is
        // serialized here.
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode rootNode = JsonInnerHelper.readTree(objectMapper, jsonText);

        return new JsonModifier(rootNode, objectMapper);
    }

    /**
     * object类型添加元素 或 覆盖
     *
     * @param jsonText    jsonText
     * @param path        path
     * @param key         key
     * @param subJsonText subJsonText
     * @return object类型添加元素 或 覆盖后的的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String addObjectNode(String jsonText, ResourcePath path, String key, String subJsonText)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        // The sub-value is parsed before the document, so malformed sub JSON fails before the
        // document or path is looked at.
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, subJsonText);

        return addObjectNode(jsonText, path, key, subNode, objectMapper);
    }

    /**
     * object类型添加元素 或 覆盖
     *
     * @param jsonText  jsonText
     * @param path      path
     * @param key       key
     * @param subObject subObject
     * @return object类型添加元素 或 覆盖后的的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String addObjectNode(String jsonText, ResourcePath path, String key, Object subObject)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Round-trips subObject through its JSON text, so a serialization failure surfaces as the
        // BaizeResourceException thrown by toJsonString.
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, JsonParseUtils.toJsonString(subObject));

        return addObjectNode(jsonText, path, key, subNode, objectMapper);
    }

    private static String addObjectNode(
            String jsonText, ResourcePath path, String key, JsonNode subNode, ObjectMapper objectMapper)
            throws BaizeResourceException {
        JsonNode rootNode = JsonInnerHelper.getRootJsonNode(jsonText, objectMapper);
        // The lookup starts from rootNode; the edit below is made on the returned node, and
        // afterwards rootNode, not node, is serialized.
        JsonNode node = JsonInnerHelper.getJsonNodeByPath(rootNode, path);
        if (node.isObject()) {
            ObjectNode objectNode = (ObjectNode) node;
            // ObjectNode.set adds the key when it is absent and replaces its value when present,
            // so this does the same as updateObjectNode.
            objectNode.set(key, subNode);
        } else {
            // Arrays and scalar nodes at the path are rejected rather than converted.
            throw new BaizeResourceException(ILLEGAL_PATH + path.getPath());
        }

        // Serialization uses the same mapper that parsed the sub-value and the document.
        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }

    /**
     * array类型添加元素
     *
     * @param jsonText    jsonText
     * @param path        path
     * @param subJsonText subJsonText
     * @return array类型添加元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String addArrayElement(String jsonText, ResourcePath path, String subJsonText)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, subJsonText);

        return addArrayElement(jsonText, path, subNode, objectMapper);
    }

    /**
     * array类型添加元素
     *
     * @param jsonText  jsonText
     * @param path      path
     * @param subObject subObject
     * @return array类型添加元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String addArrayElement(String jsonText, ResourcePath path, Object subObject)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, JsonParseUtils.toJsonString(subObject));

        return addArrayElement(jsonText, path, subNode, objectMapper);
    }

    private static String addArrayElement(String jsonText, ResourcePath path, JsonNode subNode,
            ObjectMapper objectMapper)
            throws BaizeResourceException {
        JsonNode rootNode = JsonInnerHelper.getRootJsonNode(jsonText, objectMapper);
        JsonNode node = JsonInnerHelper.getJsonNodeByPath(rootNode, path);
        // Only an array target is accepted, and the new element is appended after the last one, so
        // adding x to [1, 2] gives [1, 2, x].
        if (node instanceof ArrayNode) {
            ArrayNode arrayNode = (ArrayNode) node;
            arrayNode.add(subNode);
        } else {
            throw new BaizeResourceException(ILLEGAL_PATH + path.getPath());
        }

        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }

    /**
     * object类型删除元素
     *
     * @param jsonText jsonText
     * @param path     path
     * @param key      key
     * @return object类型删除元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String deleteObjectNode(String jsonText, ResourcePath path, String key)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode rootNode = JsonInnerHelper.getRootJsonNode(jsonText, objectMapper);
        JsonNode node = JsonInnerHelper.getJsonNodeByPath(rootNode, path);
        if (node instanceof ObjectNode) {
            ObjectNode objectNode = (ObjectNode) node;
            // Jackson's remove returns null without error for an absent key, so deleting a missing
            // field returns the document with the same content.
            objectNode.remove(key);
        } else {
            throw new BaizeResourceException(ILLEGAL_PATH + path.getPath());
        }
        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }

    /**
     * array类型删除元素
     *
     * @param jsonText jsonText
     * @param path     path
     * @param index    index
     * @return array类型删除元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String deleteArrayElement(String jsonText, ResourcePath path, int index)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode rootNode = JsonInnerHelper.getRootJsonNode(jsonText, objectMapper);
        JsonNode node = JsonInnerHelper.getJsonNodeByPath(rootNode, path);
        if (node instanceof ArrayNode) {
            ArrayNode arrayNode = (ArrayNode) node;
            // ArrayNode.remove ignores an index outside 0 to size minus 1 and returns null, so
            // index 5 on a three-element array leaves it as it was; for a valid index the later
            // elements shift down by one.
            arrayNode.remove(index);
        } else {
            throw new BaizeResourceException(ILLEGAL_PATH + path.getPath());
        }

        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }

    /**
     * object类型更新元素
     *
     * @param jsonText    jsonText
     * @param path        path
     * @param key         key
     * @param subJsonText subJsonText
     * @return object类型更新元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String updateObjectNode(String jsonText, ResourcePath path, String key, String subJsonText)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, subJsonText);
        return updateObjectNode(jsonText, path, key, subNode, objectMapper);
    }

    /**
     * object类型更新元素
     *
     * @param jsonText  jsonText
     * @param path      path
     * @param key       key
     * @param subObject subObject
     * @return object类型更新元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String updateObjectNode(String jsonText, ResourcePath path, String key, Object subObject)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, JsonParseUtils.toJsonString(subObject));
        return updateObjectNode(jsonText, path, key, subNode, objectMapper);
    }

    private static String updateObjectNode(
            String jsonText, ResourcePath path, String key, JsonNode subNode, ObjectMapper objectMapper)
            throws BaizeResourceException {
        JsonNode rootNode = JsonInnerHelper.getRootJsonNode(jsonText, objectMapper);
        JsonNode node = JsonInnerHelper.getJsonNodeByPath(rootNode, path);
        // This is the same set call as in addObjectNode, so a key that is not yet present is added
        // rather than rejected.
        if (node instanceof ObjectNode) {
            ((ObjectNode) node).set(key, subNode);
        } else {
            throw new BaizeResourceException(ILLEGAL_PATH + path.getPath());
        }

        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }

    /**
     * array类型更新元素
     *
     * @param jsonText    jsonText
     * @param path        path
     * @param index       index
     * @param subJsonText subJsonText
     * @return array类型更新元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String updateArrayElement(String jsonText, ResourcePath path, int index, String subJsonText)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, subJsonText);
        return updateArrayElement(jsonText, path, index, subNode, objectMapper);
    }

    /**
     * array类型更新元素
     *
     * @param jsonText  jsonText
     * @param path      path
     * @param index     index
     * @param subObject subObject
     * @return array类型更新元素后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String updateArrayElement(String jsonText, ResourcePath path, int index, Object subObject)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.readTree(objectMapper, JsonParseUtils.toJsonString(subObject));
        return updateArrayElement(jsonText, path, index, subNode, objectMapper);
    }

    private static String updateArrayElement(
            String jsonText, ResourcePath path, int index, JsonNode subNode, ObjectMapper objectMapper)
            throws BaizeResourceException {
        // The document is parsed afresh on every call, so separate calls never share a tree.
        JsonNode rootNode = JsonInnerHelper.getRootJsonNode(jsonText, objectMapper);
        JsonNode node = JsonInnerHelper.getJsonNodeByPath(rootNode, path);
        if (node instanceof ArrayNode) {
            ((ArrayNode) node).set(index, subNode);
        } else {
            throw new BaizeResourceException(ILLEGAL_PATH + path.getPath());
        }

        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }
}
