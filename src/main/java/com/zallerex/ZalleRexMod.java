/*
 * Lets a player ask the server to craft a recipe several times, building missing ingredients
 * recursively from the player's inventory and from item handlers on blocks next to a remembered or
 * inferred position. The client side shows the current mode and amount on the crafting screen and
 * changes the amount by scrolling. On the server, the handler first simulates every craft against
 * a copied virtual inventory with buildPlan, which yields an ordered list of recipe ids.
 * executePlan then replays that list against the real player inventory and neighbouring handlers
 * through a scratch 3x3 grid. distributeItems returns the results, and any failure traces are sent
 * to the player as chat lines.
 */
package com.zallerex;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zallerex.jei.RecursiveTransferHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod(ZalleRexMod.MODID)
public class ZalleRexMod {
    /**
     * Used both as the mod id and as the namespace of the channel name.
     */
    public static final String MODID = "zallerex";
    
    /**
     * The protocol version is the constant "1", and both predicates accept a peer only if it
     * reports exactly "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"), () -> "1", s -> "1".equals(s), s -> "1".equals(s)
    );

    /**
     * Keyed by player UUID. Each right-click on a matching block overwrites the entry, and handle
     * removes it once the position stops passing isReachableTable. The map is concurrent, so
     * entries can be written and read from different threads without external locking.
     */
    private static final Map<UUID, BlockPos> LAST_INTERACTED_TABLE = new ConcurrentHashMap<>();

