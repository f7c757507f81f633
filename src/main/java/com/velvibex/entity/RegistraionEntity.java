/*
 * Holds a user for registration and login: setters for the details a form sends, and getters for
 * what is read back, including status and message.
 */
package com.velvibex.entity;

/**
 * A user as registered and as the login answer returns it; status 0 is success, else message says
 * why.
 */
public class RegistraionEntity {
    private String name;
    private String number;
    private String email;
    private String password;
    private String gender;
    private String city;
    /**
     * status and message have getters but no setters, so only code that writes the fields directly
     * fills them. An object built here keeps status 0, which the class comment reads as success.
     * password can be set but has no getter.
     */
    private int status;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
