// Stand-in for Minecraft's LookControl: turns a mob's head toward a wanted point, a limited step per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected boolean hasWanted;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        hasWanted = true;
    }

    /** Turns the head one step toward the wanted point; the wish lasts one tick. */
    public void tick() {
        // With no wish this stub leaves the head where it is, unlike Minecraft, which turns it
        // back toward the body.
        if (!hasWanted) {
            return;
        }
        hasWanted = false;
        double dx = wantedX - mob.getX();
        double dy = wantedY - mob.getEyeY();
        double dz = wantedZ - mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
            mob.setYHeadRot(Mob.rotateTowards(mob.getYHeadRot(), yaw, yMaxRotSpeed));
            mob.setXRot(Mob.rotateTowards(mob.getXRot(), pitch, xMaxRotAngle));
        }
    }
}
