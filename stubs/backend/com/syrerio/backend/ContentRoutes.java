// Stand-in for the app's backend (its web API is not available): the program content that the side
// menu's content screens read (about surgery, nutrition guidelines, non-surgical options,
// instructions, support services, how to use the app, dynamic sections, videos, resources, FAQ,
// online seminar, website, contacts and team), the PDFs of that content, and the PDF reports that
// My Reports asks for (generated from the member's data, stored, mailed and served back).
// Keys follow the app's callers (AboutSurgery*, DietGuideline*, NonSurgical*, Instruction*,
// SupportServices*, HowToUse*, DynamicSection*, Video*, ResourcesNewFragment, FAQFragment,
// ContactUs*, ContactSurgenActivity, PDFReportFragment, LandingScreen's seminar and website calls).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The content is catalog data that the program serves and no app screen creates: it is seeded once
 * as plain data (seed()) and answered from there. Program content is keyed by program code (the
 * screens send the program id as clinic_id / program_id / sub_user_id); the app's own library,
 * which some screens ask for with the fixed clinic id "48", is keyed by LIBRARY.
 *
 * The three-level families (about surgery, nutrition, non-surgical, instructions, support services,
 * how to use) are trees: level 1 lists a program's categories; a row with nasted "2" opens level 2
 * (its children), a row with nasted "1" opens the nested level 3 list (its children); other rows are
 * leaves (detail, or a PDF when is_pdf is set). A list with no rows is answered without its array
 * and with message "failed" (the screens show "No record found" for a missing array).
 */
public final class ContentRoutes implements Routes {

    /** The clinic id that the app sends for its own (not program-specific) library. */
    public static final String LIBRARY = "48";

    // ---- the seeded catalog ----

    /** One row of a content tree. */
    static final class Node {
        final String id;
        final String name;
        /** HTML for detail rows; a URL for how-to-use and video rows. */
        final String content;
        /** "0" leaf, "1" nested list, "2" sub-categories (video and dynamic rows: 0, 1, 2 as int). */
        String nasted = "0";
        /** A PDF file name (under the family's folder) or a full URL; "" for no PDF. */
        String pdf = "";
        /** Video rows: "0" play, "1" open in the browser. */
        String urlType = "0";
        final List<Node> children = new ArrayList<>();

        Node(String id, String name, String content) {
            this.id = id;
            this.name = name;
            this.content = content;
        }

        Node add(Node child) {
            children.add(child);
            return this;
        }
    }

    /** A content tree family: its rows by program, all rows by id. */
    static final class Family {
        final String arrayKey;
        final String nameKey;
        final String pictureKey;
        final boolean pdfKeys;
        final Map<String, List<Node>> roots = new HashMap<>();
        final Map<String, Node> byId = new HashMap<>();

        Family(String arrayKey, String nameKey, String pictureKey, boolean pdfKeys) {
            this.arrayKey = arrayKey;
            this.nameKey = nameKey;
            this.pictureKey = pictureKey;
            this.pdfKeys = pdfKeys;
        }
    }

    /** A contact row (a leaf of the contact tree) or a contact menu (children). */
    static final class Contact {
        final String id;
        final String menuName;
        String firstName = "", lastName = "", title = "", business = "", phone = "", email = "",
                address = "", city = "", pin = "", about = "";
        final List<Contact> children = new ArrayList<>();

        Contact(String id, String menuName) {
            this.id = id;
            this.menuName = menuName;
        }
    }

    /** A resource card of the Resources library. */
    static final class Resource {
        final String owner, title, link, time, type;
        final int category, subCategory;

        Resource(String owner, int category, int subCategory, String title, String link, String time, String type) {
            this.owner = owner;
            this.category = category;
            this.subCategory = subCategory;
            this.title = title;
            this.link = link;
            this.time = time;
            this.type = type;
        }
    }

    private static final Family ABOUT = new Family("surgery", "title", "image", false);
    private static final Family DIET = new Family("Perioperative", "name", "picture", true);
    private static final Family NON_SURGICAL = new Family("NonSurgery", "name", "picture", true);
    private static final Family INSTRUCTIONS = new Family("Discharge", "name", "picture", true);
    private static final Family SUPPORT = new Family("SupportService", "name", "picture", false);
    private static final Family HOW_TO_USE = new Family("UseLink", "name", "picture", false);
    /** PDF folders served back (ApiUtils.getFdfDietUrl ...): folder -> family. */
    private static final Map<String, Family> PDF_FOLDERS = new LinkedHashMap<>();

    /** Dynamic sections: section id -> {title, program code}; rows of each section; rows by id. */
    private static final Map<String, String[]> SECTIONS = new LinkedHashMap<>();
    private static final Map<String, List<Node>> SECTION_ROWS = new HashMap<>();
    private static final Map<String, Node> SECTION_NODES = new HashMap<>();

    private static final Map<String, List<Node>> VIDEOS = new HashMap<>();
    private static final Map<String, Node> VIDEO_NODES = new HashMap<>();

    private static final Map<String, List<Contact>> CONTACTS = new HashMap<>();
    private static final Map<String, Contact> CONTACT_NODES = new HashMap<>();
    private static final Map<String, List<JsonObject>> SURGEONS = new HashMap<>();
    private static final Map<String, List<String[]>> FAQS = new HashMap<>();
    private static final Map<String, String> SEMINARS = new HashMap<>();
    private static final Map<String, List<String>> WEBSITES = new HashMap<>();
    /** main_menu ids of the content held for a program (for the program's side menu). */
    private static final Map<String, List<String>> MENU_IDS = new HashMap<>();

    /** Resource categories: id -> name, with their sub-categories (id -> name). */
    private static final Map<Integer, String> RESOURCE_CATEGORIES = new LinkedHashMap<>();
    private static final Map<Integer, Map<Integer, String>> RESOURCE_SUB_CATEGORIES = new HashMap<>();
    private static final List<Resource> RESOURCES = new ArrayList<>();

