// Stand-in for Minecraft's RenderPipelines: the pipelines Qualeto's render types use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline ENTITY_CUTOUT = new RenderPipeline("minecraft:pipeline/entity_cutout");
    public static final RenderPipeline ENTITY_CUTOUT_NO_CULL = new RenderPipeline("minecraft:pipeline/entity_cutout_no_cull");
    public static final RenderPipeline LINES_TRANSLUCENT = new RenderPipeline("minecraft:pipeline/lines_translucent");

    private RenderPipelines() {
    }
}
