package com.syrerio.view.groups;

import android.app.Application;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;

import org.robolectric.RuntimeEnvironment;

/** Steps and look-ups shared by the group tests. */
final class GroupScreens {
    private GroupScreens() {
    }

    /** The groups hub from the home screen's Groups tile; the first visit's welcome is dismissed. */
    static void openHub(AppDriver app) {
        app.tap("Groups");
        if (app.findOrNull("Dismiss") != null) app.tap("Dismiss");
    }

    /** A group of the friend that the member has already joined (seeded through the store). */
    static JsonObject friendsGroupWithMember(String name) {
        Store store = BackendStandIn.store();
        JsonObject group = Friend.invitesMember(name);
        GroupRoutes.join(store, member(), group);
        GroupRoutes.takePushes(store, member().id);
        return group;
    }

    /** A group of the member that the friend has joined (seeded through the store). */
    static JsonObject membersGroupWithFriend(String name) {
        Store store = BackendStandIn.store();
        Store.User friend = Friend.user();
        JsonObject group = GroupRoutes.createGroup(store, member(), name);
        com.google.gson.JsonArray emails = new com.google.gson.JsonArray();
        emails.add(Friend.EMAIL);
        GroupRoutes.invite(store, member(), group, emails);
        GroupRoutes.join(store, friend, group);
        return group;
    }

    static Store.User member() {
        return BackendStandIn.store().userByEmail(Member.EMAIL);
    }

    /** The app's stored group of that name, or null. */
    static MyGroupBean storedGroup(String name) {
        Application context = RuntimeEnvironment.getApplication();
        for (MyGroupBean g : DatabaseHandler.getDataBaseHandler(context).getMyGroupDetails()) {
            if (g.getGroupName().equals(name)) return g;
        }
        return null;
    }

    /** The screen on top of LandingScreen's fragment container. */
    static androidx.fragment.app.Fragment currentFragment(AppDriver app) {
        return ((com.syrerio.view.activity.LandingScreen) app.activity()).getCurrentFragment();
    }

    static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
    }
}
