// Stand-in for Minecraft's level: blocks and block entities by position, and the recipes.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RecipeManager recipeManager;

    public Level(RecipeManager recipeManager) { this.recipeManager = recipeManager; }

    /** Air, where no block is set, is a state of no block. */
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, new BlockState(null)); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public RecipeManager m_7465_() { return recipeManager; }
}
