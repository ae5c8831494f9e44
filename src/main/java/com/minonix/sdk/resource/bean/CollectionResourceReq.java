/*
 * Plain value holder for a cid, a rid and an optional rdb string, used as list entries in
 * CollectionAddReq; unlike the request classes it does not extend JuanReqData.
 */
package com.minonix.sdk.resource.bean;

public class CollectionResourceReq  {
    private int cid;
    private int rid;
    private String rdb;

    public CollectionResourceReq() {
    }

    /**
     * Leaves rdb null.
     */
    public CollectionResourceReq(int cid, int rid) {
        this.cid = cid;
        this.rid = rid;
    }

    public CollectionResourceReq(int cid, int rid, String rdb) {
        this.cid = cid;
        this.rid = rid;
        this.rdb = rdb;
    }

    /**
     * The int field is widened to long on return, but the setters take int, so values outside int
     * range cannot be stored.
     */
    public long getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRdb() {
        return rdb;
    }

    public void setRdb(String rdb) {
        this.rdb = rdb;
    }
}
