/*
 * Checked exception thrown by the resource and JSON helpers, carrying a message and optionally the
 * underlying cause.
 */
package com.huawei.baize.resource.exception;

/**
 * 资源加载、解析或修改失败
 */
public class BaizeResourceException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaizeResourceException(String message) {
        super(message);
    }

    public BaizeResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
