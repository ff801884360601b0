// Stand-in for Minecraft's BlockBehaviour: the settings every block is built from.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        if (properties.id == null) {
            throw new IllegalStateException("Block id not set");
        }
        this.hasCollision = properties.hasCollision;
    }

    /**
     * Only collision and the id are kept; every other setting of the game's Properties is absent.
     */
    public static class Properties {
        private boolean hasCollision = true;
        private ResourceKey<Block> id;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties noCollision() {
            this.hasCollision = false;
            return this;
        }
    }
}
