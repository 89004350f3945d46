// Stand-in for Minecraft's sprite atlas (the game can't be had here): the particle atlas holds
// each assets/<namespace>/textures/particle/<path>.png on the class path.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1059 extends class_1044 {
    public static final class_2960 field_17898 = class_2960.method_60655("minecraft", "textures/atlas/particles.png");
    public static final class_1058 MISSING = new class_1058(class_2960.method_60655("minecraft", "missingno"));

    private final Map<class_2960, class_1058> sprites = new HashMap<>();

    public class_1058 method_4608(class_2960 id) {
        return sprites.computeIfAbsent(id, i -> class_1059.class.getClassLoader()
                .getResource("assets/" + i.namespace() + "/textures/particle/" + i.path() + ".png") == null ? MISSING : new class_1058(i));
    }
}
