// Stand-in for Plantz's Peashooter: the plantz:peashooter plant type (its shooting is not part of this stand-in).
package joshxviii.plantz.entity.plant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PeaShooter extends Plant {
    public PeaShooter(EntityType<? extends PeaShooter> type, Level level) {
        super(type, level);
    }
}
