/*
 * Holds one row of a show as plain fields with getters and setters, and the type field decides
 * which of the other fields the row uses. As the adapter tests build them, text rows fill
 * show_text, image rows fill editPath, image_path and cover, and product rows fill img, the two
 * names and the two counts.
 */
package com.fenranex.mup004.bean.home;

/**
 * One row of a show: type 0 top, 1 text, 2 image, 3 product.
 */
public class Show_Bean {

    /**
     * Picks the row's kind, and so its layout in the show editor. The class comment lists the four
     * values.
     */
    private int type;
    private String show_text;
    /**
     * When this path is set and not empty, the image row shows it in place of image_path. An empty
     * string falls back to image_path, as the adapter test checks.
     */
    private String editPath;
    private String image_path;
    /**
     * A cover row shows the cover badge and hides its set-cover control.
     */
    private boolean cover;
    private String img;
    private String pName;
    private String productCName;
    // Decimal strings
    private String likeCount;
    /**
     * The product row shows this next to likeCount and works out its progress from the two.
     */
    private String unLikeCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getProductCName() {
        return productCName;
    }

    public void setProductCName(String productCName) {
        this.productCName = productCName;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getUnLikeCount() {
        return unLikeCount;
    }

    public void setUnLikeCount(String unLikeCount) {
        this.unLikeCount = unLikeCount;
    }
}
