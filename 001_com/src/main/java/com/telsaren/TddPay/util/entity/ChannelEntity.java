/*
 * Holds a channel's display name and key as two public, mutable strings.
 */
package com.telsaren.TddPay.util.entity;

public class ChannelEntity {
    public String name;
    public String key;

    public ChannelEntity(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
