/*
 * Checks how the licence check ends in two cases: with no server URL set, and with a local test
 * licence server answering. In-process, a client start returns from verify and leaves the plants
 * disabled. A dedicated server is started in a child JVM, and it must exit nonzero with the verify
 * method's IllegalStateException in its log. The URL system property is restored afterwards, so
 * other tests see it unchanged.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import licenceserver.LicenceServer;
import net.fabricmc.loader.impl.launch.QualeToLaunch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence check refuses with no server set and with the stand-in server: a client starts with the
 * plants disabled, a dedicated server does not start.
 */
class LicenceTest {
    @Test
    void clientStartRefusesWithoutThrowing() throws Exception {
        // Booting alone already leaves the plants disabled, before any check runs.
        TestGame.boot();
        assertFalse(QualeToLicense.isEnabled());
        String saved = System.getProperty(QualeToLicense.URL_PROPERTY);
        try {
            System.clearProperty(QualeToLicense.URL_PROPERTY);
            QualeToLicense.verifyDedicatedServerOrThrow();
            assertFalse(QualeToLicense.isEnabled());

            // Port 0 lets the licence server take a free port, which start returns for the URL.
            System.setProperty(QualeToLicense.URL_PROPERTY, "http://127.0.0.1:" + LicenceServer.start(0));
            QualeToLicense.verifyDedicatedServerOrThrow();
            assertFalse(QualeToLicense.isEnabled());
        } finally {
            if (saved == null) {
                System.clearProperty(QualeToLicense.URL_PROPERTY);
            } else {
                System.setProperty(QualeToLicense.URL_PROPERTY, saved);
            }
        }
    }

    @Test
    void dedicatedServerStartStopsAtTheRefusal(@TempDir Path dir) throws Exception {
        // Each case gets its own working directory, so files from one can't show up in the other's
        // check.
        assertServerStartRefused(dir.resolve("unset"), List.of());
        String url = "http://127.0.0.1:" + LicenceServer.start(0);
        assertServerStartRefused(dir.resolve("stand-in"), List.of("-D" + QualeToLicense.URL_PROPERTY + "=" + url));
    }

    // Starts a dedicated server in a child JVM as start.sh does, in its own working directory.
    private static void assertServerStartRefused(Path dir, List<String> properties) throws Exception {
        Files.createDirectories(dir);
        List<String> command = new ArrayList<>();
        // Same java binary and classpath as this JVM, so the child runs the same code.
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-Dfabric.side=server");
        command.addAll(properties);
        // Passes on the agent this JVM was started with.
        command.add(stubsAgent());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(QualeToLaunch.class.getName());
        command.add("net.minecraft.server.Main");
        Path log = dir.resolve("output.txt");
        Process process = new ProcessBuilder(command).directory(dir.toFile())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Sixty seconds bounds a start that never ends; a hung child is killed and waited for
        // before its log is read.
        boolean exited = process.waitFor(60, TimeUnit.SECONDS);
        if (!exited) {
            process.destroyForcibly().waitFor();
        }
        String output = Files.readString(log);
        assertTrue(exited, "the server start did not end: " + output);
        assertNotEquals(0, process.exitValue(), output);
        // The refusal is recognised by the exception name and the method in the stack trace, not
        // by the exit code alone.
        assertTrue(output.contains("java.lang.IllegalStateException")
                && output.contains("QualeToLicense.verifyDedicatedServerOrThrow"), output);
        // The refusal comes before the config is loaded, so nothing is written.
        assertFalse(Files.exists(dir.resolve("config")), output);
    }

    // The loader stand-in's agent this JVM runs with.
    private static String stubsAgent() {
        // Takes the first -javaagent argument whose path contains stubs; if there is none, the
        // test fails here.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:") && argument.contains("stubs"))
                .findFirst().orElse(null);
        assertNotNull(agent, "the tests run without the stubs agent");
        return agent;
    }
}
