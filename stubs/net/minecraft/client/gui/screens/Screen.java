// Stand-in for Minecraft's screen; the host sets whether Shift is held.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public class Screen {
    public static boolean shiftDown;
    private final Minecraft minecraft = new Minecraft();

    public static boolean m_96638_() { return shiftDown; }

    public Minecraft getMinecraft() { return minecraft; }
}
