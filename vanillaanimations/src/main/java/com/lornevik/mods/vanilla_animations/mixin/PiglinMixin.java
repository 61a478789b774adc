/*
 * Replaces the piglin's server AI tick with a timed attack state machine and mirrors each phase
 * into four synced boolean flags. m_7327_ and m_6504_ do not strike or shoot at once. Instead they
 * set attackType and timer, and customAI counts timer down each tick, swings or shoots at a fixed
 * mark, then returns to idle or loops. While a phase runs, customAI cancels the vanilla tick.
 * m_7909_ and m_6728_ handle shield wear and shield disabling.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.entities.animation.PiglinAnimation;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Piglin.class)
public abstract class PiglinMixin extends AbstractPiglin implements CrossbowAttackMob, InventoryCarrier, IPiglin {

    /**
     * Four boolean keys registered against this class when it loads. customAI and m_6728_ write
     * them on the server, and the is… accessors read them, so both sides see the current attack
     * phase.
     */
    @Unique private static final EntityDataAccessor<Boolean> IS_MELEE   = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
    @Unique private static final EntityDataAccessor<Boolean> IS_BLOCKING = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
    @Unique private static final EntityDataAccessor<Boolean> IS_READY_TO_SHOT = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
    @Unique private static final EntityDataAccessor<Boolean> IS_SHOT = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
    @Shadow @Final private static EntityDataAccessor<Boolean> f_34673_;
    @Shadow @Final private static EntityDataAccessor<Boolean> f_34674_;
    @Shadow @Final private static EntityDataAccessor<Boolean> f_34675_;

    /**
     * Ticks left in the current phase. customAI subtracts one each tick and compares the result
     * with fixed marks such as 8, 11 and 1.
     */
    @Unique protected int timer;
    // 0 idle, 1 melee swing, 2 readying the bow, 3 shooting
    @Unique protected int attackType;
    /**
     * One more than the number of shots fired in the current volley: m_6504_ sets it to 1, and
     * each shot at timer 11 adds one.
     */
    @Unique protected int attackTimer;

    @Shadow protected abstract boolean m_34773_();
    @Shadow public abstract Brain<Piglin> m_6274_();
    @Shadow public abstract boolean m_6162_();
    @Shadow private boolean f_34679_;

    public PiglinMixin(EntityType<? extends AbstractPiglin> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * ci.cancel() in a phase only skips the vanilla body and does not return, so the shield
     * modifier check at the end runs on every tick that passes the m_6084_ test.
     */
    @Inject(method = "customServerAiStep",at = @At("HEAD"), cancellable = true)
    public void customAI(CallbackInfo ci) {
        // When m_6084_ is false, none of the state machine runs and the vanilla body still
        // executes.
        if (!this.m_6084_()) {
            return;
        }
        AttributeInstance speedAttribute = this.m_21051_(Attributes.f_22279_);
        if (m_34773_()) {
            // The presence check adds the modifier only once while m_34773_ stays true, and the
            // else branch removes it as soon as it turns false.
            if (!speedAttribute.m_22109_(PiglinAnimation.SPEED_MODIFIER_CHARGING)) {
                speedAttribute.m_22118_(PiglinAnimation.SPEED_MODIFIER_CHARGING);
            }
        } else {
            speedAttribute.m_22130_(PiglinAnimation.SPEED_MODIFIER_CHARGING);
        }
        // Melee phase. m_7327_ starts it at 21, so the first tick brings it to 20. The swing and
        // hit come at 8, thirteen ticks in, and the phase ends at 1, after twenty ticks.
        if (attackType == 1) {
            timer--;
            this.m_21573_().m_26573_();
            if (this.m_5448_() != null) {
                this.m_21563_().m_148051_(this.m_5448_());
            }
            if (timer == 8) {
                this.m_6674_(InteractionHand.MAIN_HAND);
                this.m_216990_(SoundEvents.f_12317_);
            }
            // attackType is still 1 here, so this m_7327_ call reaches super and deals the real
            // hit, but only if m_20270_ to the target is under 2.5 on this tick.
            if (timer == 8)  if (this.m_5448_() != null && this.m_20270_(this.m_5448_()) < 2.5) this.m_7327_(this.m_5448_());
            if (timer <= 1) {
                attackType =  0;
                timer = 0;
                // IS_MELEE stays true for the whole swing and is cleared on the last tick,
                // together with the return to idle.
                f_19804_.m_135381_(IS_MELEE,false);
            } else {
                f_19804_.m_135381_(IS_MELEE,true);
            }
            ci.cancel();
        }
        // Readying phase, started by m_6504_ with 21 plus m_188503_(20) ticks. At timer 1 it
        // switches to attackType 3 with timer 13. The attackType 3 block below runs in the same
        // tick, so timer is already 12 when the tick ends.
        if (attackType == 2) {
            timer--;
            this.m_21573_().m_26573_();
            if (this.m_5448_() != null) {
                this.m_21563_().m_148051_(this.m_5448_());
            }
            // Horizontal velocity is zeroed and the vertical part is kept, so the piglin stays in
            // place while drawing but can still fall.
            this.m_20334_(0,this.m_20184_().f_82480_,0);

            if (timer <= 1) {
                attackType = 3;
                timer = 13;
                f_19804_.m_135381_(IS_READY_TO_SHOT,false);
            } else {
                f_19804_.m_135381_(IS_READY_TO_SHOT,true);
            }
            ci.cancel();
        }
        if (attackType == 3) {
            timer--;
            this.m_21573_().m_26573_();
            if (this.m_5448_() != null) {
                this.m_21563_().m_148051_(this.m_5448_());
            }
            this.m_20334_(0,this.m_20184_().f_82480_,0);

            // The shot fires on the second decrement after timer is set to 13 (13, 12, 11). The
            // first shot of a volley, with attackTimer 1, goes through m_6504_, which calls
            // m_32336_ in this phase. Later shots use performRangedAttacks. With no target at this
            // tick, no shot is fired and attackTimer does not change.
            if (timer == 11 && this.m_5448_() != null) {
                if (attackTimer == 1) {
                    m_6504_(this.m_5448_(), 1.6F);
                } else {
                    this.performRangedAttacks(this.m_5448_(), 1.6F);
                }
                attackTimer++;
            }
            if (timer <= 1) {
                // With a target and enable_custom_piglin_goal on, the phase repeats at 13 while
                // attackTimer is 3 or less. Shots raise attackTimer 1→2→3→4, so a volley has up to
                // three shots. Otherwise a single shot is followed by idle.
                if(this.m_5448_() != null){
                    if(VAConfig.COMMON.enable_custom_piglin_goal.get()) {
                        this.attackType = attackTimer <= 3 ? 3 : 0;
                        this.timer = attackTimer <= 3 ? 13 : 0;
                    }else {
                        this.attackType = 0;
                        this.timer = 0;
                    }
                }else {
                    this.attackType = 0;
                    this.timer = 0;
                }
                // timer is 13 here only when the volley repeats, so IS_SHOT stays true across the
                // loop and turns false when it ends. Within a phase, it already drops at timer 2.
                f_19804_.m_135381_(IS_SHOT,timer > 1);
            } else {
                f_19804_.m_135381_(IS_SHOT,timer > 2);
            }
            ci.cancel();
        }
        if (this.m_21211_().m_41720_() instanceof ShieldItem) {
            if (!speedAttribute.m_22109_(PiglinAnimation.SPEED_MODIFIER_BLOCKING)) {
                speedAttribute.m_22118_(PiglinAnimation.SPEED_MODIFIER_BLOCKING);
            }
        } else {
            speedAttribute.m_22130_(PiglinAnimation.SPEED_MODIFIER_BLOCKING);
        }
    }


    /**
     * From idle, when not blocking and with m_6162_ false, this only starts the 21-tick swing and
     * returns false. The damage comes later, from the call customAI makes at timer 8, when
     * attackType 1 routes to super. While IS_BLOCKING is true, a nonzero m_188503_(30) also starts
     * a swing whatever attackType is. Other blocking calls return false. Calls that are not
     * blocking with attackType 2 or 3, or with m_6162_ true, hit through super at once.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (attackType == 1) {
            return super.m_7327_(target);
        }
        if (attackType == 0 && !isUsingShield() && !this.m_6162_()) {
            timer = 3 * 7;
            attackType = 1;
            this.m_5810_();
            return false;
        } else if (this.isUsingShield() && this.m_217043_().m_188503_(30) != 0) {
            timer = 3 * 7;
            attackType = 1;
            this.m_5810_();
            return false;
        }
        if (this.isUsingShield()) {
            return false;
        } else {
            return super.m_7327_(target);
        }
    }


    /**
     * In the shooting phase, this forwards to m_32336_ at 1.6. Otherwise it fires nothing and
     * instead starts the readying phase and opens a volley with attackTimer 1. The velocity
     * argument does not affect either path.
     */
    @Override
    public void m_6504_(@NotNull LivingEntity target, float velocity) {
        if (attackType == 3) {
            m_32336_(this, 1.6f);
        } else {
            timer = 3 * 7 + this.m_217043_().m_188503_(20);
            attackType = 2;
            attackTimer = 1;
        }
    }

    /**
     * Fires one arrow at livingEntity. customAI uses it for the second and third shots of a
     * volley.
     */
    @Unique
    public void performRangedAttacks(LivingEntity livingEntity, float velocity) {

        // The projectile stack comes from m_6298_ applied to the item in whichever hand
        // ProjectileUtil reports as holding a BowItem.
        ItemStack itemstack = this.m_6298_(this.m_21120_(ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof BowItem)));
        AbstractArrow abstractarrow = ProjectileUtil.m_37300_(this, itemstack, velocity);

        if (this.m_21205_().m_41720_() instanceof BowItem) {
            abstractarrow = ((BowItem) this.m_21205_().m_41720_()).customArrow(abstractarrow);
        }
        double d0 = livingEntity.m_20185_() - this.m_20185_();
        double d1 = livingEntity.m_20227_(0.3333333333333333D) - abstractarrow.m_20186_();
        double d2 = livingEntity.m_20189_() - this.m_20189_();
        // d3 is the horizontal distance. Adding a fifth of it to the vertical aim lifts the arc
        // with range, so a target 10 blocks away is aimed 2 higher.
        double d3 = Math.sqrt(d0 * d0 + d2 * d2);
        // Speed is fixed at 1.6. The last argument is 14 minus four times m_19028_() of the
        // m_46791_ value, so a value of 2 gives 6.
        abstractarrow.m_6686_(d0, d1 + d3 * (double)0.2F, d2, 1.6F, (float)(14 - this.f_19853_.m_46791_().m_19028_() * 4));
        this.m_5496_(SoundEvents.f_11847_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.f_19853_.m_7967_(abstractarrow);
    }


    /**
     * After the inherited handling, an attacker whose main-hand item can disable the f_20935_
     * stack clears IS_BLOCKING and triggers m_5810_.
     */
    @Override
    protected void m_6728_(@NotNull LivingEntity attacker) {
        super.m_6728_(attacker);
        if (attacker.m_21205_().canDisableShield(this.f_20935_, this, attacker)) {
            f_19804_.m_135381_(IS_BLOCKING, false);
            this.m_5810_();
        }

    }

    /**
     * Hits under 3, or a non-shield m_21211_ item, leave the stack alone. Otherwise f_20935_ is
     * worn by 1 plus m_14143_(amount), and the callback passes the hand from m_7655_ to m_21190_.
     */
    protected void m_7909_(float amount) {
        if (this.m_21211_().m_41720_() instanceof ShieldItem && amount >= 3.0F) {
            int i = 1 + Mth.m_14143_(amount);
            InteractionHand interactionhand = this.m_7655_();
            this.f_20935_.m_41622_(i, this, (entity) -> {
                entity.m_21190_(interactionhand);
            });
            // Once the stack reports m_41619_, the equipment slot for that hand and f_20935_ are
            // both set to the empty stack, so the spent shield is held nowhere.
            if (this.f_20935_.m_41619_()) {
                if (interactionhand == InteractionHand.MAIN_HAND) {
                    this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                } else {
                    this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                }

                this.f_20935_ = ItemStack.f_41583_;
                this.m_5496_(SoundEvents.f_12347_, 0.8F, 0.8F + this.f_19853_.f_46441_.m_188501_() * 0.4F);
            }
        }
    }


    /**
     * This and the next three accessors read synced flags rather than fields, so they return the
     * same values on either side.
     */
    @Override
    public boolean isUsingShield() {
        return f_19804_.m_135370_(IS_BLOCKING);
    }


    @Override
    public boolean isAttacking() {
        return f_19804_.m_135370_(IS_MELEE);
    }

    @Override
    public boolean isReadyingToShot() {
        return f_19804_.m_135370_(IS_READY_TO_SHOT);
    }
    @Override
    public boolean isShooting() {
        return f_19804_.m_135370_(IS_SHOT);
    }

    /**
     * Runs after the inherited defineSynchedData, giving all four keys a default of false before
     * any get or set touches them.
     */
    @Inject(at = @At(value = "TAIL"), method = "defineSynchedData")
    private void registerCustomData(CallbackInfo ci) {
        f_19804_.m_135372_(IS_MELEE, false);
        f_19804_.m_135372_(IS_READY_TO_SHOT, false);
        f_19804_.m_135372_(IS_BLOCKING, false);
        f_19804_.m_135372_(IS_SHOT, false);
    }
}
