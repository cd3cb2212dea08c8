// Stand-in for Minecraft's server: one world, one player, and a console on standard input.
package net.minecraft.server;

import java.util.Scanner;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.*;

public class MinecraftServer implements Runnable {
    private final class_3218 world = new class_3218();
    private class_3222 player;

    public void method_3735() { player = new class_3222(UUID.randomUUID(), world); }

    @Override
    public void run() {
        method_3735();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] args = in.nextLine().trim().split(" +");
            try {
                command(args);
            } catch (RuntimeException e) {
                System.out.println("Bad command: " + e.getMessage());
            }
        }
    }

    private void command(String[] args) {
        class_1661 inventory = player.method_31548();
        switch (args[0]) {
            // Arguments are slot, item id, count and damage, and the new stack replaces whatever
            // is in that slot; vanilla's give takes target players and adds to the inventory.
            case "give" -> {
                class_1792 item = class_7923.field_41178.items.get(args[2]);
                if (item == null) throw new IllegalArgumentException("unknown item " + args[2]);
                class_1799 stack = new class_1799(item, args.length > 3 ? Integer.parseInt(args[3]) : 1);
                if (args.length > 4) stack.method_7974(Integer.parseInt(args[4]));
                inventory.method_5447(Integer.parseInt(args[1]), stack);
            }
            case "xp" -> {
                player.field_7520 = Integer.parseInt(args[1]);
                player.field_7510 = args.length > 2 ? Float.parseFloat(args[2]) : 0;
            }
            // Any rule name is stored as a boolean here; vanilla rejects unknown rules.
            case "gamerule" -> world.method_64395().rules.put(args[1], Boolean.parseBoolean(args[2]));
            case "kill" -> {
                // The player dies; a new one with the same uuid copies from it, as vanilla and Fabric API do
                player.method_6078(new class_1282());
                class_3222 newPlayer = new class_3222(player.method_5667(), world);
                if ((Boolean) world.method_64395().method_76185(class_1928.field_19389)) {
                    for (int i = 0; i < 41; i++) newPlayer.method_31548().method_5447(i, inventory.method_5438(i));
                    newPlayer.field_7520 = player.field_7520;
                    newPlayer.field_7510 = player.field_7510;
                }
                ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, newPlayer, false);
                player = newPlayer;
                System.out.println("Respawned");
            }
            case "inventory" -> {
                for (int i = 0; i < 41; i++) {
                    if (!inventory.method_5438(i).method_7960()) System.out.println(i + ": " + inventory.method_5438(i));
                }
                System.out.println("XP level " + player.field_7520 + " progress " + player.field_7510);
            }
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }
}
