package com.brirofen.mymod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Empty, because all keep and restore logic runs on the server side.
 */
@Environment(EnvType.CLIENT)
public class PartialkeepinvClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// This entrypoint is suitable for setting up client-specific logic, such as rendering.
	}
}
