package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * A home menu entry for one age of the child.
 */
public class HomePageSelectModeles implements Serializable {

    private static final long serialVersionUID = 1L;

    private String age;

    /**
     * The age as a number; -1 when it is missing or not a number.
     */
    public int getIntegerAge() {
        try {
            return Integer.parseInt(age);
        } catch (Exception e) {
            return -1;
        }
    }
}
