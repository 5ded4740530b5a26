/*
 * Splits one array field of a JSON object into chunks of at most num elements and returns each
 * chunk as a full copy of the object text. The two public entry points differ only in the sign
 * flag passed to the shared split method. split reuses a single parsed root node across
 * iterations: it swaps in each chunk, optionally stamps sign fields, and serializes before moving
 * on.
 */
package com.huawei.baize.resource.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Json切分工具类
 */
public final class JsonSplitUtils
{
    private JsonSplitUtils()
    {
    }
    
    /**
     * 按字段和大小切分json数组（不带标识符）
     *
     * @param sourceJsonText 原始带Json文本
     * @param field 切分字段
     * @param num 切分数量
     * @return 切分后的Json列表
     * @throws BaizeResourceException parse json error
     */
    public static List<String> splitAndNoSign(String sourceJsonText, String field, int num)
        throws BaizeResourceException
    {
        return split(sourceJsonText, field, num, false);
    }
    
    /**
     * 按字段和大小切分json数组（带标识符）
     *
     * @param sourceJsonText 原始带Json文本
     * @param field 切分字段
     * @param num 切分数量
     * @return 切分后的Json列表
     * @throws BaizeResourceException parse json error
     */
    public static List<String> splitAndSign(String sourceJsonText, String field, int num)
        throws BaizeResourceException
    {
        return split(sourceJsonText, field, num, true);
    }
    
    private static List<String> split(String sourceJsonText, String field, int num, boolean sign)
        throws BaizeResourceException
    {
        ObjectMapper mapper = new ObjectMapper();
        try
        {
            ObjectNode rootNode = (ObjectNode)mapper.readTree(sourceJsonText);
            // Missing fields and non-array values are rejected alike.
            JsonNode subNode = rootNode.get(field);
            if (subNode == null || !subNode.isArray())
            {
                throw new BaizeResourceException("field of " + field + " is not array type");
            }
            ArrayNode arrayNode = (ArrayNode)subNode;
            List<String> resultList = new ArrayList<>();
            int length = arrayNode.size();
            // All pieces of one split share this sign_id.
            String uuidStr = UUID.randomUUID().toString();
            // num is the chunk size; for example, 5 elements with num 2 give i = 0, 2, 4 and
            // chunks [0,1], [2,3], [4]. An empty array yields an empty list.
            for (int i = 0; i < length; i += num)
            {
                ArrayNode tempArrayNode = mapper.getNodeFactory().arrayNode();
                for (int j = i; j < i + num && j < length; j++)
                {
                    tempArrayNode.add(arrayNode.get(j));
                }
                // Overwrites the same root each pass, so other fields appear unchanged in every
                // piece.
                rootNode.set(field, tempArrayNode);
                if (sign)
                {
                    // sign_num is the total element count, not the number of pieces.
                    rootNode.put("sign_num", length);
                    // sign_seq is the chunk's starting index (0, 2, 4 above), not its ordinal.
                    rootNode.put("sign_seq", i);
                    rootNode.put("sign_id", uuidStr);
                }
                // Must serialize now, because the next pass replaces the field on this same root.
                resultList.add(mapper.writeValueAsString(rootNode));
            }
            return resultList;
        }
        catch (JsonProcessingException e)
        {
            throw new BaizeResourceException("parse json failed");
        }
    }
}