    public ZalleRexMod() {
        // PacketCraftChain is the only registered message, so it gets discriminator 0. Any message
        // added later must be registered in the same order on both sides.
        int id = 0;
        CHANNEL.registerMessage(id++, PacketCraftChain.class, PacketCraftChain::encode, PacketCraftChain::decode, PacketCraftChain::handle);
        // Registering this instance is what lets the non-static @SubscribeEvent methods below
        // receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Fires for right-clicks on any block, but records a position only when the clicked block
        // state matches Blocks.f_50091_. It stores pos.m_7949_() rather than the event's position
        // object itself.
        if (event.getLevel().m_8055_(event.getPos()).m_60713_(Blocks.f_50091_)) {
            LAST_INTERACTED_TABLE.put(event.getEntity().m_20148_(), event.getPos().m_7949_());
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onRenderGui(ContainerScreenEvent.Render.Foreground event) {
        // Runs every frame for crafting screens only. The static mode and amount are read fresh
        // each time, so a scroll change shows up on the next frame; the amount is drawn at x=125
        // and the mode icon at x=150, both at y=6.
        if (event.getContainerScreen() instanceof CraftingScreen screen) {
            PoseStack poseStack = event.getPoseStack();
            String modeLabel = "[" + RecursiveTransferHandler.CURRENT_MODE.icon + "]";
            screen.getMinecraft().f_91062_.m_92883_(poseStack, modeLabel, 150, 6, 0xFF404040);
            String countLabel = "x" + RecursiveTransferHandler.CRAFT_AMOUNT;
            screen.getMinecraft().f_91062_.m_92883_(poseStack, countLabel, 125, 6, 0xFF404040);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onMouseScroll(ScreenEvent.MouseScrolled.Pre event) {
        // Only the sign of the delta is used, so one event moves the amount by exactly one.
        // Clamping keeps it in 1..64: at 64, scrolling up gives 65, which is clamped back to 64.
        // Cancelling keeps the scroll from reaching the screen.
        if (event.getScreen() instanceof CraftingScreen && Screen.m_96638_()) {
            double delta = event.getScrollDelta();
            if (delta != 0) {
                int change = (delta > 0) ? 1 : -1;
                int newVal = RecursiveTransferHandler.CRAFT_AMOUNT + change;
                RecursiveTransferHandler.CRAFT_AMOUNT = Math.max(1, Math.min(64, newVal));
                event.setCanceled(true);
            }
        }
    }

    /**
     * Carries one craft request (recipe id, repeat count, source mode) and holds all the
     * server-side planning and execution logic for it.
     */
    public static class PacketCraftChain {
        private final ResourceLocation targetRecipe;
        private final int count;
        private final int modeOrdinal; // 0: Full, 1: Box Only, 2: Inv Only
        /**
         * Caps the total number of buildPlan calls for one request, since the counter array is
         * shared across every repeat and every recursion level.
         */
        private static final int RECURSION_LIMIT = 2000;

        public PacketCraftChain(ResourceLocation targetRecipe, int count, int modeOrdinal) {
            this.targetRecipe = targetRecipe;
            this.count = count;
            this.modeOrdinal = modeOrdinal;
        }

        public static void encode(PacketCraftChain msg, FriendlyByteBuf buf) {
            // Field order here must match decode: recipe id, then count, then mode.
            buf.m_130085_(msg.targetRecipe);
            buf.writeInt(msg.count);
            buf.writeInt(msg.modeOrdinal);
        }

        public static PacketCraftChain decode(FriendlyByteBuf buf) {
            return new PacketCraftChain(buf.m_130281_(), buf.readInt(), buf.readInt());
        }

        public static void handle(PacketCraftChain msg, Supplier<NetworkEvent.Context> ctx) {
            // The work is queued rather than run on the network thread. setPacketHandled is called
            // right after queueing, before the queued work has run.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // Without a sending player there is no menu or inventory to work with, so the
                // request is dropped.
                if (player == null) return;

                AbstractContainerMenu menu = player.f_36096_;
                // Requests that arrive while any other menu is open are ignored silently.
                if (!(menu instanceof CraftingMenu) && !(menu instanceof InventoryMenu)) return;

                // Precise Position Tracking
                BlockPos tablePos = null;
                if (menu instanceof CraftingMenu craftingMenu) {
                    // Prefers the last right-clicked position, but discards it if the block has
                    // changed or the player is no longer within range.
                    tablePos = LAST_INTERACTED_TABLE.get(player.m_20148_());
                    if (tablePos != null && !isReachableTable(player, tablePos)) {
                        LAST_INTERACTED_TABLE.remove(player.m_20148_());
                        tablePos = null;
                    }
                    if (tablePos == null) {
                        try {
                            // Fallback reads the menu's private "access" field reflectively and
                            // resolves it to its position. If no position is present or any
                            // exception occurs, the player's own m_20183_() position is used
                            // instead.
                            Field field = CraftingMenu.class.getDeclaredField("access");
                            field.setAccessible(true);
                            ContainerLevelAccess access = (ContainerLevelAccess) field.get(craftingMenu);
                            tablePos = access.m_6721_((level, pos) -> pos).orElse(player.m_20183_());
                        } catch (Exception ignored) { tablePos = player.m_20183_(); }
                    }
                } else if (menu instanceof InventoryMenu) {
                    // With only the inventory menu open, a craft is allowed only if some stack in
                    // f_35974_ matches the item of Blocks.f_50091_. The player's position then
                    // serves as the centre for neighbour lookup.
                    boolean hasTable = player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Blocks.f_50091_.m_5456_()));
                    if (!hasTable) return;
                    tablePos = player.m_20183_();
                }

                if (tablePos == null) return;

                // Configure resource sources based on mode
                boolean useInv = (msg.modeOrdinal == 0 || msg.modeOrdinal == 2);
                boolean useChests = (msg.modeOrdinal == 0 || msg.modeOrdinal == 1);

                // When chests are off, the bank is empty, so neither pulling nor returning items
                // touches neighbouring blocks.
                List<IItemHandler> bank = useChests ? getBank(player, tablePos) : Collections.emptyList();
                // Holds copies of the stacks, so simulation can never change real items.
                List<ItemStack> workingInv = getVirtualInv(player, bank, useInv);

                // An unknown id or a non-crafting recipe ends the request with no message.
                player.f_19853_.m_7465_().m_44043_(msg.targetRecipe).ifPresent(recipe -> {
                    if (!(recipe instanceof CraftingRecipe targetRecipe)) return;

                    List<ResourceLocation> finalPlan = new ArrayList<>();
                    Set<String> totalMissingTraces = new LinkedHashSet<>();
                    // An array so that every recursive call increments the same counter.
                    int[] complexityCounter = new int[]{0};
                    
                    // The server caps the count at 64 regardless of what the client sent. Each
                    // pass simulates one more craft against the same workingInv, so consumption
                    // accumulates. If materials suffice for two crafts and count is 5, passes 0
                    // and 1 add their plans, pass 2 fails, and two crafts run.
                    for (int i = 0; i < Math.min(msg.count, 64); i++) {
                        List<ResourceLocation> iterationPlan = new ArrayList<>();
                        List<ItemStack> snapshot = cloneInv(workingInv);
                        
                        // PRE-FLIGHT CHECK: Recursive simulation
                        String failTrace = buildPlan(targetRecipe, workingInv, iterationPlan, new HashSet<>(), player, complexityCounter, "");
                        
                        if (failTrace != null) {
                            // Restores the state from before the failed pass. The LinkedHashSet
                            // keeps traces in first-seen order and drops repeats.
                            workingInv.clear(); workingInv.addAll(snapshot);
                            totalMissingTraces.add(failTrace);
                            break; // Stop iteration on first failure
                        }
                        finalPlan.addAll(iterationPlan);
                    }

                    // Successful passes still run even when a later pass failed, so the player
                    // gets a partial result.
                    if (!finalPlan.isEmpty()) executePlan(player, finalPlan, bank, msg.targetRecipe, useInv);

                    if (!totalMissingTraces.isEmpty()) {
                        // The section-sign prefixes are Minecraft colour codes applied to the chat
                        // text.
                        player.m_213846_(Component.m_237113_("§6[Shopping List]"));
                        for (String trace : totalMissingTraces) {
                            player.m_213846_(Component.m_237113_("§7- §c" + trace));
                        }
                    }
                });
            });
            ctx.get().setPacketHandled(true);
        }

        private static boolean isReachableTable(ServerPlayer player, BlockPos pos) {
            // The block must still match Blocks.f_50091_, and m_20275_ measured to the block's
            // centre (each coordinate plus 0.5) must be at most 64.0.
            return player.f_19853_.m_8055_(pos).m_60713_(Blocks.f_50091_)
                    && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
        }

        private static List<IItemHandler> getBank(ServerPlayer player, BlockPos pos) {
            List<IItemHandler> handlers = new ArrayList<>();
            // Looks at all six neighbours in Direction.values() order. That order fixes which
            // handler is pulled from and filled first.
            for(Direction d : Direction.values()) {
                BlockEntity be = player.f_19853_.m_7702_(pos.m_121945_(d));
                if(be != null) be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handlers::add);
            }
            return handlers;
        }

