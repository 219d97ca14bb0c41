package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge's FMLJavaModLoadingContext: the mod bus of the mod being loaded. */
public class FMLJavaModLoadingContext
{
    /** Set by the host before it constructs a mod. */
    public static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get()
    {
        return current;
    }

    public IEventBus getModEventBus()
    {
        return modEventBus;
    }
}
