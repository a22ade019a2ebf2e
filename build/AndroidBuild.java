// The Android part of the Maven build, run by exec-maven-plugin in generate-sources with the JDK's source launcher:
// unpacks the AARs (classes onto the class path, res/ fixed for Debian's aapt v1), compiles the resources of the app
// and its libraries with aapt into resources.ap_ and writes the R classes of the app and of each library package.
// Arguments: project dir, build dir, android-all jar, framework-res.apk.

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * All steps share the static paths that main assigns first, so no other method may run before main
 * has set project, build and work. The work directory holds the unpacked libraries, the framework
 * extension, the generated id list and aapt's text output.
 */
public class AndroidBuild {
    /**
     * Package of the app's own R class, which gets every symbol; a library whose manifest declares
     * this same package gets no separate R class.
     */
    static final String APP_PACKAGE = "com.satellitefinder.satellitecompass.director.cilometer";
    /**
     * Artifact names, with the version already stripped, whose jars are unpacked into test-classes
     * instead of classes.
     */
    static final Set<String> TEST_AARS = Set.of("monitor", "espresso-idling-resource");
    /**
     * Each entry must name an inner class of android.R in android-all, and each is given a
     * placeholder by definition, where any type without its own case gets the drawable form.
     */
    static final String[] EXT_TYPES = {"attr", "color", "dimen", "string", "bool", "integer", "array", "drawable"};

