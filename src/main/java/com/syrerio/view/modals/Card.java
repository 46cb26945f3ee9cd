/*
 * Plain holder for one card, with an int id, a title, front and back image values and a link; this
 * is the type passed to OnCardClickListener. The constructor takes all five values at once, and
 * setters allow any of them to change later.
 */
package com.syrerio.view.modals;

public class Card {
    private int id;
    private String title;
    private String adFrontImage;
    private String adBackImage;
    private String link;

    /**
     * The four String parameters share a type, so a swapped image or link argument compiles
     * without error.
     */
    public Card(int id, String title, String adFrontImage, String adBackImage, String link) {
        this.id = id;
        this.title = title;
        this.adFrontImage = adFrontImage;
        this.adBackImage = adBackImage;
        this.link = link;
    }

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

    public String getAdFrontImage() {
        return adFrontImage;
    }

    public void setAdFrontImage(String adFrontImage) {
        this.adFrontImage = adFrontImage;
    }

    public String getAdBackImage() {
        return adBackImage;
    }

    public void setAdBackImage(String adBackImage) {
        this.adBackImage = adBackImage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
