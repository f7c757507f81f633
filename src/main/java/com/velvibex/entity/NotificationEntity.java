/*
 * Read-only notification with image, title, body and a long date, each exposed through a getter
 * and none through a setter.
 */
package com.velvibex.entity;

public class NotificationEntity {
    private String image;
    private String title;
    private long date;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getDate() {
        return date;
    }

    public String getBody() {
        return body;
    }
}
