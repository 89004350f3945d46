// Stand-in for Minecraft's level (the game can't be had here): block states by position, air
// where none was set, and the game time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected int top = Integer.MIN_VALUE;
    protected long time;

    public long method_75260() { return time; }

    public void setTime(long time) { this.time = time; }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).fluid(); }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos.method_10062(), block.method_9564());
        top = Math.max(top, pos.method_10264());
    }

    /** No block stands above pos. */
    public boolean openSky(class_2338 pos) {
        for (int y = pos.method_10264() + 1; y <= top; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return false;
        }
        return true;
    }
}
