package com.velvibex.entity;

/**
 * Contact number of a place, inside DivineDescriptionEntity.placeNumbers.
 */
public class DivineContactsListEntity {
    /**
     * No constructor or setters: only reflection can fill these fields.
     */
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
