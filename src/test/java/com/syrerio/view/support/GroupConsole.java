package com.syrerio.view.support;

import android.app.Notification;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.backend.Store;

import java.util.List;

/**
 * Console commands for what happens outside the app: the second member (friend@example.com) acting
 * on the backend stand-in, the program sending an inbox message, the device receiving the pushes
 * the stand-in sent, the notification shade, and the backend ending a member's sessions.
 */
final class GroupConsole {
    static final String HELP = "friend invite <group> | friend join <group> | friend say [<group>:] <text>"
            + " | inbox <text> | push | notification | revoke [<email>] (the backend ends the member's sessions)";

    private GroupConsole() {
    }

    /** Runs the command; false when it is not one of these. */
    static boolean run(AppDriver app, String command, String rest) {
        Store store = BackendStandIn.store();
        switch (command) {
            case "friend": {
                String[] w = rest.split("\\s+", 2);
                String arg = w.length > 1 ? w[1].trim() : "";
                switch (w[0]) {
                    case "invite":
                        Friend.invitesMember(arg);
                        System.out.println("-- " + Friend.EMAIL + " created \"" + arg + "\" and invited " + Member.EMAIL);
                        return true;
                    case "join":
                        Friend.joins(arg);
                        System.out.println("-- " + Friend.EMAIL + " joined \"" + arg + "\"");
                        return true;
                    case "say": {
                        String group;
                        String text;
                        int colon = arg.indexOf(':');
                        if (colon > 0) {
                            group = arg.substring(0, colon).trim();
                            text = arg.substring(colon + 1).trim();
                        } else {
                            group = newestSharedGroup(store);
                            text = arg;
                        }
                        Friend.says(group, text);
                        System.out.println("-- " + Friend.EMAIL + " wrote in \"" + group + "\": " + text);
                        return true;
                    }
                    default:
                        throw new IllegalArgumentException("friend invite <group> | friend join <group> | friend say [<group>:] <text>");
                }
            }
            case "inbox":
                GroupRoutes.sendInboxMessage(store, store.userByEmail(Member.EMAIL), rest);
                System.out.println("-- the program sent a message to " + Member.EMAIL);
                return true;
            case "push": {
                List<Notification> before = Pushes.shown();
                int n = Pushes.deliverPending(app, store.userByEmail(Member.EMAIL).id);
                System.out.println("-- pushes delivered: " + n);
                for (Notification shown : Pushes.shown()) {
                    if (before.stream().noneMatch(b -> b == shown)) System.out.println("-- notification: " + Pushes.text(shown));
                }
                return true;
            }
            case "notification":
                Pushes.tapLatest(app);
                return true;
            case "revoke": {
                Store.User user = store.userByEmail(rest.isEmpty() ? Member.EMAIL : rest.trim());
                if (user == null) throw new IllegalArgumentException("no account " + rest.trim());
                store.revokeTokens(user.id);
                System.out.println("-- the backend ended the sessions of " + user.email + " (its tokens get 403)");
                return true;
            }
            default:
                return false;
        }
    }

    private static String newestSharedGroup(Store store) {
        Store.User member = store.userByEmail(Member.EMAIL);
        String name = null;
        for (com.google.gson.JsonElement e : store.log("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (GroupRoutes.isMember(g, Friend.user().id) && GroupRoutes.isMember(g, member.id)) {
                name = g.get("group_name").getAsString();
            }
        }
        if (name == null) throw new IllegalArgumentException("the friend shares no group with " + Member.EMAIL);
        return name;
    }
}