    /** BASE_PROGRAM_URL answers by menu_id; other routes files add theirs with baseProgramMenu(). */
    private static final Map<String, Backend.Handler> BASE_PROGRAM_MENUS = new HashMap<>();

    static {
        seed();
    }

    /** The catalog: a small real set per family for the demo program, plus the app's library. */
    private static void seed() {
        String p = Store.DEMO_PROGRAM_CODE;
        // "12" Vitamins and Supplements and "17" Support Group are answered by ReminderRoutes.
        MENU_IDS.put(p, List.of("1", "2", "3", "4", "6", "7", "8", "9", "10", "11", "12", "13", "14", "17", "19", "24", "25", "27"));

        // About surgery (surgery[]: image, title, content, nasted, id)
        root(ABOUT, p, branch("101", "Sleeve Gastrectomy", "2")
                .add(leaf("111", "What to expect", html("What to expect",
                        "The operation takes about an hour. Most patients go home after one night.")))
                .add(branch("112", "Risks and benefits", "1")
                        .add(leaf("121", "Short-term risks", html("Short-term risks",
                                "Bleeding, leaks at the staple line and blood clots are rare but serious.")))
                        .add(leaf("122", "Long-term benefits", html("Long-term benefits",
                                "Most patients lose 60% of their excess weight within two years.")))));
        root(ABOUT, p, branch("102", "Gastric Bypass", "1")
                .add(leaf("131", "How the bypass works", html("How the bypass works",
                        "A small stomach pouch is joined directly to the small intestine.")))
                .add(leaf("132", "Recovery timeline", html("Recovery timeline",
                        "Walk on the day of surgery; return to desk work after two to three weeks."))));
        root(ABOUT, p, leaf("103", "Is surgery right for me?", html("Is surgery right for me?",
                "Surgery is considered with a BMI of 40, or 35 with a related condition such as diabetes.")));
        root(ABOUT, p, branch("104", "Revision Surgery", "2"));

        // Nutrition guidelines (Perioperative[]: name, content, picture, id, nasted, is_pdf, pdf_name)
        root(DIET, p, branch("201", "Pre-operative Diet", "2")
                .add(leaf("211", "Two weeks before surgery", html("Two weeks before surgery",
                        "Follow a high-protein, low-carbohydrate diet to shrink the liver.")))
                .add(branch("212", "Liquid phase", "1")
                        .add(leaf("221", "Clear liquids", html("Clear liquids",
                                "Water, broth and sugar-free drinks, 64 oz a day in small sips.")))
                        .add(pdf(leaf("222", "Full liquids guide", html("Full liquids guide",
                                "Protein shakes, thin soups and sugar-free yoghurt.")), "full-liquids-guide.pdf"))));
        root(DIET, p, branch("202", "Post-operative Stages", "1")
                .add(leaf("231", "Stage 1: clear liquids", html("Stage 1: clear liquids",
                        "Days 1 to 2 after surgery: one ounce every 15 minutes.")))
                .add(leaf("232", "Stage 2: pureed foods", html("Stage 2: pureed foods",
                        "Weeks 2 to 4: blend protein foods to a smooth texture."))));
        root(DIET, p, pdf(leaf("203", "Protein Guide", html("Protein Guide",
                "Aim for 60 to 80 grams of protein a day; eat protein first.")), "protein-guide.pdf"));
        root(DIET, p, leaf("204", "Hydration Tips", html("Hydration Tips",
                "Sip 64 oz of fluid a day; stop drinking 30 minutes before and after meals.")));

        // Non-surgical weight loss (NonSurgery[])
        root(NON_SURGICAL, p, branch("301", "Medical Weight Loss", "2")
                .add(leaf("311", "Medications", html("Medications",
                        "Your physician may prescribe appetite-reducing medication alongside diet changes.")))
                .add(branch("312", "Meal replacement plan", "1")
                        .add(leaf("321", "Weeks 1 to 4", html("Weeks 1 to 4",
                                "Replace two meals a day with a shake; eat one balanced meal.")))
                        .add(pdf(leaf("322", "Shopping list", html("Shopping list",
                                "Lean proteins, vegetables, shakes and sugar-free drinks.")), "shopping-list.pdf"))));
        root(NON_SURGICAL, p, leaf("302", "Intragastric Balloon", html("Intragastric Balloon",
                "A soft balloon placed in the stomach for six months helps you eat less.")));
        root(NON_SURGICAL, p, pdf(leaf("303", "Lifestyle Program", html("Lifestyle Program",
                "Twelve weekly sessions on food, movement and sleep.")), "lifestyle-program.pdf"));

        // Instructions (Discharge[])
        root(INSTRUCTIONS, p, branch("401", "Discharge Instructions", "2")
                .add(leaf("411", "Wound care", html("Wound care",
                        "Keep the incisions clean and dry; you may shower after 48 hours.")))
                .add(branch("412", "Medications after surgery", "1")
                        .add(leaf("421", "Pain medicine", html("Pain medicine",
                                "Take liquid or crushed pain medicine as prescribed; avoid ibuprofen.")))
                        .add(pdf(leaf("422", "Vitamin schedule", html("Vitamin schedule",
                                "A chewable multivitamin twice a day, calcium citrate three times a day.")), "vitamin-schedule.pdf"))));
        root(INSTRUCTIONS, p, leaf("402", "When to Call Us", html("When to Call Us",
                "Call for a fever over 101 F, vomiting, or redness around an incision.")));
        root(INSTRUCTIONS, p, pdf(leaf("403", "Discharge Checklist", html("Discharge Checklist",
                "Prescriptions filled, follow-up booked, protein shakes at home.")), "discharge-checklist.pdf"));

        // Support services (SupportService[]: name, content, picture, id, nasted)
        root(SUPPORT, p, branch("501", "Counselling", "2")
                .add(leaf("511", "Individual sessions", html("Individual sessions",
                        "Meet our psychologist before and after surgery; ask the front desk to book.")))
                .add(branch("512", "Group sessions", "1")
                        .add(leaf("521", "Tuesday evening group", html("Tuesday evening group",
                                "Every Tuesday at 6 pm in room 2B, led by our counsellor.")))));
        root(SUPPORT, p, branch("502", "Support Groups", "1")
                .add(leaf("531", "Monthly meeting", html("Monthly meeting",
                        "First Saturday of the month at 10 am, open to patients and families.")))
                .add(leaf("532", "Online forum", html("Online forum",
                        "Share your progress with other members in the app's groups."))));
        root(SUPPORT, p, leaf("503", "Dietitian Visits", html("Dietitian Visits",
                "Four visits in the first year are included in your program.")));

        // How to use this app (UseLink[]: content is the page's URL), the app's library
        root(HOW_TO_USE, LIBRARY, leaf("601", "Getting started", "https://help.syrerio.example/getting-started"));
        root(HOW_TO_USE, LIBRARY, branch("602", "Logging", "1")
                .add(leaf("611", "Log your food", "https://help.syrerio.example/log-food"))
                .add(leaf("612", "Log your water", "https://help.syrerio.example/log-water")));
        root(HOW_TO_USE, LIBRARY, leaf("603", "Connect your program", "help.syrerio.example/connect-program"));

        // Dynamic sections (DynamicContentSection[]: id, name, content, picture, is_pdf, pdf_name, nested)
        section("1", "Exercise After Surgery", p,
                dyn(leaf("701", "Getting started", html("Getting started",
                        "Start with a 10 minute walk twice a day in the first week.")), 0),
                dyn(branch("702", "Strength Training", "2")
                        .add(dyn(leaf("711", "Weeks 1 to 4", html("Weeks 1 to 4",
                                "Light stretching and walking only; no lifting over 10 lb.")), 0))
                        .add(dyn(branch("712", "Resistance bands", "1")
                                .add(dyn(pdf(leaf("721", "Band routine", html("Band routine",
                                        "Three sets of ten: rows, presses and squats.")), "band-routine.pdf"), 0)), 1)), 2),
                dyn(branch("703", "Walking Plan", "1")
                        .add(dyn(leaf("731", "Week by week", html("Week by week",
                                "Add five minutes to your daily walk each week until you reach 45.")), 0)), 1));
        section("2", "Mindful Eating", p,
                dyn(leaf("751", "Hunger and fullness", html("Hunger and fullness",
                        "Stop eating at the first sign of fullness; your new stomach is small.")), 0),
                dyn(pdf(leaf("752", "Eating slowly", html("Eating slowly",
                        "Put your fork down between bites; a meal should take 20 minutes.")), "eating-slowly.pdf"), 0));

        // Videos (data[]: id, title, url, url_type, nested)
        video(p, vbranch("801", "Before Surgery", 2)
                .add(vleaf("811", "What happens on surgery day", "https://youtu.be/syr100sday", "0"))
                .add(vleaf("812", "Packing for the hospital", "media.syrerio.example/videos/packing.mp4", "0")));
        video(p, vbranch("802", "Exercise Videos", 1)
                .add(vleaf("821", "Chair exercises", "https://media.syrerio.example/videos/chair-exercises.mp4", "0"))
                .add(vbranch("822", "Advanced", 2)
                        .add(vleaf("831", "Interval walking", "https://media.syrerio.example/videos/intervals.mp4", "0"))));
        video(p, vleaf("803", "Welcome from the team",
                "<iframe width=\"100%\" height=\"315\" src=\"https://media.syrerio.example/embed/welcome\"></iframe>", "0"));
        video(p, vleaf("804", "Program website tour", "www.syrerio.example/weight-care/tour", "1"));

        // Contacts (Coordinator[]): menus carry id, menu_name; leaves carry the contact card
        contact(p, person("901", "Front Desk", "Front", "Desk", "Reception", "Syrerio Weight Care",
                "5550101000", "frontdesk@syrerio.example", "100 Main Street", "Springfield", "12345",
                "<p>Open Monday to Friday, 8 am to 5 pm.</p>"));
        Contact team = new Contact("902", "Clinical Team");
        team.children.add(person("911", "Dr. Ana Ruiz", "Ana", "Ruiz", "Bariatric Surgeon", "Syrerio Weight Care",
                "5550101001", "ana.ruiz@syrerio.example", "100 Main Street, Suite 2", "Springfield", "12345",
                "<p>Dr. Ruiz has performed over 2,000 weight-loss operations.</p>"));
        Contact nursing = new Contact("912", "Nursing");
        nursing.children.add(person("921", "Nurse Coordinator", "Liam", "Chen", "Nurse Coordinator",
                "Syrerio Weight Care", "5550101002", "liam.chen@syrerio.example", "100 Main Street", "Springfield",
                "12345", "<p>Your first contact for questions after surgery.</p>"));
        Contact afterHours = new Contact("922", "After Hours");
        afterHours.children.add(person("931", "On-call Nurse Line", "On-call", "Nurse", "Nurse Line",
                "Syrerio Weight Care", "5550101003", "oncall@syrerio.example", "100 Main Street", "Springfield",
                "12345", "<p>Answered every night from 5 pm to 8 am.</p>"));
        Contact emergency = new Contact("932", "Emergency Contacts");
        emergency.children.add(person("941", "Hospital Switchboard", "Hospital", "Switchboard", "Switchboard",
                "Springfield General Hospital", "5550109999", "switchboard@springfield-general.example",
                "1 Hospital Road", "Springfield", "12346", "<p>Ask for the surgeon on call.</p>"));
        afterHours.children.add(emergency);
        nursing.children.add(afterHours);
        team.children.add(nursing);
        contact(p, team);
        index(CONTACTS.get(p));

        // Our team (info.our_surgeons[])
        SURGEONS.put(p, List.of(
                surgeon("1", "Dr. Ana Ruiz", "Bariatric Surgeon", "5550101001", "ana.ruiz@syrerio.example",
                        "<p>Fellowship-trained in minimally invasive surgery.</p>"),
                surgeon("2", "Dr. Omar Haddad", "General Surgeon", "5550101004", "omar.haddad@syrerio.example",
                        "<p>Twenty years of gastric bypass and revision surgery.</p>"),
                surgeon("3", "Dr. Grace Kim", "Obesity Medicine", "5550101005", "grace.kim@syrerio.example",
                        "<p>Leads our non-surgical weight-loss program.</p>")));

        // FAQ (faqs[]: question, answer), online seminar (content), website (data[].url)
        FAQS.put(p, List.of(
                new String[]{"How long is the hospital stay?", "<p>Most patients stay one night.</p>"},
                new String[]{"When can I drive again?", "<p>When you no longer take pain medicine, usually after a week.</p>"},
                new String[]{"Will insurance cover surgery?", "<p>Most plans do; our coordinator checks yours before your consultation.</p>"}));
        SEMINARS.put(p, "<iframe width=\"100%\" height=\"315\" src=\"https://media.syrerio.example/embed/seminar\"></iframe>");
        WEBSITES.put(p, List.of("www.syrerio.example/weight-care"));

        // Resources: categories for everyone; cards of the library and of the program
        resourceCategory(1, "Nutrition", 11, "Recipes", 12, "Protein");
        resourceCategory(2, "Exercise");
        resourceCategory(3, "Mental Health", 31, "Stress");
        RESOURCES.add(new Resource(LIBRARY, 1, 11, "High-protein breakfast ideas",
                "https://www.syrerio.example/articles/protein-breakfasts", "4 min read", "WEBSITE_LINK"));
        RESOURCES.add(new Resource(LIBRARY, 1, 12, "Protein basics", "protein-basics.pdf", "6 min read", "PDF_LINK"));
        RESOURCES.add(new Resource(LIBRARY, 2, 0, "Ten minute home workout",
                "https://media.syrerio.example/embed/home-workout", "10 min", "EMBEDDED_VIDEO_LINK"));
        RESOURCES.add(new Resource(LIBRARY, 3, 31, "Coping with stress eating",
                "https://media.syrerio.example/videos/stress-eating.mp4", "", "VIDEO_LINK"));
        RESOURCES.add(new Resource(p, 1, 11, "Syrerio Weight Care recipe book", "recipe-book.pdf", "15 min read", "PDF_LINK"));

        PDF_FOLDERS.put("files/diet/", DIET);
        PDF_FOLDERS.put("files/instructions/", INSTRUCTIONS);
        PDF_FOLDERS.put("files/non_surgical/", NON_SURGICAL);
    }

