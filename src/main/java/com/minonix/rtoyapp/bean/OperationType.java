package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * The native page that an operation picture opens: its type, and the id, title and image of the
 * target.
 */
public class OperationType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;

    private String id;

    private String title;

    private String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
