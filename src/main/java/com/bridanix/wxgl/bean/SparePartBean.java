package com.bridanix.wxgl.bean;

import java.io.Serializable;

/**
 * A spare part in stock: {sparePartId, name, specification, typeName, totalInventory, imageUrl}. Handed
 * to the collect and apply screens as the "bean" extra.
 */
public class SparePartBean implements Serializable {
    /**
     * Serializable so the bean can travel as an Intent extra; every field must stay serializable,
     * or passing it throws.
     */
    private String sparePartId;
    private String name;
    private String specification;
    private String typeName;
    private int totalInventory;
    private String imageUrl;

    public String getSparePartId() {
        return sparePartId;
    }

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTotalInventory() {
        return totalInventory;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
