import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Puts the classes of Android libraries (.aar) where Maven's class path sees them.
 * Usage: java AarClasses.java DEST_CLASSES_DIR AAR...
 * For each AAR it unpacks classes.jar and libs/*.jar (minus META-INF) into DEST_CLASSES_DIR, once.
 */
public class AarClasses {
  public static void main(String[] args) throws IOException {
    Path dest = Paths.get(args[0]);
    int aars = 0, classes = 0;
    for (int i = 1; i < args.length; i++) {
      // a stamp per AAR in DEST_CLASSES_DIR/META-INF/aar (jar entries under META-INF are not copied):
      // an AAR unpacked before is skipped until the AAR file changes
      Path stamp = dest.resolve("META-INF/aar").resolve(Paths.get(args[i]).getFileName().toString());
      if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(Paths.get(args[i]))) >= 0) continue;
      try (ZipFile aar = new ZipFile(args[i])) {
        for (Enumeration<? extends ZipEntry> en = aar.entries(); en.hasMoreElements(); ) {
          ZipEntry jar = en.nextElement();
          if (!jar.getName().equals("classes.jar") && !jar.getName().matches("libs/[^/]+\\.jar")) continue;
          try (ZipInputStream in = new ZipInputStream(aar.getInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
              // Kotlin libraries keep their top-level functions findable through META-INF/*.kotlin_module
              if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
              Path out = dest.resolve(e.getName()).normalize();
              if (!out.startsWith(dest)) continue;
              Files.createDirectories(out.getParent());
              Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
              classes++;
            }
          }
        }
      }
      Files.createDirectories(stamp.getParent());
      Files.write(stamp, new byte[0]);
      aars++;
    }
    System.out.println("AarClasses: " + aars + " AARs, " + classes + " files -> " + dest);
  }
}