        /**
         * Returns null on success and a trace string on failure. On success, the ingredients are
         * consumed from inv, a copy of the result is added to inv, and recipeId is appended after
         * its sub-recipes, so the plan lists prerequisites first. Traces read child to parent: for
         * an ingredient "Stick" with parent "Torch", currentTrace is "Stick -> Torch" with colour
         * codes.
         */
        private static String buildPlan(CraftingRecipe recipe, List<ItemStack> inv, List<ResourceLocation> plan, Set<ResourceLocation> visited, ServerPlayer player, int[] complexity, String parentTrace) {
            ResourceLocation recipeId = recipe.m_6423_();
            String thisName = recipe.m_8043_().m_41786_().getString();
            String currentTrace = parentTrace.isEmpty() ? thisName : thisName + " §7-> §c" + parentTrace;
            
            // visited holds only the recipes on the current path, because each recursive call
            // receives its own copy.
            if (visited.contains(recipeId)) return "Loop Detected (" + thisName + ") -> " + currentTrace;
            // Post-increment: the check sees the value before this call is counted, so the first
            // 2001 calls proceed and the 2002nd returns the limit trace.
            if (complexity[0]++ > RECURSION_LIMIT) return "Complexity Limit -> " + currentTrace;
            visited.add(recipeId);

            // Lets any failing ingredient undo everything this call consumed, including work done
            // for earlier ingredients.
            List<ItemStack> localSnapshot = cloneInv(inv);

            for (Ingredient ing : recipe.m_7527_()) {
                if (ing.m_43947_()) continue;
                // Taken from the count of the first listed matching stack, or 1 when none are
                // listed.
                int requiredCount = getIngredientStackSize(ing);

                if (consumeMultiple(ing, inv, requiredCount)) continue;

                // Candidates are every crafting recipe whose result passes the ingredient test,
                // kept in the order the manager returns them. The first candidate that succeeds
                // wins.
                List<CraftingRecipe> potentialRecipes = player.f_19853_.m_7465_().m_44013_(RecipeType.f_44107_).stream()
                        .filter(r -> ing.test(r.m_8043_()))
                        .collect(Collectors.toList());

                boolean success = false;
                String deepestError = null;

                if (!potentialRecipes.isEmpty()) {
                    for (CraftingRecipe sub : potentialRecipes) {
                        int subYield = sub.m_8043_().m_41613_();
                        // Ceiling division: needing 4 with a yield of 3 gives (4+2)/3 = 2 crafts.
                        int craftCount = (requiredCount + subYield - 1) / subYield;
                        
                        List<ResourceLocation> subPlan = new ArrayList<>(); 
                        List<ItemStack> subSnapshot = cloneInv(inv);
                        boolean subSuccess = true;
                        // Saved with the inventory snapshot, so a rejected candidate's recursive
                        // calls do not count toward the limit.
                        int savedComplexity = complexity[0];

                        for(int c=0; c<craftCount; c++) {
                            // Each successful call appends its own prerequisites and then itself
                            // to subPlan, so repeated crafts stay in dependency order.
                            deepestError = buildPlan(sub, inv, subPlan, new HashSet<>(visited), player, complexity, currentTrace);
                            if (deepestError != null) { subSuccess = false; break; }
                        }
                        // The sub-crafts have put their outputs into inv, so the ingredient is
                        // taken from them. Any surplus stays in inv for later ingredients.
                        if (subSuccess && consumeMultiple(ing, inv, requiredCount)) {
                            plan.addAll(subPlan); success = true; break;
                        } else {
                            inv.clear(); inv.addAll(subSnapshot); complexity[0] = savedComplexity;
                        }
                    }
                } else {
                    // No recipe produces this ingredient, so the trace starts with its label and
                    // count, e.g. "Label x2 -> current trace".
                    deepestError = getIngredientLabel(ing) + (requiredCount > 1 ? " x" + requiredCount : "") + " §7-> §c" + currentTrace;
                }

                if (!success) {
                    inv.clear(); inv.addAll(localSnapshot);
                    // deepestError holds the error from the last candidate tried.
                    return deepestError;
                }
            }
            // Makes the output visible to the parent call, which consumes it from inv.
            inv.add(recipe.m_8043_().m_41777_());
            plan.add(recipeId);
            return null; 
        }

