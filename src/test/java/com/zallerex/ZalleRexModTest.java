/*
 * Checks the mod end to end through Example's world. It covers plugin registration, the remembered
 * table, the screen labels, the scroll amount, the mode cycle and the recursive transfer,
 * including sources, remainders, the shopping list, loop reports and the inventory-grid rule. The
 * mode, amount and Shift state are statics shared by every test, so resetSettings restores All
 * Sources, 1 and Shift held before each one. Example's handler maps and plugin are built once per
 * class load and shared as well. Most assertions read results as strings from inventory(), chest()
 * and the player's chat.
 */
package com.zallerex;

import static example.Example.LOG;
import static example.Example.PICKAXE;
import static example.Example.PICKAXE_RECIPE;
import static example.Example.PLANKS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallerex.jei.RecursiveTransferHandler;
import com.zallerex.jei.RecursiveTransferHandler.Mode;

import example.Example;

import java.util.List;
import java.util.Set;

import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZalleRexModTest {
    @BeforeEach
    void resetSettings() {
        RecursiveTransferHandler.CURRENT_MODE = Mode.ALL;
        RecursiveTransferHandler.CRAFT_AMOUNT = 1;
        // Shift is held by default because scrolling only moves the amount with Shift; one test
        // releases it to check exactly that.
        Screen.shiftDown = true;
    }

    /** The example's world with the crafting table menu open at the table that the player right-clicked. */
    private static Example atTable(int logsInInventory, int logsInChest) {
        Example world = new Example().stock(logsInInventory, logsInChest);
        world.rightClick(world.table);
        world.openTable(world.table);
        return world;
    }

    @Test
    void startRegistersTheTransferHandlersAndTheModeArea() {
        assertEquals(new ResourceLocation("zallerex", "jei_plugin"), Example.PLUGIN.getPluginUid());
        // Exactly two menu classes registered a crafting handler, and each is keyed by the class
        // its handler reports.
        assertEquals(Set.of(CraftingMenu.class, InventoryMenu.class), Example.TRANSFER_HANDLERS.keySet());
        Example.TRANSFER_HANDLERS.forEach((menu, handler) -> assertEquals(menu, handler.getContainerClass()));
        // The area is 12 by 12 at 150,6, the spot where render draws the mode label.
        assertEquals(new Rect2i(150, 6, 12, 12), new Example().modeArea().getArea());
    }

    @Test
    void rightClickedTableLendsItsContainers() {
        Example world = new Example().stock(0, 2);
        world.rightClick(world.table);
        // The menu opens three blocks further south, where no chest is. The chest's 2 logs,
        // exactly one pickaxe's worth, can only be reached through the clicked table.
        world.openTable(new BlockPos(0, 64, 5));
        world.transfer(PICKAXE_RECIPE, true);
        assertEquals("1 Wooden Pickaxe", world.inventory());
    }

    @Test
    void forgottenTableGivesWayToTheMenusPosition() {
        BlockPos outOfReach = new BlockPos(0, 64, 40), replaced = new BlockPos(0, 64, -3);
        // Each case makes a different block the clicked one. The craft succeeds only if the
        // transfer falls back to the menu's own table, whose chest holds the 2 logs.
        for (BlockPos other : List.of(outOfReach, replaced)) {
            Example world = new Example().stock(0, 2);
            world.level.blocks.put(other, new BlockState(Blocks.f_50091_));
            world.rightClick(other);
            // In the replaced case, the clicked table is gone by the time the transfer runs.
            if (other == replaced) world.level.blocks.remove(other);
            world.openTable(world.table);
            world.transfer(PICKAXE_RECIPE, true);
            assertEquals("1 Wooden Pickaxe", world.inventory(), "remembered " + other);
        }
    }

    @Test
    void screenShowsModeAndAmount() {
        RecursiveTransferHandler.CRAFT_AMOUNT = 7;
        RecursiveTransferHandler.CURRENT_MODE = Mode.CHESTS;
        // The mode label for Chests is "[C]" at 150,6 and the amount label is "x7" at 125,6.
        assertEquals(List.of("[C] at 150,6", "x7 at 125,6"), new Example().render());
    }

    @Test
    void shiftScrollMovesTheAmountByOne() {
        Example world = new Example();
        // A delta of 2.5 still moves the amount by one step, from 1 to 2, and the event comes back
        // canceled.
        assertTrue(world.scroll(world.screen, 2.5));
        assertEquals(2, RecursiveTransferHandler.CRAFT_AMOUNT);
    }

    @Test
    void amountStaysWithinBoundsAndOnlyShiftScrollOnTheTableScreenMovesIt() {
        Example world = new Example();
        // 1 is the floor, so scrolling down leaves it at 1.
        world.scroll(world.screen, -1);
        assertEquals(1, RecursiveTransferHandler.CRAFT_AMOUNT);
        RecursiveTransferHandler.CRAFT_AMOUNT = 64;
        world.scroll(world.screen, 1);
        // 64 is the ceiling, so scrolling up leaves it at 64.
        assertEquals(64, RecursiveTransferHandler.CRAFT_AMOUNT);
        // A plain Screen is not the crafting screen, so the event is not canceled.
        assertFalse(world.scroll(new Screen(), -1));
        Screen.shiftDown = false;
        // Without Shift the event is not canceled either, and the amount stays at 64.
        assertFalse(world.scroll(world.screen, -1));
        assertEquals(64, RecursiveTransferHandler.CRAFT_AMOUNT);
    }

    @Test
    void clickCyclesTheModesAndTheTooltipNamesTheMode() {
        IGuiClickableArea area = new Example().modeArea();
        // Starting from All, three clicks visit Chests and Inventory and come back to All.
        for (Mode next : List.of(Mode.CHESTS, Mode.INVENTORY, Mode.ALL)) {
            area.onClick(null, null);
            assertEquals(next, RecursiveTransferHandler.CURRENT_MODE);
        }
        // The § codes are Minecraft formatting codes that colour the tooltip lines.
        assertEquals(List.of("Mode: §bAll Sources", "§7Click to cycle sources", "§7Shift+Scroll to change Quantity"),
                area.getTooltipStrings().stream().map(Component::getString).toList());
    }

    @Test
    void transferCraftsTheChainFromInventoryAndChest() {
        Example world = atTable(1, 1);
        // The probe answers null, meaning the transfer can go ahead, yet leaves the inventory's
        // log where it was.
        assertNull(world.transfer(PICKAXE_RECIPE, false));
        assertEquals("1 Oak Log", world.inventory());
        assertNull(world.transfer(PICKAXE_RECIPE, true));
        assertEquals("1 Wooden Pickaxe", world.inventory());
        // Both logs make 8 planks. The pickaxe uses 3 and the stick craft 2, so 3 planks and the 2
        // spare sticks end up in the chest.
        assertEquals("3 Oak Planks, 2 Stick", world.chest());

        CraftingRecipe noIngredients = Example.recipe("firework_rocket", new Item("Firework Rocket", 64, null), 3);
        world = new Example(noIngredients);
        world.openTable(world.table);
        world.transfer(noIngredients, true);
        // A recipe with no ingredients gives nothing, even though its result count is 3.
        assertEquals("", world.inventory());

        // This chest hands out at most one item per extract call, whatever amount is asked for.
        ItemStackHandler givesOneAtATime = new ItemStackHandler(27) {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) { return super.extractItem(slot, 1, simulate); }
        };
        CraftingRecipe twoPlanks = new ShapedRecipe(new ResourceLocation("example", "two_planks"), new ItemStack(PICKAXE, 1),
                List.of(new Ingredient(new ItemStack(LOG, 1)), new Ingredient(new ItemStack(PLANKS, 2))));
        world = new Example(twoPlanks).stock(1, 0);
        world.level.blockEntities.put(world.table.m_121945_(Direction.EAST), new BlockEntity(givesOneAtATime));
        givesOneAtATime.insertItem(0, new ItemStack(PLANKS, 2), false);
        world.openTable(world.table);
        world.transfer(twoPlanks, true);
        assertEquals("", world.inventory());
        // No pickaxe results. The chest keeps both planks in slot 0, and the inventory's log ends
        // up in chest slot 1, leaving the inventory empty.
        assertEquals("2 Oak Planks, 1 Oak Log", Example.describe(List.of(givesOneAtATime.getStackInSlot(0), givesOneAtATime.getStackInSlot(1))));
    }

    @Test
    void repetitionsStopAtTheFirstThatCantBePlannedAndListWhatIsMissing() {
        RecursiveTransferHandler.CRAFT_AMOUNT = 3;
        Example world = atTable(1, 1);
        world.transfer(PICKAXE_RECIPE, true);
        // Two logs cover two pickaxes: the first uses 5 of 8 planks, and the second uses the 3
        // spare planks and 2 spare sticks. The third has nothing left, so it stops there, and the
        // pickaxes do not stack.
        assertEquals("1 Wooden Pickaxe, 1 Wooden Pickaxe", world.inventory());
        // The missing item is listed as the chain from Oak Log through Oak Planks to the Wooden
        // Pickaxe.
        assertEquals(List.of("§6[Shopping List]", "§7- §cOak Log §7-> §cOak Planks §7-> §cWooden Pickaxe"), world.player.chat);
    }

    @Test
    void modesChooseTheSources() {
        RecursiveTransferHandler.CURRENT_MODE = Mode.CHESTS;
        Example world = atTable(2, 2);
        world.transfer(PICKAXE_RECIPE, true);
        // In Chests mode only the chest's logs are used and the leftovers go to the chest, while
        // the inventory keeps its 2 logs. The pickaxe still lands in the inventory.
        assertEquals("2 Oak Log, 1 Wooden Pickaxe", world.inventory());
        assertEquals("3 Oak Planks, 2 Stick", world.chest());

        RecursiveTransferHandler.CURRENT_MODE = Mode.INVENTORY;
        world = atTable(2, 2);
        world.transfer(PICKAXE_RECIPE, true);
        // In Inventory mode the inventory's logs are used and the leftovers stay in the inventory,
        // while the chest keeps its 2 logs.
        assertEquals("1 Wooden Pickaxe, 3 Oak Planks, 2 Stick", world.inventory());
        assertEquals("2 Oak Log", world.chest());
    }

    @Test
    void remaindersGoToTheContainerAndWhatFitsNowhereIsDropped() {
        Item bucket = new Item("Bucket", 16, null), milk = new Item("Milk Bucket", 1, bucket), cake = new Item("Cake", 1, null);
        CraftingRecipe cakeRecipe = Example.recipe("cake", cake, 1, milk);
        Example world = new Example(cakeRecipe);
        world.player.m_150109_().m_36054_(new ItemStack(milk, 1));
        world.openTable(world.table);
        world.transfer(cakeRecipe, true);
        assertEquals("1 Cake", world.inventory());
        // The bucket that the milk leaves behind goes to the chest, not the inventory.
        assertEquals("1 Bucket", world.chest());

        world = new Example(cakeRecipe);
        world.player.m_150109_().m_36054_(new ItemStack(milk, 1));
        while (world.player.m_150109_().m_36054_(new ItemStack(LOG, 64))) ;
        for (int i = 0; i < world.chest.getSlots(); i++) world.chest.insertItem(i, new ItemStack(LOG, 64), false);
        world.openTable(world.table);
        world.transfer(cakeRecipe, true);
        assertTrue(world.inventory().startsWith("1 Cake, "));
        // With the inventory and all 27 chest slots full, the bucket is dropped. The cake takes
        // the slot the milk left.
        assertEquals("1 Bucket", Example.describe(world.player.dropped));
    }

    @Test
    void recipesThatNeedEachOtherAreALoop() {
        Item block = new Item("Iron Block", 64, null), ingot = new Item("Iron Ingot", 64, null);
        CraftingRecipe blockRecipe = Example.recipe("iron_block", block, 1, ingot);
        Example world = new Example(blockRecipe, Example.recipe("iron_ingot", ingot, 9, block));
        world.openTable(world.table);
        world.transfer(blockRecipe, true);
        assertEquals("§7- §cLoop Detected (Iron Block) -> Iron Block §7-> §cIron Ingot §7-> §cIron Block", world.player.chat.get(1));
    }

    @Test
    void inventoryGridNeedsACraftingTableAndCraftsOnceFromTheInventory() {
        Example world = new Example().stock(2, 2);
        // The player's default menu is the 2x2 grid. With no crafting table item in the inventory,
        // both the probe and the transfer are refused and nothing is spent.
        assertEquals(IRecipeTransferError.Type.USER_FACING, world.transfer(PICKAXE_RECIPE, false).getType());
        assertEquals(IRecipeTransferError.Type.USER_FACING, world.transfer(PICKAXE_RECIPE, true).getType());
        assertEquals("2 Oak Log", world.inventory());

        world.player.m_150109_().m_36054_(new ItemStack(Blocks.f_50091_.m_5456_(), 1));
        RecursiveTransferHandler.CRAFT_AMOUNT = 5;
        RecursiveTransferHandler.CURRENT_MODE = Mode.CHESTS;
        // Carrying a crafting table item is enough. One pickaxe is crafted from the inventory's
        // logs despite an amount of 5 and Chests mode: the chest is untouched and no shopping list
        // is sent.
        assertNull(world.transfer(PICKAXE_RECIPE, true));
        assertEquals("1 Wooden Pickaxe, 1 Crafting Table, 3 Oak Planks, 2 Stick", world.inventory());
        assertEquals("2 Oak Log", world.chest());
        assertTrue(world.player.chat.isEmpty());
    }
}
