// Android resource step for a Gradle-less Maven build; run by exec-maven-plugin as a JDK 11+ single-file
// program (java tools/AarTool.java key=value...). For every AAR in aars=<file> (a path list, Maven classpath order):
//   1. unpack it to work=<dir>/<artifactId>-<version>/ (plexus-archiver has no "aar" unarchiver, so
//      dependency:unpack-dependencies cannot do this), and rewrite the few aapt2-only spellings aapt v1 rejects;
//   2. extract its classes.jar (and libs/*.jar) into classes=<dir> (target/classes: kotlinc, javac and surefire
//      all have it on their classpath already);
// then run aapt v1 once over the app's res + every AAR's res (overlays) to get resources.ap_ and the app's R.java,
// write a small R.java per library package holding only the symbols listed in that AAR's R.txt (AGP does the
// same; aapt --extra-packages would copy the full R into every package: 77 MB of Java here), and write
// com/android/tools/test_config.properties for Robolectric's binary resources mode.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarTool {
  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Each argument must contain '='. Without one, substring(0, -1) throws. The value keeps any
    // further '=' because only the first one splits.
    for (String a : args) { int i = a.indexOf('='); o.put(a.substring(0, i), a.substring(i + 1)); }
    Path work = Paths.get(o.get("work")), classes = Paths.get(o.get("classes"));
    Path manifest = Paths.get(o.get("manifest")), appRes = Paths.get(o.get("res")), appAssets = Paths.get(o.get("assets"));
    Path rDir = Paths.get(o.get("rjava")), testConfigDir = Paths.get(o.get("testconfig"));
    String cp = Files.readString(Paths.get(o.get("aars"))).trim();
    String appPkg = packageOf(manifest);

    Path out = work.resolve("_merged"), assets = out.resolve("assets");
    Files.createDirectories(assets);
    Files.createDirectories(classes);
    if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
    Set<String> seen = new HashSet<>();
    List<String> resArgs = new ArrayList<>();
    Map<String, List<Path>> libRTxt = new LinkedHashMap<>();  // library package -> R.txt file(s)
    // An empty aars file means no AARs. The app's resources are still packaged.
    for (String s : cp.isEmpty() ? new String[0] : cp.split(File.pathSeparator)) {
      Path aar = Paths.get(s);
      Path dir = work.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      Path stamp = dir.resolve(".unpacked");
      // The stamp is created only after unpacking and normalizing finish. An interrupted run
      // unpacks again, and a finished one is never rewritten twice.
      if (!Files.exists(stamp)) {
        unzip(aar, dir, n -> n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
            || n.startsWith("res/") || n.startsWith("assets/") || (n.startsWith("libs/") && n.endsWith(".jar")));
        if (Files.isDirectory(dir.resolve("res"))) normalizeRes(dir.resolve("res"));
        Files.createFile(stamp);
      }
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) try (var l = Files.list(dir.resolve("libs"))) { l.forEach(jars::add); }
      for (Path jar : jars)  // first one on the classpath wins, as it would on a real classpath
        unzip(jar, classes, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
            && !n.startsWith("META-INF/versions/") && seen.add(n));
      if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
      // A res tree that holds only empty directories is not passed to aapt.
      if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) {
        resArgs.add("-S"); resArgs.add(dir.resolve("res").toString());
      }
      Path rTxt = dir.resolve("R.txt");
      if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
        String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
        // The app's own package is skipped because aapt already writes its R.java. AARs that share
        // a package have their R.txt lists combined into one R.
        if (!pkg.equals(appPkg)) libRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rTxt);
      }
    }

    Path mergedManifest = out.resolve("AndroidManifest.xml");  // aapt v1 cannot merge manifests: the app's is used as is
    Files.copy(manifest, mergedManifest, StandardCopyOption.REPLACE_EXISTING);
    Path apk = out.resolve("resources.ap_");
    Files.createDirectories(rDir);
    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors", "-M", mergedManifest.toString(), "-I", o.get("framework"),
        "-S", appRes.toString()));
    if (o.containsKey("extra")) cmd.addAll(List.of("--extra-packages", o.get("extra")));  // the project's own library packages
    cmd.addAll(resArgs);  // leftmost -S wins: the app, then libraries before their dependencies (classpath order)
    cmd.addAll(List.of("-A", assets.toString(), "-J", rDir.toString(), "-F", apk.toString(),
        "--output-text-symbols", out.toString()));
    // Each library directory adds two entries to resArgs, "-S" and its path.
    System.out.println("[AarTool] aapt over app + " + resArgs.size() / 2 + " AAR res dirs; R for " + appPkg
        + " + " + libRTxt.size() + " library packages");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // Exiting with status 1 stops the build, and no R.java or properties are written.
    if (p.waitFor() != 0) { System.err.println("[AarTool] aapt failed: " + String.join(" ", cmd)); System.exit(1); }

    // merged symbols: "type name" -> full R.txt line ("int[] styleable X { ... }" / "int id foo 0x7f0a0001")
    Map<String, String> merged = new HashMap<>();
    // The limit of 4 keeps a styleable array value such as "{ 0x1, 0x2 }" whole in f[3]. The key
    // is "type name", for example "id foo". Lines with fewer fields are dropped.
    for (String line : Files.readAllLines(out.resolve("R.txt"))) { String[] f = line.split(" ", 4); if (f.length == 4) merged.put(f[1] + " " + f[2], line); }
    for (var e : libRTxt.entrySet()) writeR(e.getKey(), e.getValue(), merged, rDir);

    Path props = testConfigDir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Properties tc = new Properties();
    tc.setProperty("android_merged_manifest", mergedManifest.toAbsolutePath().toString());
    tc.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
    tc.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    tc.setProperty("android_custom_package", appPkg);
    try (OutputStream os = Files.newOutputStream(props)) { tc.store(os, "generated by tools/AarTool.java"); }
  }

  static void writeR(String pkg, List<Path> libRTxts, Map<String, String> merged, Path rDir) throws IOException {
    Map<String, Set<String>> byType = new TreeMap<>();
    List<String> missing = new ArrayList<>();
    List<String> lines = new ArrayList<>();
    for (Path t : libRTxts) lines.addAll(Files.readAllLines(t));
    for (String line : lines) {
      String[] f = line.split(" ", 4);
      if (f.length < 4) continue;
      String m = merged.get(f[1] + " " + f[2]);
      if (m == null) { missing.add(f[1] + "/" + f[2]); continue; }  // gone from the newer dependency versions in use
      String[] g = m.split(" ", 4);
      // Type and value come from the merged table, not the library's R.txt. Array braces are
      // tightened, so "{ 0x1, 0x2 }" becomes "{0x1, 0x2}".
      String value = g[0].equals("int[]") ? g[3].replace("{ ", "{").replace(" }", "}") : g[3];
      // The LinkedHashSet drops identical lines when several R.txt files of one package list the
      // same symbol. The TreeMap orders the nested classes by type name.
      byType.computeIfAbsent(f[1], k -> new LinkedHashSet<>()).add("    public static final " + g[0] + " " + f[2] + " = " + value + ";");
    }
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
    for (var t : byType.entrySet())
      sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(String.join("\n", t.getValue())).append("\n  }\n");
    sb.append("}\n");
    if (!missing.isEmpty()) System.out.println("[AarTool] " + pkg + ": " + missing.size() + " symbols of its R.txt not in merged resources, e.g. " + missing.get(0));
    Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
  }

  // aapt v1 rejects a few spellings that aapt2 accepts; AAR resources use them:
  //   <id name="x"/>                       -> <item type="id" name="x"/>   (lifecycle 2.4, savedstate 1.1)
  //   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>     (constraintlayout 2.1.4)
  //   ="@id/x" forward reference in layout  -> ="@+id/x"                    (material 1.4.0)
  static final Pattern ID = Pattern.compile("<id(\\s+name=\"[^\"]*\"\\s*)(/>|>\\s*</id>)");
  /**
   * [^>]* stops at the first '>', so only the opening attr tag naming an android: attribute is
   * matched and edited.
   */
  static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");

  static void normalizeRes(Path res) throws IOException {
    try (var w = Files.walk(res)) {
      for (Path f : (Iterable<Path>) w::iterator) {
        if (!f.toString().endsWith(".xml") || !Files.isRegularFile(f)) continue;
        String s = Files.readString(f), t;
        // Only files under values* directories get the id and attr rewrites. Every other XML file
        // gets only the @id to @+id change.
        if (f.getParent().getFileName().toString().startsWith("values")) {
          t = ID.matcher(s).replaceAll("<item type=\"id\"$1/>");
          t = ANDROID_ATTR.matcher(t).replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\sformat=\"[^\"]*\"", "")));
        } else {
          t = s.replace("=\"@id/", "=\"@+id/");
        }
        if (!t.equals(s)) Files.writeString(f, t);
      }
    }
  }

  interface Filter { boolean keep(String name); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.keep(e.getName())) continue;
        Path t = dest.resolve(e.getName()).normalize();
        // After normalize(), any entry whose name resolves outside dest, such as "../x", fails the
        // whole unzip.
        if (!t.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (var w = Files.walk(from)) {
      for (Path s : (Iterable<Path>) w::iterator) {
        Path t = to.resolve(from.relativize(s).toString());
        if (Files.isDirectory(s)) Files.createDirectories(t);
        else if (!Files.exists(t)) Files.copy(s, t);  // first one (app, then nearer libraries) wins
      }
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (var w = Files.walk(dir)) { return w.anyMatch(Files::isRegularFile); }
  }

  static String packageOf(Path manifest) throws IOException {
    // DOTALL lets the manifest tag span lines. [^>]*? keeps the search inside that opening tag.
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package attribute in " + manifest);
    return m.group(1);
  }
}
