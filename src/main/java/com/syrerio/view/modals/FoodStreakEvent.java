package com.syrerio.view.modals;

/**
 * EventBus event: the food-log streak may have changed (first entry of a day added or last one removed).
 */
public class FoodStreakEvent {
}
