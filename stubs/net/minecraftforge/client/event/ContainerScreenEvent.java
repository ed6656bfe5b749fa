// Stand-in for Forge's container screen events.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ContainerScreenEvent {
    public static class Render {
        /** Posted when the screen draws its labels. */
        public static class Foreground extends Event {
            private final Screen screen;
            private final PoseStack poseStack;

            /**
             * Carries no mouse position, which Forge's event also gives.
             */
            public Foreground(Screen screen, PoseStack poseStack) {
                this.screen = screen;
                this.poseStack = poseStack;
            }

            public Screen getContainerScreen() { return screen; }

            public PoseStack getPoseStack() { return poseStack; }
        }
    }
}
