// Stand-in for Forge's capability key.
package net.minecraftforge.common.capabilities;

public class Capability<T> {}