    static Path project, build, work;

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]);
        build = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        Path frameworkRes = Paths.get(args[3]);
        work = build.resolve("android");

        // While the stamp exists, a rerun skips unpacking, fixing and the extension, and runs only
        // compileResources. It is written last, so a step that throws leaves no stamp and the next
        // run starts over from an emptied work directory.
        Path stamp = work.resolve("libraries.done");
        if (!Files.exists(stamp)) {
            deleteTree(work);
            Files.createDirectories(work);
            unpackAars();
            fixLibraryResources();
            buildFrameworkExtension(androidAll, frameworkRes);
            Files.writeString(stamp, "");
        }
        // Runs on every build and reads what the steps above left in work: the library folders and
        // ext/ext.apk.
        compileResources(frameworkRes);
    }

    static void unpackAars() throws IOException {
        List<Path> aars;
        try (Stream<Path> s = Files.list(build.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // The artifact drops a trailing version that starts with a digit and has no further
            // hyphen: monitor-1.4.0 gives monitor, but core-1.9.0-rc01 stays unchanged because its
            // last hyphen is followed by a letter.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String artifact = name.replaceAll("-[0-9][^-]*$", "");
            Path classes = build.resolve(TEST_AARS.contains(artifact) ? "test-classes" : "classes");
            Path lib = work.resolve("libs").resolve(name);
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // An inner jar is read whole from the current entry and unpacked into the
                    // class folder, so later AARs in sorted order overwrite same-named classes of
                    // earlier ones.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(new ZipInputStream(new ByteArrayInputStream(zip.readAllBytes())), classes);
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = lib.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.write(out, zip.readAllBytes());
                    }
                }
            }
        }
    }

    static void unzip(ZipInputStream zip, Path to) throws IOException {
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // Each jar's manifest is skipped so the class folder never holds one from whichever
            // jar came last.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path out = to.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.write(out, zip.readAllBytes());
        }
    }

    static List<Path> libraryDirs() throws IOException {
        try (Stream<Path> s = Files.list(work.resolve("libs"))) {
            // Sorted by folder name, so the -S order and the set of library packages come out the
            // same on every run.
            return s.sorted().collect(Collectors.toList());
        }
    }

    /**
     * Returns every .xml file at any depth, or an empty list when the library has no res folder.
     */
    static List<Path> xmlFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /** Rewrites what aapt v1 (Android 10) does not accept in the libraries' resources. */
    static void fixLibraryResources() throws IOException {
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        for (Path lib : libraryDirs()) files.addAll(xmlFiles(lib.resolve("res")));
        // The first pass gathers macro definitions from all libraries into one map, so a reference
        // can resolve to a macro defined in another library; with duplicate names, the file read
        // last wins.
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String text = Files.readString(f);
            String fixed = macro.matcher(text).replaceAll("");
            // Each round replaces one level of references, so chains up to five deep resolve: with
            // a = "@macro/b" and b = "@dimen/x", round one yields @macro/b and round two yields
            // @dimen/x. Unknown names are put back unchanged, and the loop then stops after five
            // rounds.
            for (int i = 0; i < 5 && fixed.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(fixed);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                fixed = sb.toString();
            }
            // These rewrites apply only under values folders. They turn an id element into an item
            // of type id, drop format from attributes that redeclare android: ones, and turn a
            // percent dimen such as <dimen name="w">50%</dimen> into <item name="w"
            // type="dimen">50%</item>.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            }
            // Files are rewritten only when something changed, so untouched files keep their
            // content and timestamps.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    /**
     * Debian's framework-res is Android 10's; the libraries use public framework symbols added later. This compiles a
     * small package "android" declaring those at their real ids (read from android-all's android.R classes).
     */
    static void buildFrameworkExtension(Path androidAll, Path frameworkRes) throws Exception {
        Set<String> known = new HashSet<>();
        // Takes type and name from aapt's dump: a line "spec resource 0x01010000
        // android:attr/foo:" gives attr/foo. The optional ^ and -private suffix fold private types
        // into the same key.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:\\^?([a-z]+)(?:-private)?/([^:]+):");
        for (String line : run(List.of("aapt", "dump", "resources", frameworkRes.toString()), true).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) known.add(m.group(1) + "/" + m.group(2));
        }
        StringBuilder pub = new StringBuilder("<resources>\n");
        StringBuilder defs = new StringBuilder("<resources>\n");
        // A null parent makes the loader search only the android-all jar, not the build's own
        // class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : EXT_TYPES) {
                Class<?> r = Class.forName("android.R$" + type, false, loader);
                Map<Integer, Integer> typeCodes = new HashMap<>();
                // An id reads 0xPPTTEEEE, and bits 16 to 23 are its type: 0x0101000e >> 16 & 0xff
                // is 0x01. The type byte shared by most fields of the class is taken as that
                // type's code.
                for (Field field : r.getFields()) typeCodes.merge(field.getInt(null) >> 16 & 0xff, 1, Integer::sum);
                int typeCode = Collections.max(typeCodes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field field : r.getFields()) {
                    // Only static int fields are ids; other fields are passed over before getInt
                    // could fail on them.
                    if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                    String name = field.getName();
                    // Flagged resources of newer releases live in types of their own: aapt v1 cannot declare them.
                    if (known.contains(type + "/" + name) || (field.getInt(null) >> 16 & 0xff) != typeCode) continue;
                    // The public entry fixes the name at android-all's id, and the line from
                    // definition gives aapt a value to compile for it.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, field.getInt(null)));
                    defs.append("  ").append(definition(type, name)).append('\n');
                }
            }
        }
        Path res = work.resolve("ext/res/values");
        Files.createDirectories(res);
        Files.writeString(res.resolve("public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(res.resolve("values.xml"), defs.append("</resources>\n").toString());
        Path manifest = work.resolve("ext/AndroidManifest.xml");
        // Package "android" puts these symbols in the framework's namespace, so references written
        // as @android:type/name resolve against this apk.
        Files.writeString(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // With -x, aapt builds a non-application package, whose ids the 0x01 public ids above
        // belong to; framework-res is included so the package compiles against the existing
        // symbols.
        run(List.of("aapt", "package", "-f", "-x", "-M", manifest.toString(), "-S", work.resolve("ext/res").toString(),
                "-I", frameworkRes.toString(), "-F", work.resolve("ext/ext.apk").toString()), false);
    }

    static String definition(String type, String name) {
        // Values only have to compile, since the ids come from public.xml; the attr takes a wide
        // format so a library can use it with any kind of value.
        switch (type) {
            case "attr": return "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|float|integer|boolean|fraction\"/>";
            case "color": return "<color name=\"" + name + "\">#ff000000</color>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "string": return "<string name=\"" + name + "\">" + name + "</string>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "array": return "<array name=\"" + name + "\"/>";
            default: return "<drawable name=\"" + name + "\">#00000000</drawable>";
        }
    }

    static void compileResources(Path frameworkRes) throws Exception {
        List<Path> libs = libraryDirs();
        Path appRes = project.resolve("src/main/res");
        // Every id referenced anywhere, declared once, so a forward @id/x reference resolves.
        Set<String> ids = new TreeSet<>();
        // Matches both @id/x and @+id/x; the TreeSet drops duplicates and writes the ids sorted by
        // name.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        List<Path> all = new ArrayList<>(xmlFiles(appRes));
        for (Path lib : libs) all.addAll(xmlFiles(lib.resolve("res")));
        for (Path f : all) {
            Matcher m = idRef.matcher(Files.readString(f));
            while (m.find()) ids.add(m.group(1));
        }
        Path idsRes = work.resolve("ids/res/values");
        Files.createDirectories(idsRes);
        StringBuilder idsXml = new StringBuilder("<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("ids.xml"), idsXml.append("</resources>\n").toString());

        Path gen = work.resolve("aapt-gen");
        // Emptied on each run, so the R.txt read below always comes from this aapt call.
        deleteTree(gen);
        Files.createDirectories(gen);
        // With --auto-add-overlay, a resource that exists in only one -S folder is added, not
        // refused. ext.apk supplies the newer framework symbols that framework-res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", work.resolve("ext/ext.apk").toString(), "-I", frameworkRes.toString()));
        // The app's res comes first, then each library's res in name order, then the generated id
        // list.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
        cmd.addAll(List.of("-S", work.resolve("ids/res").toString()));
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // -J writes R.java and --output-text-symbols writes R.txt into gen; R.txt is what is
        // parsed next, and -F writes the packaged resources.
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", gen.toString(),
                "-F", build.resolve("resources.ap_").toString()));
        run(cmd, false);

        List<String> symbols = Files.readAllLines(gen.resolve("R.txt"));
        Map<String, String> byName = new LinkedHashMap<>();
        for (String line : symbols) {
            // A line "int id sat_name 0x7f0a0012" splits into kind, type, name and value, keyed by
            // "id sat_name". The limit of 4 keeps a styleable's "{ 0x.., 0x.. }" whole in the
            // fourth part, and lines with fewer parts are skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) byName.put(p[1] + " " + p[2], line);
        }
        Path rDir = build.resolve("generated-sources/r");
        deleteTree(rDir);
        writeR(rDir, APP_PACKAGE, byName.values());
        Map<String, Set<String>> packages = new TreeMap<>();
        // A library's own R.txt only picks which symbols its package gets; each value is taken
        // from the app's compile. A symbol missing there is dropped, and libraries sharing a
        // package merge into one set.
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml");
            Path rTxt = lib.resolve("R.txt");
            if (!Files.exists(manifest) || !Files.exists(rTxt)) continue;
            // Uses the first package attribute in the manifest; a manifest without one yields no R
            // class for that library.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            Set<String> own = packages.computeIfAbsent(m.group(1), k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4 && byName.containsKey(p[1] + " " + p[2])) own.add(byName.get(p[1] + " " + p[2]));
            }
        }
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) writeR(rDir, e.getKey(), e.getValue());
    }

    /** Writes R.java for one package from lines of aapt's R.txt ("int type name value", "int[] styleable name { .. }"). */
    static void writeR(Path dir, String pkg, Collection<String> lines) throws IOException {
        // Sorted by type, one nested class per type; within a type, lines keep the order given.
        // Each line must have four parts, as both callers ensure.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            // For int[] the fourth part "{ 0x1, 0x2 }" becomes a valid array initializer in the
            // field declaration.
            String kind = p[0].equals("int[]") ? "int[]" : "int";
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("    public static final ").append(kind).append(' ').append(p[2]).append(" = ")
                    .append(p[3]).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        Path file = dir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.append("}\n").toString());
    }

    static String run(List<String> cmd, boolean quiet) throws Exception {
        // Stderr is merged into stdout, and all output is read before waitFor, so one read drains
        // everything and the process cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names only the tool and its first argument; the full output has already
            // gone to stderr.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
        // quiet hides output on success, as for the long resource dump, which is still returned to
        // the caller.
        if (!quiet && !out.isBlank()) System.out.println(out);
        return out;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order, a path sorts after its parent folder, so every folder is empty
            // when it is deleted; a missing folder is left as is.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
