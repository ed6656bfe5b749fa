/*
 * Registers this mod's recursive crafting behaviour with JEI. Crafting recipe transfers from both
 * the crafting table menu and the player inventory menu are routed to RecursiveTransferHandler,
 * with one handler instance per menu class. A clickable area on the crafting table screen cycles
 * that handler's shared static mode, and its tooltip reads the same field, so it always shows the
 * mode the last click selected.
 */
package com.zallerex.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IRecipesGui;

import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;

@JeiPlugin
public class RecursiveJEIPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // The namespace and path together form the UID that JEI uses to identify this plugin, so
        // changing either one changes the plugin's identity.
        return new ResourceLocation("zallerex", "jei_plugin");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Tell JEI to use our class for crafting recipes
        registration.addRecipeTransferHandler(new RecursiveTransferHandler<>(CraftingMenu.class), RecipeTypes.CRAFTING);
        // The second registration lets transfers from the inventory crafting grid reach the
        // handler's InventoryMenu branch, which forces a single craft drawn from the inventory.
        registration.addRecipeTransferHandler(new RecursiveTransferHandler<>(InventoryMenu.class), RecipeTypes.CRAFTING);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Add our mode toggle area to the Crafting Table GUI
        registration.addGuiContainerHandler(CraftingScreen.class, new IGuiContainerHandler<CraftingScreen>() {
            @Override
            public List<IGuiClickableArea> getGuiClickableAreas(CraftingScreen screen, double mouseX, double mouseY) {
                // Define the clickable area
                return List.of(
                        new IGuiClickableArea() {
                            @Override
                            public Rect2i getArea() { return new Rect2i(150, 6, 12, 12); }

                            @Override
                            public void onClick(IFocusFactory focuses, IRecipesGui recipesGui) {
                                int current = RecursiveTransferHandler.CURRENT_MODE.ordinal();
                                // With three modes, clicking while on INVENTORY (ordinal 2) gives
                                // (2 + 1) % 3 = 0, which wraps back to ALL. Adding a constant to
                                // Mode extends the cycle without any change here.
                                int next = (current + 1) % RecursiveTransferHandler.Mode.values().length;
                                // This writes the shared static that transferRecipe reads on the
                                // next transfer, so the choice applies to every handler instance.
                                RecursiveTransferHandler.CURRENT_MODE = RecursiveTransferHandler.Mode.values()[next];
                            }

                            @Override
                            public List<Component> getTooltipStrings() {
                                // The list is rebuilt on each call, so the first line follows
                                // CURRENT_MODE as it changes, and the § codes colour the hint
                                // lines.
                                return List.of(
                                        Component.m_237113_("Mode: " + RecursiveTransferHandler.CURRENT_MODE.label),
                                        Component.m_237113_("§7Click to cycle sources"),
                                        Component.m_237113_("§7Shift+Scroll to change Quantity")
                                );
                            }
                        }
                );
            }
        });
    }
}
