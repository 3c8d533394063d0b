/*
 * Pairs a description with an IP string; the no-argument constructor leaves both null.
 */
package com.telsaren.TddPay.debug.bean;

public class Server {
    public String desc;
    public String ip;

    public Server(String desc, String ip) {
        this.desc = desc;
        this.ip = ip;
    }

    public Server() {
    }
}
