// Stand-in for Forge's screen events.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent {
    public static class MouseScrolled {
        /** Posted before the screen handles a mouse wheel turn; canceling it stops the screen's own scroll. */
        public static class Pre extends Event {
            private final Screen screen;
            private final double scrollDelta;

            public Pre(Screen screen, double scrollDelta) {
                this.screen = screen;
                this.scrollDelta = scrollDelta;
            }

            public Screen getScreen() { return screen; }

            public double getScrollDelta() { return scrollDelta; }
        }
    }
}
