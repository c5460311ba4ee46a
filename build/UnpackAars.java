import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build helper: unzips each AAR of args[0] to args[1]/<name>/ and the classes of its classes.jar
 * into args[2], so that the support library is on the compile and test class path; makes args[3]
 * (the folder that aapt writes R into).
 */
public class UnpackAars {
	public static void main(String[] args) throws IOException {
		Path aars = Paths.get(args[0]), out = Paths.get(args[1]), classes = Paths.get(args[2]);
		Files.createDirectories(Paths.get(args[3]));
		Files.createDirectories(classes);
		try (DirectoryStream<Path> files = Files.newDirectoryStream(aars, "*.aar")) {
			for (Path aar : files) {
				Path dir = out.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
				unzip(new FileInputStream(aar.toFile()), dir, false);
				Path jar = dir.resolve("classes.jar");
				if (Files.exists(jar)) unzip(new FileInputStream(jar.toFile()), classes, true);
			}
		}
	}

	static void unzip(InputStream in, Path to, boolean classesOnly) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				if (e.isDirectory() || (classesOnly && !e.getName().endsWith(".class"))) continue;
				Path p = to.resolve(e.getName()).normalize();
				Files.createDirectories(p.getParent());
				Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
