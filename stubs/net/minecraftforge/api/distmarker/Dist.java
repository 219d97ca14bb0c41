package net.minecraftforge.api.distmarker;

/** Stand-in for Forge's Dist: the side a subscriber runs on. */
public enum Dist
{
    CLIENT
}
