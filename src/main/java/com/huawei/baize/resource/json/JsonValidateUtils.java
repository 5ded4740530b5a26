package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * Json校验工具类
 */
public final class JsonValidateUtils
{
    private JsonValidateUtils()
    {
    }
    
    /**
     * 判断是否是Json字符串
     *
     * @param jsonText json文本
     * @return 是否是Json字符串
     */
    public static boolean isJsonString(String jsonText)
    {
        // Empty text counts as not JSON without being parsed.
        if (StringUtils.isEmpty(jsonText))
        {
            return false;
        }
        ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
        try
        {
            // Any JSON value counts, including scalars such as 42 or "x". Parse errors and text
            // after the value are IOExceptions and map to false; blank text gives a missing node.
            return !mapper.readTree(jsonText).isMissingNode();
        }
        catch (IOException e)
        {
            return false;
        }
    }
    
    /**
     * 判断是否是Json对象
     *
     * @param jsonText json文本
     * @return 是否是Json对象
     */
    public static boolean isJsonObject(String jsonText)
    {
        if (StringUtils.isEmpty(jsonText))
        {
            return false;
        }
        ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
        try
        {
            JsonNode node = mapper.readTree(jsonText);
            // A valid array or scalar gives false here.
            return node.isObject();
        }
        catch (IOException e)
        {
            return false;
        }
    }
    
    /**
     * 判断是否是Json数组
     *
     * @param jsonText json文本
     * @return 是否Json数组
     */
    public static boolean isJsonArray(String jsonText)
    {
        if (StringUtils.isEmpty(jsonText))
        {
            return false;
        }
        ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
        try
        {
            JsonNode node = mapper.readTree(jsonText);
            // A valid object or scalar gives false here.
            return node.isArray();
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
