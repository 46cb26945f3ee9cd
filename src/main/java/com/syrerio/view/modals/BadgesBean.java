/*
 * Plain holder for one badge: an int image value, a list text, and a badge id and name. There is
 * no constructor, so the strings start null and images starts at 0 until the setters run.
 */
package com.syrerio.view.modals;

public class BadgesBean {
    private int images;
    private String listText;

    private String BadgeID;
    private String BadgeName;

    public int getImages() {
        return images;
    }
    public void setImages(int images) {
        this.images = images;
    }
    public String getListText() {
        return listText;
    }
    public void setListText(String listText) {
        this.listText = listText;
    }

    public String getBadgeID() {
        return BadgeID;
    }

    /**
     * Assigns the field directly since the parameter name differs from the field name only in
     * case.
     */
    public void setBadgeID(String badgeID) {
        BadgeID = badgeID;
    }

    public String getBadgeName() {
        return BadgeName;
    }

    public void setBadgeName(String badgeName) {
        BadgeName = badgeName;
    }
}