    // ---- seed helpers ----

    private static Node leaf(String id, String name, String content) {
        return new Node(id, name, content);
    }

    private static Node branch(String id, String name, String nasted) {
        Node n = new Node(id, name, "");
        n.nasted = nasted;
        return n;
    }

    private static Node pdf(Node n, String fileName) {
        n.pdf = fileName;
        return n;
    }

    private static Node dyn(Node n, int nested) {
        n.nasted = String.valueOf(nested);
        return n;
    }

    private static Node vleaf(String id, String title, String url, String urlType) {
        Node n = new Node(id, title, url);
        n.urlType = urlType;
        return n;
    }

    private static Node vbranch(String id, String title, int nested) {
        Node n = new Node(id, title, "");
        n.nasted = String.valueOf(nested);
        return n;
    }

    private static String html(String title, String text) {
        return "<h3>" + title + "</h3><p style=\"line-height:1.5\">" + text + "</p>";
    }

    private static void root(Family f, String owner, Node n) {
        f.roots.computeIfAbsent(owner, k -> new ArrayList<>()).add(n);
        index(f.byId, n);
    }

    private static void index(Map<String, Node> byId, Node n) {
        byId.put(n.id, n);
        for (Node c : n.children) index(byId, c);
    }

    private static void section(String id, String title, String owner, Node... rows) {
        SECTIONS.put(id, new String[]{title, owner});
        List<Node> list = new ArrayList<>(List.of(rows));
        SECTION_ROWS.put(id, list);
        for (Node n : list) index(SECTION_NODES, n);
    }

