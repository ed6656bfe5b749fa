// Stand-in for Minecraft's shaped recipe: its ingredients fill the grid in order, blank cells included.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipe(ResourceLocation m_6423_, ItemStack m_8043_, List<Ingredient> m_7527_) implements CraftingRecipe {
    @Override
    public ItemStack m_5874_(CraftingContainer grid) { return m_8043_.m_41777_(); }

    @Override
    public List<ItemStack> m_7457_(CraftingContainer grid) {
        return grid.items.stream().map(ItemStack::getCraftingRemainingItem).toList();
    }
}
