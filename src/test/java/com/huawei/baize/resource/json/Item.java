package com.huawei.baize.resource.json;

/**
 * A small bean that the tests map JSON objects to.
 */
public class Item {
    public String name;

    public int count;

    public Item() {
    }

    Item(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
