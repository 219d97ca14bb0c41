/*
 * Loads the mod through the host launcher, as a client would, against one loopback server-list
 * service, and checks what the Random button on Direct Connect puts in the address field. The
 * service starts once for the class on a free port. Before each test, the sample JSON is copied
 * over the file it serves, and the anyserver.apiUrl system property is pointed at /api.php. Tests
 * then rewrite that file or the path between loads.
 */
package com.solretix.anyserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.sun.net.httpserver.HttpServer;
import host.ClientLauncher;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import serverlist.ServerListService;

/** Loads the mod through the host launcher, as a client would, against the server-list stand-in. */
class ExampleModTest
{
    /**
     * The host:port addresses the copied sample yields for game version 1.20.1.
     */
    private static final Set<String> SAMPLE_1_20_1 = Set.of("alpha.test:25565", "beta.test:25566");
    @TempDir
    static Path dir;
    static Path list;
    static HttpServer service;

    @BeforeAll
    static void startService() throws Exception
    {
        list = dir.resolve("list.json");
        // Port 0 lets the system pick a free port, which serve reads back.
        service = ServerListService.start(0, list);
    }

    @BeforeEach
    void serveTheSample() throws Exception
    {
        // REPLACE_EXISTING is needed because earlier tests leave a rewritten file in place.
        Files.copy(Path.of("stubs/serverlist/servers.json"), list, StandardCopyOption.REPLACE_EXISTING);
        serve("/api.php");
    }

    private static void serve(String path)
    {
        // Set before the next load, so that the load's fetch goes to this path.
        System.setProperty("anyserver.apiUrl", "http://127.0.0.1:" + service.getAddress().getPort() + path);
    }

    /** Loads the mod as the version given and collects what Random puts in the address field. */
    private static Set<String> randomPicks(String version) throws Exception
    {
        ClientLauncher.load(version);
        DirectJoinServerScreen screen = ClientLauncher.open(new DirectJoinServerScreen());
        Set<String> picks = new TreeSet<>();
        // Collecting 100 presses into a set compares which addresses can be drawn, not their
        // order.
        for (int i = 0; i < 100; i++)
        {
            ((Button) screen.widgets.get(0)).onPress();
            picks.add(screen.address());
        }
        return picks;
    }

    @Test
    void directConnectScreenGetsOneRandomButtonAndOtherScreensNone() throws Exception
    {
        ClientLauncher.load("1.20.1");
        List<Object> widgets = ClientLauncher.open(new DirectJoinServerScreen()).widgets;
        assertEquals(1, widgets.size());
        Button random = (Button) widgets.get(0);
        // On the 400-wide screen, x 100 centres the 200-wide button: (400 - 200) / 2 = 100.
        assertEquals(List.of("Random", 100, 140, 200, 20),
                List.of(random.message.string(), random.x, random.y, random.width, random.height));
        assertTrue(ClientLauncher.open(new Screen()).widgets.isEmpty());
    }

    @Test
    void clientGetsServersOfItsGameVersionElseWildcardOnesElseTheMessage() throws Exception
    {
        // A launched version with a loader suffix still gets the 1.20.1 entries.
        assertEquals(SAMPLE_1_20_1, randomPicks("1.20.1-forge-47.2.0"));
        // With every 1.20.1 renamed to 1.20, no entry matches exactly, so only the wildcard entry,
        // delta, is left.
        Files.writeString(list, Files.readString(list).replace("1.20.1", "1.20"));
        assertEquals(Set.of("delta.test:25565"), randomPicks("1.20.1"));
        // The only entry is for another version, so Random shows the message instead of an
        // address.
        Files.writeString(list, "[{\"address\": \"gamma.test\", \"port\": 25565, \"version\": \"1.19.4\"}]");
        assertEquals(Set.of("No compatible servers found."), randomPicks("1.20.1"));
    }

    @Test
    void developmentClientGetsEveryCompleteEntry() throws Exception
    {
        assertEquals(Set.of("alpha.test:25565", "beta.test:25566", "gamma.test:25565", "delta.test:25565"),
                randomPicks("MOD_DEV"));
    }

    @Test
    void failedFetchKeepsTheListItHad() throws Exception
    {
        assertEquals(SAMPLE_1_20_1, randomPicks("1.20.1"));
        // The service answers any other path with 404 and no body.
        serve("/missing");
        assertEquals(SAMPLE_1_20_1, randomPicks("1.20.1"));
        serve("/api.php");
        // An empty file gives a 200 reply with no body.
        Files.writeString(list, "");
        assertEquals(SAMPLE_1_20_1, randomPicks("1.20.1"));
    }
}