        /**
         * Replays the plan in order against the real sources. Outputs of finalTargetId go to
         * mainResults and all other outputs to intermediateBuffer. Because pullOne checks those
         * buffers first, each later step consumes what earlier steps made. Recipes with an empty
         * ingredient list are skipped.
         */
        private static void executePlan(ServerPlayer player, List<ResourceLocation> plan, List<IItemHandler> bank, ResourceLocation finalTargetId, boolean useInv) {
            List<ItemStack> mainResults = new ArrayList<>(), intermediateBuffer = new ArrayList<>();
            for (ResourceLocation recipeId : plan) {
                player.f_19853_.m_7465_().m_44043_(recipeId).ifPresent(recipe -> {
                    if (recipe instanceof CraftingRecipe cr && !cr.m_7527_().isEmpty()) {
                        CraftingContainer grid = createGrid();
                        // On failure, every item already placed in the grid is moved to
                        // intermediateBuffer. It is then returned bank-first, so it may not end up
                        // back where it was taken from.
                        if (pullAll(cr, grid, intermediateBuffer, mainResults, player, bank, useInv)) {
                            ItemStack result = cr.m_5874_(grid).m_41777_();
                            if (recipeId.equals(finalTargetId)) add(result, mainResults);
                            else add(result, intermediateBuffer);
                            // Remainders from m_7457_ are kept in intermediateBuffer so they are
                            // handed back with the other leftovers.
                            cr.m_7457_(grid).forEach(s -> { if(!s.m_41619_()) add(s, intermediateBuffer); });
                        } else for (int i = 0; i < grid.m_6643_(); i++) add(grid.m_8020_(i), intermediateBuffer);
                    }
                });
            }
            // Target outputs go to the player first; intermediates and leftovers go to the bank
            // first.
            distributeItems(player, mainResults, bank, true);
            distributeItems(player, intermediateBuffer, bank, false);
        }

        private static boolean pullAll(CraftingRecipe r, CraftingContainer grid, List<ItemStack> subBuf, List<ItemStack> mainBuf, ServerPlayer player, List<IItemHandler> bank, boolean useInv) {
            // The slot index advances for skipped ingredients too, so grid positions follow the
            // ingredient list order. The method stops at the first unfillable ingredient, leaving
            // earlier slots filled for the caller to return.
            int slot = 0;
            for (Ingredient ing : r.m_7527_()) {
                if (ing.m_43947_()) { slot++; continue; }
                int requiredCount = getIngredientStackSize(ing);
                if (!pullOne(ing, grid, slot++, subBuf, mainBuf, player, bank, useInv, requiredCount)) return false;
            }
            return true;
        }

