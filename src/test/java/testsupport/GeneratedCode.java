/*
 * Runs the platform Java compiler over every .java file under a folder and fails the test unless
 * compilation succeeds.
 */
package testsupport;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Compiles the Java files a generator wrote into the test classes folder, which is on the class
 * path, so that the library's own Class.forName calls find them.
 */
public final class GeneratedCode
{
	private GeneratedCode() {}

	public static void compile(File sourceDir) throws IOException
	{
		// The target is fixed relative to the working directory, under target/test-classes.
		File classes = new File(System.getProperty("user.dir"), "target/test-classes");
		// Compiling against the running class path lets generated code refer to the library and to
		// classes generated and compiled earlier.
		List<String> args = new ArrayList<String>(List.of("-nowarn", "-d", classes.getPath(), "-cp", System.getProperty("java.class.path")));
		try (Stream<Path> files = Files.walk(sourceDir.toPath()))
		{
			// Files.walk is recursive, so sources in nested package folders are included; the try
			// block closes the stream.
			args.addAll(files.map(Path::toString).filter(name -> name.endsWith(".java")).collect(Collectors.toList()));
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// run returns 0 on success. The null streams mean javac writes to the standard streams.
		// getSystemJavaCompiler returns null on a runtime that ships no compiler.
		assertTrue("generated code does not compile", javac.run(null, null, null, args.toArray(new String[0])) == 0);
	}
}
