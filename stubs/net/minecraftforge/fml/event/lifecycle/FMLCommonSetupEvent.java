package net.minecraftforge.fml.event.lifecycle;

/** Stand-in for Forge's FMLCommonSetupEvent, posted on the mod bus at setup. */
public class FMLCommonSetupEvent
{
}
