package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;

/** Stand-in for the host's Direct Connect screen: a screen with one address field. */
public class DirectJoinServerScreen extends Screen
{
    private final EditBox ipEdit = new EditBox();

    /** What the address field holds. */
    public String address()
    {
        return ipEdit.getValue();
    }
}
