/*
 * Turns AAR dependencies and an app's resource folder into inputs for a Java compile: deps unpacks
 * every AAR into one output folder, and res later reads that folder, runs aapt over the app's
 * resources and the libraries', and writes the R sources. The two steps meet only in that folder's
 * layout, so deps must run first with the same DEPS_OUT. Each step writes its stamp file last and
 * returns early while the stamp equals a key built from VERSION and its inputs. res's key takes in
 * aars.stamp, so a deps run that rewrites it also makes res run again.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build steps for Maven (run with `java AndroidBuild.java`, JDK 11+ single-file launch).
 * deps AAR_DIR OUT: merges each AAR's classes.jar and libs/*.jar into OUT/classes, copies its res/
 *   (rewritten for aapt 1) to OUT/res/NAME, its R.txt to OUT/rtxt/NAME.txt, its package to OUT/rtxt/NAME.pkg.
 * res APP_DIR DEPS_OUT ANDROID_ALL_JAR OUT PACKAGE: compiles manifest + app res + AAR res with aapt into
 *   OUT/resources.ap_ and writes R.java (app, non-final inner classes) and one R per library into OUT/r.
 */
public class AndroidBuild {
    /**
     * aapt links against this fixed framework apk in res, and supplement dumps it to learn which
     * framework resources it already declares.
     */
    static final String FW = "/usr/share/android-framework-res/framework-res.apk";
    static final String VERSION = "1"; // bump when the steps below change: cached outputs are then redone

