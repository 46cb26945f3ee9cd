// Stand-in for the app's backend (its web API is not available): the journal (notes and their
// sync), the daily quote, the program's event calendar and its filter, the checklists (pre-op,
// post-op, weight management) with their suggestions, and the patient portal. Keys follow the
// app's callers (DailyNotesAddEditFragment, DailyNotesFragment, LandingScreen journal sync,
// DailyNotesCalendarFragment, CalendarFragment, CalenderFilterApi, ChecklistsTabFragment,
// AddChecklistFragment, NewbieAppointmentFragment, the ToDoList adapters, MemberPortalListFragment).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Store layout:
 * <ul>
 * <li>records(user, "journals"): {journal_id, journal_image, journal_message, journal_date,
 * hunger_count, happy_count, bowel_count} as the app sent them (the id is the app's local row id).</li>
 * <li>records(user, "checklist"): {id, todo_id, todo_name, todo_due_date, todo_early_rem,
 * alarmid_due_date, alarmid_early_rem, is_alarm_complete, complete_date, created, selected_tab,
 * checked_by, is_admin_added, patient_can_mark, details}; the program's own items are copied in
 * from the catalog on the member's first checklist fetch.</li>
 * <li>Catalog (seeded below, no app screen creates it): quotes, checklist suggestions, the
 * program's checklist items, portal pages. Calendar events: store.log("program_events"), shared with
 * ExerciseRoutes (which seeds them).</li>
 * </ul>
 */
public final class JournalRoutes implements Routes {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ROOT);

    @Override
    public void register(Backend api) {
        api.post("add_journal", c -> putJournal(c, "Your journal entry has been added."));
        api.post("update_journal", c -> putJournal(c, "Your journal entry has been updated."));
        api.post("delete_journal", this::deleteJournal);
        if (api.find("POST", "api/server_journal_count") == null) {
            api.post("server_journal_count", this::journalCount);
            api.post("save_journal", this::saveJournals);
            api.post("get_journal", this::getJournals);
        }
        api.post("quote", this::quote);
        api.post("calendar", this::calendar);
        api.post("event_calender_filter", this::calendarFilter);
        api.post("get_newbie", this::checklist);
        api.post("newbiew_todo", this::suggestions);
        api.post("add_newbie", c -> putChecklistItem(c, true));
        api.post("update_newbie", c -> putChecklistItem(c, false));
        api.post("delete_newbie", this::deleteChecklistItem);
        api.post("member_portal", this::memberPortal);
    }

    // ---- journal ----

    /** ADD_/UPDATE_JOURNAL_TO_SERVER_URL {user_id, journal_id, data: {journal_id, journal_message, ...}}. */
    private Reply putJournal(Call c, String done) {
        Store.User u = c.requireUser();
        JsonObject d = Json.objOf(c.json(), "data");
        String id = Json.str(d, "journal_id");
        if (id.isEmpty()) id = c.str("journal_id");
        if (id.isEmpty()) return Reply.response("message", "failed", "msg", "The journal entry has no id.");
        if (Json.str(d, "journal_message").isEmpty() && Json.num(d, "hunger_count", 0) <= 0
                && Json.num(d, "happy_count", 0) <= 0) {
            return Reply.response("message", "failed", "msg", "Please write a note or rate your hunger or happiness.");
        }
        putJournalRow(c.store.records(u.id, "journals"), id, d);
        return Reply.response("message", "success", "msg", done);
    }

    private static void putJournalRow(JsonArray journals, String id, JsonObject d) {
        JsonObject row = Json.obj("journal_id", id, "journal_image", Json.str(d, "journal_image"),
                "journal_message", Json.str(d, "journal_message"), "journal_date", Json.str(d, "journal_date"),
                "hunger_count", Json.str(d, "hunger_count"), "happy_count", Json.str(d, "happy_count"),
                "bowel_count", Json.str(d, "bowel_count"));
        JsonObject old = findBy(journals, "journal_id", id);
        if (old != null) {
            // A picture uploaded through journal/add_picture stays when the app resends its old value.
            if (row.get("journal_image").getAsString().isEmpty()) row.addProperty("journal_image", Json.str(old, "journal_image"));
            journals.remove(old);
        }
        journals.add(row);
    }

    /** DELETE_JOURNAL_TO_SERVER_URL {user_id, journal_id}. */
    private Reply deleteJournal(Call c) {
        Store.User u = c.requireUser();
        JsonObject old = findBy(c.store.records(u.id, "journals"), "journal_id", c.str("journal_id"));
        if (old == null) return Reply.response("message", "failed", "msg", "This journal entry no longer exists.");
        c.store.records(u.id, "journals").remove(old);
        return Reply.response("message", "success", "msg", "Your journal entry has been deleted.");
    }

    /** SERVER_JOURNAL_COUNT_URL {user_id}: how many entries the server holds. */
    private Reply journalCount(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "count", c.store.records(u.id, "journals").size());
    }

    /** SAVE_JOURNAL_TO_SERVER_URL {user_id, data: entry or [entries]}: every local entry. */
    private Reply saveJournals(Call c) {
        Store.User u = c.requireUser();
        JsonElement data = c.json().get("data");
        JsonArray rows = new JsonArray();
        if (data != null && data.isJsonArray()) rows = data.getAsJsonArray();
        else if (data != null && data.isJsonObject()) rows.add(data);
        for (JsonElement e : rows) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("journal_image") && Json.str(d, "journal_image").equals("A")) d.addProperty("journal_image", "");
            putJournalRow(c.store.records(u.id, "journals"), Json.str(d, "journal_id"), d);
        }
        return Reply.response("message", "success", "msg", "Your journal has been saved.");
    }

    /** GET_JOURNAL_FROM_SERVER_URL {user_id}: journal_datas[]. */
    private Reply getJournals(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "journal_datas", c.store.records(u.id, "journals").deepCopy());
    }

    /** Quote_Url {clinic_id, user_id}: the quote of the day from the catalog. */
    private Reply quote(Call c) {
        c.requireUser();
        String[][] quotes = quotes();
        String[] q = quotes[LocalDate.now().getDayOfYear() % quotes.length];
        return Reply.response("message", "success", "name", q[0], "quote_description", q[1]);
    }

    // ---- event calendar ----

    /**
     * Calendar_URL {user_id, clinic_id, date "M-yyyy", [weight_loss_type 1 surgical / 2 non-surgical],
     * [venue_type 1 in person / 2 virtual], [location_id]}: the month's events that pass the filter.
     */
    private Reply calendar(Call c) {
        c.requireUser();
        java.time.YearMonth ym = ExerciseRoutes.month(c);
        if (ym == null) return Reply.response("message", "failed", "msg", "Please send the month as M-yyyy.");
        Map<String, String> locations = locations(c.store);
        JsonArray calendar = new JsonArray();
        for (JsonElement e : ExerciseRoutes.programEvents(c.store)) {
            JsonObject ev = e.getAsJsonObject();
            LocalDate d;
            try {
                d = LocalDate.parse(Json.str(ev, "event_date"), ISO);
            } catch (RuntimeException ex) {
                continue;
            }
            if (!java.time.YearMonth.from(d).equals(ym)) continue;
            String program = Json.str(ev, "program_id");
            if (!program.isEmpty() && !program.equals(c.str("clinic_id"))) continue;
            String plan = c.str("weight_loss_type");
            if (!plan.isEmpty() && !forPlan(ev, plan)) continue;
            if (!c.str("venue_type").isEmpty() && !c.str("venue_type").equals(venue(ev))) continue;
            if (!c.str("location_id").isEmpty() && !c.str("location_id").equals(locations.get(Json.str(ev, "where")))) continue;
            JsonObject out = ev.deepCopy();
            out.remove("program_id");
            if (!out.has("hosted_by")) out.addProperty("hosted_by", "");
            calendar.add(out);
        }
        return Reply.response("message", "success", "info", Json.obj("calendar", calendar));
    }

    /** EVENT_CALENDER_FILTER {user_id, patient_id, [clinic_id]}: the places events are held, venues and plans. */
    private Reply calendarFilter(Call c) {
        c.requireUser();
        JsonArray locs = new JsonArray();
        for (Map.Entry<String, String> l : locations(c.store).entrySet()) {
            locs.add(Json.obj("EventLocation", Json.obj("name", l.getKey(), "id", l.getValue())));
        }
        return Reply.response("message", "success", "locations", locs,
                "venue", Json.obj("1", "In Person", "2", "Virtual"),
                "weight_loss_plan", Json.obj("1", "Surgical", "2", "Non Surgical"));
    }

    /** Event places (the events' "where", virtual ones left out), numbered in order of first use. */
    private static Map<String, String> locations(Store store) {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonElement e : ExerciseRoutes.programEvents(store)) {
            JsonObject ev = e.getAsJsonObject();
            String where = Json.str(ev, "where");
            if (!where.isEmpty() && venue(ev).equals("1") && !out.containsKey(where)) out.put(where, String.valueOf(out.size() + 1));
        }
        return out;
    }

    /** "1" in person, "2" virtual (an event's venue_type, else "Online" as its place). */
    private static String venue(JsonObject ev) {
        if (ev.has("venue_type")) return Json.str(ev, "venue_type");
        return Json.str(ev, "where").equalsIgnoreCase("Online") ? "2" : "1";
    }

    /** Whether an event is for plan 1 (surgical, stages 25..125) or 2 (non-surgical, stage 150). */
    private static boolean forPlan(JsonObject ev, String plan) {
        if (ev.has("weight_loss_type")) return Json.str(ev, "weight_loss_type").equals(plan);
        String stage = Json.str(ev, "stage");
        if (stage.isEmpty()) return true;
        for (String s : stage.split(",")) {
            boolean nonSurgical = s.trim().equals("150");
            if (plan.equals("2") == nonSurgical) return true;
        }
        return false;
    }

    // ---- checklists ----

    /** GET_NEWBIE_FROM_SERVER_URL {device_type, clinic_id, user_id}: every item of the member's three lists. */
    private Reply checklist(Call c) {
        Store.User u = c.requireUser();
        JsonArray items = c.store.records(u.id, "checklist");
        if (!u.profile.has("program_checklist_given")) {
            u.profile.addProperty("program_checklist_given", true);
            for (JsonObject item : programChecklist(c.store, items)) items.add(item);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("selected_tab", Json.num(o, "selected_tab", 1));
            if (o.has("patient_can_mark")) o.addProperty("patient_can_mark", Json.bool(o, "patient_can_mark"));
            out.add(o);
        }
        return Reply.response("message", "success", "3rd_checklist_name", "Weight Management", "newbie_datas", out);
    }

    /** NEWBIEW_TODO_URL {user_id}: {"response": [{description}]} - the suggestions for a new item. */
    private Reply suggestions(Call c) {
        c.requireUser();
        JsonArray list = new JsonArray();
        for (String s : new String[]{"Schedule a nutrition consult", "Complete the psychological evaluation",
                "Buy protein shakes", "Walk 20 minutes a day"}) {
            list.add(Json.obj("description", s));
        }
        return Reply.encrypted(Json.obj("response", list));
    }

    /**
     * ADD_/UPDATE_NEWBIE_TO_SERVER_URL {user_id, todo_id, data: {todo_id, todo_name, todo_due_date,
     * todo_early_rem, alarmid_due_date, alarmid_early_rem, is_alarm_complete, [alarm_complete_date], selected_tab}}.
     * An update may send only some of these (a check-off sends the completion).
     */
    private Reply putChecklistItem(Call c, boolean add) {
        Store.User u = c.requireUser();
        JsonObject d = Json.objOf(c.json(), "data");
        String todoId = Json.str(d, "todo_id");
        if (todoId.isEmpty()) todoId = c.str("todo_id");
        JsonArray items = c.store.records(u.id, "checklist");
        JsonObject item = findBy(items, "todo_id", todoId);
        if (item == null) {
            if (!add) return Reply.response("message", "failed", "msg", "This checklist item no longer exists.");
            if (Json.str(d, "todo_name").trim().isEmpty()) {
                return Reply.response("message", "failed", "msg", "Please name the checklist item.");
            }
            item = Json.obj("id", c.store.nextId("checklist"), "todo_id", todoId, "created", US.format(LocalDate.now()),
                    "complete_date", "", "is_alarm_complete", "0", "checked_by", "", "is_admin_added", "0");
            items.add(item);
        }
        for (String k : new String[]{"todo_name", "todo_due_date", "todo_early_rem", "alarmid_due_date",
                "alarmid_early_rem", "is_alarm_complete", "selected_tab"}) {
            if (d.has(k)) item.addProperty(k, Json.str(d, k).trim());
        }
        if (d.has("is_alarm_complete")) {
            boolean done = Json.str(d, "is_alarm_complete").equals("1");
            item.addProperty("complete_date", done ? Json.str(d, "alarm_complete_date") : "");
            item.addProperty("checked_by", done ? "patient" : "");
        }
        return Reply.response("message", "success", "msg", add ? "Your checklist item has been added." : "Your checklist item has been updated.");
    }

    /** DELETE_NEWBIE_TO_SERVER_URL {user_id, todo_id}: the member's own items only. */
    private Reply deleteChecklistItem(Call c) {
        Store.User u = c.requireUser();
        JsonArray items = c.store.records(u.id, "checklist");
        JsonObject item = findBy(items, "todo_id", c.str("todo_id"));
        if (item == null) return Reply.response("message", "failed", "msg", "This checklist item no longer exists.");
        if (Json.str(item, "is_admin_added").equals("1")) {
            return Reply.response("message", "failed", "msg", "Items your program added cannot be deleted.");
        }
        items.remove(item);
        return Reply.response("message", "success", "msg", "Your checklist item has been deleted.");
    }

    // ---- patient portal ----

    /** MemberPortal_Url {user_id, clinic_id}: the program's portal pages. */
    private Reply memberPortal(Call c) {
        c.requireUser();
        JsonArray pages = new JsonArray();
        pages.add(Json.obj("name", "Billing and insurance", "content",
                "<p>Questions about your bill? Call the front desk during office hours.</p>", "picture", ""));
        pages.add(Json.obj("name", "Lab results", "content",
                "<p>Your lab results are posted here two days after your visit.</p>", "picture", ""));
        return Reply.response("message", "success", "MemberPortal", pages);
    }

    // ---- catalog ----

    private static String[][] quotes() {
        return new String[][]{
                {"Lao Tzu", "A journey of a thousand miles begins with a single step."},
                {"Confucius", "It does not matter how slowly you go as long as you do not stop."},
                {"Aristotle", "We are what we repeatedly do."},
        };
    }

    /**
     * The program's own checklist items (admin-added, with details), due in the weeks ahead. Their
     * todo_id is a number after the member's own (the app's todo table keys rows by it).
     */
    private static List<JsonObject> programChecklist(Store store, JsonArray items) {
        LocalDate today = LocalDate.now();
        int todoId = 0;
        for (JsonElement e : items) todoId = Math.max(todoId, Json.num(e.getAsJsonObject(), "todo_id", 0));
        List<JsonObject> out = new ArrayList<>();
        out.add(programItem(store, ++todoId, "Attend the pre-op class", "<p>Bring your questions and a notebook.</p>", 1, today.plusDays(14)));
        out.add(programItem(store, ++todoId, "Stop smoking", "<p>Stop at least six weeks before surgery.</p>", 1, today.plusDays(21)));
        out.add(programItem(store, ++todoId, "Book your two-week follow-up", "<p>Call the clinic to book it.</p>", 2, today.plusDays(30)));
        out.add(programItem(store, ++todoId, "Log your food every day", "<p>Use the food diary for every meal.</p>", 3, today.plusDays(7)));
        return out;
    }

    private static JsonObject programItem(Store store, int todoId, String name, String details, int tab, LocalDate due) {
        String id = store.nextId("checklist");
        return Json.obj("id", id, "todo_id", todoId, "todo_name", name, "todo_due_date", US.format(due),
                "todo_early_rem", US.format(due.minusDays(7)), "alarmid_due_date", String.valueOf(7100 + Integer.parseInt(id) * 2),
                "alarmid_early_rem", String.valueOf(7101 + Integer.parseInt(id) * 2), "is_alarm_complete", "0",
                "complete_date", "", "created", US.format(LocalDate.now()), "selected_tab", tab, "checked_by", "",
                "is_admin_added", "1", "patient_can_mark", true, "details", details);
    }

    private static JsonObject findBy(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
