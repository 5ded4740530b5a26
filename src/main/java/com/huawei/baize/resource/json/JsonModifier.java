package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.exception.BaizeResourceException;

/**
 * json修改器：在一次解析得到的树上连续修改，最后输出json字符串
 */
public final class JsonModifier {
    private final JsonNode rootNode;

    private final ObjectMapper objectMapper;

    JsonModifier(JsonNode rootNode, ObjectMapper objectMapper) {
        this.rootNode = rootNode;
        this.objectMapper = objectMapper;
    }

    /**
     * object类型添加元素 或 覆盖
     *
     * @param path        path
     * @param key         key
     * @param subJsonText subJsonText
     * @return this
     * @throws BaizeResourceException 序列化异常，或path处不是object
     */
    public JsonModifier addObjectNode(ResourcePath path, String key, String subJsonText)
            throws BaizeResourceException {
        getObjectNode(path).set(key, JsonInnerHelper.readTree(objectMapper, subJsonText));
        return this;
    }

    /**
     * object类型更新元素，与addObjectNode效果相同
     *
     * @param path        path
     * @param key         key
     * @param subJsonText subJsonText
     * @return this
     * @throws BaizeResourceException 序列化异常，或path处不是object
     */
    public JsonModifier updateObjectNode(ResourcePath path, String key, String subJsonText)
            throws BaizeResourceException {
        return addObjectNode(path, key, subJsonText);
    }

    /**
     * object类型删除元素
     *
     * @param path path
     * @param key  key
     * @return this
     * @throws BaizeResourceException path处不是object
     */
    public JsonModifier deleteObjectNode(ResourcePath path, String key) throws BaizeResourceException {
        getObjectNode(path).remove(key);
        return this;
    }

    /**
     * array类型在末尾添加元素
     *
     * @param path        path
     * @param subJsonText subJsonText
     * @return this
     * @throws BaizeResourceException 序列化异常，或path处不是array
     */
    public JsonModifier addArrayElement(ResourcePath path, String subJsonText) throws BaizeResourceException {
        getArrayNode(path).add(JsonInnerHelper.readTree(objectMapper, subJsonText));
        return this;
    }

    /**
     * array类型更新元素，index须在0..size-1之内
     *
     * @param path        path
     * @param index       index
     * @param subJsonText subJsonText
     * @return this
     * @throws BaizeResourceException 序列化异常，或path处不是array
     */
    public JsonModifier updateArrayElement(ResourcePath path, int index, String subJsonText)
            throws BaizeResourceException {
        getArrayNode(path).set(index, JsonInnerHelper.readTree(objectMapper, subJsonText));
        return this;
    }

    /**
     * array类型删除元素，越界的index不做修改
     *
     * @param path  path
     * @param index index
     * @return this
     * @throws BaizeResourceException path处不是array
     */
    public JsonModifier deleteArrayElement(ResourcePath path, int index) throws BaizeResourceException {
        getArrayNode(path).remove(index);
        return this;
    }

    /**
     * 修改后的json字符串
     *
     * @return json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public String toJsonString() throws BaizeResourceException {
        return JsonInnerHelper.parseJsonNodeToString(rootNode, objectMapper);
    }

    private ObjectNode getObjectNode(ResourcePath path) throws BaizeResourceException {
        return JsonInnerHelper.getJsonNodeByPath(rootNode, path, ObjectNode.class);
    }

    private ArrayNode getArrayNode(ResourcePath path) throws BaizeResourceException {
        return JsonInnerHelper.getJsonNodeByPath(rootNode, path, ArrayNode.class);
    }
}
