/*
 * Spawns a burst of particles textured with a block state, spread in a square around a point and
 * scaled by strength, using the block just below that point. One static method does all the work.
 * The shared INITIAL_SIZE field sets both the spread width and the cutoff, and nothing spawns
 * unless the level check passes and animation is true.
 */
package com.lornevik.mods.vanilla_animations.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ModParticlesHelper {
    /**
     * Base width of the spread, multiplied by strength for both the offset range and the cutoff.
     */
    public static int INITIAL_SIZE = 8;
    public static void ring(LivingEntity sender, Vec3 position, double strength, boolean animation) {
        // Particles are only spawned on the client side
        if (sender.f_19853_.m_5776_()) {
            double x = position.f_82479_;
            double y = position.f_82480_;
            double z = position.f_82481_;

            if (animation) {
                // The attempt count scales with strength, so strength 1.5 gives 300 attempts.
                for (int i = 0; i < 200 * strength; i++) {
                    // Each horizontal offset is minus half the scaled width plus a random int
                    // bounded by (int)(INITIAL_SIZE*strength), so strength 1 gives a base of -4
                    // and a bound of 8; the height sits 0.35 below the point.
                    Vec3 rand = position.m_82520_(-(INITIAL_SIZE / 2d) * strength + sender.m_217043_().m_188503_((int) (INITIAL_SIZE * strength)),-0.35, -(INITIAL_SIZE / 2d) *strength + sender.m_217043_().m_188503_((int) (INITIAL_SIZE * strength)));

                    double xSpeed = sender.m_217043_().m_188583_() * 0.5;
                    double ySpeed = sender.m_217043_().m_188501_() * 3.75 * strength;
                    double zSpeed = sender.m_217043_().m_188583_() * 0.5;

                    // Block coordinates come from the centre rather than the random point, so
                    // every pass looks up the same block, and the 0.2 drop samples the block
                    // beneath.
                    int blockX = Mth.m_14107_(x);
                    int blockY = Mth.m_14107_(y - (double) 0.2F);
                    int blockZ = Mth.m_14107_(z);
                    BlockPos pos = new BlockPos(blockX, blockY, blockZ);
                    BlockState blockstate = sender.f_19853_.m_8055_(pos);

                    if (!blockstate.m_60795_()) {
                        // Only candidates whose measure against the centre stays under
                        // INITIAL_SIZE*strength are spawned.
                        if (rand.m_82554_(position) < INITIAL_SIZE * strength) {
                            sender.f_19853_
                                    .m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, blockstate).setPos(pos),
                                            rand.f_82479_, rand.f_82480_ + 0.1, rand.f_82481_, xSpeed, ySpeed, zSpeed);
                        }
                    }
                }
            }
        }
    }
}
