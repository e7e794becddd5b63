/*
 * Holds one dictionary row: an integer id, a key and a value.
 */
package com.melrifen.khmermd.model;

/**
 * One row of the dictionary table tbldic.
 */
public class Item {
    private int id;
    /**
     * The key can be set but has no getter, so code outside this class cannot read it back.
     */
    private String key;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
