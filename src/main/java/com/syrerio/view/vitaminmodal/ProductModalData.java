/*
 * Holds one product shown in the reminder flow: a reminder id, name, product id, icon, type and
 * link, plus three UI flags. The empty constructor leaves every string null, while the
 * six-argument constructor fills the strings and keeps the flag defaults.
 */
package com.syrerio.view.vitaminmodal;

public class ProductModalData {

    private String productRemId, productName, productId, productIcon, product_type, productLink;
    /**
     * Both flags start false and isOldProduct starts true, whichever constructor is used, because
     * neither constructor sets them.
     */
    private boolean productSaved = false;
    private boolean isSelected = false;
    private boolean isOldProduct = true;

    public ProductModalData() {
        super();
    }

    /**
     * The first argument is the reminder id, not the product id; the product id comes third, so
     * callers must keep this order.
     */
    public ProductModalData(String prodremid, String productName, String productId, String productIcon, String product_type, String productLink) {
        this.productRemId=prodremid;
        this.productName = productName;
        this.productId = productId;
        this.productIcon = productIcon;
        this.product_type = product_type;
        this.productLink = productLink;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public boolean isProductSaved() {
        return productSaved;
    }

    public void setProductSaved(boolean productSaved) {
        this.productSaved = productSaved;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getProductRemId() {
        return productRemId;
    }

    public void setProductRemId(String productRemId) {
        this.productRemId = productRemId;
    }

    public boolean isOldProduct() {
        return isOldProduct;
    }

    /**
     * Only the setter changes isOldProduct away from its default of true.
     */
    public void setOldProduct(boolean oldProduct) {
        isOldProduct = oldProduct;
    }
}
