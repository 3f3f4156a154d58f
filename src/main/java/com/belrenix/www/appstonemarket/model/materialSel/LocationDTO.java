package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;

/**
 * Map position of an enterprise or stone; null parts mean "not set".
 */
public class LocationDTO implements Serializable {
    private Double lon;
    private Double lat;

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }
}
