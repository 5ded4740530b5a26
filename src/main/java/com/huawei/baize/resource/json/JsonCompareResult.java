package com.huawei.baize.resource.json;

/**
 * json比较结果，比较过程中发现差异时置为不相等
 */
final class JsonCompareResult {
    private boolean logicEquals;

    private String message;

    /**
     * Starts as equal, so that a comparison can only turn it unequal.
     */
    JsonCompareResult() {
        this(true);
    }

    JsonCompareResult(boolean logicEquals) {
        this.logicEquals = logicEquals;
    }

    boolean isLogicEquals() {
        return logicEquals;
    }

    void setLogicEquals(boolean logicEquals) {
        this.logicEquals = logicEquals;
    }

    void setMessage(String message) {
        this.message = message;
    }
}
