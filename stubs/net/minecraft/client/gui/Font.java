// Stand-in for Minecraft's font: keeps what it was asked to draw, as "text at x,y", instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class Font {
    public final List<String> drawn = new ArrayList<>();

    public void m_92883_(PoseStack poseStack, String text, float x, float y, int color) {
        drawn.add(text + " at " + (int) x + "," + (int) y);
    }
}
