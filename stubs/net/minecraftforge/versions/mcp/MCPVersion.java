package net.minecraftforge.versions.mcp;

/** Stand-in for Forge's MCPVersion: Forge 47 runs the 1.20.1 game, whatever profile launched it. */
public class MCPVersion
{
    public static String getMCVersion()
    {
        return "1.20.1";
    }
}
