package com.velvibex.entity;

/**
 * One entry of the currency lists: the country's name, its currency's name and the currency code
 * that the rate query uses.
 */
public class CurrencyEntity {
    private String country;
    private String currency;
    private String currencyId;

    /**
     * All three are Strings, so a swapped order still compiles; pass country, currency name, then
     * code.
     */
    public CurrencyEntity(String country, String currency, String currencyId) {
        this.country = country;
        this.currency = currency;
        this.currencyId = currencyId;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyId() {
        return currencyId;
    }
}