    private static void video(String owner, Node n) {
        VIDEOS.computeIfAbsent(owner, k -> new ArrayList<>()).add(n);
        index(VIDEO_NODES, n);
    }

    private static void contact(String owner, Contact c) {
        CONTACTS.computeIfAbsent(owner, k -> new ArrayList<>()).add(c);
    }

    private static void index(List<Contact> list) {
        for (Contact c : list) {
            CONTACT_NODES.put(c.id, c);
            index(c.children);
        }
    }

    private static Contact person(String id, String menuName, String first, String last, String title,
                                  String business, String phone, String email, String address, String city,
                                  String pin, String about) {
        Contact c = new Contact(id, menuName);
        c.firstName = first;
        c.lastName = last;
        c.title = title;
        c.business = business;
        c.phone = phone;
        c.email = email;
        c.address = address;
        c.city = city;
        c.pin = pin;
        c.about = about;
        return c;
    }

    private static JsonObject surgeon(String id, String name, String title, String phone, String email, String about) {
        return Json.obj("surgeon_id", id, "image", "", "name", name, "title", title,
                "business", "Syrerio Weight Care", "phone_no", phone, "address", "100 Main Street",
                "email", email, "pin_code", "12345", "city", "Springfield", "about", about);
    }

    private static void resourceCategory(int id, String name, Object... subs) {
        RESOURCE_CATEGORIES.put(id, name);
        Map<Integer, String> s = new LinkedHashMap<>();
        for (int i = 0; i + 1 < subs.length; i += 2) s.put((Integer) subs[i], (String) subs[i + 1]);
        RESOURCE_SUB_CATEGORIES.put(id, s);
    }

