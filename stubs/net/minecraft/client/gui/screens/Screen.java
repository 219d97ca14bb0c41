package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's Screen: its size and the widgets added to it. */
public class Screen
{
    public int f_96543_;
    public int f_96544_;
    public final List<Object> widgets = new ArrayList<>();
}
