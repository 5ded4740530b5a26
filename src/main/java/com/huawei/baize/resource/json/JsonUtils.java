package com.huawei.baize.resource.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.baize.base.string.StringCheckUtils;
import com.huawei.baize.resource.ResourceUtils;
import com.huawei.baize.resource.exception.BaizeResourceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Json加载转换工具类
 */
public final class JsonUtils
{
    private JsonUtils()
    {
    }
    
    /**
     * 将宿主机中的Json文件转换为对象
     *
     * @param <T>Json文件的实体类型
     * @param jsonPath Json文件路径
     * @param clazz Json文件的实体类型
     * @param charset 字符集编码
     * @return Json的实体对象
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     **/
    public static <T> T loadObject(Path jsonPath, Class<T> clazz, Charset charset)
        throws BaizeResourceException, IOException
    {
        ObjectMapper mapper = new ObjectMapper();
        // The reader is closed when this block exits, whether parsing succeeds or fails.
        try (BufferedReader reader = Files.newBufferedReader(jsonPath, charset))
        {
            // only parse failures are wrapped; open and close failures propagate as IOException
            try
            {
                return mapper.readValue(reader, clazz);
            }
            catch (IOException e)
            {
                // The parse cause is kept so the failing position stays visible.
                throw new BaizeResourceException("parse json string error", e);
            }
        }
    }
    
    /**
     * 将宿主机中的Json文件转换为对象
     *
     * @param <T>Json文件的实体类型
     * @param jsonPath Json文件路径
     * @param clazz Json文件的实体类型
     * @return Json的实体对象
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     **/
    public static <T> T loadObject(Path jsonPath, Class<T> clazz)
        throws BaizeResourceException, IOException
    {
        // This overload always reads as UTF-8.
        return loadObject(jsonPath, clazz, StandardCharsets.UTF_8);
    }
    
    /**
     * 将类名路径中的Json文件转换为对象
     *
     * @param <T>Json文件的实体类型
     * @param jsonPath json文件路径
     * @param clazz Json文件的实体类型
     * @return Json的实体对象
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     **/
    public static <T> T loadObjectFromClasspath(String jsonPath, Class<T> clazz)
        throws BaizeResourceException, IOException
    {
        return loadObjectFromClasspath(jsonPath, clazz, StandardCharsets.UTF_8);
    }
    
    /**
     * 将类名路径中的Json文件转换为对象
     *
     * @param <T>Json文件的实体类型
     * @param jsonPath json文件路径
     * @param clazz Json文件的实体类型
     * @param charset 字符集编码
     * @return Json的实体对象
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     **/
    public static <T> T loadObjectFromClasspath(String jsonPath, Class<T> clazz, Charset charset)
        throws BaizeResourceException, IOException
    {
        // The classpath variant reads the whole text into a string first and then parses it,
        // unlike loadObject for a Path, which parses from the reader.
        String jsonText = ResourceUtils.loadFromClasspath(jsonPath, charset);
        return JsonParseUtils.parseObject(jsonText, clazz);
    }
    
    /**
     * 将文件中的json数组转为列表对象
     * 
     * @param jsonPath 文件路径
     * @param clazz 实体类型
     * @return 实体类型列表
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     * @param <T> 列表类型
     */
    public static <T> List<T> loadArray(Path jsonPath, Class<T> clazz, Charset charset)
        throws BaizeResourceException, IOException
    {
        // The file is read fully into memory before the array is parsed.
        String jsonText = ResourceUtils.load(jsonPath, charset);
        return JsonParseUtils.parseArray(jsonText, clazz);
    }
    
    /**
     * 将文件中的Json数组转为列表对象
     *
     * @param jsonPath 文件路径
     * @param clazz 实体类型
     * @return 实体类型列表
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     * @param <T> 列表实体类型
     */
    public static <T> List<T> loadArray(Path jsonPath, Class<T> clazz)
        throws BaizeResourceException, IOException
    {
        return loadArray(jsonPath, clazz, StandardCharsets.UTF_8);
    }
    
    /**
     * 将类名路径中Json数组文件转为列表对象
     * 
     * @param jsonPath 文件路径
     * @param clazz 实体类型
     * @return 实体类型列表
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     * @param <T> 列表实体类型
     */
    public static <T> List<T> loadArrayFromClasspath(String jsonPath, Class<T> clazz)
        throws BaizeResourceException, IOException
    {
        return loadArrayFromClasspath(jsonPath, clazz, StandardCharsets.UTF_8);
    }
    
    /**
     * 将类名路径中Json数组文件转为列表对象
     * 
     * @param jsonPath 文件路径
     * @param clazz 实体类型
     * @return 实体类型列表
     * @throws BaizeResourceException 根据文件路径，加载Json文件中的内容，或者文件内容转换对象失败
     * @throws IOException 打开文件异常
     * @param <T> 列表类型
     */
    public static <T> List<T> loadArrayFromClasspath(String jsonPath, Class<T> clazz, Charset charset)
        throws BaizeResourceException, IOException
    {
        String jsonText = ResourceUtils.loadFromClasspath(jsonPath, charset);
        return JsonParseUtils.parseArray(jsonText, clazz);
    }
    
    /**
     * 将对象转换为Json格式后写入文件
     * 
     * @param jsonPath 文件路径
     * @param object 写入的实体对象
     * @throws BaizeResourceException 将对象转换为对象失败，或者将Json文本写入文件失败
     * @throws IOException 打开文件异常
     */
    public static void write(Path jsonPath, Object object)
        throws BaizeResourceException, IOException
    {
        write(jsonPath, object, StandardCharsets.UTF_8);
    }

    /**
     * 将对象转换为Json格式后写入文件
     *
     * @param jsonPath 文件路径
     * @param object 写入的实体对象
     * @param charset 字符集编码
     * @throws BaizeResourceException 将对象转换为对象失败，或者将Json文本写入文件失败
     * @throws IOException 打开文件异常
     */
    public static void write(Path jsonPath, Object object, Charset charset)
        throws BaizeResourceException, IOException
    {
        // The object is converted before the file is written, so a conversion failure leaves the
        // file untouched.
        ResourceUtils.write(JsonParseUtils.toJsonString(object), jsonPath, charset);
    }
    
    /**
     * 将键值对转换为Json格式
     * 
     * @param keyValuePairs 键值对
     * @return Json文本
     */
    public static String keyValuePairsToJson(String keyValuePairs)
    {
        // Empty input yields an empty string, not "{}".
        if (StringCheckUtils.isEmpty(keyValuePairs))
        {
            return "";
        }
        // Example: "a=1,b=2" becomes {"a": "1","b": "2"}. Every value becomes a JSON string. Each
        // "=" and "," is replaced wherever it appears, so one inside a value splits that value.
        // Spaces and quotes are copied unchanged, so "a = 1" gives the key "a " and the value "
        // 1". Neither character is special in a regex, so replaceAll treats both literally.
        StringBuilder result = new StringBuilder();
        result.append("{\"")
            .append(keyValuePairs.replaceAll("=", "\": \"").replaceAll(",", "\",\""))
            .append("\"}");
        return result.toString();
    }
}
