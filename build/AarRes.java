import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Gets the resources of Android libraries (.aar) ready for aapt, then writes their R classes.
 * Before aapt: java AarRes.java OUT_DIR PROPERTIES_FILE AAR_DIR
 *   unpacks res/, AndroidManifest.xml and R.txt of each AAR in AAR_DIR (sorted by name) into OUT_DIR/NAME/
 *   and writes the property aar.res.args (one -S per AAR that has resources, for aapt's command line;
 *   none for the old support library, whose resources AndroidX has under the same names).
 * After aapt: java AarRes.java --r OUT_DIR APP_R_TXT R_DIR
 *   writes R_DIR/pkg/R.java for each library package (from its manifest) with the symbols of its R.txt
 *   and the ids that aapt gave them (APP_R_TXT, from --output-text-symbols), as the Android build does.
 */
public class AarRes {
  private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] args) throws IOException {
    if (args[0].equals("--r")) {
      writeR(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
      return;
    }
    Path out = Paths.get(args[0]);
    Path props = Paths.get(args[1]);
    Path aarDir = Paths.get(args[2]);
    deleteTree(out);
    List<Path> aars = new ArrayList<>();
    if (Files.isDirectory(aarDir)) {
      try (Stream<Path> s = Files.list(aarDir)) {
        s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
      }
    }
    StringBuilder resArgs = new StringBuilder();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dest = out.resolve(name);
      boolean hasRes = false;
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
          ZipEntry e = en.nextElement();
          String n = e.getName();
          if (e.isDirectory() || !(n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) continue;
          Path f = dest.resolve(n).normalize();
          if (!f.startsWith(dest)) continue;
          Files.createDirectories(f.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, f);
          }
          if (n.matches("res/values[^/]*/[^/]+\\.xml")) fixValues(f);
          if (n.startsWith("res/")) hasRes = true;
        }
      }
      // the old support library (android.support.*, android.arch.*) repeats AndroidX's resources with
      // other attribute formats, which aapt rejects: its R takes AndroidX's ids of the same names
      if (hasRes && !isSupportLibrary(dest)) resArgs.append(" -S \"").append(dest.resolve("res")).append('"');
    }
    Properties p = new Properties();
    p.setProperty("aar.res.args", resArgs.toString().trim());
    Files.createDirectories(props.toAbsolutePath().getParent());
    try (Writer w = Files.newBufferedWriter(props, StandardCharsets.UTF_8)) {
      p.store(w, "written by build/AarRes.java");
    }
    System.out.println("AarRes: " + aars.size() + " AARs -> " + out);
  }

  /** R.java for each library package: its R.txt symbols ("int[] styleable X { ... }" too) with the app's ids. */
  private static void writeR(Path out, Path appSymbols, Path rDir) throws IOException {
    Map<String, String> ids = new HashMap<>();
    for (String line : Files.readAllLines(appSymbols, StandardCharsets.UTF_8)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], line);
    }
    // package -> type -> symbol lines (sorted), merged over the AARs of one package
    Map<String, Map<String, Set<String>>> packages = new TreeMap<>();
    List<Path> dirs = new ArrayList<>();
    if (Files.isDirectory(out)) {
      try (Stream<Path> s = Files.list(out)) {
        s.sorted().forEach(dirs::add);
      }
    }
    int missing = 0;
    for (Path dir : dirs) {
      Path symbols = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(symbols) || !Files.exists(manifest)) continue;
      Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
      if (!m.find()) continue;
      for (String line : Files.readAllLines(symbols, StandardCharsets.UTF_8)) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String app = ids.get(f[1] + " " + f[2]);
        if (app == null) { missing++; continue; }
        packages.computeIfAbsent(m.group(1), k -> new TreeMap<>())
            .computeIfAbsent(f[1], k -> new TreeSet<>()).add(app);
      }
    }
    for (Map.Entry<String, Map<String, Set<String>>> pkg : packages.entrySet()) {
      StringBuilder j = new StringBuilder("/* written by build/AarRes.java from the library's R.txt */\n");
      j.append("package ").append(pkg.getKey()).append(";\n\npublic final class R {\n");
      for (Map.Entry<String, Set<String>> type : pkg.getValue().entrySet()) {
        j.append("  public static final class ").append(type.getKey()).append(" {\n");
        for (String line : type.getValue()) {
          String[] f = line.split(" ", 4);
          j.append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
              .append(f[3]).append(";\n");
        }
        j.append("  }\n");
      }
      j.append("}\n");
      Path file = rDir.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.write(file, j.toString().getBytes(StandardCharsets.UTF_8));
    }
    System.out.println("AarRes: R for " + packages.size() + " library packages"
        + (missing > 0 ? ", " + missing + " symbols without an id left out" : "") + " -> " + rDir);
  }

  private static boolean isSupportLibrary(Path dir) throws IOException {
    Path manifest = dir.resolve("AndroidManifest.xml");
    if (!Files.exists(manifest)) return false;
    Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
    return m.find() && (m.group(1).startsWith("android.support.") || m.group(1).startsWith("android.arch."));
  }

  /** aapt (unlike aapt2) rejects a format on a framework attribute inside a declare-styleable: drop it. */
  private static void fixValues(Path f) throws IOException {
    String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    String t = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr name=\"android:$1\"");
    t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("<attr name=\"android:$1\"");
    if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
  }

  private static final Pattern ANDROID_ATTR_FORMAT =
      Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:([^\"]+)\"");
  private static final Pattern ANDROID_ATTR_FORMAT2 =
      Pattern.compile("<attr\\s+name=\"android:([^\"]+)\"\\s+format=\"[^\"]*\"");

  private static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
    }
  }
}
