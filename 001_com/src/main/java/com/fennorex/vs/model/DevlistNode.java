package com.fennorex.vs.model;

/** One camera: its id, its name and its stream address. */
public class DevlistNode {
    public int mID;
    public String mName;
    public String mUrl;
}
