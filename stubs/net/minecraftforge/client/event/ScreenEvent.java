package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;

/** Stand-in for Forge's ScreenEvent: an event about a screen. */
public class ScreenEvent
{
    private final Screen screen;

    public ScreenEvent(Screen screen)
    {
        this.screen = screen;
    }

    public Screen getScreen()
    {
        return screen;
    }

    public static class Init
    {
        /** Posted after a screen's own init has run. */
        public static class Post extends ScreenEvent
        {
            public Post(Screen screen)
            {
                super(screen);
            }

            public void addListener(Object widget)
            {
                getScreen().widgets.add(widget);
            }
        }
    }
}
