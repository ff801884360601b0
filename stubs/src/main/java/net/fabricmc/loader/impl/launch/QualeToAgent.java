// Stand-in for Fabric Loader's mixin set-up: a -javaagent that applies the mods' mixins with the real sponge-mixin.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class QualeToAgent {
    // Classes in these packages are never mixin targets and are passed over.
    private static final String[] SKIPPED = {
            "java.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "net.fabricmc.loader."
    };

    private QualeToAgent() {
    }

    // Runs before the game's main (or the tests), so no game class is loaded yet.
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        boolean client = FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
        MixinEnvironment.getDefaultEnvironment()
                .setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (String config : QualeToLaunch.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                return QualeToAgent.transform(loader, internalName, redefined, bytes);
            }
        });
    }

    private static byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, byte[] bytes) {
        if (loader == null || internalName == null || redefined != null) {
            return null;
        }
        String name = internalName.replace('/', '.');
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        try {
            byte[] transformed = QualeToMixinService.transformer.transformClassBytes(name, name, bytes);
            return transformed == bytes ? null : transformed;
        } catch (Throwable t) {
            // The JVM would drop this throw silently and define the class unchanged, so it is shown here.
            System.err.println("Mixin could not transform " + name);
            t.printStackTrace();
            return null;
        }
    }
}
