// Stand-in for Minecraft's LevelAccessor: what spawn rules and other level readers call on a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends BlockGetter {
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter);

    RandomSource getRandom();

    boolean isClientSide();

    /** The y just above the highest block of the column that the heightmap counts. */
    int getHeight(Heightmap.Types type, int x, int z);
}
