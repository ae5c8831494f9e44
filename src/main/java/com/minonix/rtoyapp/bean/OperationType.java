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

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
