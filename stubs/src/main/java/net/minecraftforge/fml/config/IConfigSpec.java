// Stand-in for Forge 1.19.2 net.minecraftforge.fml.config.IConfigSpec (bound to its file by ModLoadingContext.registerConfig).
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    T self();

    /** Stand-in only: writes the file with defaults and comments where options are missing, then reads the values from it. */
    void acceptFile(Path file);
}
