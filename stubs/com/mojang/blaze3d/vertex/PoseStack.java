// Stand-in for Minecraft's render transform stack; nothing renders here.
package com.mojang.blaze3d.vertex;

public class PoseStack {}