        private static boolean pullOne(Ingredient ing, CraftingContainer grid, int slot, List<ItemStack> subBuf, List<ItemStack> mainBuf, ServerPlayer player, List<IItemHandler> bank, boolean useInv, int requiredCount) {
            // Sources are searched in a fixed order: intermediate buffer, main results, player
            // inventory if allowed, then bank handlers.
            List<List<ItemStack>> buffers = List.of(subBuf, mainBuf);
            
            // Single-item path: takes one item from the first matching source, shrinking the live
            // inventory stack or extracting from the handler for real.
            if (requiredCount == 1) {
                for (List<ItemStack> buf : buffers) {
                    for (int i=0; i < buf.size(); i++) {
                        if (ing.test(buf.get(i))) {
                            grid.m_6836_(slot, buf.get(i).m_41620_(1));
                            if (buf.get(i).m_41619_()) buf.remove(i);
                            return true;
                        }
                    }
                }
                if (useInv) {
                    for(int i=0; i<player.m_150109_().m_6643_(); i++) {
                        if(ing.test(player.m_150109_().m_8020_(i))) { grid.m_6836_(slot, player.m_150109_().m_8020_(i).m_41620_(1)); return true; }
                    }
                }
                for(IItemHandler h : bank) {
                    for(int i=0; i<h.getSlots(); i++) {
                        if(ing.test(h.getStackInSlot(i))) {
                            ItemStack ext = h.extractItem(i, 1, false);
                            if(!ext.m_41619_()) { grid.m_6836_(slot, ext); return true; }
                        }
                    }
                }
                return false;
            }

            // Pick a matching stack as template for the combined grid slot
            ItemStack template = ItemStack.f_41583_;
            for (List<ItemStack> buf : buffers) {
                for (ItemStack s : buf) if (ing.test(s)) { template = s.m_41777_(); break; }
                if (!template.m_41619_()) break;
            }
            if (template.m_41619_() && useInv) {
                for(int i=0; i<player.m_150109_().m_6643_(); i++) if(ing.test(player.m_150109_().m_8020_(i))) { template = player.m_150109_().m_8020_(i).m_41777_(); break; }
            }
            if (template.m_41619_()) {
                for(IItemHandler h : bank) {
                    for(int i=0; i<h.getSlots(); i++) if(ing.test(h.getStackInSlot(i))) { template = h.getStackInSlot(i).m_41777_(); break; }
                    if (!template.m_41619_()) break;
                }
            }
            if (template.m_41619_()) return false;

            int remaining = requiredCount;
            for (List<ItemStack> buf : buffers) {
                // Decrementing i after a removal keeps the next stack from being skipped.
                for (int i=0; i < buf.size() && remaining > 0; i++) {
                    if (ing.test(buf.get(i))) {
                        int take = Math.min(remaining, buf.get(i).m_41613_());
                        buf.get(i).m_41774_(take); remaining -= take;
                        if (buf.get(i).m_41619_()) { buf.remove(i); i--; }
                    }
                }
            }
            if (useInv && remaining > 0) {
                for(int i=0; i<player.m_150109_().m_6643_() && remaining > 0; i++) {
                    if(ing.test(player.m_150109_().m_8020_(i))) {
                        int take = Math.min(remaining, player.m_150109_().m_8020_(i).m_41613_());
                        player.m_150109_().m_8020_(i).m_41774_(take); remaining -= take;
                    }
                }
            }
            if (remaining > 0) {
                for(IItemHandler h : bank) {
                    for(int i=0; i<h.getSlots() && remaining > 0; i++) {
                        if(ing.test(h.getStackInSlot(i))) {
                            // A handler may return fewer items than requested, so remaining is
                            // reduced only by what was actually extracted.
                            ItemStack ext = h.extractItem(i, remaining, false);
                            if(!ext.m_41619_()) remaining -= ext.m_41613_();
                        }
                    }
                    if (remaining <= 0) break;
                }
            }
            // Holds whatever was gathered: needing 4 but finding 3 leaves 3 in the slot and
            // returns false, so the caller gives those 3 back.
            template.m_41764_(requiredCount - remaining);
            grid.m_6836_(slot, template);
            return remaining <= 0;
        }

