/*
 * Builds a small crafting world and drives the mod through the same entry points its hosts would
 * use. The static block constructs the mod and captures the plugin's registrations in two maps.
 * Each instance adds a level holding the recipe chain, a table block, a chest block entity beside
 * it and a player. The helpers either post Forge events on the global bus (block right-click,
 * foreground render, mouse scroll) or call a registered handler looked up by class. The handler
 * maps, the plugin, the mode and amount on RecursiveTransferHandler and Screen.shiftDown are
 * statics shared by every instance, so results depend on what ran before. main runs one session in
 * order: click and open the table, render, scroll, cycle the mode, then probe and perform
 * transfers.
 */
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zallerex.ZalleRexMod;
import com.zallerex.jei.RecursiveJEIPlugin;
import com.zallerex.jei.RecursiveTransferHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Plays the hosts' part on the stand-ins in stubs/: Forge constructs the mod, JEI loads its plugin, and a player
 * uses them at a crafting table with a chest beside it.
 */
public class Example {
    /**
     * Each item takes a display name, a stack limit and an item that crafting leaves behind, which
     * none of these has; a stack limit of one makes two pickaxes take two slots.
     */
    public static final Item LOG = new Item("Oak Log", 64, null), PLANKS = new Item("Oak Planks", 64, null),
            STICK = new Item("Stick", 64, null), PICKAXE = new Item("Wooden Pickaxe", 1, null);
    /**
     * One pickaxe needs 3 planks and 2 sticks. The sticks come from one stick craft that uses 2
     * planks and yields 4, so 5 planks in all. That takes 2 log crafts yielding 8 planks, leaving
     * 3 planks and 2 sticks over.
     */
    public static final CraftingRecipe PLANKS_RECIPE = recipe("oak_planks", PLANKS, 4, LOG),
            STICK_RECIPE = recipe("stick", STICK, 4, PLANKS, PLANKS),
            PICKAXE_RECIPE = recipe("wooden_pickaxe", PICKAXE, 1, PLANKS, PLANKS, PLANKS, null, STICK, null, null, STICK, null);

    /** What JEI keeps of the plugin's registrations: the crafting transfer handlers by menu, the screen handlers. */
    public static final Map<Class<?>, IRecipeTransferHandler<AbstractContainerMenu, CraftingRecipe>> TRANSFER_HANDLERS = new HashMap<>();
    public static final Map<Class<?>, IGuiContainerHandler<Screen>> SCREEN_HANDLERS = new HashMap<>();
    /**
     * A single plugin instance serves every Example and every test, since registration runs only
     * once, in the static block.
     */
    public static final RecursiveJEIPlugin PLUGIN = new RecursiveJEIPlugin();

