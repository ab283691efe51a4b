/*
 * Holds one skin's data as read-only fields that the details screen and its listeners read through
 * getters. The lists are stored as passed in, not copied, so later changes to them by the caller
 * show through.
 */
package com.solnevo.wapp.net;

import java.util.List;
import java.util.Map;

public final class GameSkin {
    /**
     * Boxed, so it may be null; FavoriteListener stores this exact object in the favourites list.
     */
    private final Integer id;
    private final String title, author, description, link;
    private final List<String> imgs;
    /**
     * Each map is a group of named values; the test builds each one with a single key such as
     * "Active" or "Description", and some are empty.
     */
    private final List<Map<String, Object>> fields, stats;

    public GameSkin(Integer id, String title, String author, String description, String link, List<String> imgs,
            List<Map<String, Object>> fields, List<Map<String, Object>> stats) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.description = description;
        this.link = link;
        this.imgs = imgs;
        this.fields = fields;
        this.stats = stats;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<Map<String, Object>> getFields() {
        return fields;
    }

    public List<Map<String, Object>> getStats() {
        return stats;
    }
}
