// Stand-in for Plantz's mod initializer: registers the Plantz content Qualeto builds on.
package joshxviii.plantz;

import joshxviii.plantz.entity.plant.Plant;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.world.entity.Mob;

public final class Plantz implements ModInitializer {
    public static final String MOD_ID = "plantz";

    @Override
    public void onInitialize() {
        // Loading each holder class registers its content.
        Object[] loaded = {PazItems.SUN, PazBlocks.ZEN_PLANT_POT, PazEffects.ELECTRIFIED, PazEntities.PEA, PazConfig.INSTANCE};
        FabricDefaultAttributeRegistry.register(PazEntities.PEASHOOTER,
                new Plant.Companion.PlantAttributes(20.0, 2.0, 0.0, 0.0, 14.0, 0.0, 30).apply(Mob.createMobAttributes()));
    }
}
