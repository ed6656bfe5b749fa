// Stand-in for Minecraft's packet buffer, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeInt(int value) { source.writeInt(value); }

    public int readInt() { return source.readInt(); }

    public void m_130085_(ResourceLocation location) {
        byte[] bytes = location.toString().getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int here; Minecraft writes a VarInt.
        source.writeInt(bytes.length).writeBytes(bytes);
    }

    public ResourceLocation m_130281_() {
        String[] parts = source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString().split(":", 2);
        return new ResourceLocation(parts[0], parts[1]);
    }
}
