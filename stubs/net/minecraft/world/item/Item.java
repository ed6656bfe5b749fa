// Stand-in for Minecraft's item: a name, a max stack size and what crafting leaves of it (a milk bucket leaves a bucket).
package net.minecraft.world.item;

public class Item {
    final String name;
    final int maxStackSize;
    final Item craftingRemainder;

    public Item(String name, int maxStackSize, Item craftingRemainder) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.craftingRemainder = craftingRemainder;
    }
}
