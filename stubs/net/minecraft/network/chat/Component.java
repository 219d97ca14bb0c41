package net.minecraft.network.chat;

/** Stand-in for the host's Component: a literal text. */
public record Component(String string)
{
    public static Component m_237113_(String text)
    {
        return new Component(text);
    }
}
