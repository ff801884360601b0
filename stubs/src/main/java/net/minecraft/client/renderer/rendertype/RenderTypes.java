// Stand-in for Minecraft's RenderTypes: the vanilla render types Qualeto's renderers use.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final RenderType LINES_TRANSLUCENT = RenderType.create("lines_translucent",
            RenderSetup.builder(RenderPipelines.LINES_TRANSLUCENT).sortOnUpload().createRenderSetup());

    private RenderTypes() {
    }

    // What a living entity's model is drawn with (the model's texture, lit by the lightmap).
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return RenderType.create("entity_cutout_no_cull",
                RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT_NO_CULL).withTexture("Sampler0", texture).useLightmap().createRenderSetup());
    }

    public static RenderType linesTranslucent() {
        return LINES_TRANSLUCENT;
    }
}
