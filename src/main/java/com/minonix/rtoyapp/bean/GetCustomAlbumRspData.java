/*
 * Holds the parsed list of custom albums, each with its id, title, image url and total. The nested
 * CustomAlbum is static and Serializable, so the whole answer can be serialized in one piece.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of "resource/albumlist" as the baby screen reads it: the robot's custom albums.
 */
public class GetCustomAlbumRspData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CustomAlbum> categories;

    public List<CustomAlbum> getCategories() {
        return categories;
    }

    /**
     * Static, so each album is built and serialized without an outer instance.
     */
    public static class CustomAlbum implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        private String img;
        private int total;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getTotal() {
            return total;
        }
    }
}
