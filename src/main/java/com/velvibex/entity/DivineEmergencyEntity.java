package com.velvibex.entity;

/**
 * Emergency number near a place, inside DivineDescriptionEntity.placeEmergency.
 */
public class DivineEmergencyEntity {
    /**
     * Same shape as DivineContactsListEntity; only reflection fills these fields.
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
