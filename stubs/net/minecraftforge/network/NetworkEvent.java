// Stand-in for Forge's network event: the context a packet is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /** Runs the task at once: the server has no other thread here. */
        public void enqueueWork(Runnable task) { task.run(); }

        public void setPacketHandled(boolean handled) {}
    }
}
