// Stand-in for Forge's mod loading: finds each mod by its META-INF/mods.toml and starts it the way Forge does.
package net.minecraftforge.fml.javafmlmod;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(Dist dist, Path gameDir) throws Exception {
        FMLPaths.gameDir = gameDir;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Unlike Forge, the mod id comes from @Mod alone; no field of mods.toml is read.
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(file -> root.relativize(file).toString())
                        .filter(name -> name.endsWith(".class"))
                        .<Class<?>>map(name -> loadClass(loader, name.substring(0, name.length() - 6).replace(File.separatorChar, '.')))
                        .toList();
            }
            for (Class<?> modClass : classes) {
                if (modClass.isAnnotationPresent(Mod.class)) {
                    loadMod(modClass, modClass.getAnnotation(Mod.class).value(), classes, dist);
                }
            }
        }
    }

    /**
     * Unlike Forge, which runs each loading stage across all mods before the next stage, each mod
     * here goes through every stage before the next mod is found.
     */
    private static void loadMod(Class<?> modClass, String modId, List<Class<?>> classes, Dist dist) throws Exception {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        for (Class<?> subscriber : classes) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (annotation != null && annotation.modid().equals(modId) && Arrays.asList(annotation.value()).contains(dist)) {
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.modEventBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : context.configs.entrySet()) {
            config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + config.getKey().name().toLowerCase() + ".toml"));
            context.modEventBus.post(new ModConfigEvent());
        }
        context.modEventBus.post(new RegisterEvent());
        context.modEventBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            context.modEventBus.post(new FMLClientSetupEvent());
        }
    }

    private static Class<?> loadClass(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
