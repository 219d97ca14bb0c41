package net.minecraft.client;

/** Stand-in for the host's Minecraft client: the running client and the version it was launched with. */
public class Minecraft
{
    private static Minecraft instance;
    private final String launchedVersion;

    public Minecraft(String launchedVersion)
    {
        this.launchedVersion = launchedVersion;
        instance = this;
    }

    public static Minecraft m_91087_()
    {
        return instance;
    }

    public String m_91388_()
    {
        return launchedVersion;
    }
}