    // ---- what other routes files read ----

    /**
     * The main_menu ids of the content this stand-in holds for a program ("1" Contact us ... "25"
     * Video resources, "24" the Resources flag), for the SUB_MENU_URL reply that builds the side menu.
     */
    public static List<String> mainMenuIds(String programCode) {
        return MENU_IDS.getOrDefault(code(programCode), Collections.emptyList());
    }

    /** The program's dynamic sections as SUB_MENU_URL's dynamic_content_menus[] {id, title}. */
    public static JsonArray dynamicContentMenus(String programCode) {
        JsonArray a = new JsonArray();
        SECTIONS.forEach((id, s) -> {
            if (s[1].equals(code(programCode))) a.add(Json.obj("id", id, "title", s[0]));
        });
        return a;
    }

    /**
     * Lets another routes file answer BASE_PROGRAM_URL for its menu_id (e.g. "13", success stories);
     * call it from that file's register(). FAQ ("6") and the online seminar ("8") are answered here.
     */
    public static void baseProgramMenu(String menuId, Backend.Handler handler) {
        synchronized (BASE_PROGRAM_MENUS) {
            BASE_PROGRAM_MENUS.put(menuId, handler);
        }
    }

    private static String code(String programCode) {
        return programCode == null ? "" : programCode.trim().toUpperCase(Locale.ROOT);
    }

    // ---- routes ----

    @Override
    public void register(Backend api) {
        tree(api, ABOUT, "about_surgery_cat", "about_surgery_second", "surgery_category_id",
                "about_surgery_nested_data", "surgery_main_category_id");
        tree(api, DIET, "pre_diet_cat", "pre_diet", "operative_category_id",
                "peri_op_nested_data", "operative_main_category_id");
        tree(api, NON_SURGICAL, "non_surgical_first", "non_surgical", "non_surgery_category_id",
                "non_surgical_nested", "non_surgery_main_category_id");
        tree(api, INSTRUCTIONS, "paper_discharge_cat", "paper_discharge", "discharge_main_category_id",
                "discharge_nested_data", "discharge_main_category_id");
        tree(api, SUPPORT, "support_services_cat_url", "support_services_list_url", "support_service_sub_category_id",
                "support_services_nested_url", "support_service_sub_category_id");
        api.post("how_to_use_cat", c -> level1(c, HOW_TO_USE));
        api.post("how_to_use_listing", c -> children(c, HOW_TO_USE, c.str("id"), false));
        api.post("dynamic_section", this::dynamicSection);
        api.post("dynamic_section_with_cat", c -> dynamicChildren(c, c.str("dynamic_section_category_id")));
        api.post("dynamic_section_with_sub_cat", c -> dynamicChildren(c, c.str("filter_id")));
        api.post("videos_section_main_cat", c -> videos(c, VIDEOS.get(programCode(c, c.str("program_id")))));
        api.post("videos_section_cat", c -> videoChildren(c, c.str("our_video_category_id")));
        api.post("videos_section_sub_cat", c -> videoChildren(c, c.str("filter_id")));
        api.post("resources_categories", this::resourceCategories);
        api.post("resources_new", this::resources);
        api.post("base_program", this::baseProgram);
        api.post("our_website", this::website);
        api.post("contact_cat_us", c -> contacts(c, CONTACTS.get(programCode(c, c.str("clinic_id"))), true));
        api.post("contact_sub_cat1", c -> contactChildren(c, c.str("sub_category_id1"), true));
        api.post("contact_sub_cat2", c -> contactChildren(c, c.str("sub_category_id2"), true));
        api.post("contact_sub_cat3", c -> contactChildren(c, c.str("sub_category_id2"), true));
        api.post("contact_us", c -> contactChildren(c, c.str("cat_id"), false));
        api.post("our_team", this::ourTeam);
        api.post("pdf_report_sent", this::pdfReport);
        api.post("food_report_sent", this::foodReport);
        for (String folder : PDF_FOLDERS.keySet()) api.raw("GET", folder, this::contentPdf);
        api.raw("GET", "files/resources/", this::contentPdf);
        api.raw("GET", "docs/gview", this::viewer);
    }

    /** Level 1 {user_id, clinic_id}, level 2 {user_id, idKey}, level 3 {user_id, nestedKey, main_category_id}. */
    private void tree(Backend api, Family f, String l1, String l2, String l2Key, String l3, String l3Key) {
        api.post(l1, c -> level1(c, f));
        api.post(l2, c -> children(c, f, c.str(l2Key), true));
        api.post(l3, c -> children(c, f, c.str(l3Key), false));
    }

    /** The program of a clinic/program id sent by the app: its code, or LIBRARY for "48". */
    private static String programCode(Call c, String programId) {
        if (LIBRARY.equals(programId.trim())) return LIBRARY;
        JsonObject p = c.store.program(programId.trim());
        return p == null ? "" : code(Json.str(p, "programmer_code"));
    }

    private Reply level1(Call c, Family f) {
        c.requireUser();
        return rows(f, f.roots.get(programCode(c, c.str("clinic_id"))), true);
    }

    /** The rows under a category: its sub-categories (level 2, with id/nasted) or nested rows. */
    private Reply children(Call c, Family f, String id, boolean withIds) {
        c.requireUser();
        Node n = f.byId.get(id.trim());
        return rows(f, n == null ? null : n.children, withIds);
    }

