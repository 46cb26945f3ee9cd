/*
 * Prepares the Android inputs of the build in one fixed sequence in main: AAR classes are
 * extracted into the class output directories, app resources and assets are copied under target
 * and rewritten there, aapt turns them into the app R.java and the resource apk, and each library
 * package gets an R class filled from the app's ids. The static base and target are assigned first
 * in main and every helper resolves paths against them. Unpacked AARs persist under target/aar
 * with marker files, so later builds skip them until target is removed.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
 * unpacks the AARs (classes into target/classes, resources beside them), pins the first
 * commit's resource ids (src/main/ids/R.java) in a generated public.xml, builds the
 * database asset from src/main/db/*.sql, runs Debian's aapt to make R and the resource
 * apk, writes each AAR's R class from its R.txt, and the Robolectric test config.
 * Usage: java build/AndroidBuild.java <basedir> <target>
 */
public class AndroidBuild {
    /**
     * Absolute project and output directories, set once by main before any helper reads them.
     */
    static Path base, target;
    /**
     * Passed to aapt with -I so android: resources and attributes resolve against the platform.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(gen);

        // A missing list file means no AARs.
        List<Path> aars = list(target.resolve("aars.txt"));
        // Path strings of the main AARs, so the test-only pass skips any AAR already unpacked into
        // classes; unpacking it again would wipe its directory and marker.
        Set<String> main = new HashSet<>();
        for (Path p : aars) main.add(p.toString());
        List<Path> resDirs = new ArrayList<>();
        // Key is the manifest package, then '|', then the AAR file name, so two AARs sharing a
        // package keep separate entries in aars.txt order.
        Map<String, Path> rTxt = new LinkedHashMap<>();
        for (Path aar : aars) {
            Path dir = unpack(aar, classes);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (Files.exists(dir.resolve("R.txt"))) rTxt.put(manifestPackage(dir.resolve("AndroidManifest.xml")) + "|" + aar.getFileName(), dir.resolve("R.txt"));
        }
        for (Path aar : list(target.resolve("aars-test.txt"))) {
            if (!main.contains(aar.toString())) unpack(aar, testClasses);
        }

        // Resources are copied fresh into target so pinIds writes into the copy, not src, and
        // files deleted from src/main/res do not linger.
        Path appRes = target.resolve("res/app");
        deleteTree(appRes);
        copyTree(base.resolve("src/main/res"), appRes);
        pinIds(appRes);

        Path assets = target.resolve("assets");
        deleteTree(assets);
        copyTree(base.resolve("src/main/assets"), assets);
        buildDatabases(assets);

        // -m writes R.java into package directories under -J, and --auto-add-overlay lets later -S
        // directories add resources the first lacks; aapt gives the first -S precedence, so app
        // resources win on a name clash.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // Any non-zero aapt exit stops the build before R classes are written.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The app R just generated; its values are the ids every library R below copies.
        Map<String, Map<String, String>> appR = parseR(gen.resolve("com/syrerio/view/R.java"));
        Map<String, Map<String, List<String[]>>> byPackage = new TreeMap<>();
        for (Map.Entry<String, Path> e : rTxt.entrySet()) {
            String pkg = e.getKey().substring(0, e.getKey().indexOf('|'));
            if (pkg.equals("com.syrerio.view")) continue;
            Map<String, List<String[]>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(e.getValue())) {
                // R.txt lines look like 'int string app_name 0x7f0b0001'; a limit of four fields
                // keeps array text in f[3], so f[0..2] are Java type, resource type and name, e.g.
                // types[string] gains {int, app_name}. R.txt values are not used; lines under
                // three fields are skipped.
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                types.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[]{f[0], f[2]});
            }
        }
        // byPackage is a TreeMap, so AARs sharing a package merge into one R, written in sorted
        // package order.
        for (Map.Entry<String, Map<String, List<String[]>>> e : byPackage.entrySet()) {
            writeLibraryR(gen, e.getKey(), e.getValue(), appR);
        }

        // Points the test runner at the source manifest, the resource apk built above and the app
        // package.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.syrerio.view\n");
    }

    static List<Path> list(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // The text is trimmed before splitting so a trailing newline yields no bogus path, and
        // empty pieces are dropped.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isEmpty()) out.add(Paths.get(s));
        return out;
    }

    /** Unpacks an AAR once into target/aar/NAME and its classes (classes.jar, libs/*.jar) into dest. */
    static Path unpack(Path aar, Path dest) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar/" + name);
        // Marker is named per destination, e.g. .done-classes, and written last, so an interrupted
        // unpack is redone next run.
        Path done = dir.resolve(".done-" + dest.getFileName());
        if (Files.exists(done)) return dir;
        // Starts from an empty directory, which also removes a marker left for the other
        // destination.
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
                if (ze.isDirectory()) continue;
                Path out = dir.resolve(ze.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (var s = Files.list(dir.resolve("libs"))) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
                    // Drops META-INF entries such as jar manifests and signatures, but keeps
                    // .kotlin_module files, which carry Kotlin module metadata for the classes.
                    if (ze.isDirectory() || (ze.getName().startsWith("META-INF/") && !ze.getName().endsWith(".kotlin_module"))) continue;
                    Path out = dest.resolve(ze.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (Files.isDirectory(dir.resolve("res"))) fixLibraryRes(dir.resolve("res"));
        Files.writeString(done, "");
        return dir;
    }

    /** aapt v1 rejects some values that newer tools accept; rewrite them in the unpacked AAR. */
    static void fixLibraryRes(Path res) throws IOException {
        try (var s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String x = Files.readString(p), y = x;
                // Values files are any under a directory starting with values, e.g. values-v21;
                // all other XML takes the else branch.
                boolean values = p.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Strips format from attr tags naming a framework attribute, e.g. <attr
                    // name="android:textSize" format="dimension"/> becomes <attr
                    // name="android:textSize"/>; quoteReplacement keeps $ and \ literal.
                    Matcher a = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(y);
                    StringBuilder sb = new StringBuilder();
                    while (a.find()) a.appendReplacement(sb, Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    y = a.appendTail(sb).toString();
                    y = y.replaceAll("(?s)<macro\\b.*?</macro>", "");
                    y = dedupeStyleableAttrs(y);
                } else {
                    // Outside values, id references also declare the id, e.g. "@id/title" becomes
                    // "@+id/title".
                    y = y.replaceAll("\"@id/", "\"@+id/");
                }
                y = y.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
                if (!y.equals(x)) Files.writeString(p, y);
            }
        }
    }

