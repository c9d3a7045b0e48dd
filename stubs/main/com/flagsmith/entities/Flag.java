package com.flagsmith.entities;

/**
 * Stand-in for the Flagsmith Android client's com.flagsmith.entities.Flag (not served here): one
 * feature flag as the client hands it to a flags callback. Only the members the code calls.
 */
public class Flag {
    private final Feature feature;
    private final Object featureStateValue;

    public Flag(Feature feature, Object featureStateValue) {
        this.feature = feature;
        this.featureStateValue = featureStateValue;
    }

    public Feature getFeature() {
        return feature;
    }

    public Object getFeatureStateValue() {
        return featureStateValue;
    }
}