    private static Reply rows(Family f, List<Node> nodes, boolean withIds) {
        if (nodes == null || nodes.isEmpty()) {
            return Reply.response("message", "failed", "msg", "No record found.");
        }
        JsonArray a = new JsonArray();
        for (Node n : nodes) {
            JsonObject r = Json.obj(f.nameKey, n.name, "content", n.content, f.pictureKey, "");
            if (withIds) {
                r.addProperty("id", n.id);
                r.addProperty("nasted", n.nasted);
            }
            if (f.pdfKeys) {
                r.addProperty("is_pdf", n.pdf.isEmpty() ? "0" : "1");
                r.addProperty("pdf_name", n.pdf);
            }
            a.add(r);
        }
        return Reply.response("message", "success", f.arrayKey, a);
    }

    // ---- dynamic sections: top-level "data" {DynamicContentSection[]} ----

    private Reply dynamicSection(Call c) {
        c.requireUser();
        return dynamicRows(SECTION_ROWS.get(c.str("dynamic_section_id").trim()));
    }

    private Reply dynamicChildren(Call c, String id) {
        c.requireUser();
        Node n = SECTION_NODES.get(id.trim());
        return dynamicRows(n == null ? null : n.children);
    }

    private static Reply dynamicRows(List<Node> nodes) {
        JsonArray a = new JsonArray();
        if (nodes != null) {
            for (Node n : nodes) {
                a.add(Json.obj("id", n.id, "name", n.name, "content", n.content, "picture", "",
                        "is_pdf", n.pdf.isEmpty() ? 0 : 1, "pdf_name", n.pdf, "nested", Integer.parseInt(n.nasted)));
            }
        }
        return Reply.encrypted(Json.obj("message", "success", "data", Json.obj("DynamicContentSection", a)));
    }

    // ---- videos: top-level "data" [] ----

    private Reply videoChildren(Call c, String id) {
        Node n = VIDEO_NODES.get(id.trim());
        return videos(c, n == null ? null : n.children);
    }

    private static Reply videos(Call c, List<Node> nodes) {
        c.requireUser();
        JsonArray a = new JsonArray();
        if (nodes != null) {
            for (Node n : nodes) {
                a.add(Json.obj("id", n.id, "title", n.name, "url", n.content, "url_type", n.urlType,
                        "nested", Integer.parseInt(n.nasted)));
            }
        }
        return Reply.encrypted(Json.obj("message", "success", "data", a));
    }

    // ---- resources ----

    /** RESOURCES_CATEGORIES {}: response.data.categories[] {id, name, sub_categories[] {id, name}}. */
    private Reply resourceCategories(Call c) {
        JsonArray a = new JsonArray();
        RESOURCE_CATEGORIES.forEach((id, name) -> {
            JsonArray subs = new JsonArray();
            RESOURCE_SUB_CATEGORIES.get(id).forEach((sid, sname) -> subs.add(Json.obj("id", sid, "name", sname)));
            a.add(Json.obj("id", id, "name", name, "sub_categories", subs));
        });
        return Reply.response("message", "success", "data", Json.obj("categories", a));
    }

    /**
     * RESOURCES {user_id, clinic_id, category_id, sub_category_id} ("" = all): the library's cards
     * and those of the program, as response.data.resources[] {title, link, preview_image,
     * engagement_time, link_type}. PDFs are served from files/resources/.
     */
    private Reply resources(Call c) {
        c.requireUser();
        String owner = programCode(c, c.str("clinic_id"));
        String cat = c.str("category_id").trim();
        String sub = c.str("sub_category_id").trim();
        JsonArray a = new JsonArray();
        for (Resource r : RESOURCES) {
            if (!r.owner.equals(LIBRARY) && !r.owner.equals(owner)) continue;
            if (!cat.isEmpty() && !cat.equals(String.valueOf(r.category))) continue;
            if (!sub.isEmpty() && !sub.equals(String.valueOf(r.subCategory))) continue;
            String link = r.type.equals("PDF_LINK") ? c.baseUrl + "files/resources/" + r.link : r.link;
            a.add(Json.obj("title", r.title, "link", link, "preview_image", "", "engagement_time", r.time,
                    "link_type", r.type));
        }
        return Reply.response("message", "success", "data", Json.obj("resources", a));
    }

    // ---- program pages: FAQ, online seminar, website ----

    /** BASE_PROGRAM_URL {user_id, clinic_id, menu_id}: "6" faqs[], "8" is_url/content/url; others as registered. */
    private Reply baseProgram(Call c) throws Exception {
        c.requireUser();
        String menu = c.str("menu_id").trim();
        String program = programCode(c, c.str("clinic_id"));
        if (menu.equals("6")) {
            List<String[]> faqs = FAQS.get(program);
            if (faqs == null || faqs.isEmpty()) return Reply.response("message", "failed", "msg", "No record found.");
            JsonArray a = new JsonArray();
            for (String[] q : faqs) a.add(Json.obj("question", q[0], "answer", q[1]));
            return Reply.response("message", "success", "is_url", "0", "url", "", "faqs", a);
        }
        if (menu.equals("8")) {
            String seminar = SEMINARS.get(program);
            if (seminar == null) return Reply.response("message", "failed", "is_url", "0", "content", "", "url", "");
            return Reply.response("message", "success", "is_url", "0", "content", seminar, "url", "");
        }
        Backend.Handler other;
        synchronized (BASE_PROGRAM_MENUS) {
            other = BASE_PROGRAM_MENUS.get(menu);
        }
        if (other != null) return other.handle(c);
        return Reply.response("message", "failed", "msg", "No record found.");
    }

