// Stand-in for the app's backend (its web API is not available): accountability groups (groups,
// invitations, members, chat, member stats), the push-message inbox, the email notification
// setting and the pushes the server hands to FCM. Keys follow the app's callers
// (CreateGroupFragment, GroupMainFragment, GroupInvitesFragment, MyGroupsFragment,
// GroupMemberChatFragment, GroupAdminSettingFragment, GroupRemoveMemberDialog,
// GroupMemberSettingsFragment, PushMessageListFragment, PushNotificationFragment, NewFirebaseService).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Store layout (all in store.log, shared by every member):
 * <ul>
 * <li>"groups": {id, group_name, admin_id, created, members: [user ids]}</li>
 * <li>"group_invitations": {invitation_id, group_id, email, member_id (the invitee), invited_by}</li>
 * <li>"group_chat": {msg_id, group_id, member_id, msg (as the app sent it, Java-escaped), time}</li>
 * <li>"push_outbox": {to (user id), data: {...}} - what the server hands to FCM for a member's
 * device; the host delivers these to the app's push service.</li>
 * </ul>
 * Per member: records(id, "push_messages") {id, msg, date, patient_program_invite}.
 * The static methods are what the routes do; tests and the console use them to act as another
 * member or as the program.
 */
public final class GroupRoutes implements Routes {
    /** Chat times as the app writes and parses them (GroupMessageAdapter.TIME_FORMAT), in UTC. */
    private static final DateTimeFormatter CHAT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT);
    private static final DateTimeFormatter INBOX_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.ROOT);

    @Override
    public void register(Backend api) {
        api.post("create_group", this::createGroup);
        api.post("add_group_member", this::addGroupMember);
        api.post("get_invite_list", this::inviteList);
        api.post("invitation_accept", this::invitationAccept);
        api.post("group_list", this::groupList);
        api.post("get_chat_detail", this::chatDetail);
        api.post("send_chat_data", this::sendChat);
        api.post("member_detail", this::memberDetail);
        api.post("group_users_list", this::groupUsers);
        api.post("remove_group_member", this::removeMember);
        api.post("delete_group", this::deleteGroup);
        api.post("change_group_name", this::changeGroupName);
        api.post("send_email_status", this::emailStatus);
        api.post("push_msg", this::pushMessages);
        api.post("push_msg_delete", this::deletePushMessage);
        api.post("program_invite_decline", this::declineProgramInvite);
        // The accept of an event invitation (InvitationFragment); another routes file may serve it instead.
        if (api.find("POST", "api/invitation") == null) api.post("invitation", this::acceptEvent);
    }

    // ---- groups and invitations ----

    /** CREATE_GROUP_URL {user_id, group_name, email_id, emails[]}: the group, then the invitations. */
    private Reply createGroup(Call c) {
        Store.User u = c.requireUser();
        String name = c.str("group_name").trim();
        if (name.isEmpty()) return Reply.response("msg", "failed", "message", "Please enter a group name.");
        JsonObject group = createGroup(c.store, u, name);
        return Reply.response("msg", "success", "message", "Your group has been created.",
                "group_id", Json.str(group, "id"), "emails", invite(c.store, u, group, Json.arr(c.json(), "emails")));
    }

    /** ADD_GROUP_MEMBER_URL {user_id, group_name, group_id, emails[]}: the admin invites more members. */
    private Reply addGroupMember(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        if (group == null) return Reply.response("msg", "failed", "message", "This group no longer exists.");
        if (!Json.str(group, "admin_id").equals(u.id)) {
            return Reply.response("msg", "failed", "message", "Only the group admin can add members.");
        }
        return Reply.response("msg", "success", "message", "Your invite has been sent.",
                "group_id", Json.str(group, "id"), "emails", invite(c.store, u, group, Json.arr(c.json(), "emails")));
    }

    /** GET_INVITE_LIST_URL {user_id, member_id}: the caller's pending invitations. */
    private Reply inviteList(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject inv : each(c.store.log("group_invitations"))) {
            if (!Json.str(inv, "member_id").equals(u.id)) continue;
            JsonObject group = group(c.store, Json.str(inv, "group_id"));
            if (group == null) continue;
            list.add(Json.obj("invitation_id", Json.str(inv, "invitation_id"), "group_id", Json.str(group, "id"),
                    "group_name", Json.str(group, "group_name"), "email_id", Json.str(inv, "email"), "member_id", u.id));
        }
        return Reply.response("msg", "success", "count_invitation", String.valueOf(list.size()), "list", list);
    }

    /** INVITATION_ACCEPT_URL {user_id, invitation_id, group_id, status "1"/"0", member_id}: "msg" is shown. */
    private Reply invitationAccept(Call c) {
        Store.User u = c.requireUser();
        JsonObject inv = null;
        for (JsonObject i : each(c.store.log("group_invitations"))) {
            if (Json.str(i, "invitation_id").equals(c.str("invitation_id")) && Json.str(i, "member_id").equals(u.id)) inv = i;
        }
        JsonObject group = inv == null ? null : group(c.store, Json.str(inv, "group_id"));
        if (group == null) {
            return Reply.response("message", "failed", "msg", "This invitation is no longer available.");
        }
        c.store.log("group_invitations").remove(inv);
        String name = Json.str(group, "group_name");
        if (c.str("status").equals("1")) {
            members(group).add(u.id);
            return Reply.response("message", "success", "msg", "You have joined " + name + ".");
        }
        return Reply.response("message", "success", "msg", "You have declined the invitation to " + name + ".");
    }

    /** GROUP_LIST_URL {user_id}: the caller's groups. */
    private Reply groupList(Call c) {
        Store.User u = c.requireUser();
        JsonArray groups = new JsonArray();
        for (JsonObject g : each(c.store.log("groups"))) {
            if (!isMember(g, u.id)) continue;
            Store.User admin = c.store.user(Json.str(g, "admin_id"));
            groups.add(Json.obj("id", Json.str(g, "id"), "group_name", Json.str(g, "group_name"),
                    "admin_id", Json.str(g, "admin_id"), "group_admin", admin == null ? "" : name(admin),
                    "group_admin_email", admin == null ? "" : admin.email, "group_created_time", Json.str(g, "created"),
                    "group_member_count", String.valueOf(members(g).size())));
        }
        return Reply.response("message", "success", "groups", groups);
    }

    // ---- chat ----

    /** GET_CHAT_DETAIL_URL {message: [{msg_id, group_id, user_id}]}: per group, the messages after msg_id. */
    private Reply chatDetail(Call c) {
        Store.User u = c.requireUser();
        JsonObject r = new JsonObject();
        for (JsonObject cursor : each(Json.arr(c.json(), "message"))) {
            String groupId = Json.str(cursor, "group_id");
            JsonObject group = group(c.store, groupId);
            JsonArray details = new JsonArray();
            if (group != null && isMember(group, u.id)) {
                int after = Json.num(cursor, "msg_id", 0);
                for (JsonObject m : each(c.store.log("group_chat"))) {
                    if (!Json.str(m, "group_id").equals(groupId) || Json.num(m, "msg_id", 0) <= after) continue;
                    Store.User sender = c.store.user(Json.str(m, "member_id"));
                    details.add(Json.obj("msg", Json.str(m, "msg"), "member_id", Json.str(m, "member_id"),
                            "name", sender == null ? "" : name(sender), "image", sender == null ? "" : picture(sender),
                            "time", Json.str(m, "time"), "msg_id", Json.str(m, "msg_id")));
                }
            }
            JsonArray entries = new JsonArray();
            entries.add(Json.obj("ChatDetail", details));
            r.add(groupId, entries);
        }
        return Reply.response(r);
    }

    /** SEND_CHAT_DATA_URL {user_id, group_id, chat_time, msg}: stored, pushed to the other members. */
    private Reply sendChat(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        if (group == null || !isMember(group, u.id)) {
            return Reply.response("message", "failed", "msg", "You are not a member of this group.");
        }
        if (c.str("msg").trim().isEmpty()) return Reply.response("message", "failed", "msg", "Please enter a message.");
        JsonObject m = postMessage(c.store, u, group, c.str("msg"));
        return Reply.response("message", "success", "date", Json.str(m, "time"), "message_id", Json.str(m, "msg_id"));
    }

    /** MEMBER_DETAIL_URL {user_id, group_id, date}: every member with their logs of that day. */
    private Reply memberDetail(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        if (group == null || !isMember(group, u.id)) {
            return Reply.response("msg", "failed", "message", "You are not a member of this group.");
        }
        JsonArray users = new JsonArray();
        for (Store.User m : memberUsers(c.store, group)) {
            JsonObject day = dayStats(c.store, m, c.str("date"));
            users.add(Json.obj("id", m.id, "name", name(m), "email", m.email, "profile_pic", picture(m),
                    "protein", Json.str(day, "protein"), "water", Json.str(day, "water"),
                    "food_count", Json.str(day, "food_count"), "steps", Json.str(day, "steps")));
        }
        return Reply.response("msg", "success", "users", users);
    }

    // ---- admin and member settings ----

    /** GROUP_USERS_LIST_URL {user_id, group_id}: the members the admin can remove (all but the admin). */
    private Reply groupUsers(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        if (group == null || !Json.str(group, "admin_id").equals(u.id)) {
            return Reply.response("msg", "failed", "message", "Only the group admin can remove members.");
        }
        JsonArray users = new JsonArray();
        for (Store.User m : memberUsers(c.store, group)) {
            if (m.id.equals(u.id)) continue;
            users.add(Json.obj("name", name(m), "email", m.email, "id", m.id, "profile_pic", picture(m)));
        }
        return Reply.response("msg", "success", "users", users,
                "message", users.size() == 0 ? "There are no other members in this group yet." : "");
    }

    /** REMOVE_GROUP_MEMBER_URL {user_id, group_id, member_id}: the admin removes a member, or a member leaves. */
    private Reply removeMember(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        String memberId = c.str("member_id");
        if (group == null || !isMember(group, memberId)) {
            return Reply.response("msg", "failed", "message", "This member is not in the group.");
        }
        boolean admin = Json.str(group, "admin_id").equals(u.id);
        if (memberId.equals(Json.str(group, "admin_id"))) {
            return Reply.response("msg", "failed", "message", "The group admin can't leave the group; delete it instead.");
        }
        if (!admin && !memberId.equals(u.id)) {
            return Reply.response("msg", "failed", "message", "Only the group admin can remove members.");
        }
        removeValue(members(group), memberId);
        if (memberId.equals(u.id)) {
            return Reply.response("msg", "deleted", "message", "You have left " + Json.str(group, "group_name") + ".");
        }
        Store.User m = c.store.user(memberId);
        return Reply.response("msg", "deleted", "message", (m == null ? "The member" : name(m)) + " has been removed from the group.");
    }

    /** DELETE_GROUP_URL {user_id, group_name, group_id}: the admin deletes the group with its invitations and chat. */
    private Reply deleteGroup(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        if (group == null || !Json.str(group, "admin_id").equals(u.id)) {
            return Reply.response("message", "failed", "msg", "Only the group admin can delete the group.");
        }
        String id = Json.str(group, "id");
        c.store.log("groups").remove(group);
        removeWhere(c.store.log("group_invitations"), "group_id", id);
        removeWhere(c.store.log("group_chat"), "group_id", id);
        return Reply.response("message", "success", "msg", "The group has been deleted.");
    }

    /** CHANGE_GROUP_NAME_URL {user_id, group_name, group_id}: the admin renames the group. */
    private Reply changeGroupName(Call c) {
        Store.User u = c.requireUser();
        JsonObject group = group(c.store, c.str("group_id"));
        if (group == null || !Json.str(group, "admin_id").equals(u.id)) {
            return Reply.response("message", "failed", "msg", "Only the group admin can rename the group.");
        }
        String name = c.str("group_name").trim();
        if (name.isEmpty()) return Reply.response("message", "failed", "msg", "Please enter a group name.");
        group.addProperty("group_name", name);
        return Reply.response("message", "success", "msg", "The group name has been changed.");
    }

    // ---- notifications and the push-message inbox ----

    /** send_email_status_url {clinic_id, user_id, id, status "1"/"0"}: the member's email notification setting. */
    private Reply emailStatus(Call c) {
        Store.User u = c.requireUser();
        u.profile.addProperty("email_notification", c.str("status").equals("1") ? "1" : "0");
        return Reply.response("message", "success", "msg", "Your email notification setting has been saved.");
    }

    /** PUSH_MSG_URL {clinic_id, user_id}: the member's messages, newest first. */
    private Reply pushMessages(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = new JsonArray();
        JsonArray stored = c.store.records(u.id, "push_messages");
        for (int i = stored.size() - 1; i >= 0; i--) list.add(stored.get(i).deepCopy());
        return Reply.response("message", "success", "push_message", list);
    }

    /** PUSH_MSG_DELETE_URL {user_id, msg_id}. */
    private Reply deletePushMessage(Call c) {
        Store.User u = c.requireUser();
        boolean removed = removeWhere(c.store.records(u.id, "push_messages"), "id", c.str("msg_id"));
        return removed ? Reply.response("message", "success", "msg", "The message has been deleted.")
                : Reply.response("message", "failed", "msg", "This message no longer exists.");
    }

    /** PROGRAM_INVITE_DECLINE {user_id, notification_id, program_id}: the invite message goes away. */
    private Reply declineProgramInvite(Call c) {
        Store.User u = c.requireUser();
        JsonArray stored = c.store.records(u.id, "push_messages");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject invite = Json.objOf(stored.get(i).getAsJsonObject(), "patient_program_invite");
            if (Json.str(invite, "new_notification_id").equals(c.str("notification_id"))) stored.remove(i);
        }
        return Reply.response("message", "success", "msg", "You have declined the invitation.");
    }

    /**
     * Invitation_URL {clinic_id, user_id, event_id, event_date}: the member goes to a program event
     * (store.log("program_events")); kept in records(id, "accepted_events").
     */
    private Reply acceptEvent(Call c) {
        Store.User u = c.requireUser();
        JsonObject event = null;
        for (JsonObject e : each(c.store.log("program_events"))) {
            if (Json.str(e, "id").equals(c.str("event_id"))) event = e;
        }
        if (event == null) return Reply.response("message", "failed", "msg", "This event no longer exists.");
        JsonArray accepted = c.store.records(u.id, "accepted_events");
        for (JsonObject a : each(accepted)) {
            if (Json.str(a, "event_id").equals(c.str("event_id")) && Json.str(a, "event_date").equals(c.str("event_date"))) {
                return Reply.response("message", "success", "msg", "You are already going to this event.");
            }
        }
        accepted.add(Json.obj("event_id", c.str("event_id"), "event_date", c.str("event_date"),
                "title", Json.str(event, "title")));
        return Reply.response("message", "success", "msg", "You are going to " + Json.str(event, "title") + ".");
    }

    // ---- what the routes do (also used by tests and the console to act as another member) ----

    /** A new group with its admin as the only member. */
    public static JsonObject createGroup(Store store, Store.User admin, String name) {
        JsonArray members = new JsonArray();
        members.add(admin.id);
        JsonObject g = Json.obj("id", store.nextId("group"), "group_name", name, "admin_id", admin.id,
                "created", now(), "members", members);
        store.log("groups").add(g);
        return g;
    }

    /**
     * Invites each email: an account's email gets an invitation (and a group_invite push) unless it
     * is already a member or invited; emailExist "0" marks an email of no account.
     */
    public static JsonArray invite(Store store, Store.User by, JsonObject group, JsonArray emails) {
        JsonArray result = new JsonArray();
        for (JsonElement e : emails) {
            String email = e.getAsString().trim();
            Store.User invitee = store.userByEmail(email);
            result.add(Json.obj("email", email, "emailExist", invitee == null ? "0" : "1"));
            if (invitee == null || isMember(group, invitee.id) || invitation(store, group, invitee) != null) continue;
            store.log("group_invitations").add(Json.obj("invitation_id", store.nextId("group_invitation"),
                    "group_id", Json.str(group, "id"), "email", invitee.email, "member_id", invitee.id, "invited_by", by.id));
            push(store, invitee, Json.obj("screen", "group_invite", "message",
                    Json.obj("msg", name(by) + " invited you to join " + Json.str(group, "group_name") + ".").toString()));
        }
        return result;
    }

    /** The pending invitation of the user to the group, or null. */
    public static JsonObject invitation(Store store, JsonObject group, Store.User user) {
        for (JsonObject inv : each(store.log("group_invitations"))) {
            if (Json.str(inv, "group_id").equals(Json.str(group, "id")) && Json.str(inv, "member_id").equals(user.id)) return inv;
        }
        return null;
    }

    /** Accepts the user's invitation to the group (as INVITATION_ACCEPT_URL with status "1"). */
    public static void join(Store store, Store.User user, JsonObject group) {
        JsonObject inv = invitation(store, group, user);
        if (inv == null) throw new IllegalStateException(user.email + " has no invitation to " + Json.str(group, "group_name"));
        store.log("group_invitations").remove(inv);
        members(group).add(user.id);
    }

    /** Stores a chat message of the sender and pushes it (group_message) to the other members. */
    public static JsonObject postMessage(Store store, Store.User sender, JsonObject group, String escapedMsg) {
        JsonObject m = Json.obj("msg_id", store.nextId("group_chat"), "group_id", Json.str(group, "id"),
                "member_id", sender.id, "msg", escapedMsg, "time", now());
        store.log("group_chat").add(m);
        String payload = Json.obj("gid", Json.str(group, "id"), "mid", sender.id, "mname", name(sender),
                "time", Json.str(m, "time"), "gmsg", escapedMsg, "mpic", picture(sender),
                "gname", Json.str(group, "group_name"), "msg_id", Json.str(m, "msg_id")).toString();
        for (Store.User member : memberUsers(store, group)) {
            if (!member.id.equals(sender.id)) push(store, member, Json.obj("screen", "group_message", "message", payload));
        }
        return m;
    }

    /** A message of the program to the member: kept in the inbox and pushed (screen "messages"). */
    public static JsonObject sendInboxMessage(Store store, Store.User to, String text) {
        JsonObject m = Json.obj("id", store.nextId("push_message"), "msg", text,
                "date", ZonedDateTime.now(ZoneOffset.UTC).format(INBOX_DATE), "patient_program_invite", null);
        store.records(to.id, "push_messages").add(m);
        push(store, to, Json.obj("screen", "messages", "message", text));
        return m;
    }

    /** The program invites the member to one of its events (an event_invite push with the event). */
    public static void inviteToEvent(Store store, Store.User to, JsonObject event) {
        JsonObject e = Json.obj("id", Json.str(event, "id"), "time", Json.str(event, "time"),
                "title", Json.str(event, "title"), "day", Json.str(event, "day"), "date", Json.str(event, "date"),
                "where", Json.str(event, "where"), "event_date", Json.str(event, "event_date"),
                "description", Json.str(event, "description"));
        push(store, to, Json.obj("screen", "event_invite", "message",
                "You are invited: " + Json.str(event, "title"), "event", e.toString()));
    }

    /** Hands a data message for the user's device to FCM (the push outbox). */
    public static void push(Store store, Store.User to, JsonObject data) {
        store.log("push_outbox").add(Json.obj("to", to.id, "data", data));
    }

    /** Takes the pushes waiting for the user's device, oldest first. */
    public static List<JsonObject> takePushes(Store store, String userId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray outbox = store.log("push_outbox");
        for (int i = 0; i < outbox.size(); i++) {
            JsonObject p = outbox.get(i).getAsJsonObject();
            if (Json.str(p, "to").equals(userId)) {
                out.add(Json.objOf(p, "data"));
                outbox.remove(i--);
            }
        }
        return out;
    }

    public static JsonObject group(Store store, String id) {
        for (JsonObject g : each(store.log("groups"))) {
            if (Json.str(g, "id").equals(id)) return g;
        }
        return null;
    }

    /** The newest group of that name the user belongs to, or null. */
    public static JsonObject groupNamed(Store store, Store.User member, String name) {
        JsonObject found = null;
        for (JsonObject g : each(store.log("groups"))) {
            if (isMember(g, member.id) && Json.str(g, "group_name").equalsIgnoreCase(name.trim())) found = g;
        }
        return found;
    }

    public static List<JsonObject> chat(Store store, JsonObject group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : each(store.log("group_chat"))) {
            if (Json.str(m, "group_id").equals(Json.str(group, "id"))) out.add(m);
        }
        return out;
    }

    public static boolean isMember(JsonObject group, String userId) {
        for (JsonElement e : members(group)) {
            if (e.getAsString().equals(userId)) return true;
        }
        return false;
    }

    // ---- helpers ----

    private static JsonArray members(JsonObject group) {
        return group.getAsJsonArray("members");
    }

    private static List<Store.User> memberUsers(Store store, JsonObject group) {
        List<Store.User> out = new ArrayList<>();
        for (JsonElement e : members(group)) {
            Store.User m = store.user(e.getAsString());
            if (m != null) out.add(m);
        }
        return out;
    }

    /** "First Last" from the profile, else the email. */
    static String name(Store.User u) {
        String n = (Json.str(u.profile, "first_name") + " " + Json.str(u.profile, "last_name")).trim();
        return n.isEmpty() ? u.email : n;
    }

    /** The member's picture (group/add_profile_pic keeps it in the profile). */
    private static String picture(Store.User u) {
        return Json.str(u.profile, "profile_pic");
    }

    /**
     * The member's logs of a day as the member tab shows them: protein (g), water (oz), steps and
     * food_count, the number of days with food logged up to that day. Read from the daily totals
     * that the logging routes keep in records(id, "daily_totals") {date, protein, water, steps,
     * food_logged}; a day without totals counts as nothing logged.
     */
    private static JsonObject dayStats(Store store, Store.User u, String date) {
        JsonObject day = Json.obj("protein", "0", "water", "0", "steps", "0");
        int logged = 0;
        for (JsonObject t : each(store.records(u.id, "daily_totals"))) {
            String d = Json.str(t, "date");
            if (d.equals(date)) {
                day.addProperty("protein", Json.str(t, "protein").isEmpty() ? "0" : Json.str(t, "protein"));
                day.addProperty("water", Json.str(t, "water").isEmpty() ? "0" : Json.str(t, "water"));
                day.addProperty("steps", Json.str(t, "steps").isEmpty() ? "0" : Json.str(t, "steps"));
            }
            if (Json.bool(t, "food_logged") && d.compareTo(date) <= 0) logged++;
        }
        day.addProperty("food_count", String.valueOf(logged));
        return day;
    }

    private static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(CHAT_TIME);
    }

    private static List<JsonObject> each(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean removeWhere(JsonArray a, String key, String value) {
        boolean removed = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && Json.str(a.get(i).getAsJsonObject(), key).equals(value)) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private static void removeValue(JsonArray a, String value) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equals(value)) a.remove(i);
        }
    }
}
