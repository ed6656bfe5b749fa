/*
 * Client-side JEI transfer handler that moves no items itself. It packs a crafting recipe's id, an
 * amount and a source mode into a PacketCraftChain and sends it to the server over
 * ZalleRexMod.CHANNEL. CURRENT_MODE and CRAFT_AMOUNT are statics shared by every instance, and the
 * plugin's toggle writes CURRENT_MODE. For InventoryMenu containers, both values are overridden
 * before sending.
 */
package com.zallerex.jei;

import com.zallerex.ZalleRexMod;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

public class RecursiveTransferHandler<C extends AbstractContainerMenu> implements IRecipeTransferHandler<C, CraftingRecipe> {

    // Mode Enum
    public enum Mode {
        ALL("§bAll Sources", "+"),
        CHESTS("§eChests Only", "C"),
        INVENTORY("§aInventory Only", "I");

        public final String label;
        public final String icon;
        Mode(String label, String icon) { this.label = label; this.icon = icon; }
    }

    public static Mode CURRENT_MODE = Mode.ALL;
    public static int CRAFT_AMOUNT = 1;

    private final Class<C> containerClass;

    public RecursiveTransferHandler(Class<C> containerClass) {
        this.containerClass = containerClass;
    }


    @Override
    public Class<C> getContainerClass() {
        return containerClass;
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public Optional<MenuType<C>> getMenuType() { return Optional.empty(); }

    // JEI calls this when a recipe's transfer button is clicked.
    @Override
    public @Nullable IRecipeTransferError transferRecipe(C container, CraftingRecipe recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        // These are local copies, so the inventory branch can override them without altering the
        // shared statics.
        int targetAmount = CRAFT_AMOUNT;
        int modeOrdinal = CURRENT_MODE.ordinal();

        if (container instanceof InventoryMenu) {
            // Check if player has a crafting table in inventory
            boolean hasTable = player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Blocks.f_50091_.m_5456_()));
            if (!hasTable) {
                // A missing stack blocks the transfer with a user-facing error on both the check
                // and the real call, before any packet is built.
                return () -> IRecipeTransferError.Type.USER_FACING;
            }
            targetAmount = 1; // Force a single craft from the inventory grid
            modeOrdinal = Mode.INVENTORY.ordinal(); // Only look in inventory
        }

        if (!doTransfer) return null; // "Can I click this?" -> Yes.

        // send packet to server
        ZalleRexMod.CHANNEL.sendToServer(new ZalleRexMod.PacketCraftChain(recipe.m_6423_(), targetAmount, modeOrdinal));

        // Returning null tells JEI the transfer succeeded once the packet is queued; the craft
        // itself is left to whatever handles the packet.
        return null;
    }
}
