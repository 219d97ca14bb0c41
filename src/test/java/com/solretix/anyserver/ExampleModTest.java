package com.solretix.anyserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.ClientLauncher;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod through the host launcher, as a client would. */
class ExampleModTest
{
    @BeforeAll
    static void pointAtNoService()
    {
        System.setProperty("anyserver.apiUrl", "http://127.0.0.1:9/api.php");
    }

    @Test
    void directConnectScreenGetsOneRandomButtonAndOtherScreensNone() throws Exception
    {
        ClientLauncher.load("1.20.1");
        List<Object> widgets = ClientLauncher.open(new DirectJoinServerScreen()).widgets;
        assertEquals(1, widgets.size());
        Button random = (Button) widgets.get(0);
        assertEquals(List.of("Random", 100, 140, 200, 20),
                List.of(random.message.string(), random.x, random.y, random.width, random.height));
        assertTrue(ClientLauncher.open(new Screen()).widgets.isEmpty());
    }

    @Test
    void withNoCompatibleServerRandomFillsInTheMessage() throws Exception
    {
        ClientLauncher.load("1.20.1");
        DirectJoinServerScreen screen = ClientLauncher.open(new DirectJoinServerScreen());
        ((Button) screen.widgets.get(0)).onPress();
        assertEquals("No compatible servers found.", screen.address());
    }
}
