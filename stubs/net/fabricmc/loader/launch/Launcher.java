// Stand-in for Fabric Loader's launcher: boots Mixin, calls the entrypoints in fabric.mod.json, starts the game.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public class Launcher {
    public static void main(String[] args) throws Exception {
        boolean client = args.length > 0 && args[0].equals("client");
        // Only the first fabric.mod.json on the class path is read; Fabric Loader reads every
        // mod's file.
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();

        MixinBootstrap.init();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinEnvironment.getDefaultEnvironment().setSide(client ? Side.CLIENT : Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.DEFAULT);

        ClassLoader loader = new GameClassLoader(((MixinHostService) MixinService.getService()).transformer());
        // No server entrypoints run on the server side, unlike Fabric Loader.
        for (String kind : client ? new String[] {"main", "client"} : new String[] {"main"}) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                Object initializer = loader.loadClass(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                if (initializer instanceof ModInitializer main) main.onInitialize();
                else ((ClientModInitializer) initializer).onInitializeClient();
            }
        }
        String game = client ? "net.minecraft.class_310" : "net.minecraft.server.MinecraftServer";
        ((Runnable) loader.loadClass(game).getDeclaredConstructor().newInstance()).run();
    }
}
