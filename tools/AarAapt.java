// Build step run by exec-maven-plugin (java tools/AarAapt.java <buildDir> <framework-res.apk> <src/main>):
// unpacks each AAR's classes.jar and libs/*.jar into the class folders (Maven puts no AAR on a class path),
// then runs Debian's aapt to make R for the app, its extra packages and the libraries that read their own R.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarAapt {
    public static void main(String[] args) throws Exception {
        // The arguments are positional: the build directory, the framework resource APK passed to
        // aapt's -I, and the source root that holds AndroidManifest.xml, res and assets.
        Path build = Paths.get(args[0]);
        String frameworkRes = args[1];
        Path src = Paths.get(args[2]);
        // These three packages always get an R class; the list keeps first-seen order, and the
        // contains check keeps each name once.
        List<String> packages = new ArrayList<>(List.of("com.facebook.common", "com.facebook.core", "net.nend.android"));
        List<String> resDirs = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // The list is sorted, so the order of the -S folders and package names is the same on
        // every run.
        for (Path aar : list(build.resolve("aar/main"))) {
            mainAars.add(aar.getFileName().toString());
            Path out = build.resolve("aar-res").resolve(aar.getFileName().toString());
            unpack(aar, build.resolve("classes"), out);
            // An AAR counts as having resources only with a res folder and a non-empty R.txt;
            // otherwise only its classes are used.
            if (Files.isDirectory(out.resolve("res")) && Files.exists(out.resolve("R.txt")) && Files.size(out.resolve("R.txt")) > 0) {
                resDirs.add(out.resolve("res").toString());
                // Reads the package attribute from the unpacked manifest; if that file is absent,
                // readString throws and the build stops.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        for (Path aar : list(build.resolve("aar/test"))) {
            // A test AAR that is already a main AAR is skipped, so its classes are not copied into
            // test-classes a second time.
            if (!mainAars.contains(aar.getFileName().toString())) {
                unpack(aar, build.resolve("test-classes"), build.resolve("aar-res").resolve(aar.getFileName().toString()));
            }
        }
        Path gen = build.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // -m writes R.java into package folders under -J; aapt gives the first -S the highest
        // priority, so the app's res wins over library res; --auto-add-overlay accepts resources
        // that only a later folder defines.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", src.resolve("AndroidManifest.xml").toString(), "-I", frameworkRes, "-J", gen.toString(),
                "-F", build.resolve("resources.ap_").toString(), "-S", src.resolve("res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        if (Files.isDirectory(src.resolve("assets"))) {
            cmd.add("-A");
            cmd.add(src.resolve("assets").toString());
        }
        cmd.add("--extra-packages");
        // aapt takes the extra packages as one colon-separated argument, for example
        // com.facebook.common:com.facebook.core:net.nend.android followed by the AAR packages.
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit code fails the build, and the message includes the full command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list, so a build with no AARs in main or test still runs
        // aapt.
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    // The AAR's classes.jar and libs/*.jar go into classes; its res/, R.txt and manifest into res.
    static void unpack(Path aar, Path classes, Path res) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // Entries are read straight from the nested jar stream; META-INF
                            // entries are skipped so that different jars do not collide there, and
                            // a class path that is already present is overwritten by the jar read
                            // later.
                            if (!c.isDirectory() && !c.getName().startsWith("META-INF/")) copy(jar, classes.resolve(c.getName()));
                        }
                    }
                } else if (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        // The resource path inside the AAR is kept as is, for example
                        // res/values/values.xml lands at <res>/res/values/values.xml.
                        copy(in, res.resolve(name));
                    }
                }
            }
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        // Parent folders are created first, because Files.copy does not create them.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
