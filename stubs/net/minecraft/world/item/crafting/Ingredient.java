// Stand-in for Minecraft's recipe ingredient: the stacks it accepts; none makes a blank grid cell.
package net.minecraft.world.item.crafting;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Ingredient {
    private final ItemStack[] stacks;

    public Ingredient(ItemStack... stacks) { this.stacks = stacks; }

    public boolean test(ItemStack stack) {
        return !stack.m_41619_() && Arrays.stream(stacks).anyMatch(s -> ItemStack.m_150942_(s, stack));
    }

    public boolean m_43947_() { return stacks.length == 0; }

    public ItemStack[] m_43908_() { return stacks; }
}
