/*
 * Sets up the client side by registering model layers and entity renderers with Fabric, always
 * finding the registration methods by reflection instead of calling them directly. For each layer,
 * it finds a static two-argument registerModelLayer on ModelLayerRegistry and passes the Supplier
 * as is, or wraps it in a dynamic proxy of that method's second parameter type. For each renderer,
 * it loads EntityRendererRegistry by name and always wraps the function that builds the renderer
 * in a proxy of the provider interface. The Tall-nut is the one type whose renderer is built
 * reflectively from the Plantz PlantRenderer with a TallNutModel. If a method cannot be found or
 * called, an IllegalStateException is thrown and client initialization stops.
 */
package com.qualeto;

import com.qualeto.client.AloeModel;
import com.qualeto.client.AloeRenderer;
import com.qualeto.client.BeeNeedleModel;
import com.qualeto.client.BeeNeedleRenderer;
import com.qualeto.client.BeeShooterModel;
import com.qualeto.client.BeeShooterRenderer;
import com.qualeto.client.CandyModel;
import com.qualeto.client.CandyRenderer;
import com.qualeto.client.CandyShardModel;
import com.qualeto.client.CandyShardRenderer;
import com.qualeto.client.CardModel;
import com.qualeto.client.CardRenderer;
import com.qualeto.client.CattailModel;
import com.qualeto.client.CattailRenderer;
import com.qualeto.client.ColdSnapdragonModel;
import com.qualeto.client.ColdSnapdragonRenderer;
import com.qualeto.client.DandelionModel;
import com.qualeto.client.DandelionPuffRenderer;
import com.qualeto.client.DandelionRenderer;
import com.qualeto.client.ElectricCurrantModel;
import com.qualeto.client.ElectricCurrantRenderer;
import com.qualeto.client.GatlingPeaModel;
import com.qualeto.client.GatlingPeaRenderer;
import com.qualeto.client.GhostPepperModel;
import com.qualeto.client.GhostPepperRenderer;
import com.qualeto.client.GloomShroomModel;
import com.qualeto.client.GloomShroomRenderer;
import com.qualeto.client.IcebergLettuceModel;
import com.qualeto.client.IcebergLettuceRenderer;
import com.qualeto.client.MagicShroomModel;
import com.qualeto.client.MagicShroomRenderer;
import com.qualeto.client.MagnetMetalRenderer;
import com.qualeto.client.MagnetShroomModel;
import com.qualeto.client.MagnetShroomRenderer;
import com.qualeto.client.MarigoldModel;
import com.qualeto.client.MarigoldNuggetRenderer;
import com.qualeto.client.MarigoldRenderer;
import com.qualeto.client.MurkadamiaNutModel;
import com.qualeto.client.MurkadamiaNutRenderer;
import com.qualeto.client.PlanternModel;
import com.qualeto.client.PlanternRenderer;
import com.qualeto.client.PrickleRenderer;
import com.qualeto.client.PrimalPeashooterModel;
import com.qualeto.client.PrimalPeashooterRenderer;
import com.qualeto.client.PrimalPotatoMineModel;
import com.qualeto.client.PrimalPotatoMineRenderer;
import com.qualeto.client.PrimalSunflowerModel;
import com.qualeto.client.PrimalSunflowerRenderer;
import com.qualeto.client.PrimalWallnutModel;
import com.qualeto.client.PrimalWallnutRenderer;
import com.qualeto.client.RockyPeaRenderer;
import com.qualeto.client.SnapdragonModel;
import com.qualeto.client.SnapdragonRenderer;
import com.qualeto.client.SpikeweedModel;
import com.qualeto.client.SpikeweedRenderer;
import com.qualeto.client.SplitPeaModel;
import com.qualeto.client.SplitPeaRenderer;
import com.qualeto.client.SquashModel;
import com.qualeto.client.SquashRenderer;
import com.qualeto.client.StarfruitModel;
import com.qualeto.client.StarfruitRenderer;
import com.qualeto.client.StarfruitStarModel;
import com.qualeto.client.StarfruitStarRenderer;
import com.qualeto.client.SweetPeaModel;
import com.qualeto.client.SweetPeaRenderer;
import com.qualeto.client.TallNutModel;
import com.qualeto.client.ThreepeaterModel;
import com.qualeto.client.ThreepeaterRenderer;
import com.qualeto.client.TorchwoodModel;
import com.qualeto.client.TorchwoodRenderer;
import com.qualeto.client.ZaptailModel;
import com.qualeto.client.ZaptailRenderer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

