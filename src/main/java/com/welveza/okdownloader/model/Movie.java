/*
 * Holds a movie's status, title, poster, live flag and not-published flag. Gson fills them when
 * OkVideo.parser reads JSON, matching keys to these field names.
 */
package com.welveza.okdownloader.model;

public class Movie {
    private String status;
    private String title;

    private String poster;

    /**
     * These Boolean wrappers stay null when the JSON omits the key, so getIsLive and
     * getNotPublished can return null.
     */
    private Boolean isLive;

    private Boolean notPublished;

    public Boolean getIsLive() {
        return isLive;
    }

    public Boolean getNotPublished() {
        return notPublished;
    }

    public String getPoster() {
        return poster;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public void setNotPublished(Boolean notPublished) {
        this.notPublished = notPublished;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
