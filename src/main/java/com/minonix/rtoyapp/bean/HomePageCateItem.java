package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One cell of a home module: a banner, a category or album ("tag", "cate", "cls"), a resource
 * ("res") or a picture of the baby's moments. act says what a tap opens and content carries the
 * banner's target (a url, a module id or a tag id).
 */
public class HomePageCateItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String ACT_RESOURCE = "res";

    private int id;

    private int pid;

    private String title;

    private String description;

    private String img;

    private String thumb;

    private String act;

    private String content;

    /**
     * The corner flag of a cell: "hot" or "new".
     */
    private String flag;

    private boolean locked;

    /**
     * For a moment of the baby: 0 a picture, 1 a video.
     */
    private int type;

    private String preview;

    private String src;

    private int moudleId;

    private boolean lineLast;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getContent() {
        return content;
    }

    public boolean isHots() {
        return "hot".equals(flag);
    }

    public boolean isNews() {
        return "new".equals(flag);
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }

    public boolean isBabyVideo() {
        return type == 1;
    }

    public String getPreview() {
        return preview;
    }

    public String getSrc() {
        return src;
    }

    public int getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(int moudleId) {
        this.moudleId = moudleId;
    }

    public void setLineLast(boolean lineLast) {
        this.lineLast = lineLast;
    }

    public boolean isResource() {
        return ACT_RESOURCE.equals(act);
    }

    /**
     * The cell as the play list, the resource lists and the play page take it.
     */
    public HomePageCenterData buildHomePageCenterData() {
        HomePageCenterData data = new HomePageCenterData();
        data.setId(id);
        data.setPid(pid);
        data.setTitle(title);
        data.setDescription(description);
        data.setAct(act);
        data.setThumb(thumb);
        data.setUrl(img);
        data.setSrc(src);
        return data;
    }
}
