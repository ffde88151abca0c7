// Stand-in for Minecraft's ClientPlayerEntity, standing at the origin.
package net.minecraft;

public class class_746 {
    public double method_5649(double x, double y, double z) {
        return x * x + y * y + z * z;
    }
}