public final class QualeToClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each LAYER_LOCATION here is paired with its own createBodyLayer. createPlantRenderer
        // bakes TallNutModel.LAYER_LOCATION, so that layer has to be registered before the
        // Tall-nut is rendered.
        registerModelLayer(TallNutModel.LAYER_LOCATION, TallNutModel::createBodyLayer);
        registerModelLayer(SpikeweedModel.LAYER_LOCATION, SpikeweedModel::createBodyLayer);
        registerModelLayer(BeeShooterModel.LAYER_LOCATION, BeeShooterModel::createBodyLayer);
        registerModelLayer(BeeNeedleModel.LAYER_LOCATION, BeeNeedleModel::createBodyLayer);
        registerModelLayer(GatlingPeaModel.LAYER_LOCATION, GatlingPeaModel::createBodyLayer);
        registerModelLayer(StarfruitModel.LAYER_LOCATION, StarfruitModel::createBodyLayer);
        registerModelLayer(CattailModel.LAYER_LOCATION, CattailModel::createBodyLayer);
        registerModelLayer(MagnetShroomModel.LAYER_LOCATION, MagnetShroomModel::createBodyLayer);
        registerModelLayer(SquashModel.LAYER_LOCATION, SquashModel::createBodyLayer);
        registerModelLayer(StarfruitStarModel.LAYER_LOCATION, StarfruitStarModel::createBodyLayer);
        registerModelLayer(MurkadamiaNutModel.LAYER_LOCATION, MurkadamiaNutModel::createBodyLayer);
        registerModelLayer(MagicShroomModel.LAYER_LOCATION, MagicShroomModel::createBodyLayer);
        registerModelLayer(PlanternModel.LAYER_LOCATION, PlanternModel::createBodyLayer);
        registerModelLayer(DandelionModel.LAYER_LOCATION, DandelionModel::createBodyLayer);
        registerModelLayer(GloomShroomModel.LAYER_LOCATION, GloomShroomModel::createBodyLayer);
        registerModelLayer(MarigoldModel.LAYER_LOCATION, MarigoldModel::createBodyLayer);
        registerModelLayer(ZaptailModel.LAYER_LOCATION, ZaptailModel::createBodyLayer);
        registerModelLayer(SweetPeaModel.LAYER_LOCATION, SweetPeaModel::createBodyLayer);
        registerModelLayer(SnapdragonModel.LAYER_LOCATION, SnapdragonModel::createBodyLayer);
        registerModelLayer(ColdSnapdragonModel.LAYER_LOCATION, ColdSnapdragonModel::createBodyLayer);
        registerModelLayer(GhostPepperModel.LAYER_LOCATION, GhostPepperModel::createBodyLayer);
        registerModelLayer(IcebergLettuceModel.LAYER_LOCATION, IcebergLettuceModel::createBodyLayer);
        registerModelLayer(AloeModel.LAYER_LOCATION, AloeModel::createBodyLayer);
        registerModelLayer(TorchwoodModel.LAYER_LOCATION, TorchwoodModel::createBodyLayer);
        registerModelLayer(PrimalPotatoMineModel.LAYER_LOCATION, PrimalPotatoMineModel::createBodyLayer);
        registerModelLayer(SplitPeaModel.LAYER_LOCATION, SplitPeaModel::createBodyLayer);
        registerModelLayer(ElectricCurrantModel.LAYER_LOCATION, ElectricCurrantModel::createBodyLayer);
        registerModelLayer(PrimalSunflowerModel.LAYER_LOCATION, PrimalSunflowerModel::createBodyLayer);
        registerModelLayer(PrimalPeashooterModel.LAYER_LOCATION, PrimalPeashooterModel::createBodyLayer);
        registerModelLayer(PrimalWallnutModel.LAYER_LOCATION, PrimalWallnutModel::createBodyLayer);
        registerModelLayer(ThreepeaterModel.LAYER_LOCATION, ThreepeaterModel::createBodyLayer);
        registerModelLayer(CardModel.LAYER_LOCATION, CardModel::createBodyLayer);
        registerModelLayer(CandyModel.LAYER_LOCATION, CandyModel::createBodyLayer);
        registerModelLayer(CandyShardModel.LAYER_LOCATION, CandyShardModel::createBodyLayer);

        // The Tall-nut is the only entry that goes through createPlantRenderer. Every other type
        // uses its renderer's constructor directly.
        registerEntityRenderer(QualeTo.TALL_NUT, QualeToClient::createPlantRenderer);
        registerEntityRenderer(QualeTo.SPIKEWEED, SpikeweedRenderer::new);
        registerEntityRenderer(QualeTo.BEESHOOTER, BeeShooterRenderer::new);
        registerEntityRenderer(QualeTo.GATTLINGPEA, GatlingPeaRenderer::new);
        registerEntityRenderer(QualeTo.STARFRUIT, StarfruitRenderer::new);
        registerEntityRenderer(QualeTo.CATTAIL, CattailRenderer::new);
        registerEntityRenderer(QualeTo.MAGNET_SHROOM, MagnetShroomRenderer::new);
        registerEntityRenderer(QualeTo.SQUASH, SquashRenderer::new);
        registerEntityRenderer(QualeTo.MURKADAMIA_NUT, MurkadamiaNutRenderer::new);
        registerEntityRenderer(QualeTo.MAGIC_SHROOM, MagicShroomRenderer::new);
        registerEntityRenderer(QualeTo.PLANTERN, PlanternRenderer::new);
        registerEntityRenderer(QualeTo.DANDELION, DandelionRenderer::new);
        registerEntityRenderer(QualeTo.GLOOM_SHROOM, GloomShroomRenderer::new);
        registerEntityRenderer(QualeTo.MARIGOLD, MarigoldRenderer::new);
        registerEntityRenderer(QualeTo.ZAPTAIL, ZaptailRenderer::new);
        registerEntityRenderer(QualeTo.SWEETPEA, SweetPeaRenderer::new);
        registerEntityRenderer(QualeTo.SNAPDRAGON, SnapdragonRenderer::new);
        registerEntityRenderer(QualeTo.COLD_SNAPDRAGON, ColdSnapdragonRenderer::new);
        registerEntityRenderer(QualeTo.GHOST_PEPPER, GhostPepperRenderer::new);
        registerEntityRenderer(QualeTo.ICEBERG_LETTUCE, IcebergLettuceRenderer::new);
        registerEntityRenderer(QualeTo.ALOE, AloeRenderer::new);
        registerEntityRenderer(QualeTo.TORCHWOOD, TorchwoodRenderer::new);
        registerEntityRenderer(QualeTo.PRIMAL_POTATOMINE, PrimalPotatoMineRenderer::new);
        registerEntityRenderer(QualeTo.SPLITPEA, SplitPeaRenderer::new);
        registerEntityRenderer(QualeTo.ELECTRIC_CURRANT, ElectricCurrantRenderer::new);
        registerEntityRenderer(QualeTo.PRIMAL_SUNFLOWER, PrimalSunflowerRenderer::new);
        registerEntityRenderer(QualeTo.PRIMAL_PEASHOOTER, PrimalPeashooterRenderer::new);
        registerEntityRenderer(QualeTo.PRIMAL_WALLNUT, PrimalWallnutRenderer::new);
        registerEntityRenderer(QualeTo.THREEPEATER, ThreepeaterRenderer::new);
        registerEntityRenderer(QualeTo.BEE_NEEDLE, BeeNeedleRenderer::new);
        registerEntityRenderer(QualeTo.STARFRUIT_STAR, StarfruitStarRenderer::new);
        registerEntityRenderer(QualeTo.DANDELION_PUFF, DandelionPuffRenderer::new);
        registerEntityRenderer(QualeTo.CANDY, CandyRenderer::new);
        registerEntityRenderer(QualeTo.CANDY_SHARD, CandyShardRenderer::new);
        registerEntityRenderer(QualeTo.CARD, CardRenderer::new);
        registerEntityRenderer(QualeTo.ROCKY_PEA, RockyPeaRenderer::new);
        registerEntityRenderer(QualeTo.PRICKLE, PrickleRenderer::new);
        registerEntityRenderer(QualeTo.MAGNET_METAL, MagnetMetalRenderer::new);
        registerEntityRenderer(QualeTo.MARIGOLD_NUGGET, MarigoldNuggetRenderer::new);
    }

    /**
     * Scans the public methods and uses the first one named registerModelLayer that has two
     * parameters and whose first parameter accepts a ModelLayerLocation. getMethods returns
     * methods in no fixed order, so if several overloads match, which one is used is not fixed.
     */
    private static void registerModelLayer(ModelLayerLocation location, Supplier<LayerDefinition> provider) {
        try {
            for (Method method : ModelLayerRegistry.class.getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.getName().equals("registerModelLayer") && parameters.length == 2 && parameters[0].isAssignableFrom(ModelLayerLocation.class)) {
                    Object compatibleProvider = compatibleLayerProvider(parameters[1], provider);
                    // The call has a null receiver, so it only works if the matched method is
                    // static. The second argument has already been adapted to the parameter type
                    // that method expects.
                    method.invoke(null, location, compatibleProvider);
                    return;
                }
            }

            // This is reached only when no method matched. IllegalStateException is not a
            // ReflectiveOperationException, so the catch below does not wrap it.
            throw new IllegalStateException("Could not find Fabric model layer registration method");
        } catch (ReflectiveOperationException exception) {
            // Access errors and exceptions thrown by the registration method arrive here and are
            // rethrown with the layer location in the message.
            throw new IllegalStateException("Could not register model layer " + location, exception);
        }
    }

    /**
     * Adapts the Supplier to whatever provider interface the registry declares. The interface's
     * working method must take no arguments and return a LayerDefinition, because every call that
     * is not toString, hashCode or equals ends up in provider.get().
     */
    private static Object compatibleLayerProvider(Class<?> providerType, Supplier<LayerDefinition> provider) {
        // If the supplier already implements the parameter type, it is passed through with no
        // proxy.
        if (providerType.isInstance(provider)) {
            return provider;
        }

        // The proxy is defined in the interface's own class loader so that the interface type can
        // be resolved there.
        return Proxy.newProxyInstance(
                providerType.getClassLoader(),
                new Class<?>[]{providerType},
                (proxy, method, args) -> switch (method.getName()) {
                    case "toString" -> provider.toString();
                    // hashCode and equals work on proxy identity, so storing or comparing the
                    // proxy does not run provider.get(), which the default branch would otherwise
                    // call.
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    // Any other method name ends up here, including default methods on the
                    // interface. Its arguments are ignored and a fresh LayerDefinition is returned
                    // each time.
                    default -> provider.get();
                }
        );
    }

    /**
     * Unlike registerModelLayer, this always wraps the renderer function in a proxy, even when the
     * function already implements the provider interface.
     */
    private static void registerEntityRenderer(EntityType<?> type, Function<EntityRendererProvider.Context, EntityRenderer> renderer) {
        try {
            // The registry class is looked up by name at runtime. If it is absent, the
            // ClassNotFoundException is wrapped below with the entity type in the message.
            Class<?> registryClass = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry");
            for (Method method : registryClass.getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.getName().equals("register") && parameters.length == 2 && parameters[0].isAssignableFrom(EntityType.class)) {
                    // The proxy implements the registry's second parameter type, which is taken to
                    // be a one-method factory that receives the rendering context.
                    Object provider = Proxy.newProxyInstance(
                            parameters[1].getClassLoader(),
                            new Class<?>[]{parameters[1]},
                            (proxy, proxyMethod, args) -> switch (proxyMethod.getName()) {
                                case "toString" -> renderer.toString();
                                case "hashCode" -> System.identityHashCode(proxy);
                                case "equals" -> proxy == args[0];
                                // The first argument of the factory call is cast to
                                // EntityRendererProvider.Context and passed to the renderer
                                // function. A call with no arguments or a different type would
                                // fail here.
                                default -> renderer.apply((EntityRendererProvider.Context) args[0]);
                            }
                    );
                    // As with model layers, the call has a null receiver, so the matching register
                    // method has to be static.
                    method.invoke(null, type, provider);
                    return;
                }
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not register entity renderer for " + type, exception);
        }

        // This sits outside the try, so it is thrown unwrapped when no register method with two
        // parameters and an EntityType first parameter exists.
        throw new IllegalStateException("Could not find Fabric entity renderer registration method");
    }

    /**
     * Builds a TallNutModel from the layer baked in this context, then creates the Plantz
     * PlantRenderer through its public constructor that takes (EntityModel, Context, EntityModel).
     */
    private static EntityRenderer createPlantRenderer(EntityRendererProvider.Context context) {
        try {
            TallNutModel model = new TallNutModel(context.bakeLayer(TallNutModel.LAYER_LOCATION));
            Class<?> rendererClass = Class.forName("joshxviii.plantz.PlantRenderer");
            // getConstructor needs a public constructor with exactly these three parameter types.
            // null is passed as the second model.
            return (EntityRenderer) rendererClass.getConstructor(EntityModel.class, EntityRendererProvider.Context.class, EntityModel.class)
                    .newInstance(model, context, null);
        } catch (ReflectiveOperationException exception) {
            // A missing class or constructor, or an exception inside the constructor, is rethrown
            // here as IllegalStateException.
            throw new IllegalStateException("Could not create Plantz renderer for Tall-nut", exception);
        }
    }
}
