/*
 * Immutable setting for JSON comparison; when the flag is false, array elements match regardless
 * of position.
 */
package com.huawei.baize.resource.json;

/**
 * json比较选项
 */
public final class JsonCompareOption {
    private final boolean arrayOrderSensitive;

    /**
     * @param arrayOrderSensitive 数组元素顺序不同时是否视为不相等
     */
    public JsonCompareOption(boolean arrayOrderSensitive) {
        this.arrayOrderSensitive = arrayOrderSensitive;
    }

    public boolean isArrayOrderSensitive() {
        return arrayOrderSensitive;
    }
}
