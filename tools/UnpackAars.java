/*
 * Merges AAR contents into a plain class path and resource set for a build that has no AAR
 * support. main lists the .aar files in a folder and routes each entry by name: jar entries go
 * through extractJar into one shared class folder, while res/ and the manifest go to unpacked/<aar
 * name>. For each AAR that has res, main collects an -S argument and the manifest's package name.
 * Only when a third argument is given does it then run aapt once over the app's res and all the
 * collected library res.
 */
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven puts no AAR on a class path. For each AAR in a folder this extracts its classes (classes.jar and
 * libs/*.jar) into a class output folder, and its res/ and manifest beside it. Given framework-res.apk as a third
 * argument, it then runs aapt over the app's res and the AARs' res to make R (target/generated-sources/r) and
 * target/app.ap_.
 * Usage: java UnpackAars.java AAR_DIR CLASSES_DIR [FRAMEWORK_RES_APK]
 */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        File aarDir = new File(args[0]);
        Path classes = Path.of(args[1]);
        Path unpacked = aarDir.toPath().resolve("unpacked");
        List<String> resArgs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; treating that as no AARs
        // lets the aapt step still run on the app's own res.
        File[] aars = aarDir.listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) aars = new File[0];
        for (File aar : aars) {
            // For example, appcompat-v7.aar unpacks to unpacked/appcompat-v7.
            Path out = unpacked.resolve(aar.getName().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Classes from every AAR and nested jar land flat in one folder, so a class
                    // present twice keeps the copy written last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            extractJar(in, classes);
                        }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        Path target = out.resolve(n);
                        Files.createDirectories(target.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                resArgs.add("-S");
                resArgs.add(res.toString());
                // This reads the manifest copied from the same AAR above and takes the first
                // package attribute it finds.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                // These packages feed --extra-packages, so aapt also writes an R class under each
                // library's package.
                if (m.find()) packages.add(m.group(1));
            }
        }
        // With only two arguments, the run ends after extraction.
        if (args.length < 3) return;

        Path rDir = Path.of("target/generated-sources/r");
        Files.createDirectories(rDir);
        // -m makes package folders under -J, and --auto-add-overlay lets the library -S folders
        // add resources the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[2], "-S", "src/main/res"));
        cmd.addAll(resArgs);
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Two libraries give, for example, "a.b:c.d".
            cmd.add(String.join(":", packages));
        }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", "target/app.ap_"));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        // A non-zero exit from aapt fails the build step.
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    private static void extractJar(InputStream jar, Path classes) throws Exception {
        // This stream is left open, because the caller's try block owns the underlying input.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Each jar's META-INF entries are skipped, so jars never overwrite one another's
            // manifests or signatures.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path target = classes.resolve(e.getName());
            Files.createDirectories(target.getParent());
            // This copies only the current entry, since the stream stops at that entry's end.
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
