// Stand-in for Fabric Loader's start and Mixin's weaving (neither can be had here). load reads
// every fabric.mod.json on the class path, registers the @Inject handlers of each mixin config's
// "client" mixins, then calls every "client" entry point. The game's hooked methods call fire,
// which runs each handler of that method name at HEAD or TAIL.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class ModLoader {
    private record Handler(Object mixin, Method method) {}

    private static final Map<String, List<Handler>> HOOKS = new HashMap<>();
    private static final ClassLoader LOADER = ModLoader.class.getClassLoader();

    /** Loads the mods on the class path; returns their ids. */
    public static List<String> load(Path gameDir) throws Exception {
        new FabricLoader(gameDir);
        Files.createDirectories(gameDir.resolve("config"));
        HOOKS.clear();
        List<String> ids = new ArrayList<>();
        List<String> entryPoints = new ArrayList<>();
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url);
            ids.add(mod.get("id").getAsString());
            if (mod.has("mixins")) {
                for (JsonElement m : mod.getAsJsonArray("mixins")) {
                    weave(m.getAsString());
                }
            }
            JsonObject entries = mod.getAsJsonObject("entrypoints");
            if (entries != null && entries.has("client")) {
                // Entry points here must be plain class-name strings built with a no-argument
                // constructor; Fabric Loader also accepts entries given as objects with a value
                // and an adapter.
                for (JsonElement e : entries.getAsJsonArray("client")) {
                    entryPoints.add(e.getAsString());
                }
            }
        }
        for (String name : entryPoints) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        return ids;
    }

    private static void weave(String config) throws Exception {
        JsonObject json = read(LOADER.getResource(config));
        // Only the config's "client" array is read and only @Inject methods are registered,
        // whereas Mixin also applies the "mixins" array and other injector kinds.
        for (JsonElement name : json.getAsJsonArray("client")) {
            Class<?> type = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
            Constructor<?> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            Object mixin = make.newInstance();
            for (Method m : type.getDeclaredMethods()) {
                Inject inject = m.getAnnotation(Inject.class);
                if (inject == null) continue;
                m.setAccessible(true);
                for (String target : inject.method()) {
                    for (At at : inject.at()) HOOKS.computeIfAbsent(target + "@" + at.value(), k -> new ArrayList<>()).add(new Handler(mixin, m));
                }
            }
        }
    }

    /** The hooked game method runs at HEAD or TAIL; returns tells whether it gives a value. */
    public static void fire(String method, String at, boolean returns, Object... args) {
        for (Handler h : HOOKS.getOrDefault(method + "@" + at, List.of())) {
            Object[] full = Arrays.copyOf(args, args.length + 1);
            // fire never looks at this CallbackInfo after the handler returns, so cancelling
            // cannot stop the hooked method, unlike a cancellable @Inject under Mixin.
            full[args.length] = returns ? new CallbackInfoReturnable<>(method, false) : new CallbackInfo(method, false);
            try {
                h.method().invoke(h.mixin(), full);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private ModLoader() {}
}
