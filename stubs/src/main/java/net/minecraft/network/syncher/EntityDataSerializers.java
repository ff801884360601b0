// Stand-in for Minecraft's EntityDataSerializers: the value types synched entity data uses here.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType();

    private EntityDataSerializers() {
    }
}
