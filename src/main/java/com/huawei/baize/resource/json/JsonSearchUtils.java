package com.huawei.baize.resource.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * json搜索工具
 */
public final class JsonSearchUtils {
    private JsonSearchUtils() {
    }

    /**
     * 根据key获取子json
     *
     * @param jsonText jsonText
     * @param key      key
     * @return 子json
     * @throws BaizeResourceException 序列化异常
     */
    public static String getJsonStringByKey(String jsonText, String key) throws BaizeResourceException {
        // Only a top-level key is looked up. get returns null when the key is absent or the root
        // is not an object, and that null is passed on.
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode node = null;
        try {
            node = objectMapper.readTree(jsonText).get(key);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }

        return JsonInnerHelper.parseJsonNodeToString(node, objectMapper);
    }

    /**
     * 根据路径获取子json
     *
     * @param jsonText jsonText
     * @param path     path
     * @return 子json
     * @throws BaizeResourceException 序列化异常
     */
    public static String getJsonStringByPath(String jsonText, ResourcePath path) throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode subNode = JsonInnerHelper.getJsonNodeByPath(jsonText, path, objectMapper);

        return JsonInnerHelper.parseJsonNodeToString(subNode, objectMapper);
    }

    /**
     * 根据路径获取子json列表
     *
     * @param jsonText jsonText
     * @param path     path
     * @return 子json列表
     * @throws BaizeResourceException 序列化异常
     */
    public static List<String> getJsonStringsByPath(String jsonText, ResourcePath path) throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        List<JsonNode> jsonNodes = JsonInnerHelper.getJsonNodesByPath(jsonText, path, objectMapper);
        // One writer and one generator serve all nodes. Under Jackson defaults writeTree flushes
        // the generator, so the writer holds the whole node when it is read.
        try (StringWriter writer = new StringWriter();
                JsonGenerator jsonGenerator = objectMapper.getFactory().createGenerator(writer);) {
            // Without a root value separator, no node after the first starts with a space.
            jsonGenerator.setRootValueSeparator(null);
            List<String> res = new ArrayList<>();
            for (JsonNode jsonNode : jsonNodes) {
                objectMapper.writeTree(jsonGenerator, jsonNode);
                res.add(writer.toString());
                // Clearing the buffer keeps each result to a single node rather than all text
                // written so far.
                writer.getBuffer().setLength(0);
            }
            return res;
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    /**
     * 获取对象
     *
     * @param jsonText jsonText
     * @param key      key
     * @param tClass   tClass
     * @param <T>      T
     * @return 对象
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> T getObjectByKey(String jsonText, String key, Class<T> tClass) throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode node = null;
        try {
            node = objectMapper.readTree(jsonText).get(key);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }

        // tClass must fit the node's shape. convertValue throws IllegalArgumentException when it
        // cannot map, and that is not wrapped in BaizeResourceException.
        return objectMapper.convertValue(node, tClass);
    }

    /**
     * 只支持object类型
     *
     * @param jsonText jsonText
     * @param path     path
     * @param tClass   tClass
     * @param <T>      T
     * @return 对象
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> T getObjectByPath(String jsonText, ResourcePath path, Class<T> tClass)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode jsonNode = JsonInnerHelper.getJsonNodeByPath(jsonText, path, objectMapper);
        // The node is converted as a whole, so tClass must match the shape found at path.
        return objectMapper.convertValue(jsonNode, tClass);
    }

    /**
     * 只支持array类型
     *
     * @param jsonText jsonText
     * @param path     path
     * @param tClass   tClass
     * @param <T>      T
     * @return 对象列表
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> List<T> getObjectsByPath(String jsonText, ResourcePath path, Class<T> tClass)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Each matched node is converted separately, in the order the list gives.
        List<JsonNode> jsonNodes = JsonInnerHelper.getJsonNodesByPath(jsonText, path, objectMapper);
        List<T> res = new ArrayList<>();
        for (JsonNode jsonNode : jsonNodes) {
            res.add(objectMapper.convertValue(jsonNode, tClass));
        }

        return res;
    }

    /**
     * 通过key获取对象列表
     *
     * @param jsonText jsonText
     * @param key      key
     * @param tClass   tClass
     * @param <T>      T
     * @return 对象列表
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> List<T> getArrayByKey(String jsonText, String key, Class<T> tClass)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode node = null;
        try {
            node = objectMapper.readTree(jsonText).get(key);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
        // The collection type keeps elements as tClass rather than maps, so the node under key
        // must be an array.
        JavaType javaType = objectMapper.getTypeFactory().constructCollectionType(List.class, tClass);

        return objectMapper.convertValue(node, javaType);
    }

    /**
     * 获取array类型对象
     *
     * @param jsonText jsonText
     * @param path     path
     * @param tClass   tClass
     * @param <T>      T
     * @return 对象列表
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> List<T> getArrayByPath(String jsonText, ResourcePath path, Class<T> tClass)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode jsonNode = JsonInnerHelper.getJsonNodeByPath(jsonText, path, objectMapper);
        JavaType javaType = objectMapper.getTypeFactory().constructCollectionType(List.class, tClass);
        return objectMapper.convertValue(jsonNode, javaType);
    }

    /**
     * 获取array的array类型值
     *
     * @param jsonText jsonText
     * @param path     path
     * @param tClass   tClass
     * @param <T>      T
     * @return 对象列表的列表
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> List<List<T>> getArraysByPath(String jsonText, ResourcePath path, Class<T> tClass)
            throws BaizeResourceException {
        ObjectMapper objectMapper = new ObjectMapper();
        List<JsonNode> jsonNodes = JsonInnerHelper.getJsonNodesByPath(jsonText, path, objectMapper);
        // One list type is built once and reused for every matched node, and each of those nodes
        // must be an array.
        JavaType javaType = objectMapper.getTypeFactory().constructCollectionType(List.class, tClass);
        List<List<T>> res = new ArrayList<>();
        for (JsonNode jsonNode : jsonNodes) {
            res.add(objectMapper.convertValue(jsonNode, javaType));
        }

        return res;
    }
}
