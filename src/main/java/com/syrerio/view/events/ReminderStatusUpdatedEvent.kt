/*
 * This class has no members, so an instance carries nothing beyond its type.
 */
package com.syrerio.view.events

class ReminderStatusUpdatedEvent
