/*
 * Keeps a reference to the given JSONObject without copying it, so later changes to that object
 * show through getConfig.
 */
package com.qualaro.model;

import org.json.JSONObject;

/**
 * The JSON configuration of one addon, such as a header.
 */
public class ConfigWrapper {
    private final JSONObject config;

    public ConfigWrapper(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }
}
