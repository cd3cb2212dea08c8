// Stand-in for Minecraft's client: running it starts the integrated server in itself.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 implements Runnable {
    @Override
    public void run() { method_1514(); }

    public void method_1514() { new MinecraftServer().run(); }
}
