// Stand-in for Plantz's pea: the projectile type the peashooting plants create; its own flight is not rebuilt.
package joshxviii.plantz.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class Pea extends Projectile {
    public Pea(EntityType<? extends Pea> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }
}
