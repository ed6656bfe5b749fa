// Stand-in for Minecraft's block: it knows its item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;

public class Block {
    private final Item item;

    public Block(Item item) { this.item = item; }

    public Item m_5456_() { return item; }
}
