// Stand-in for Minecraft's blocks: the crafting table.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;

public class Blocks {
    public static final Block f_50091_ = new Block(new Item("Crafting Table", 64, null));
}
