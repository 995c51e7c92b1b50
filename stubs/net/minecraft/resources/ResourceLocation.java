// Stand-in for Minecraft 1.20.1's ResourceLocation: namespace:path.
package net.minecraft.resources;

public class ResourceLocation {
    private final String id;

    private ResourceLocation(String id) {
        this.id = id;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Unlike Minecraft's, checks neither part's characters.
        return new ResourceLocation(namespace + ":" + path);
    }

    @Override
    public String toString() {
        return id;
    }
}
