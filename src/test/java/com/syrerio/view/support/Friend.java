package com.syrerio.view.support;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.backend.Store;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * A second member on the backend stand-in (friend@example.com), who acts through the stand-in's
 * store as its routes do: creates groups and invites, accepts invitations, writes in the chat.
 */
public final class Friend {
    public static final String EMAIL = "friend@example.com";
    public static final String PASSWORD = "Secret#123";

    private Friend() {
    }

    /** The friend's account (made on first use). */
    public static Store.User user() {
        BackendStandIn.start();
        Store store = BackendStandIn.store();
        Store.User u = store.userByEmail(EMAIL);
        if (u == null) {
            u = store.addUser(EMAIL, PASSWORD);
            u.profile.addProperty("first_name", "Fran");
            u.profile.addProperty("last_name", "Friend");
        }
        return u;
    }

    /** The friend creates a group and invites the member; returns the group. */
    public static JsonObject invitesMember(String groupName) {
        Store store = BackendStandIn.store();
        Store.User friend = user();
        JsonObject group = GroupRoutes.createGroup(store, friend, groupName);
        com.google.gson.JsonArray emails = new com.google.gson.JsonArray();
        emails.add(Member.EMAIL);
        GroupRoutes.invite(store, friend, group, emails);
        return group;
    }

    /** The friend accepts the invitation to the member's group of that name. */
    public static JsonObject joins(String groupName) {
        Store store = BackendStandIn.store();
        for (com.google.gson.JsonElement e : store.log("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("group_name").getAsString().equalsIgnoreCase(groupName.trim())
                    && GroupRoutes.invitation(store, g, user()) != null) {
                GroupRoutes.join(store, user(), g);
                return g;
            }
        }
        throw new IllegalStateException("the friend has no invitation to " + groupName);
    }

    /** The friend writes in the group of that name (escaped as the app sends chat text). */
    public static JsonObject says(String groupName, String text) {
        Store store = BackendStandIn.store();
        JsonObject group = GroupRoutes.groupNamed(store, user(), groupName);
        if (group == null) throw new IllegalStateException("the friend is not in a group named " + groupName);
        return GroupRoutes.postMessage(store, user(), group, StringEscapeUtils.escapeJava(text));
    }
}
