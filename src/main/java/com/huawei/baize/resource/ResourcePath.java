/*
 * Immutable holder for a path string, which the JSON helpers resolve as a JSON Pointer.
 */
package com.huawei.baize.resource;

/**
 * 资源内的路径；对Json而言是JSON Pointer，""为根，"/a/b/0"为对象a中数组b的第0个元素
 */
public final class ResourcePath {
    private final String path;

    public ResourcePath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
