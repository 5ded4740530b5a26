package com.huawei.baize.base.string;

/**
 * 字符串校验工具
 */
public final class StringCheckUtils {
    private StringCheckUtils() {
    }

    /**
     * 判断字符串是否为空
     *
     * @param text text
     * @return null或""时为true
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
