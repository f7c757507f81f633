/*
 * Read-only holder for one event: image name, event name, url, a show flag and a date string; it
 * has no setters, so values come from direct field writes.
 */
package com.velvibex.entity;

public class EventEntity {
    private String imageName;
    private String eventName;
    private String url;
    /**
     * Defaults to false when unset.
     */
    private boolean show;
    private String date;

    public String getImageName() {
        return imageName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }

    public String getDate() {
        return date;
    }
}
