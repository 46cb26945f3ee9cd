package com.syrerio.view.modals;

/**
 * EventBus event: hide the shop button until the main-menu data says otherwise.
 */
public class HideShopModel {
}
