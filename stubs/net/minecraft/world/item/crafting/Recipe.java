// Stand-in for Minecraft's recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Has no matches test, unlike Minecraft's recipe.
 */
public interface Recipe<C> {
    ResourceLocation m_6423_();

    ItemStack m_8043_();

    List<Ingredient> m_7527_();

    ItemStack m_5874_(C container);

    List<ItemStack> m_7457_(C container);

    RecipeType<?> m_6671_();
}
