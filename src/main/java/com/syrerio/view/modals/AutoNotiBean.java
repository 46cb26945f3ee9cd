package com.syrerio.view.modals;

/**
 * Element type of the list AutomaticNotificationService parses; the parse works through preferences, so it holds nothing.
 */
public class AutoNotiBean {
}
