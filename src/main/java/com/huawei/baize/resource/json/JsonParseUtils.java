package com.huawei.baize.resource.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * json序列化工具
 */
public final class JsonParseUtils {
    private JsonParseUtils() {
    }

    /**
     * 序列化对象
     *
     * @param object object
     * @return 序列化后的json字符串
     * @throws BaizeResourceException 序列化异常
     */
    public static String toJsonString(Object object) throws BaizeResourceException {
        // A new default ObjectMapper per call, so no custom modules or settings apply.
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    /**
     * 序列化对象
     * 无exception声明
     *
     * @param object object
     * @return 序列化后的json的字符串
     */
    public static String toJsonStringNoExp(Object object) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // The failure is swallowed: the caller gets an empty string with no cause and must
            // check for it.
            return "";
        }
    }

    /**
     * json序列化对象
     *
     * @param inputStream inputStream
     * @param tClass      tClass
     * @param <T>         t
     * @return 序列化后的对象
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> T parseObject(InputStream inputStream, Class<T> tClass) throws BaizeResourceException {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // With Jackson defaults the parser closes the stream when done, so the caller cannot
            // read it further.
            return mapper.readValue(inputStream, tClass);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    /**
     * json序列化对象
     *
     * @param reader reader
     * @param tClass tClass
     * @param <T>    t
     * @return json序列化对象
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> T parseObject(Reader reader, Class<T> tClass) throws BaizeResourceException {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(reader, tClass);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    /**
     * json序列化对象
     *
     * @param jsonText jsonText
     * @param tClass   tClass
     * @param <T>      t
     * @return 序列化对象
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> T parseObject(String jsonText, Class<T> tClass) throws BaizeResourceException {
        ObjectMapper mapper = new ObjectMapper();
        return JsonInnerHelper.readValue(mapper, jsonText, tClass);
    }

    /**
     * json序列化对象
     * 无exception声明
     *
     * @param jsonText jsonText
     * @param tClass   tClass
     * @param <T>      T
     * @return 序列化对象
     */
    public static <T> T parseObjectNoExp(String jsonText, Class<T> tClass) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return JsonInnerHelper.readValue(mapper, jsonText, tClass);
        } catch (BaizeResourceException e) {
            // Only BaizeResourceException becomes null. Any other runtime exception from parsing
            // still propagates.
            return null;
        }
    }

    /**
     * json序列化对象列表
     *
     * @param jsonText jsonText
     * @param tClass   tClass
     * @param <T>      t
     * @return 序列化对象列表
     * @throws BaizeResourceException 序列化异常
     */
    public static <T> List<T> parseArray(String jsonText, Class<T> tClass) throws BaizeResourceException {
        ObjectMapper mapper = new ObjectMapper();
        // Building the collection type keeps elements as tClass; a plain List.class would leave
        // them as maps.
        JavaType javaType = mapper.getTypeFactory().constructCollectionType(List.class, tClass);
        try {
            return mapper.readValue(jsonText, javaType);
        } catch (IOException e) {
            throw new BaizeResourceException("parse json string error", e);
        }
    }

    /**
     * json序列化对象列表
     * 无exception声明
     *
     * @param jsonText jsonText
     * @param tClass   tClass
     * @param <T>      t
     * @return 序列化对象列表
     */
    public static <T> List<T> parseArrayNoExp(String jsonText, Class<T> tClass) {
        ObjectMapper mapper = new ObjectMapper();
        JavaType javaType = mapper.getTypeFactory().constructCollectionType(List.class, tClass);
        try {
            return mapper.readValue(jsonText, javaType);
        } catch (IOException e) {
            // The empty list is immutable. A parse failure is indistinguishable from an input of
            // [], and callers must not add to the result.
            return Collections.emptyList();
        }
    }

    /**
     * json序列化map
     *
     * @param jsonText jsonText
     * @return 序列化map
     * @throws BaizeResourceException 序列化异常
     */
    public static Map<String, Object> parseMap(String jsonText) throws BaizeResourceException {
        ObjectMapper mapper = new ObjectMapper();
        // Raw Map.class: values come back as Jackson's default types, with nested objects as maps
        // and arrays as lists.
        return JsonInnerHelper.readValue(mapper, jsonText, Map.class);
    }

    /**
     * json序列化map
     * 无exception声明
     *
     * @param jsonText jsonText
     * @return json序列化map
     */
    public static Map<String, Object> parseMapNoExp(String jsonText) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return JsonInnerHelper.readValue(mapper, jsonText, Map.class);
        } catch (BaizeResourceException e) {
            // An immutable empty map on failure, the same as for an input of {}.
            return Collections.emptyMap();
        }
    }

    /**
     * 使用object mapper转换，而不是通过序列化
     *
     * @param jsonNode jsonNode
     * @param tClass   tClass
     * @param <T>      T
     * @return 转换后的对象
     */
    public static <T> T convert(Object jsonNode, Class<T> tClass) {
        // Null input fails fast here with NullPointerException.
        Objects.requireNonNull(jsonNode);
        ObjectMapper mapper = new ObjectMapper();
        // convertValue maps in memory through a token buffer rather than through a JSON string.
        return mapper.convertValue(jsonNode, tClass);
    }

    /**
     * 转换成对象
     *
     * @param jsonNode jsonNode
     * @param type     type
     * @param <T>      T
     * @return 转换后的对象
     */
    public static <T> T convert(Object jsonNode, Type type) {
        Objects.requireNonNull(jsonNode);
        ObjectMapper mapper = new ObjectMapper();
        // Type can carry generics, e.g. List<Foo>. T is unchecked, so a mismatch surfaces as
        // ClassCastException where the caller uses the result.
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        return mapper.convertValue(jsonNode, javaType);
    }
}
