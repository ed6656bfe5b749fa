// Stand-in for JEI's recipe types.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.crafting.CraftingRecipe;

public class RecipeTypes {
    /**
     * No uid, unlike JEI's.
     */
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
}
