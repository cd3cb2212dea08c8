// Stand-in for Fabric API's ServerPlayerEvents: only COPY_FROM.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    public static final CopyFromEvent COPY_FROM = new CopyFromEvent();

    public interface CopyFrom {
        void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    public static final class CopyFromEvent {
        private final List<CopyFrom> listeners = new ArrayList<>();

        public void register(CopyFrom listener) { listeners.add(listener); }

        public CopyFrom invoker() {
            return (oldPlayer, newPlayer, alive) -> listeners.forEach(l -> l.copyFromPlayer(oldPlayer, newPlayer, alive));
        }
    }
}
