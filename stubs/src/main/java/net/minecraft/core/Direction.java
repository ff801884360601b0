// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN(0, -1, 0, -1),
    UP(0, 1, 0, -1),
    NORTH(0, 0, -1, 2),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 1),
    EAST(1, 0, 0, 3);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    /** Horizontal index: south 0, west 1, north 2, east 3; -1 for up and down. */
    private final int data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Yaw facing this way: south 0, west 90, north 180, east 270. */
    public float toYRot() {
        return (data2d & 3) * 90;
    }

    public static Direction from2DDataValue(int value) {
        return switch (Math.abs(value % 4)) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }

    /** The horizontal direction nearest to a yaw. */
    public static Direction fromYRot(double yRot) {
        return from2DDataValue(Mth.floor(yRot / 90.0D + 0.5D) & 3);
    }
}
