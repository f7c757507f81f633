package com.velvibex.entity;

/**
 * One place in a list of places; subType is the code that picks the screen a tap opens.
 */
public class PopularPlaceEntity {
    /**
     * No constructor or setters; only reflection fills these fields.
     */
    private String id;
    private String placeName;
    private String placeImage;
    /**
     * A code that decides which screen a tap opens.
     */
    private String subType;

    public String getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public String getSubType() {
        return subType;
    }
}
