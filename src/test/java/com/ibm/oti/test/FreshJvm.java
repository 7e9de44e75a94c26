package com.ibm.oti.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a class's main in a fresh JVM, with this JVM's boot class path and class path, as the
 * project's programs are started.
 */
public class FreshJvm {
	/** Returns what it printed; fails unless it ends with status 0 within 50 seconds. */
	public static String run(Class main, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "--limit-modules", "java.base"));
		for (String arg : ProcessHandle.current().info().arguments().get())
			if (arg.startsWith("-Xbootclasspath/a:")) command.add(arg);
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), main.getName()));
		command.addAll(List.of(args));
		File out = File.createTempFile("fresh", ".out"), err = File.createTempFile("fresh", ".err");
		out.deleteOnExit();
		err.deleteOnExit();
		Process p = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start();
		try {
			assertTrue("the program runs on", p.waitFor(50, TimeUnit.SECONDS));
		} finally {
			p.destroyForcibly();
		}
		String printed = Files.readString(out.toPath());
		assertEquals(printed + Files.readString(err.toPath()), 0, p.exitValue());
		return printed;
	}
}
