/*
 * Gson maps a JSON object onto a video list and a movie; the list starts empty, so a missing
 * videos key leaves it empty.
 */
package com.welveza.okdownloader.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class OkVideo {
    public ArrayList<Video> videos = new ArrayList<>();

    private Movie movie;

    public static OkVideo parser(String json) {
        return new Gson().fromJson(json, OkVideo.class);
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }
}