    /** A styleable may name an attribute only once for aapt v1. */
    static String dedupeStyleableAttrs(String x) {
        // Each declare-styleable block is matched lazily so adjacent blocks stay separate; text
        // outside the blocks passes through unchanged.
        Matcher block = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(x);
        StringBuilder out = new StringBuilder();
        while (block.find()) {
            // Reset per block, so one attribute may still appear in different styleables.
            Set<String> seen = new HashSet<>();
            // An attr ends at its own /> or its </attr>, so enum or flag children go with it; only
            // the first attr of each name in a block survives.
            Matcher attr = Pattern.compile("(?s)<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(block.group());
            StringBuilder b = new StringBuilder();
            while (attr.find()) attr.appendReplacement(b, Matcher.quoteReplacement(seen.add(attr.group(1)) ? attr.group() : ""));
            attr.appendTail(b);
            block.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
        }
        block.appendTail(out);
        return out.toString();
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /**
     * string-array and integer-array both map to array; unlisted tags such as declare-styleable
     * give null and are skipped.
     */
    static final Map<String, String> TAG_TYPE = Map.ofEntries(
            Map.entry("string", "string"), Map.entry("color", "color"), Map.entry("dimen", "dimen"),
            Map.entry("style", "style"), Map.entry("integer", "integer"), Map.entry("bool", "bool"),
            Map.entry("array", "array"), Map.entry("string-array", "array"), Map.entry("integer-array", "array"),
            Map.entry("plurals", "plurals"), Map.entry("attr", "attr"), Map.entry("fraction", "fraction"));

    /**
     * Keeps the first commit's numeric ids: every resource of src/main/ids/R.java that res defines
     * gets a public entry with its id; every id of it is declared.
     */
    static void pinIds(Path res) throws IOException {
        Map<String, Set<String>> defined = new HashMap<>();
        // Group 1 is the tag, group 2 attributes before name, group 3 the name; <item name>
        // children of styles match but lack a type and are skipped.
        Pattern item = Pattern.compile("<([a-z-]+)\\b([^>]*)\\bname=\"([^\"]+)\"");
        Pattern typeAttr = Pattern.compile("type=\"([a-z]+)\"");
        if (Files.isDirectory(res)) try (var dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                // Qualifiers are cut at the first dash, e.g. drawable-hdpi gives drawable.
                String type = dir.getFileName().toString().split("-")[0];
                try (var files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String fn = f.getFileName().toString();
                        if (!type.equals("values")) {
                            // File resources are named without extension, a nine-patch suffix
                            // included, e.g. btn_bg.9.png gives btn_bg.
                            defined.computeIfAbsent(type, k -> new TreeSet<>()).add(fn.replaceAll("(\\.9)?\\.[^.]+$", ""));
                            continue;
                        }
                        Matcher m = item.matcher(Files.readString(f));
                        while (m.find()) {
                            String t = TAG_TYPE.get(m.group(1));
                            if (m.group(1).equals("item")) {
                                Matcher tm = typeAttr.matcher(m.group(2));
                                t = tm.find() ? tm.group(1) : null;
                            }
                            if (t != null) defined.computeIfAbsent(t, k -> new TreeSet<>()).add(m.group(3));
                        }
                    }
                }
            }
        }
        Map<String, Map<String, String>> pinned = parseR(base.resolve("src/main/ids/R.java"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Map<String, String>> t : pinned.entrySet()) {
            String type = t.getKey();
            // Styleable fields are index arrays, not resource ids, and get no public entry.
            if (type.equals("styleable")) continue;
            Map<String, String> names = new HashMap<>();
            // R field names replace dots with underscores, so this maps a field back to its
            // resource, e.g. field Theme_App to Theme.App.
            for (String n : defined.getOrDefault(type, Set.of())) names.put(n.replace('.', '_'), n);
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                // Every pinned id is kept, since pinned_ids.xml declares it; other types are
                // dropped once res no longer defines them.
                String name = type.equals("id") ? f.getKey() : names.get(f.getKey());
                if (name == null) continue;
                if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                pub.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                        .append("\" id=\"").append(f.getValue().toLowerCase()).append("\"/>\n");
            }
        }
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(res.resolve("values/pinned_ids.xml"), ids.append("</resources>\n"));
    }

