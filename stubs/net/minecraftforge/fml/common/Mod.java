// Stand-in for Forge's mod marker: Forge constructs the class it marks.
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();
}
