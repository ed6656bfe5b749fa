// Stand-in for Forge's item handler over an array of slots, as a chest holds them.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack here = stacks[slot];
        if (stack.m_41619_() || !here.m_41619_() && !ItemStack.m_150942_(here, stack)) return stack;
        ItemStack rest = stack.m_41777_();
        ItemStack moved = rest.m_41620_(stack.m_41741_() - here.m_41613_());
        // No contents-changed hook is called, unlike Forge's handler.
        if (!simulate) {
            if (here.m_41619_()) stacks[slot] = moved;
            else here.m_41769_(moved.m_41613_());
        }
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks[slot];
        // Emptying leaves a zero-count stack, where Forge's sets the empty stack.
        return here.m_41619_() ? ItemStack.f_41583_ : (simulate ? here.m_41777_() : here).m_41620_(amount);
    }
}