    static {
        // The mod is constructed before the plugin registers anything, which is the order Forge
        // and JEI follow.
        new ZalleRexMod();
        PLUGIN.registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
            @Override
            @SuppressWarnings("unchecked")
            public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
                // Only handlers for the crafting type are kept, compared by identity with
                // RecipeTypes.CRAFTING. They are keyed by the menu class each handler reports, so
                // a later handler for the same menu replaces an earlier one. The cast lets
                // transfer() hand it whatever menu is open.
                if (recipeType == RecipeTypes.CRAFTING) TRANSFER_HANDLERS.put(handler.getContainerClass(), (IRecipeTransferHandler<AbstractContainerMenu, CraftingRecipe>) handler);
            }
        });
        PLUGIN.registerGuiHandlers(new IGuiHandlerRegistration() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Screen> void addGuiContainerHandler(Class<? extends T> screenClass, IGuiContainerHandler<T> handler) {
                // Keyed by the exact screen class; modeArea looks handlers up with
                // screen.getClass(), so a handler registered under a superclass is not found
                // there.
                SCREEN_HANDLERS.put(screenClass, (IGuiContainerHandler<Screen>) handler);
            }
        });
    }

    public final BlockPos table = new BlockPos(0, 64, 0);
    public final ItemStackHandler chest = new ItemStackHandler(27);
    public final CraftingScreen screen = new CraftingScreen();
    public final Level level;
    public final ServerPlayer player;

    /** A crafting table with a chest on its east side, the player two blocks away, the pickaxe chain and the given recipes. */
    public Example(Recipe<?>... recipes) {
        List<Recipe<?>> all = new ArrayList<>(List.of(PLANKS_RECIPE, STICK_RECIPE, PICKAXE_RECIPE));
        all.addAll(List.of(recipes));
        level = new Level(new RecipeManager(all));
        level.blocks.put(table, new BlockState(Blocks.f_50091_));
        // The chest sits one block east of the table, at (1, 64, 0), and wraps the 27-slot chest
        // handler that chest() reads.
        level.blockEntities.put(table.m_121945_(Direction.EAST), new BlockEntity(chest));
        // The player stands two blocks south of the table, at z = 2.
        player = new ServerPlayer(level, new BlockPos(0, 64, 2));
        // The mod's channel gets this player, so each new Example replaces the player set by the
        // previous one.
        ZalleRexMod.CHANNEL.connectedPlayer = player;
    }

    /** A recipe for count results from a 3x3 grid in reading order; null is a blank cell. */
    public static CraftingRecipe recipe(String id, Item result, int count, Item... grid) {
        List<Ingredient> ingredients = new ArrayList<>();
        // A grid shorter than nine cells gives fewer ingredients; an empty grid gives a recipe
        // with none, like the firework rocket in the tests.
        for (Item item : grid) ingredients.add(item == null ? new Ingredient() : new Ingredient(new ItemStack(item, 1)));
        return new ShapedRecipe(new ResourceLocation("example", id), new ItemStack(result, count), ingredients);
    }

    public Example stock(int logsInInventory, int logsInChest) {
        player.m_150109_().m_36054_(new ItemStack(LOG, logsInInventory));
        // Logs for the chest always go into slot 0. Returning this lets stock chain after the
        // constructor.
        chest.insertItem(0, new ItemStack(LOG, logsInChest), false);
        return this;
    }

    /**
     * The tests show that a transfer then uses the chest beside the clicked table even when the
     * menu is opened at a spot with no chest.
     */
    public void rightClick(BlockPos pos) { MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos)); }

    /** The crafting table menu, opened at pos. */
    public void openTable(BlockPos pos) { player.f_36096_ = new CraftingMenu(ContainerLevelAccess.m_39289_(level, pos)); }

    public List<String> render() {
        MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(screen, new PoseStack()));
        // The font keeps each label as "text at x,y" and its list is never cleared, so a second
        // render on the same Example returns the labels of both renders.
        return screen.getMinecraft().f_91062_.drawn;
    }

    /** Answers whether the scroll was canceled. */
    public boolean scroll(Screen on, double delta) { return MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(on, delta)); }

    /** The plugin's area at the spot where the mode icon is drawn. */
    public IGuiClickableArea modeArea() { return SCREEN_HANDLERS.get(screen.getClass()).getGuiClickableAreas(screen, 150, 6).get(0); }

    /** JEI's transfer button on a recipe, for the open menu: a probe, or the transfer itself. */
    public IRecipeTransferError transfer(CraftingRecipe recipe, boolean doTransfer) {
        // The handler is chosen by the class of whichever menu the player has open. maxTransfer is
        // always false and no slots view is passed. A null answer means the transfer can go ahead,
        // and main reads it that way.
        return TRANSFER_HANDLERS.get(player.f_36096_.getClass()).transferRecipe(player.f_36096_, recipe, null, player, false, doTransfer);
    }

    public String inventory() { return describe(player.m_150109_().f_35974_); }

    public String chest() { return describe(IntStream.range(0, chest.getSlots()).mapToObj(chest::getStackInSlot).toList()); }

    public static String describe(List<ItemStack> stacks) {
        // Empty stacks are skipped and each remaining stack becomes "count name". All-empty slots
        // give "", and the chest after one pickaxe gives "3 Oak Planks, 2 Stick".
        return stacks.stream().filter(s -> !s.m_41619_()).map(s -> s.m_41613_() + " " + s.m_41786_().getString()).collect(Collectors.joining(", "));
    }

    public static void main(String[] args) {
        Example world = new Example().stock(1, 3);
        world.rightClick(world.table);
        world.openTable(world.table);
        System.out.println("Labels drawn: " + world.render());
        // The scroll only changes the amount while Shift is held, and this static stands for that
        // key.
        Screen.shiftDown = true;
        // The tests show that each Shift-scroll moves the amount by one step whatever the delta,
        // so these two calls raise it by two, within the 1 to 64 bounds.
        world.scroll(world.screen, 1);
        world.scroll(world.screen, 1);
        System.out.println("Amount after Shift + scrolling up twice: " + RecursiveTransferHandler.CRAFT_AMOUNT);
        IGuiClickableArea area = world.modeArea();
        // In the tests, clicks cycle All, Chests, Inventory and back to All, so three clicks in
        // all leave the mode where it started.
        area.onClick(null, null);
        System.out.println("Mode after a click: " + RecursiveTransferHandler.CURRENT_MODE.label);
        System.out.println("Tooltip: " + area.getTooltipStrings().stream().map(Component::getString).toList());
        area.onClick(null, null);
        area.onClick(null, null);
        System.out.println("Mode after two more clicks: " + RecursiveTransferHandler.CURRENT_MODE.label);
        System.out.println("JEI's probe on " + PICKAXE_RECIPE.m_6423_() + ": " + (world.transfer(PICKAXE_RECIPE, false) == null ? "can transfer" : "refused"));
        // The logs stocked above, 1 in the inventory and 3 in the chest, are enough for two
        // pickaxes at most; each pickaxe takes 2 logs through the chain.
        world.transfer(PICKAXE_RECIPE, true);
        System.out.println("After the craft, inventory: " + world.inventory() + "; chest: " + world.chest());
        // Once the logs are used up, a repetition that cannot be planned is reported in the
        // player's chat as a shopping list.
        world.transfer(PICKAXE_RECIPE, true);
        System.out.println("Asked again, inventory: " + world.inventory() + "; chat: " + world.player.chat);
        world.player.f_36096_ = new InventoryMenu();
        // With the player's own 2x2 menu and no crafting table item in the inventory, the handler
        // answers with a USER_FACING error rather than null, so getType() has an object to call.
        System.out.println("Inventory grid without a crafting table: " + world.transfer(PICKAXE_RECIPE, true).getType());
    }
}
