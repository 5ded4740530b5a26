package com.huawei.baize.resource;

import com.huawei.baize.resource.exception.BaizeResourceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * 资源读写工具
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * 读取宿主机文件的全部文本
     *
     * @param path 文件路径
     * @param charset 字符集编码
     * @return 文件文本
     * @throws IOException 读文件异常
     */
    public static String load(Path path, Charset charset) throws IOException {
        return new String(Files.readAllBytes(path), charset);
    }

    /**
     * 读取类路径中资源的全部文本
     *
     * @param path 类路径中的资源路径
     * @param charset 字符集编码
     * @return 资源文本
     * @throws BaizeResourceException 资源不存在
     * @throws IOException 读资源异常
     */
    public static String loadFromClasspath(String path, Charset charset) throws BaizeResourceException, IOException {
        try (InputStream inputStream = ResourceUtils.class.getClassLoader().getResourceAsStream(path)) {
            if (inputStream == null) {
                throw new BaizeResourceException("resource not found in classpath: " + path);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count = inputStream.read(buffer); count != -1; count = inputStream.read(buffer)) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), charset);
        }
    }

    /**
     * 将文本写入宿主机文件，覆盖原有内容
     *
     * @param text 文本
     * @param path 文件路径
     * @param charset 字符集编码
     * @throws IOException 写文件异常
     */
    public static void write(String text, Path path, Charset charset) throws IOException {
        Files.write(path, text.getBytes(charset));
    }
}