    /** OUR_WEBSITE_URL {user_id, sub_user_id = program id}: data[] {url}. */
    private Reply website(Call c) {
        c.requireUser();
        List<String> urls = WEBSITES.get(programCode(c, c.str("sub_user_id")));
        if (urls == null || urls.isEmpty()) return Reply.response("message", "failed", "msg", "No record found.");
        JsonArray a = new JsonArray();
        for (String u : urls) a.add(Json.obj("url", u));
        return Reply.response("message", "success", "data", a);
    }

    // ---- contacts and team ----

    private Reply contactChildren(Call c, String id, boolean withMenus) {
        Contact n = CONTACT_NODES.get(id.trim());
        return contacts(c, n == null ? null : n.children, withMenus);
    }

    /** response.Coordinator[]: menus {id, menu_name, nasted "1"}, contacts the card's 13 keys. */
    private static Reply contacts(Call c, List<Contact> list, boolean withMenus) {
        c.requireUser();
        JsonArray a = new JsonArray();
        if (list != null) {
            for (Contact n : list) {
                if (!n.children.isEmpty()) {
                    if (withMenus) a.add(Json.obj("id", n.id, "menu_name", n.menuName, "nasted", "1"));
                    continue;
                }
                a.add(Json.obj("nasted", "0", "image", "", "first_name", n.firstName,
                        "name", (n.firstName + " " + n.lastName).trim(), "last_name", n.lastName, "title", n.title,
                        "business", n.business, "phone_no", n.phone, "address", n.address, "city", n.city,
                        "pin_code", n.pin, "email", n.email, "about", n.about, "menu_name", n.menuName));
            }
        }
        if (a.size() == 0) return Reply.response("message", "failed", "msg", "No record found.");
        return Reply.response("message", "success", "Coordinator", a);
    }

    /** OUR_TEAM_URL {user_id, clinic_id}: message, info.our_surgeons[]; "failed" with no team. */
    private Reply ourTeam(Call c) {
        c.requireUser();
        List<JsonObject> team = SURGEONS.get(programCode(c, c.str("clinic_id")));
        if (team == null || team.isEmpty()) return Reply.response("message", "failed", "msg", "No surgeon found.");
        JsonArray a = new JsonArray();
        for (JsonObject s : team) a.add(s.deepCopy());
        return Reply.response("message", "success", "info", Json.obj("our_surgeons", a));
    }

    // ---- PDFs of the content, and the document viewer ----

    /** GET files/diet|instructions|non_surgical|resources/NAME: the seeded row's text as a PDF. */
    private Reply contentPdf(Call c) {
        byte[] pdf = ownPdf(c.path);
        return pdf == null ? Reply.status(404, "no file: " + c.path) : Reply.bytes("application/pdf", pdf);
    }

    /** The PDF of a seeded row or resource card at path (dynamic sections use diet's folder), else null. */
    private static byte[] ownPdf(String path) {
        int slash = path.lastIndexOf('/');
        String folder = path.substring(0, slash + 1);
        String name = path.substring(slash + 1);
        if (folder.equals("files/resources/")) {
            for (Resource r : RESOURCES) {
                if (r.type.equals("PDF_LINK") && r.link.equals(name)) return pdf(r.title, List.of(r.time));
            }
            return null;
        }
        Family f = PDF_FOLDERS.get(folder);
        if (f == null) return null;
        List<Map<String, Node>> where = new ArrayList<>();
        where.add(f.byId);
        if (f == DIET) where.add(SECTION_NODES);
        for (Map<String, Node> nodes : where) {
            for (Node n : nodes.values()) {
                if (!n.pdf.equals(name)) continue;
                String body = text(n.content);
                if (body.startsWith(n.name)) body = body.substring(n.name.length()).trim();
                return pdf(n.name, List.of(body));
            }
        }
        return null;
    }

