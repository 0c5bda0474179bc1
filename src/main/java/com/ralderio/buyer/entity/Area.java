package com.ralderio.buyer.entity;

import java.io.Serializable;

/**
 * A province, city or county. TypeID tells the level; ParentID is the PCAID of the level above.
 */
public class Area implements Serializable {
    /**
     * Serializable, so it can travel in an Intent extra or a Bundle; there are only getters.
     */
    private int PCAID;
    private String PCAName;
    private int ParentID;
    private int TypeID;

    public int getPCAID() {
        return PCAID;
    }

    public String getPCAName() {
        return PCAName;
    }

    public int getParentID() {
        return ParentID;
    }

    public int getTypeID() {
        return TypeID;
    }
}
