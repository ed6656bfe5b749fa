// Stand-in for Forge's container slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Answers what did not fit; the given stack stays as it is. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Answers what was taken. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
