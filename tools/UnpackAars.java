import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Makes the .aar files under SRC usable without the Android Gradle plugin:
 *  - the contents of classes.jar (and libs/*.jar) go into CLASSES (a class-path directory,
 *    e.g. target/classes), because Maven puts no AAR on a class path;
 *  - with RES given: each AAR's res/ goes to RES/<aar name>/res, and RES/libraries.txt gets one
 *    line "<package> <res dir or ->" per AAR that has resources, for tools/gen-res.sh, which
 *    merges them into the app's resources and generates each library's R class
 *    (the AARs' code reads e.g. android.support.compat.R, which no classes.jar contains).
 *
 * Run by exec-maven-plugin as a single-file program (maven-dependency-plugin has no
 * un-archiver for type aar):  java tools/UnpackAars.java SRC CLASSES [RES]
 */
public class UnpackAars {
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]).toAbsolutePath().normalize();
        Path classes = Paths.get(args[1]).toAbsolutePath().normalize();
        Path res = args.length > 2 ? Paths.get(args[2]).toAbsolutePath().normalize() : null;
        Files.createDirectories(classes);
        if (res != null) {
            deleteTree(res);
            Files.createDirectories(res);
        }
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(src)) {
            try (Stream<Path> s = Files.walk(src)) {
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
        }
        int files = 0;
        List<String> libraries = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String pkg = null;
            boolean hasRes = false;
            boolean hasSymbols = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        files += unpackJar(zip.getInputStream(e), classes);
                    } else if (res != null && n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (res != null && n.equals("R.txt")) {
                        hasSymbols = zip.getInputStream(e).read() != -1;
                    } else if (res != null && n.startsWith("res/") && !e.isDirectory()) {
                        Path out = safeResolve(res.resolve(name), n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                        hasRes = true;
                    }
                }
            }
            if (res != null && pkg != null && (hasRes || hasSymbols)) {
                libraries.add(pkg + " " + (hasRes ? res.resolve(name).resolve("res") : "-"));
            }
        }
        if (res != null) {
            Files.write(res.resolve("libraries.txt"), libraries, StandardCharsets.UTF_8);
        }
        System.out.println("UnpackAars: " + aars.size() + " AARs, " + files + " class-path files -> " + classes
                + (res != null ? ", " + libraries.size() + " with resources -> " + res : ""));
    }

    private static int unpackJar(InputStream jar, Path dest) throws IOException {
        int files = 0;
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                if (c.isDirectory() || c.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
                Path out = safeResolve(dest, c.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                files++;
            }
        }
        return files;
    }

    private static Path safeResolve(Path dir, String entry) throws IOException {
        Path out = dir.resolve(entry).normalize();
        if (!out.startsWith(dir)) throw new IOException("entry outside " + dir + ": " + entry);
        return out;
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