    /**
     * GET docs/gview?embedded=true&url=PDF_URL: the document viewer that PDFLoadActivity embeds
     * (config pdf_viewer_base_url): an HTML page with the text of a PDF that this stand-in holds
     * (its content PDFs, or a stored file such as a report), else "No preview available."
     */
    private Reply viewer(Call c) {
        String url = c.query("url").trim();
        byte[] pdf = null;
        if (url.startsWith(c.baseUrl)) {
            String path = url.substring(c.baseUrl.length());
            pdf = ownPdf(path);
            Store.StoredFile f = pdf == null ? c.store.file(path) : null;
            if (f != null) pdf = f.data;
        }
        StringBuilder html = new StringBuilder("<html><head><title>Document</title></head><body>");
        if (pdf == null) {
            html.append("<p>No preview available.</p>");
        } else {
            for (String line : pdfText(pdf)) html.append("<p>").append(escapeHtml(line)).append("</p>\n");
        }
        html.append("</body></html>");
        return Reply.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- reports ----

    /**
     * PDF_Report_Sent {user_id, email, subject, report_type 1 full | 2 quick}: builds the report from
     * the member's profile, weights and daily totals, stores it under files/reports/ and mails its
     * link (store.log("mails")); records(user, "reports") keeps what was sent. The app reads the raw
     * reply without decrypting it.
     */
    private Reply pdfReport(Call c) {
        Store.User u = c.requireUser();
        boolean full = Json.num(c.json(), "report_type", 1) != 2;
        JsonObject p = u.profile;
        List<String> lines = new ArrayList<>();
        lines.add("Member: " + name(u) + " (" + u.email + ")");
        lines.add("Program: " + programName(c, u));
        lines.add("Surgery: " + Json.str(p, "type_of_surgery") + " on " + Json.str(p, "surgery_date"));
        lines.add("Starting weight: " + Json.str(p, "starting_weight") + "   Current weight: "
                + Json.str(p, "current_weight") + "   Target weight: " + Json.str(p, "target_weight"));
        JsonArray weights = c.store.records(u.id, "weights");
        if (full) {
            lines.add("");
            lines.add("Weight log:");
            if (weights.size() == 0) lines.add("  No weights logged.");
            for (JsonElement e : weights) {
                JsonObject w = e.getAsJsonObject();
                lines.add("  " + Json.str(w, "date") + "   " + Json.str(w, "weight"));
            }
            lines.add("");
            lines.add("Daily logs:");
            JsonArray totals = c.store.records(u.id, "daily_totals");
            if (totals.size() == 0) lines.add("  No daily logs.");
            for (JsonElement e : totals) lines.add("  " + day(e.getAsJsonObject()));
        } else if (weights.size() > 0) {
            JsonObject w = weights.get(weights.size() - 1).getAsJsonObject();
            lines.add("Last weight: " + Json.str(w, "weight") + " on " + Json.str(w, "date"));
        }
        return sendReport(c, u, full ? "full" : "quick", lines);
    }

    /**
     * Food_Report_Sent {user_id, email, subject, days | fromDate, toDate (yyyy-MM-dd)}: the member's
     * daily totals of that period as a PDF, stored and mailed like pdfReport.
     */
    private Reply foodReport(Call c) {
        Store.User u = c.requireUser();
        LocalDate from, to;
        try {
            if (!c.str("fromDate").isEmpty()) {
                from = LocalDate.parse(c.str("fromDate").trim());
                to = LocalDate.parse(c.str("toDate").trim());
            } else {
                to = LocalDate.now();
                from = to.minusDays(Math.max(1, Json.num(c.json(), "days", 7)) - 1);
            }
        } catch (DateTimeParseException e) {
            return Reply.json(Json.obj("response", Json.obj("message", "failed", "msg", "Please choose valid dates.")));
        }
        List<String> lines = new ArrayList<>();
        lines.add("Member: " + name(u) + " (" + u.email + ")");
        lines.add("Food logs from " + from + " to " + to);
        lines.add("");
        int n = 0;
        for (JsonElement e : c.store.records(u.id, "daily_totals")) {
            JsonObject t = e.getAsJsonObject();
            try {
                LocalDate d = LocalDate.parse(Json.str(t, "date"));
                if (d.isBefore(from) || d.isAfter(to)) continue;
            } catch (DateTimeParseException ex) {
                continue;
            }
            lines.add("  " + day(t));
            n++;
        }
        if (n == 0) lines.add("  No food logged in this period.");
        return sendReport(c, u, "food", lines);
    }

    private Reply sendReport(Call c, Store.User u, String kind, List<String> lines) {
        String email = c.str("email").trim();
        if (!email.contains("@")) {
            return Reply.json(Json.obj("response", Json.obj("message", "failed", "msg", "Please enter a valid email address.")));
        }
        String subject = c.str("subject");
        String path = "files/reports/" + u.id + "_" + kind + "_" + c.store.nextId("report") + ".pdf";
        c.store.putFile(path, "application/pdf", pdf(subject, lines));
        String url = c.baseUrl + path;
        c.store.records(u.id, "reports").add(Json.obj("kind", kind, "email", email, "subject", subject, "url", url,
                "date", LocalDate.now().toString()));
        c.store.log("mails").add(Json.obj("to", email, "subject", subject,
                "body", "Your report is attached.", "attachment", url));
        return Reply.json(Json.obj("response", Json.obj("message", "success", "msg",
                "Your report has been sent to " + email + ".", "url", url)));
    }

    private static String day(JsonObject t) {
        return Json.str(t, "date") + "   protein " + orZero(Json.str(t, "protein")) + " g   water "
                + orZero(Json.str(t, "water")) + " oz   steps " + orZero(Json.str(t, "steps"))
                + (Json.bool(t, "food_logged") ? "   food logged" : "");
    }

    private static String orZero(String s) {
        return s.isEmpty() ? "0" : s;
    }

    private static String name(Store.User u) {
        String n = (Json.str(u.profile, "first_name") + " " + Json.str(u.profile, "last_name")).trim();
        return n.isEmpty() ? u.email : n;
    }

    private static String programName(Call c, Store.User u) {
        JsonObject p = c.store.program(Json.str(u.profile, "program_id"));
        return p == null ? "none" : Json.str(p, "name");
    }

    // ---- a small PDF writer (text pages, Helvetica) ----

    /** HTML to plain text. */
    static String text(String html) {
        return html.replaceAll("(?i)<br\\s*/?>|</p>|</h\\d>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&amp;", "&").trim();
    }

    /** A PDF of a title and lines of text (wrapped at 90 characters, 45 lines a page). */
    static byte[] pdf(String title, List<String> lines) {
        List<String> all = new ArrayList<>();
        for (String l : lines) {
            for (String part : l.split("\n", -1)) {
                String s = part;
                while (s.length() > 90) {
                    int cut = s.lastIndexOf(' ', 90);
                    if (cut <= 0) cut = 90;
                    all.add(s.substring(0, cut));
                    s = s.substring(cut).trim();
                }
                all.add(s);
            }
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < all.size() || pages.isEmpty(); i += 45) {
            pages.add(all.subList(i, Math.min(all.size(), i + 45)));
        }
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder s = new StringBuilder("BT /F1 16 Tf 50 800 Td (").append(esc(title)).append(") Tj");
            s.append(" /F1 11 Tf 0 -28 Td 14 TL");
            for (String l : pages.get(i)) s.append(" (").append(esc(l)).append(") Tj T*");
            s.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) x.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        x.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, x.toString());
        return out.toByteArray();
    }

    /** The text lines of a PDF written as "(text) Tj" runs (as pdf() writes them). */
    static List<String> pdfText(byte[] pdf) {
        List<String> lines = new ArrayList<>();
        Matcher m = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\) Tj")
                .matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        while (m.find()) lines.add(m.group(1).replaceAll("\\\\(.)", "$1"));
        return lines;
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 32 || ch > 126) b.append('?');
            else b.append(ch);
        }
        return b.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