    /** Builds each src/main/db/NAME.sql into the asset NAME with Debian's sqlite3. */
    static void buildDatabases(Path assets) throws Exception {
        Path db = base.resolve("src/main/db");
        if (!Files.isDirectory(db)) return;
        try (var s = Files.list(db)) {
            for (Path sql : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".sql"))::iterator) {
                // e.g. words.sql becomes the asset words.
                Path out = assets.resolve(sql.getFileName().toString().replaceAll("\\.sql$", ""));
                Files.createDirectories(assets);
                // Deleted first, since sqlite3 would run the script on top of an existing file's
                // contents.
                Files.deleteIfExists(out);
                // The script goes to sqlite3 on standard input, the database path as argument.
                Process p = new ProcessBuilder("sqlite3", out.toString()).inheritIO().redirectInput(sql.toFile()).start();
                if (p.waitFor() != 0) throw new IllegalStateException("sqlite3 failed on " + sql);
            }
        }
    }

    /** type -> (field -> value text) of an R.java. */
    static Map<String, Map<String, String>> parseR(Path r) throws IOException {
        Map<String, Map<String, String>> out = new LinkedHashMap<>();
        String cur = null;
        // Only nested static final classes start a type; fields before any nested class are
        // ignored.
        Pattern cls = Pattern.compile("\\s*public static final class (\\w+)");
        // Matches int and int[] fields; 'public static final int app_name=0x7f0b0001;' gives
        // app_name -> 0x7f0b0001.
        Pattern field = Pattern.compile("\\s*public static (?:final )?int(?:\\[\\])? (\\w+)\\s*=\\s*(.*?);?\\s*$");
        StringBuilder pending = null;
        String pendingName = null;
        for (String line : Files.readAllLines(r)) {
            // An open array initializer joins following trimmed lines until one contains }, then
            // is stored under the saved name.
            if (pending != null) {
                pending.append(line.trim());
                if (line.contains("}")) {
                    out.get(cur).put(pendingName, pending.toString().replaceAll(";\\s*$", ""));
                    pending = null;
                }
                continue;
            }
            Matcher m = cls.matcher(line);
            if (m.find()) { cur = m.group(1); out.putIfAbsent(cur, new LinkedHashMap<>()); continue; }
            m = field.matcher(line);
            if (m.matches() && cur != null) {
                String v = m.group(2);
                if (v.startsWith("{") && !v.contains("}")) { pending = new StringBuilder(v); pendingName = m.group(1); continue; }
                out.get(cur).put(m.group(1), v.replaceAll(";\\s*$", ""));
            }
        }
        return out;
    }

    static void writeLibraryR(Path gen, String pkg, Map<String, List<String[]>> types,
                              Map<String, Map<String, String>> appR) throws IOException {
        // Values come from the app R, not R.txt, so library code sees the ids aapt assigned to the
        // merged resources.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String[]>> t : types.entrySet()) {
            Map<String, String> app = appR.getOrDefault(t.getKey(), Map.of());
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            Set<String> seen = new HashSet<>();
            for (String[] f : t.getValue()) {
                String v = app.get(f[1]);
                // Fields the app R lacks are left out, and a name repeated by another AAR of the
                // same package is written once.
                if (v == null || !seen.add(f[1])) continue;
                // Array text gets new int[] in front, e.g. { 0x7f040001 } becomes new int[]{
                // 0x7f040001 }.
                sb.append("    public static final ").append(f[0]).append(' ').append(f[1]).append(" = ")
                        .append(v.startsWith("{") ? "new int[]" + v : v).append(";\n");
            }
            sb.append("  }\n");
        }
        Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n"));
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (var s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order puts children before parents, so each directory is empty when deleted;
            // failed deletes are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
