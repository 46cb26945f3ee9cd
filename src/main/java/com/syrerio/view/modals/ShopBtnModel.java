/*
 * Read-only event: its values are fixed by one of two constructors and only getters follow, so a
 * change of state means posting a new instance.
 */
package com.syrerio.view.modals;

/**
 * EventBus event with the shop button and shop message state of the main menu.
 */
public class ShopBtnModel {

	private boolean showShop;
	private String title;
	private String image;
	private boolean showMessage;
	private String messageTitle;
	private String messageBody;
	private String url;
	private String status;

	public ShopBtnModel(Boolean joined, boolean showShop, String title, String image, boolean showMessage, String messageTitle, String messageBody, String url, String status) {
		this.showShop = showShop;
		this.title = title;
		this.image = image;
		this.showMessage = showMessage;
		this.messageTitle = messageTitle;
		this.messageBody = messageBody;
		this.url = url;
		this.status = status;
	}

	/**
	 * Message-only form: showShop and showMessage stay false and title, image, url and status stay
	 * null, so isShowMessage() returns false even though a message title and body are set.
	 */
	public ShopBtnModel(String messageTitle, String messageBody) {
		this.messageTitle = messageTitle;
		this.messageBody = messageBody;
	}

	public boolean isShowShop() {
		return showShop;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public boolean isShowMessage() {
		return showMessage;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public String getUrl() {
		return url;
	}

	public String getStatus() {
		return status;
	}

}