    /**
     * Any first argument other than deps runs res; too few arguments end in
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] a) throws Exception {
        if (a[0].equals("deps")) deps(Path.of(a[1]), Path.of(a[2]));
        else res(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), a[5]);
    }

    static void deps(Path aars, Path out) throws IOException {
        List<Path> list;
        // Sorting fixes the order of extraction: when a.aar and b.aar hold the same class path,
        // mergeJar leaves b's copy, and a service file gets a's lines before b's.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        // Only file names go into the key, not contents or times: with VERSION 1 and core.aar plus
        // ui.aar it is 1core.aar and ui.aar joined by a newline.
        String key = VERSION + list.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stamp = out.resolve("aars.stamp");
        // An equal stamp leaves every output as the last run wrote it.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        // Only res and rtxt are cleared before a rerun; classes keeps its earlier files, and new
        // copies overwrite or append to them.
        for (String d : new String[]{"res", "rtxt"}) delete(out.resolve(d));
        Path classes = out.resolve("classes");
        for (Path aar : list) {
            // The AAR name without .aar, e.g. core-1.2 for core-1.2.aar, names its res folder and
            // its .txt and .pkg files.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Entries matching none of these branches, such as assets/ or jni/, are not
                    // extracted.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        mergeJar(z.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        // Dropping the res/ prefix puts res/values/values.xml of core-1.2 at
                        // res/core-1.2/values/values.xml under OUT.
                        Path t = out.resolve("res").resolve(name).resolve(n.substring(4));
                        Files.createDirectories(t.getParent());
                        Files.copy(z.getInputStream(e), t, StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.equals("R.txt")) {
                        Files.createDirectories(out.resolve("rtxt"));
                        Files.copy(z.getInputStream(e), out.resolve("rtxt/" + name + ".txt"), StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The manifest is read as text and its first package attribute is taken;
                        // with no match no .pkg is written, and res then makes no R for this
                        // library.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes()));
                        Files.createDirectories(out.resolve("rtxt"));
                        if (m.find()) Files.writeString(out.resolve("rtxt/" + name + ".pkg"), m.group(1));
                    }
                }
            }
            // Runs once per AAR after all its entries are out, and only when the AAR had res
            // entries, since rewriteRes needs the full set of values files to collect macros.
            Path r = out.resolve("res").resolve(name);
            if (Files.isDirectory(r)) rewriteRes(r);
        }
        // Written last, so a run that fails midway leaves the old stamp or none, and the next run
        // extracts again.
        Files.writeString(stamp, key);
    }

    /**
     * Reads the nested jar straight from the AAR stream; each Files.copy stops at the end of the
     * current entry, because ZipInputStream reports end of stream there.
     */
    static void mergeJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.equals("META-INF/MANIFEST.MF")) continue;
            Path t = classes.resolve(n);
            Files.createDirectories(t.getParent());
            // A service file that already exists gets this jar's lines appended, so the providers
            // of every library stay listed; any other file is replaced, and the later jar wins.
            if (n.startsWith("META-INF/services/") && Files.exists(t)) {
                Files.write(t, z.readAllBytes(), StandardOpenOption.APPEND);
            } else Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites a res copy in place into what aapt 1 accepts. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // Matches one macro definition together with its trailing whitespace, so removing it
        // leaves no blank line; the value runs up to the first '<'.
        Pattern mp = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        // Macros are collected from all values folders before any file is changed, so a file can
        // use a macro defined in another file.
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = mp.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            // Values files get the element rewrites below; other files, such as layouts, get @id/
            // turned into @+id/, so aapt creates an id that no values file declares instead of
            // failing on it.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, a dimen of 50%
                // becomes an item of type dimen, and format is dropped from android: attributes in
                // either attribute order.
                s = mp.matcher(s).replaceAll("");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>")
                     .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                     .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            } else s = s.replace("\"@id/", "\"@+id/");
            // Up to five rounds, since a macro value may itself name a macro: with a = @macro/b
            // and b = @string/x, a reference to a becomes @macro/b, then @string/x; an unknown
            // macro stays as written and keeps the loop going until the limit.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                s = m.appendTail(b).toString();
            }
            // Unchanged files are not rewritten and keep their modification time.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Builds in r.tmp and res-app and moves the results to r and resources.ap_ only after aapt
     * succeeds, so a failed run leaves the last good outputs in place.
     */
    static void res(Path app, Path deps, Path androidAll, Path out, String pkg) throws Exception {
        Path gen = out.resolve("r"), tmp = out.resolve("r.tmp"), appRes = out.resolve("res-app"), manifest = out.resolve("AndroidManifest.xml");
        Path srcManifest = app.resolve("src/main/AndroidManifest.xml"), srcRes = app.resolve("src/main/res"), stamp = out.resolve("res.stamp");
        // inputs unchanged since the last run: keep its R and .ap_
        StringBuilder k = new StringBuilder(VERSION + pkg);
        // Every file under the manifest, the res folder and aars.stamp adds its path, length and
        // modification time in sorted order; a missing input adds nothing.
        for (Path d : new Path[]{srcManifest, srcRes, deps.resolve("aars.stamp")}) if (Files.exists(d))
            try (Stream<Path> s = Files.walk(d)) { s.sorted().forEach(f -> k.append(f).append(f.toFile().length()).append(f.toFile().lastModified())); }
        // The key is the hex form of the string's 32-bit hashCode, so at most eight hex digits.
        String key = Integer.toHexString(k.toString().hashCode());
        // A missing r folder forces a run even with an equal stamp, e.g. after a move that did not
        // finish.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.isDirectory(gen)) return;
        // Leftovers of an interrupted run are cleared, and res-app is rebuilt from the source
        // every run, so files removed from the source do not linger.
        delete(tmp); delete(appRes);
        Files.createDirectories(tmp);
        // manifest copy: package (and uses-sdk) added when the source leaves them to the build
        String m = Files.exists(srcManifest) ? Files.readString(srcManifest)
                : "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"/>";
        // The test looks for a package attribute inside the manifest start tag; (?s) lets .* cross
        // the lines before it.
        if (!m.matches("(?s).*<manifest[^>]*\\spackage=.*"))
            m = m.replaceFirst("<manifest", "<manifest package=\"" + pkg + "\"");
        // Only a self-closing manifest tag matches, as [^>] cannot pass the tag's end; it becomes
        // an open and close pair so uses-sdk can go inside.
        m = m.replaceFirst("(<manifest[^>]*?)\\s*/>", "$1></manifest>");
        if (!m.contains("<uses-sdk"))
            m = m.replaceFirst("(<manifest[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"24\" android:targetSdkVersion=\"34\"/>");
        Files.writeString(manifest, m);
        // The app's resources are rewritten in a copy, so the source folder is never changed; with
        // no res folder an empty one still gives aapt its first -S.
        if (Files.isDirectory(srcRes)) { copyTree(srcRes, appRes); rewriteRes(appRes); } else Files.createDirectories(appRes);
        // Declares the public android resources that framework-res lacks, so app and library
        // resources can refer to them.
        Path supplement = supplement(androidAll, out);
        // --auto-add-overlay lets later -S folders add resources the first lacks; aapt gives the
        // first matching folder precedence, so the app's res wins over every library, and a
        // library wins over those after it in name order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--no-crunch", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FW, "-I", supplement.toString(), "-J", tmp.toString(),
                "-F", out.resolve("resources.ap_.tmp").toString(), "-S", appRes.toString()));
        List<Path> libs = new ArrayList<>();
        if (Files.isDirectory(deps.resolve("res")))
            try (Stream<Path> s = Files.list(deps.resolve("res"))) { libs = s.sorted().collect(Collectors.toList()); }
        for (Path l : libs) { cmd.add("-S"); cmd.add(l.toString()); }
        try {
            run(cmd);
        } catch (IllegalStateException e) {
            // Only aapt's non-zero exit is caught; a failure to start aapt throws IOException and
            // always stops the step. With -Daapt.keep=true and an earlier r folder, the step ends
            // here and leaves r, resources.ap_ and the stamp as they were, so the next run tries
            // again.
            if (!Boolean.getBoolean("aapt.keep") || !Files.isDirectory(gen)) throw e;
            System.out.println("aapt failed: the compile goes on with the R of the last good run");
            return;
        }
        // app R: inner classes made non-final so that each library's R can extend them
        Path r = tmp.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.writeString(r, Files.readString(r).replace("public static final class ", "public static class "));
        // Maps each library package to the resource types in its R.txt; both are sorted, so the
        // generated files come out the same on every run.
        Map<String, Set<String>> types = new TreeMap<>();
        Path rtxt = deps.resolve("rtxt");
        if (Files.isDirectory(rtxt)) try (Stream<Path> s = Files.list(rtxt)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".pkg")).collect(Collectors.toList())) {
                String lp = Files.readString(p).trim();
                Path t = Path.of(p.toString().replaceAll("\\.pkg$", ".txt"));
                // A library sharing the app's package is skipped, since its R would replace the
                // app's own R.java; one without R.txt gets no R.
                if (lp.equals(pkg) || !Files.exists(t)) continue;
                for (String line : Files.readAllLines(t)) {
                    // An R.txt line such as int string app_name 0x7f0a0001 splits into four fields
                    // and gives the type string; styleable lines give styleable the same way, and
                    // lines with fewer than three fields are skipped.
                    String[] f = line.split(" ");
                    if (f.length > 2) types.computeIfAbsent(lp, x -> new TreeSet<>()).add(f[1]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> e : types.entrySet()) {
            // Each library R only subclasses the app's inner classes, e.g. public static final
            // class string extends com.ex.R.string, so a reference like lib.R.string.app_name
            // reaches the static field of the app's R and its id.
            StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (String t : e.getValue()) b.append("    public static final class ").append(t).append(" extends ")
                    .append(pkg).append(".R.").append(t).append(" {}\n");
            Path f = tmp.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, b.append("}\n").toString());
        }
        // The new R replaces the old one only at this point; the stamp is written last, so an
        // interruption before it makes the next run redo the step.
        delete(gen);
        Files.move(tmp, gen);
        Files.move(out.resolve("resources.ap_.tmp"), out.resolve("resources.ap_"), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(stamp, key);
    }

    /** A small apk of package android declaring the public resources of android-all that framework-res (API 29) lacks. */
    static Path supplement(Path androidAll, Path out) throws Exception {
        Path apk = out.resolve("framework-supplement.apk");
        // Existence alone keeps the apk: neither android-all nor FW is checked again.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Collects the type/name pairs framework-res already holds, e.g. attr/textColor, from
        // aapt's dump of it.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+/\\w+):").matcher(capture(List.of("aapt", "dump", "resources", FW)));
        while (m.find()) known.add(m.group(1));
        StringBuilder pub = new StringBuilder(), defs = new StringBuilder();
        // With a null parent only the bootstrap classes come before the jar, so android.R is read
        // from android-all.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (Class<?> c : cl.loadClass("android.R").getClasses()) {
                String type = c.getSimpleName();
                if (type.equals("styleable") || type.equals("style")) continue;
                Map<Integer, Integer> typeIds = new HashMap<>();
                // The type id is the upper 16 bits most common among the type's int fields: if
                // most attr fields read 0x0101xxxx it is 0x0101, and a field under any other id is
                // skipped below; a class with no int fields gets 0 and declares nothing.
                for (Field f : c.getFields()) if (f.getType() == int.class) typeIds.merge(f.getInt(null) >>> 16, 1, Integer::sum);
                int typeId = typeIds.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0);
                for (Field f : c.getFields()) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    String name = f.getName();
                    // staged (flagged) resources live under other type ids: aapt 1 cannot declare them
                    if (known.contains(type + "/" + name) || f.getInt(null) >>> 16 != typeId) continue;
                    // Each public line carries the field's exact value as eight hex digits, e.g.
                    // id="0x01010005".
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, f.getInt(null)));
                    // aapt rejects a public name that has no definition, so each name also gets a
                    // definition of its type; any type not listed gets an item whose value is
                    // @null.
                    switch (type) {
                        case "attr": defs.append("  <attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
                        case "color": defs.append("  <color name=\"" + name + "\">#000000</color>\n"); break;
                        case "dimen": defs.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
                        case "string": defs.append("  <string name=\"" + name + "\">" + name + "</string>\n"); break;
                        case "integer": defs.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
                        case "bool": defs.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
                        case "id": defs.append("  <item type=\"id\" name=\"" + name + "\"/>\n"); break;
                        default: defs.append("  <item type=\"" + type + "\" name=\"" + name + "\">@null</item>\n");
                    }
                }
            }
        }
        Path dir = out.resolve("framework-supplement");
        delete(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + defs + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x makes aapt give the resources framework-style ids in package 0x01 rather than
        // application ids, so the ids copied from android-all fit.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * stderr joins stdout, and the output is read to its end before waiting, so a full pipe cannot
     * stall the process; the exit code is not checked.
     */
    static String capture(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String s = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return s;
    }

    /**
     * Prints the output as it arrives, except blank lines and lines matching the listed messages,
     * then throws IllegalStateException on a non-zero exit, which res catches.
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; )
                if (!l.isBlank() && !l.matches(".*(ResTable_typeSpec entry count|is beyond type entryCount|Package not found for resource #01|Entry identifier 0x).*"))
                    System.out.println(l);
        }
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed (errors above)");
    }

    /**
     * Files.walk lists a folder before its contents, so each folder exists before files are copied
     * into it.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse order puts each child before its parent, since a child path sorts after the
     * parent's; a missing path does nothing, and a plain file is deleted alone.
     */
    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
