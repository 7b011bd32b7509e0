/*
 * Neither field has a setter, so both are filled by deserialization, and either stays null when
 * the entry lacks it.
 */
package com.welveza.okdownloader.model;

import java.io.Serializable;

/**
 * Gson model of one entry of "videos": a quality name and the url of that quality's file.
 */
public class Video implements Serializable {
    private String name;

    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
