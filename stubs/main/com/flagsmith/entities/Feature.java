package com.flagsmith.entities;

/**
 * Stand-in for the Flagsmith Android client's com.flagsmith.entities.Feature (not served here),
 * needed by Flag.getFeature(). Only the members the code calls.
 */
public class Feature {
    private final String name;

    public Feature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