        /**
         * Each stack is copied before insertion. Bank-first mode tries every handler slot in order
         * and then the player inventory via m_36054_; player-first mode reverses that order.
         * Whatever still remains goes to m_36176_, and m_38946_ is called once on the open menu
         * after all items are placed.
         */
        private static void distributeItems(ServerPlayer player, List<ItemStack> items, List<IItemHandler> bank, boolean prioritizePlayer) {
            for (ItemStack s : items) {
                if (s.m_41619_()) continue;
                ItemStack rem = s.m_41777_();
                if (!prioritizePlayer) {
                    for(IItemHandler h : bank) {
                        for(int j=0; j<h.getSlots(); j++) {
                            rem = h.insertItem(j, rem, false);
                            if(rem.m_41619_()) break;
                        }
                        if (rem.m_41619_()) break;
                    }
                    if (!rem.m_41619_()) player.m_150109_().m_36054_(rem);
                } else {
                    player.m_150109_().m_36054_(rem);
                    if (!rem.m_41619_()) {
                        for(IItemHandler h : bank) {
                            for(int j=0; j<h.getSlots(); j++) {
                                rem = h.insertItem(j, rem, false);
                                if(rem.m_41619_()) break;
                            }
                            if (rem.m_41619_()) break;
                        }
                    }
                }
                if (!rem.m_41619_()) player.m_36176_(rem, false);
            }
            player.f_36096_.m_38946_();
        }

        /**
         * Takes from matching stacks in list order and removes emptied stacks. It returns true
         * only when the full count was taken.
         */
        private static boolean consumeMultiple(Ingredient ing, List<ItemStack> inv, int count) {
            int remaining = count;
            for (int i = 0; i < inv.size() && remaining > 0; i++) {
                ItemStack stack = inv.get(i);
                if (ing.test(stack)) {
                    int take = Math.min(remaining, stack.m_41613_());
                    stack.m_41774_(take); remaining -= take;
                    if (stack.m_41619_()) { inv.remove(i); i--; }
                }
            }
            return remaining == 0;
        }

        private static int getIngredientStackSize(Ingredient ing) {
            ItemStack[] items = ing.m_43908_();
            return items.length > 0 ? items[0].m_41613_() : 1;
        }

        /**
         * Player stacks from f_35974_ come first and bank slots follow, so simulated consumption
         * draws from the player's items before the bank's. Empty stacks are left out.
         */
        private static List<ItemStack> getVirtualInv(ServerPlayer player, List<IItemHandler> bank, boolean useInv) {
            List<ItemStack> inv = new ArrayList<>();
            if(useInv) {
                for(ItemStack s : player.m_150109_().f_35974_) if(!s.m_41619_()) inv.add(s.m_41777_());
            }
            for(IItemHandler h : bank) {
                for(int i=0; i<h.getSlots(); i++) {
                    ItemStack s = h.getStackInSlot(i);
                    if(!s.m_41619_()) inv.add(s.m_41777_());
                }
            }
            return inv;
        }

        /**
         * Mutates s while merging it into equal stacks below their m_41741_ limit, then appends a
         * copy of any remainder. Adding 10 to a stack of 60 with limit 64 fills it to 64 and
         * appends 6.
         */
        private static void add(ItemStack s, List<ItemStack> b) {
            if (s.m_41619_()) return;
            for (ItemStack e : b) {
                if (ItemStack.m_150942_(e, s) && e.m_41613_() < e.m_41741_()) {
                    int moved = Math.min(s.m_41613_(), e.m_41741_() - e.m_41613_()); e.m_41769_(moved); s.m_41774_(moved);
                }
            }
            if (!s.m_41619_()) b.add(s.m_41777_());
        }

        /**
         * Copies every stack, so changes to the copy never reach the source list.
         */
        private static List<ItemStack> cloneInv(List<ItemStack> inv) {
            List<ItemStack> copy = new ArrayList<>();
            for(ItemStack s : inv) copy.add(s.m_41777_());
            return copy;
        }

        /**
         * Names an ingredient for traces by its first listed stack, or "Unknown" when none are
         * listed.
         */
        private static String getIngredientLabel(Ingredient ing) {
            ItemStack[] items = ing.m_43908_();
            return items.length > 0 ? items[0].m_41786_().getString() : "Unknown";
        }

        /**
         * Builds a standalone 3x3 container to hand to recipe assembly. The anonymous menu, with a
         * null type and id -1, is never opened; it returns an empty stack from m_7648_ and true
         * from m_6875_.
         */
        private static CraftingContainer createGrid() {
            return new CraftingContainer(new AbstractContainerMenu(null, -1) {
                @Override public ItemStack m_7648_(Player p, int i) { return ItemStack.f_41583_; }
                @Override public boolean m_6875_(Player p) { return true; }
            }, 3, 3);
        }
    }
}
