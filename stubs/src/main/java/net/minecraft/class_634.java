// Stand-in for Minecraft's ClientPlayNetworkHandler.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_634 {
    public void receive(class_2960 channel, class_2540 buf) {
        ClientPlayNetworking.RECEIVERS.get(channel).receive(class_310.method_1551(), this, buf, null);
    }
}
