// Stand-in for the Minecraft client: only its font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;

public class Minecraft {
    public final Font f_91062_ = new Font();
}
